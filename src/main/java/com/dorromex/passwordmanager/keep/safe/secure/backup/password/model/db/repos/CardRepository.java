/*
 * Stores card records through the card database's DAO. The constructor opens that database, keeps
 * its DAO and fetches the list LiveData once. Each insert overload turns its arguments into a
 * CardEntry and passes it to a new background task. That task performs the write after insert has
 * already returned. Reads go through the held LiveData or the exposed DAO.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.CardEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.CardDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms.CardRoomDataBase;

import java.util.List;

public class CardRepository {

    private CardDao cardDao;
    private LiveData<List<CardEntry>> allCards;


    public CardRepository(Application application) {
        CardRoomDataBase db = CardRoomDataBase.getDatabase(application);
        cardDao = db.myDao();
        // This is fetched once here, so every caller of getAllCards observes the same LiveData
        // instance.
        allCards = cardDao.getAllCards();
    }

    /**
     * Returns the same DAO the inserts use, so callers can run other queries on it directly from
     * their own thread.
     */
    public CardDao getCardDao() {
        return this.cardDao;
    }

    public LiveData<List<CardEntry>> getAllCards() {
        return allCards;
    }

    /**
     * Returns at once; the row is written later on AsyncTask's background executor, so a read made
     * right after this call may not include it yet.
     */
    public void insert(@NonNull String acHolder, @NonNull String cardNumber, @NonNull String expiryMonth, @NonNull String expiryYear, String purchaseLimit, String securityCode, String pin, boolean favourite, String note) {
        CardEntry entry = new CardEntry(acHolder, cardNumber, expiryMonth, expiryYear, purchaseLimit, securityCode, pin, favourite, note);
        new insertAsyncTask(cardDao).execute(entry);
    }

    /**
     * Like the other overload, but the entry carries a caller-chosen id; whether an existing row
     * with that id is replaced or rejected is decided by the DAO's insertAll.
     */
    public void insert(int id, @NonNull String acHolder, @NonNull String cardNumber, @NonNull String expiryMonth, @NonNull String expiryYear, String purchaseLimit, String securityCode, String pin, boolean favourite, String note) {
        CardEntry entry = new CardEntry(id, acHolder, cardNumber, expiryMonth, expiryYear, purchaseLimit, securityCode, pin, favourite, note);
        new insertAsyncTask(cardDao).execute(entry);
    }
    /**
     * Static, so it holds only the DAO and no reference to the repository. An AsyncTask can
     * execute only once, which is why each insert builds a new one.
     */
    private static class insertAsyncTask extends AsyncTask<CardEntry, Void, Void> {

        private CardDao mAsyncTaskDao;

        insertAsyncTask(CardDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final CardEntry... params) {
            // Only the first argument is stored; every caller here passes exactly one, and an
            // empty call would throw ArrayIndexOutOfBoundsException.
            mAsyncTaskDao.insertAll(params[0]);
            return null;
        }
    }

}
