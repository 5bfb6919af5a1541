/*
 * Declares Room access to the notes table: a replace-on-conflict insert, full and single-row
 * deletes, a LiveData list ordered by id, and a direct lookup by id.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.NotesEntry;

import java.util.List;

@Dao
public interface NotesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NotesEntry notes);

    @Query("DELETE FROM notes")
    void deleteAll();

    @Query("DELETE FROM notes where id = :id")
    void delete(int id);

    @Query("SELECT * from notes ORDER BY id ASC")
    LiveData<List<NotesEntry>> getAllNotes();

    /**
     * Returns a plain NotesEntry rather than LiveData, so the query runs on the caller's thread.
     */
    @Query("Select * from notes where id = :id")
    NotesEntry getData(int id);
}
