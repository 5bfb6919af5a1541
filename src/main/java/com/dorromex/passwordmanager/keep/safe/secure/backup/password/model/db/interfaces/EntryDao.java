/*
 * Declares the Room operations on the entry table: a replace-on-conflict insert, bulk and
 * single-row deletes, single-column updates by id, and a LiveData list of all entries ordered by
 * id.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.Entry;

import java.util.List;

@Dao
public interface EntryDao {
    /**
     * With REPLACE, inserting an Entry whose id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Entry entry);

    @Query("DELETE FROM entry")
    void deleteAll();

    @Query("Update entry set favourite = :fav where id = :id")
    void updateFav(boolean fav, int id);

    @Query("Update entry set title = :title where id = :id")
    void updateTitle(String title, int id);

    /**
     * updateSubTitle writes its argument to the type column.
     */
    @Query("Update entry set type = :title where id = :id")
    void updateSubTitle(String title, int id);

    @Query("Update entry set typeId = :title where id = :id")
    void updateTypeId(String title, int id);

    @Query("Update entry set webSite = :title where id = :id")
    void updateWebsite(String title, int id);

    @Query("DELETE FROM entry where id = :id")
    void delete(int id);

    @Query("SELECT * from entry ORDER BY id ASC")
    LiveData<List<Entry>> getAllEntries();

}
