/*
 * Declares the Room database holding BankEntry rows in the file bank_database, at schema version
 * 1, reached through the per-class shared instance in Databases.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.BankEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.EBankDao;

@Database(entities = {BankEntry.class}, version = 1, exportSchema = false)
public abstract class EBankRoomDataBase extends RoomDatabase {
    // Room supplies the implementation of this abstract accessor for EBankDao.
    public abstract EBankDao myDao();

    public static EBankRoomDataBase getDatabase(Context context) {
        return Databases.get(context, EBankRoomDataBase.class, "bank_database");
    }
}
