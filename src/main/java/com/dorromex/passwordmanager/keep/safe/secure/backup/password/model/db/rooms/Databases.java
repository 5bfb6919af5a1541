package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds each database class once per process, so every repository shares its tables and its
 * LiveData sees every other repository's writes.
 */
final class Databases {
    private static final Map<Class<?>, RoomDatabase> INSTANCES = new HashMap<>();

    private Databases() {
    }

    static synchronized <T extends RoomDatabase> T get(Context context, Class<T> type, String name) {
        RoomDatabase database = INSTANCES.get(type);
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(), type, name).build();
            INSTANCES.put(type, database);
        }
        return type.cast(database);
    }
}
