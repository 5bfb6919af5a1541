/*
 * Declares the Room data-access contract for the card table. Reads come back two ways: an
 * id-ordered list wrapped in LiveData, or a single row looked up by id. Writes cover a replacing
 * insert, deleting the whole table or one id, and one-column updates keyed by id. An update or
 * delete whose id matches no row changes nothing.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.CardEntry;

import java.util.List;

@Dao
public interface CardDao {
    @Query("SELECT * from card ORDER BY id ASC")
    LiveData<List<CardEntry>> getAllCards();

    /**
     * REPLACE means inserting a card whose id is already stored overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(CardEntry cardEntry);

    @Query("DELETE FROM card")
    void deleteAll();

    /**
     * The boolean lands in the favourite column as an integer, 1 for true and 0 for false.
     */
    @Query("Update card set favourite = :fav where id = :id")
    void updateFav(boolean fav, int id);

    @Query("Update card set acName = :title where id = :id")
    void updateAcName(String title, int id);

    @Query("Update card set cardNumber = :title where id = :id")
    void updateCardNumber(String title, int id);

    @Query("Update card set cvv = :title where id = :id")
    void updateCVV(String title, int id);

    @Query("Update card set pin = :title where id = :id")
    void updatePin(String title, int id);

    @Query("Update card set expiryMonth = :title where id = :id")
    void updateExpiryMonth(String title, int id);

    @Query("Update card set expiryYear = :title where id = :id")
    void updateExpiryYear(String title, int id);

    @Query("Update card set pLimit = :pLimit where id = :id")
    void updatePLimit(String pLimit, int id);

    @Query("DELETE FROM card where id = :id")
    void delete(int id);

    @Query("Select * from card where id = :id")
    CardEntry getData(int id);
}
