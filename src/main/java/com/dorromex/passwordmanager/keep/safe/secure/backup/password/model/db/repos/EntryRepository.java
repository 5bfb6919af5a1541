/*
 * Stores generic entry records through the entry database's DAO. The constructor opens the
 * database, keeps the DAO and fetches a shared list LiveData. It offers a single insert without an
 * id and no DAO getter, so writes from outside go only through that insert.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.Entry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.EntryDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms.EntryRoomDataBase;

import java.util.List;

public class EntryRepository {

    private EntryDao entryDao;
    private LiveData<List<Entry>> allEntries;


    public EntryRepository(Application application) {
        EntryRoomDataBase db = EntryRoomDataBase.getDatabase(application);
        entryDao = db.myDao();
        // Fetched once, so all callers of getAllEntries share this LiveData.
        allEntries = entryDao.getAllEntries();
    }

    public LiveData<List<Entry>> getAllEntries() {
        return allEntries;
    }

    /**
     * type is not marked NonNull and is passed through as given, so it may be null.
     */
    public void insert(@NonNull String title, String type, @NonNull String webSite, @NonNull String typeId, boolean favourite) {
        // Built without an id, so id assignment is left to the Entry constructor and the DAO. The
        // write runs later on a background task, so this returns before the row exists.
        Entry entry = new Entry(title, type, webSite, typeId, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }


    /**
     * Static, holding only the DAO; each insert needs a new task because an AsyncTask executes
     * once.
     */
    private static class insertAsyncTask extends AsyncTask<Entry, Void, Void> {

        private EntryDao mAsyncTaskDao;

        insertAsyncTask(EntryDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Entry... params) {
            // Only the first argument is stored; the single caller always passes exactly one
            // entry.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

}
