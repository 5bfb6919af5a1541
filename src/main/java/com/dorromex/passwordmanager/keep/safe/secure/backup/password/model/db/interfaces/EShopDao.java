/*
 * Declares the Room queries on the shop table: one insert, a full clear, five single-column
 * updates keyed by id, a delete by id, a one-row lookup and a live list of all rows.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ShopEntry;

import java.util.List;

/**
 * Room data access for the shop table. EShopDao_Impl implements it.
 */
@Dao
public interface EShopDao {
    /**
     * REPLACE overwrites an existing row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ShopEntry shopEntry);

    /**
     * Removes every row of the shop table, unlike delete, which removes only the row with the
     * given id.
     */
    @Query("DELETE FROM shop")
    void deleteAll();

    @Query("Update shop set favourite = :fav where id = :id")
    void updateFav(boolean fav, int id);

    /**
     * In these updates the parameter named fav carries the new value of the column being set, not
     * a favourite flag, and an id with no row changes nothing.
     */
    @Query("Update shop set userName = :fav where id = :id")
    void updateUserName(String fav, int id);

    @Query("Update shop set passWord = :fav where id = :id")
    void updatePassword(String fav, int id);

    @Query("Update shop set shopWeb = :fav where id = :id")
    void updateWebsite(String fav, int id);

    @Query("Update shop set note = :fav where id = :id")
    void updateNotes(String fav, int id);

    @Query("DELETE FROM shop where id = :id")
    void delete(int id);

    /**
     * Returns null when no row has this id.
     */
    @Query("Select * from shop where id = :id")
    ShopEntry getData(int id);

    @Query("SELECT * from shop ORDER BY id ASC")
    LiveData<List<ShopEntry>> getAllShops();
}
