/*
 * Stores online-banking records through the e-bank database's DAO. The constructor opens the
 * database and keeps both the DAO and a list LiveData for observers. Single records are read
 * synchronously with getEntry. The two insert overloads build a BankEntry and queue it on a
 * one-shot background task. That task writes the entry after insert returns.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.BankEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.EBankDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms.EBankRoomDataBase;

import java.util.List;

public class EBankRepository {

    private EBankDao entryDao;
    private LiveData<List<BankEntry>> allBanks;


    public EBankRepository(Application application) {
        EBankRoomDataBase db = EBankRoomDataBase.getDatabase(application);
        entryDao = db.myDao();
        // A single LiveData is created here and returned by every getAllBanks call.
        allBanks = entryDao.getAllBanks();

    }

    /**
     * Returns the DAO the repository itself uses, for queries not offered here.
     */
    public EBankDao getEntryDao() {
        return this.entryDao;
    }

    public LiveData<List<BankEntry>> getAllBanks() {
        return allBanks;
    }

    /**
     * Unlike the inserts, this calls the DAO directly on the caller's thread and returns whatever
     * getData yields for the id.
     */
    public BankEntry getEntry(int id){
        return entryDao.getData(id);
    }

    public void insert(@NonNull String bank, @NonNull String bankWebSite, @NonNull String userName, @NonNull String password, String note, boolean favourite) {
        BankEntry entry = new BankEntry(bank, bankWebSite, userName, password, note, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }

    /**
     * Same as the overload above, but the entry is built with the given id; what a duplicate id
     * does depends on the DAO's insert.
     */
    public void insert(int id ,@NonNull String bank, @NonNull String bankWebSite, @NonNull String userName, @NonNull String password, String note, boolean favourite) {
        BankEntry entry = new BankEntry(id, bank, bankWebSite, userName, password, note, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }
    /**
     * Static nested task holding only the DAO; each AsyncTask instance executes once, so every
     * insert makes a new one.
     */
    private static class insertAsyncTask extends AsyncTask<BankEntry, Void, Void> {

        private EBankDao mAsyncTaskDao;

        insertAsyncTask(EBankDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final BankEntry... params) {
            // Stores just the first entry passed to execute, which is always exactly one here.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

}
