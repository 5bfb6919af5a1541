/*
 * Declares the Room database holding MailEntry rows in the file mail_database, at schema version
 * 1, reached through the per-class shared instance in Databases.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.MailEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.EMailDao;

@Database(entities = {MailEntry.class}, version = 1, exportSchema = false)
public abstract class EMailRoomDataBase extends RoomDatabase {
    // Room supplies the implementation of this abstract accessor for EMailDao.
    public abstract EMailDao myDao();

    public static EMailRoomDataBase getDatabase(Context context) {
        return Databases.get(context, EMailRoomDataBase.class, "mail_database");
    }
}
