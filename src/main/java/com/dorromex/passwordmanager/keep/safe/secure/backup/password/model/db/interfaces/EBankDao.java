/*
 * Declares Room access to the bank table: an insert that replaces a conflicting row, whole-table
 * and by-id deletes, one update per column keyed by id, a single-row lookup and a LiveData list
 * ordered by id. Each :name placeholder in a query is bound from the method parameter with the
 * same name.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.BankEntry;

import java.util.List;

@Dao
public interface EBankDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BankEntry bankEntry);

    @Query("DELETE FROM bank")
    void deleteAll();

    @Query("Update bank set favourite = :fav where id = :id")
    void updateFav(boolean fav, int id);

    @Query("Update bank set bankName = :title where id = :id")
    void updateBankName(String title, int id);

    @Query("Update bank set userName = :title where id = :id")
    void updateUserName(String title, int id);

    @Query("Update bank set passWord = :title where id = :id")
    void updatePassword(String title, int id);

    @Query("Update bank set webSite = :title where id = :id")
    void updateWebsite(String title, int id);

    @Query("Update bank set note = :title where id = :id")
    void updateNotes(String title, int id);

    @Query("DELETE FROM bank where id = :id")
    void delete(int id);

    /**
     * Returns null when no bank row has the given id.
     */
    @Query("Select * from bank where id = :id")
    BankEntry getData(int id);

    /**
     * The LiveData runs the query again whenever the bank table changes.
     */
    @Query("SELECT * from bank ORDER BY id ASC")
    LiveData<List<BankEntry>> getAllBanks();

}
