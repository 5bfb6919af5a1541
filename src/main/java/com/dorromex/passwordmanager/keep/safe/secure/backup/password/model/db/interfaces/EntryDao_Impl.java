/*
 * Maps EntryDao onto the entry table of a Room database. The constructor prepares one insertion
 * adapter and seven shared statements. Each write method takes its statement, binds arguments in
 * SQL parameter order, executes inside a transaction that commits only if no exception escapes,
 * and then hands the statement back. getAllEntries is the only read: it returns LiveData whose
 * list is rebuilt on Room's query executor each time the entry table changes.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.interfaces;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class EntryDao_Impl implements EntryDao {
    /**
     * Source of the transactions, the background query executor and the invalidation tracker that
     * getAllEntries relies on.
     */
    private final RoomDatabase db;

    /**
     * Writes a whole Entry with INSERT OR REPLACE; only insert uses it.
     */
    private final EntityInsertionAdapter insertionAdapterOfEntry;

    /**
     * The seven SharedSQLiteStatement fields each hold one fixed SQL text. The methods below
     * acquire and release them in pairs so the compiled statement can be reused across calls.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement preparedStmtOfUpdateFav;

    private final SharedSQLiteStatement preparedStmtOfUpdateTitle;

    private final SharedSQLiteStatement preparedStmtOfUpdateSubTitle;

    private final SharedSQLiteStatement preparedStmtOfUpdateTypeId;

    private final SharedSQLiteStatement preparedStmtOfUpdateWebsite;

    private final SharedSQLiteStatement preparedStmtOfDelete;

    public EntryDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfEntry = new EntityInsertionAdapter<Entry>(__db) {
            @Override
            public String createQuery() {
                // Binding id 0 stores NULL in the id column through nullif, so an unsaved Entry
                // gets no explicit key; a non-zero id such as 3 replaces the row already stored
                // under 3.
                return "INSERT OR REPLACE INTO `entry`(`id`,`title`,`type`,`webSite`,`typeId`,`favourite`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Entry value) {
                // Positions 1 to 6 must match the column order id, title, type, webSite, typeId,
                // favourite in the query text above.
                stmt.bindLong(1, value.getId());
                // Any of the four string fields may be null; each null goes to bindNull because
                // bindString does not accept null.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                if (value.getWebSite() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWebSite());
                }
                if (value.getTypeId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTypeId());
                }
                final int _tmp;
                // favourite is stored in SQLite as 1 for true and 0 for false.
                _tmp = value.isFavourite() ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM entry";
            }
        };
        this.preparedStmtOfUpdateFav = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Update entry set favourite = ? where id = ?";
            }
        };
        this.preparedStmtOfUpdateTitle = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Update entry set title = ? where id = ?";
            }
        };
        this.preparedStmtOfUpdateSubTitle = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // updateSubTitle uses this statement, so it changes the type column.
                return "Update entry set type = ? where id = ?";
            }
        };
        this.preparedStmtOfUpdateTypeId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Update entry set typeId = ? where id = ?";
            }
        };
        this.preparedStmtOfUpdateWebsite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Update entry set webSite = ? where id = ?";
            }
        };
        this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM entry where id = ?";
            }
        };
    }

    @Override
    public void insert(Entry entry) {
        // The adapter manages its own statement; this method only supplies the transaction around
        // it.
        db.beginTransaction();
        try {
            insertionAdapterOfEntry.insert(entry);
            // Skipped if the insert throws, in which case endTransaction discards the write.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The acquire happens outside the try, so a failure here needs no release. Once the
        // statement is acquired, the finally block always returns it after ending the transaction.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
            // Clears the whole entry table in one statement.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void updateFav(boolean fav, int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateFav.acquire();
        db.beginTransaction();
        try {
            final int _tmp;
            // Converts the flag to the 1 or 0 form that the insert adapter writes and
            // getAllEntries reads back.
            _tmp = fav ? 1 : 0;
            _stmt.bindLong(1, _tmp);
            // If no row has this id, the update affects zero rows and the method returns normally.
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfUpdateFav.release(_stmt);
        }
    }

    @Override
    public void updateTitle(String title, int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateTitle.acquire();
        db.beginTransaction();
        try {
            // A null title clears the column to SQL NULL.
            if (title == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, title);
            }
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfUpdateTitle.release(_stmt);
        }
    }

    @Override
    public void updateSubTitle(String title, int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateSubTitle.acquire();
        db.beginTransaction();
        try {
            // The title argument is written to the type column; null stores SQL NULL.
            if (title == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, title);
            }
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfUpdateSubTitle.release(_stmt);
        }
    }

    @Override
    public void updateTypeId(String title, int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateTypeId.acquire();
        db.beginTransaction();
        try {
            // typeId is bound as text, matching how the insert adapter binds that column.
            if (title == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, title);
            }
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfUpdateTypeId.release(_stmt);
        }
    }

    @Override
    public void updateWebsite(String title, int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateWebsite.acquire();
        db.beginTransaction();
        try {
            if (title == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, title);
            }
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfUpdateWebsite.release(_stmt);
        }
    }

    @Override
    public void delete(int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
        db.beginTransaction();
        try {
            // Deletes at most the row with this id; an unknown id deletes nothing.
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Entry>> getAllEntries() {
        final String _sql = "SELECT * from entry ORDER BY id ASC";
        // Acquired once for the lifetime of the returned LiveData and reused by every compute
        // call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs on Room's query executor whenever the LiveData is active and its data is
        // stale.
        return new ComputableLiveData<List<Entry>>(db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Entry> compute() {
                // The observer is created on the first computation only, so repeated compute calls
                // do not register duplicates.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("entry") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any change to the entry table reported by the tracker marks the list
                            // stale and schedules another compute.
                            invalidate();
                        }
                    };
                    // Held weakly, so the tracker does not keep this LiveData alive.
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfWebSite = _cursor.getColumnIndexOrThrow("webSite");
                    final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
                    final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
                    // Sized from the cursor's row count; with no rows the result is an empty list.
                    final List<Entry> _result = new ArrayList<Entry>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Entry _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpWebSite;
                        _tmpWebSite = _cursor.getString(_cursorIndexOfWebSite);
                        final String _tmpTypeId;
                        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                        final boolean _tmpFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                        // Any non-zero favourite value reads as true.
                        _tmpFavourite = _tmp != 0;
                        _item = new Entry(_tmpId,_tmpTitle,_tmpType,_tmpWebSite,_tmpTypeId,_tmpFavourite);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each computation, while the query object stays
                    // for the next one.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The reused query object is released only when this computation object is
                // finalized.
                _statement.release();
            }
        }.getLiveData();
    }
}
