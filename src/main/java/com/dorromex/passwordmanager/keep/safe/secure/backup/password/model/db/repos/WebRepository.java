/*
 * Stores website login records through the web database's DAO. The constructor opens that database
 * and keeps the DAO and the list LiveData. Both insert overloads take non-null site, user name,
 * password and note. Each builds a WebEntry and queues it on a fresh background task, so the row
 * appears only after insert has returned.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.WebEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.WebDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms.WebRoomDataBase;

import java.util.List;

public class WebRepository {

    private WebDao entryDao;
    private LiveData<List<WebEntry>> allWeb;


    public WebRepository(Application application) {
        WebRoomDataBase db = WebRoomDataBase.getDatabase(application);
        entryDao = db.myDao();
        // Obtained once, so getAllWeb hands the same LiveData to every caller.
        allWeb = entryDao.getAllWeb();
    }

    /**
     * Returns the DAO for queries not wrapped here; these run on whatever thread calls them.
     */
    public WebDao getEntryDao() {
        return this.entryDao;
    }

    public LiveData<List<WebEntry>> getAllWeb() {
        return allWeb;
    }

    public void insert(@NonNull String webSite, @NonNull String userName, @NonNull String password, @NonNull String note, boolean favourite) {
        WebEntry entry = new WebEntry(webSite, userName, password, note, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }

    /**
     * Uses the given id for the entry; whether an existing row with that id is overwritten depends
     * on the DAO's insert.
     */
    public void insert(int id, @NonNull String webSite, @NonNull String userName, @NonNull String password, @NonNull String note, boolean favourite) {
        WebEntry entry = new WebEntry(id, webSite, userName, password, note, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }
    /**
     * Static so it keeps only the DAO and no repository reference; a new task per insert because
     * AsyncTask instances execute once.
     */
    private static class insertAsyncTask extends AsyncTask<WebEntry, Void, Void> {

        private WebDao mAsyncTaskDao;

        insertAsyncTask(WebDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final WebEntry... params) {
            // Stores just the first entry; callers here always supply one.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

}
