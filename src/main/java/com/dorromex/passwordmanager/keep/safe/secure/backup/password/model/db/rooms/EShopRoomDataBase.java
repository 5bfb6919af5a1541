/*
 * Declares the Room database that stores ShopEntry rows in the file shop_database, at schema
 * version 1 with no exported schema, and hands out one EShopDao_Impl bound to it.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ShopEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.EShopDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.EShopDao_Impl;

@Database(entities = {ShopEntry.class}, version = 1, exportSchema = false)
public abstract class EShopRoomDataBase extends RoomDatabase {
    // Built once per database object with this as its database, so every myDao call returns the
    // same DAO.
    private final EShopDao dao = new EShopDao_Impl(this);

    /**
     * The checked-in EShopDao_Impl serves this database.
     */
    public EShopDao myDao() {
        return dao;
    }

    public static EShopRoomDataBase getDatabase(Context context) {
        return Databases.get(context, EShopRoomDataBase.class, "shop_database");
    }
}
