/*
 * Declares the Room database that stores Entry rows in the file entry_database, at schema version
 * 1 with no exported schema, and hands out one EntryDao_Impl bound to it.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.Entry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.EntryDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.EntryDao_Impl;

@Database(entities = {Entry.class}, version = 1, exportSchema = false)
public abstract class EntryRoomDataBase extends RoomDatabase {
    // Built once per database object with this as its database, so every myDao call returns the
    // same DAO.
    private final EntryDao dao = new EntryDao_Impl(this);

    /**
     * The checked-in EntryDao_Impl serves this database.
     */
    public EntryDao myDao() {
        return dao;
    }

    public static EntryRoomDataBase getDatabase(Context context) {
        return Databases.get(context, EntryRoomDataBase.class, "entry_database");
    }
}
