/*
 * Declares the Room database that stores CardEntry rows in the file card_database, at schema
 * version 1 with no exported schema, and hands out one CardDao_Impl bound to it.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.CardEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.CardDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.CardDao_Impl;

@Database(entities = {CardEntry.class}, version = 1, exportSchema = false)
public abstract class CardRoomDataBase extends RoomDatabase {
    // Built once per database object with this as its database, so every myDao call returns the
    // same DAO.
    private final CardDao dao = new CardDao_Impl(this);

    /**
     * The checked-in CardDao_Impl serves this database.
     */
    public CardDao myDao() {
        return dao;
    }

    public static CardRoomDataBase getDatabase(Context context) {
        return Databases.get(context, CardRoomDataBase.class, "card_database");
    }
}
