/*
 * Stores computer login records through the computer database's DAO. The constructor opens the
 * database, keeps the DAO and fetches the list LiveData once, so every getAllComputers call
 * returns that same object. Both insert overloads build a ComputerEntry and hand it to a fresh
 * background task. The call returns before the task writes the row.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ComputerEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.ComputerDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms.ComputerRoomDataBase;

import java.util.List;

public class ComputerRepository {

    private ComputerDao entryDao;
    private LiveData<List<ComputerEntry>> allComputers;


    public ComputerRepository(Application application) {
        ComputerRoomDataBase db = ComputerRoomDataBase.getDatabase(application);
        entryDao = db.myDao();
        allComputers = entryDao.getAllComputers();
    }

    /**
     * Gives callers the DAO itself for queries this class does not wrap; those run on the caller's
     * thread.
     */
    public ComputerDao getEntryDao() {
        return this.entryDao;
    }

    public LiveData<List<ComputerEntry>> getAllComputers() {
        return allComputers;
    }

    public void insert(@NonNull String acName, @NonNull String name, @NonNull String password, String note, boolean favourite) {
        ComputerEntry entry = new ComputerEntry(acName, name, password, note, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }

    /**
     * Passes an explicit id into the entry; conflict handling for a repeated id belongs to the
     * DAO's insert.
     */
    public void insert(int id, @NonNull String acName, @NonNull String name, @NonNull String password, String note, boolean favourite) {
        ComputerEntry entry = new ComputerEntry(id, acName, name, password, note, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }
    /**
     * Nested as static so the task keeps only the DAO and not the repository; being an AsyncTask,
     * each instance runs once, hence one per insert.
     */
    private static class insertAsyncTask extends AsyncTask<ComputerEntry, Void, Void> {

        private ComputerDao mAsyncTaskDao;

        insertAsyncTask(ComputerDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final ComputerEntry... params) {
            // Writes params[0] only; further arguments to execute would be ignored, and none would
            // throw.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

}
