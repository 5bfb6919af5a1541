/*
 * Stores shop login records through the e-shop database's DAO. The constructor opens the database
 * and keeps the DAO plus a list LiveData fetched once. Both insert overloads require a non-null
 * note, unlike most sibling repositories. Each overload builds a ShopEntry and hands it to a fresh
 * background task, which writes the row after the call returns.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ShopEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.EShopDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms.EShopRoomDataBase;

import java.util.List;

public class EShopRepository {

    private EShopDao entryDao;
    private LiveData<List<ShopEntry>> allShops;


    public EShopRepository(Application application) {
        EShopRoomDataBase db = EShopRoomDataBase.getDatabase(application);
        entryDao = db.myDao();
        // Created once in the constructor, so getAllShops always returns this same object.
        allShops = entryDao.getAllShops();
    }

    /**
     * Returns the repository's DAO for queries not wrapped here; calls on it run on the caller's
     * thread.
     */
    public EShopDao getEntryDao() {
        return this.entryDao;
    }

    public LiveData<List<ShopEntry>> getAllShops() {
        return allShops;
    }

    public void insert(@NonNull String shopWeb, @NonNull String userName, @NonNull String password, @NonNull String note, boolean favourite) {
        ShopEntry entry = new ShopEntry(shopWeb, userName, password, note, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }

    /**
     * Gives the entry an explicit id; the DAO's insert decides what happens if that id is already
     * stored.
     */
    public void insert(int id, @NonNull String shopWeb, @NonNull String userName, @NonNull String password, @NonNull String note, boolean favourite) {
        ShopEntry entry = new ShopEntry(id, shopWeb, userName, password, note, favourite);
        new insertAsyncTask(entryDao).execute(entry);
    }
    /**
     * Static task holding only the DAO; AsyncTask instances execute once, so each insert creates
     * its own.
     */
    private static class insertAsyncTask extends AsyncTask<ShopEntry, Void, Void> {

        private EShopDao mAsyncTaskDao;

        insertAsyncTask(EShopDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final ShopEntry... params) {
            // Writes the single entry each caller passes; extra arguments would be dropped.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

}
