/*
 * Declares the Room data-access contract for the computer table, with the same shape as the card
 * operations. It offers an id-ordered list wrapped in LiveData, a by-id lookup, a replacing
 * insert, deletes of the whole table or one id, and one-column updates keyed by id.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ComputerEntry;

import java.util.List;

@Dao
public interface ComputerDao {
    @Query("SELECT * from computer ORDER BY id ASC")
    LiveData<List<ComputerEntry>> getAllComputers();

    /**
     * REPLACE overwrites an existing computer row with the same id rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ComputerEntry computerEntry);

    @Query("DELETE FROM computer")
    void deleteAll();

    /**
     * The flag is passed as a boolean and lands in the favourite column.
     */
    @Query("Update computer set favourite = :fav where id = :id")
    void updateFav(boolean fav, int id);

    @Query("Update computer set acName = :title where id = :id")
    void updateAcName(String title, int id);

    @Query("Update computer set password = :title where id = :id")
    void updatePassword(String title, int id);

    @Query("Update computer set name = :title where id = :id")
    void updateName(String title, int id);

    @Query("Update computer set note = :title where id = :id")
    void updateNotes(String title, int id);

    /**
     * Removes rows whose id matches; an unknown id deletes nothing.
     */
    @Query("DELETE FROM computer where id = :id")
    void delete(int id);

    /**
     * Returns the row with this id, or null when there is none.
     */
    @Query("Select * from computer where id = :id")
    ComputerEntry getData(int id);
}
