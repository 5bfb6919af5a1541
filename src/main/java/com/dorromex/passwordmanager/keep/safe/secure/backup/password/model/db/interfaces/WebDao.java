package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.WebEntry;

import java.util.List;

/**
 * Room data access for the web table. Updates and deletes match by id and affect nothing when
 * the id is absent.
 */
@Dao
public interface WebDao {
    @Query("SELECT * from web ORDER BY id ASC")
    LiveData<List<WebEntry>> getAllWeb();

    /**
     * REPLACE overwrites an existing row with the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WebEntry webEntry);

    @Query("Update web set favourite = :fav where id = :id")
    void updateFav(boolean fav, int id);

    @Query("DELETE FROM web where id = :id")
    void delete(int id);
}
