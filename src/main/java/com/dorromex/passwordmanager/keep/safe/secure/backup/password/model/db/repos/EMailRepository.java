/*
 * Stores e-mail account records through the e-mail database's DAO. The constructor opens that
 * database and keeps its DAO and the shared list LiveData. Each insert overload builds a MailEntry
 * from account, address, password, site, note and favourite flag. The overload then passes the
 * entry to a new background task, so the row is written only after insert returns.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.MailEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.EMailDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms.EMailRoomDataBase;

import java.util.List;

public class EMailRepository {

    private EMailDao entryDao;
    private LiveData<List<MailEntry>> allMails;


    public EMailRepository(Application application) {
        EMailRoomDataBase db = EMailRoomDataBase.getDatabase(application);
        entryDao = db.myDao();
        // Obtained once, so every observer of getAllMails watches the same instance.
        allMails = entryDao.getAllMails();
    }

    /**
     * Exposes the DAO so callers can run queries this class does not wrap, on their own thread.
     */
    public EMailDao getEntryDao() {
        return this.entryDao;
    }

    public LiveData<List<MailEntry>> getAllMails() {
        return allMails;
    }

    /**
     * Does not wait for the write; a query right after this may still miss the new row.
     */
    public void insert(@NonNull String account, @NonNull String eMail, @NonNull String password, @NonNull String webSite, String note, boolean favourite) {
        MailEntry entry = new MailEntry(account, eMail, password, webSite, note, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }

    /**
     * Builds the entry with a caller-supplied id; clashes with an existing id are handled, or not,
     * by the DAO's insert.
     */
    public void insert(int id, @NonNull String account, @NonNull String eMail, @NonNull String password, @NonNull String webSite, String note, boolean favourite) {
        MailEntry entry = new MailEntry(id, account, eMail, password, webSite, note, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }
    /**
     * Static, so it captures only the DAO; a new task is needed per insert because an AsyncTask
     * runs at most once.
     */
    private static class insertAsyncTask extends AsyncTask<MailEntry, Void, Void> {

        private EMailDao mAsyncTaskDao;

        insertAsyncTask(EMailDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final MailEntry... params) {
            // Only params[0] is written; callers here always pass one entry.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

}
