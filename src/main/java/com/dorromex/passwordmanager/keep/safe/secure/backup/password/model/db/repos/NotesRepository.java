/*
 * Stores notes through the notes database's DAO. The constructor opens the database and keeps the
 * DAO and the shared list LiveData. Four insert overloads build a NotesEntry, with or without an
 * explicit id. They either take the creation time from the caller or stamp it from the clock.
 * Every overload queues the entry on a fresh background task, which writes it after the call
 * returns.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.repos;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.NotesEntry;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces.NotesDao;
import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.rooms.NotesRoomDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotesRepository {

    private NotesDao notesDao;
    private LiveData<List<NotesEntry>> allNotes;


    public NotesRepository(Application application) {
        NotesRoomDatabase db = NotesRoomDatabase.getDatabase(application);
        notesDao = db.myDao();
        allNotes = notesDao.getAllNotes();
    }

    /**
     * Hands out the same DAO the inserts use, for queries this class does not wrap.
     */
    public NotesDao getNotesDao() {
        return this.notesDao;
    }

    public LiveData<List<NotesEntry>> getAllNotes() {
        return allNotes;
    }

    public void insert(@NonNull String title, @NonNull String content, @NonNull String createdOn) {
        NotesEntry note = new NotesEntry(title, content, createdOn);
        new insertAsyncTask(notesDao).execute(note);
    }

    /**
     * Unlike the overload above, the text fields are not marked NonNull here; the given id is
     * used, and duplicate-id behaviour is left to the DAO's insertAll.
     */
    public void insert(int id, String title, String content, String createdOn) {
        NotesEntry note = new NotesEntry(id, title, content, createdOn);
        new insertAsyncTask(notesDao).execute(note);
    }

    /**
     * Stamps createdOn from the clock at the moment of this call on the caller's thread, not when
     * the background write happens.
     */
    public void insert(String title, String content) {
        NotesEntry note = new NotesEntry(title, content, getCurrentTime());
        new insertAsyncTask(notesDao).execute(note);
    }

    /**
     * Combines an explicit id with a clock-stamped createdOn, as in the two overloads above.
     */
    public void insert(int id, String title, String content) {
        NotesEntry note = new NotesEntry(id, title, content, getCurrentTime());
        new insertAsyncTask(notesDao).execute(note);
    }

    /**
     * Formats the current time with the default locale and time zone. Every field is fixed-width
     * and zero-padded, milliseconds included, so two stamps from the same zone sort as strings in
     * time order.
     */
    @SuppressLint("SimpleDateFormat")
    private String getCurrentTime() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe and so is
        // not shared.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date today = Calendar.getInstance().getTime();
        return df.format(today);
    }

    /**
     * Static task holding only the DAO; since an AsyncTask runs once, each insert builds a new
     * one.
     */
    private static class insertAsyncTask extends AsyncTask<NotesEntry, Void, Void> {

        private NotesDao mAsyncTaskDao;

        insertAsyncTask(NotesDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final NotesEntry... params) {
            // Writes only params[0]; every insert passes exactly one note.
            mAsyncTaskDao.insertAll(params[0]);
            return null;
        }
    }

}
