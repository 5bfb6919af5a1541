/*
 * Declares the Room database holding NotesEntry rows in the file notes_database, at schema version
 * 1, reached through the per-class shared instance in Databases.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.NotesEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.NotesDao;

@Database(entities = {NotesEntry.class}, version = 1, exportSchema = false)
public abstract class NotesRoomDatabase extends RoomDatabase {
    // Room supplies the implementation of this abstract accessor for NotesDao.
    public abstract NotesDao myDao();

    public static NotesRoomDatabase getDatabase(Context context) {
        return Databases.get(context, NotesRoomDatabase.class, "notes_database");
    }
}
