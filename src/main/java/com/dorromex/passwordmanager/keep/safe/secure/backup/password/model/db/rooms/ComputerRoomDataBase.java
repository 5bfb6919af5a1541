/*
 * Declares the Room database that stores ComputerEntry rows in the file computer_database, at
 * schema version 1 with no exported schema, and hands out one ComputerDao_Impl bound to it.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ComputerEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.ComputerDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.ComputerDao_Impl;

@Database(entities = {ComputerEntry.class}, version = 1, exportSchema = false)
public abstract class ComputerRoomDataBase extends RoomDatabase {
    // Built once per database object with this as its database, so every myDao call returns the
    // same DAO instance.
    private final ComputerDao dao = new ComputerDao_Impl(this);

    /**
     * The checked-in ComputerDao_Impl serves this database.
     */
    public ComputerDao myDao() {
        return dao;
    }

    public static ComputerRoomDataBase getDatabase(Context context) {
        return Databases.get(context, ComputerRoomDataBase.class, "computer_database");
    }
}
