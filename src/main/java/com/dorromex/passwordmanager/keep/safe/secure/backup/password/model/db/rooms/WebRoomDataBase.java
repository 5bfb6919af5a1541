/*
 * Declares the Room database holding WebEntry rows in the file web_database, at schema version 1,
 * reached through the per-class shared instance in Databases.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.WebEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.WebDao;

@Database(entities = {WebEntry.class}, version = 1, exportSchema = false)
public abstract class WebRoomDataBase extends RoomDatabase {
    // Room supplies the implementation of this abstract accessor for WebDao.
    public abstract WebDao myDao();

    public static WebRoomDataBase getDatabase(Context context) {
        return Databases.get(context, WebRoomDataBase.class, "web_database");
    }
}
