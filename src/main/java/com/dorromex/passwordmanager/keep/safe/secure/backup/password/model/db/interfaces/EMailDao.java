package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.MailEntry;

import java.util.List;

/**
 * Room data access for the mail table. Updates and deletes match by id and affect nothing when
 * the id is absent.
 */
@Dao
public interface EMailDao {
    @Query("SELECT * from mail ORDER BY id ASC")
    LiveData<List<MailEntry>> getAllMails();

    /**
     * REPLACE overwrites an existing row with the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MailEntry mailEntry);

    @Query("Update mail set favourite = :fav where id = :id")
    void updateFav(boolean fav, int id);

    @Query("DELETE FROM mail where id = :id")
    void delete(int id);
}
