/*
 * Implements EShopDao over a Room database for the shop table. The constructor builds one
 * insertion adapter and seven reusable SQL statements. Each write method acquires its statement,
 * binds the arguments, runs it inside a database transaction and releases the statement
 * afterwards, so a failure rolls the change back. getData reads a single row on the calling thread
 * and maps its six columns into a ShopEntry. getAllShops returns LiveData that re-runs its query
 * on Room's query executor whenever the shop table is invalidated.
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

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ShopEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class EShopDao_Impl implements EShopDao {
    /**
     * Database that every statement and query here runs against; it also supplies the transaction
     * calls, the query executor and the invalidation tracker.
     */
    private final RoomDatabase db;

    /**
     * Builds and binds the INSERT OR REPLACE statement for a ShopEntry; only insert uses it.
     */
    private final EntityInsertionAdapter insertionAdapterOfShopEntry;

    /**
     * Each SharedSQLiteStatement below holds one fixed SQL text and hands out a reusable compiled
     * statement per acquire/release pair; while one is still acquired, another acquire compiles a
     * fresh copy instead of sharing it.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement preparedStmtOfUpdateFav;

    private final SharedSQLiteStatement preparedStmtOfUpdateUserName;

    private final SharedSQLiteStatement preparedStmtOfUpdatePassword;

    private final SharedSQLiteStatement preparedStmtOfUpdateWebsite;

    private final SharedSQLiteStatement preparedStmtOfUpdateNotes;

    private final SharedSQLiteStatement preparedStmtOfDelete;

    /**
     * Only creates the statement holders; each createQuery text is compiled the first time its
     * statement is acquired, not here.
     */
    public EShopDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfShopEntry = new EntityInsertionAdapter<ShopEntry>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, so a new ShopEntry with id 0 is
                // written without an explicit key; any other id, say 7, overwrites the existing
                // row 7 because of OR REPLACE.
                return "INSERT OR REPLACE INTO `shop`(`id`,`shopWeb`,`userName`,`password`,`note`,`favourite`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShopEntry value) {
                // Parameter positions follow the column list in createQuery: 1 id, 2 shopWeb, 3
                // userName, 4 password, 5 note, 6 favourite. Reordering either side would write
                // values into the wrong columns.
                stmt.bindLong(1, value.getId());
                // bindString rejects a null value, so each nullable string is sent through
                // bindNull instead and stored as SQL NULL.
                if (value.getShopWeb() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getShopWeb());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserName());
                }
                if (value.getPassword() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPassword());
                }
                if (value.getNote() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNote());
                }
                final int _tmp;
                // The boolean is stored as an integer: true becomes 1 and false becomes 0. The
                // reads below turn any non-zero value back into true.
                _tmp = value.isFavourite() ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM shop";
            }
        };
        this.preparedStmtOfUpdateFav = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Update shop set favourite = ? where id = ?";
            }
        };
        this.preparedStmtOfUpdateUserName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Update shop set userName = ? where id = ?";
            }
        };
        this.preparedStmtOfUpdatePassword = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite matches column names case-insensitively, so passWord here updates the
                // same password column that getData reads.
                return "Update shop set passWord = ? where id = ?";
            }
        };
        this.preparedStmtOfUpdateWebsite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Update shop set shopWeb = ? where id = ?";
            }
        };
        this.preparedStmtOfUpdateNotes = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "Update shop set note = ? where id = ?";
            }
        };
        this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM shop where id = ?";
            }
        };
    }

    @Override
    public void insert(ShopEntry shopEntry) {
        // Unlike the other writes, no shared statement is acquired here; the adapter acquires and
        // releases its own statement around the insert.
        db.beginTransaction();
        try {
            insertionAdapterOfShopEntry.insert(shopEntry);
            // Marks the transaction to commit. If insert throws, this is skipped and
            // endTransaction rolls the insert back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Acquired before the transaction starts and released after it ends, in the finally block,
        // so the statement is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
            // Removes every row of shop; the affected-row count is not passed back to the caller.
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
            // favourite is written as 1 for true and 0 for false, the same encoding the insert
            // adapter uses.
            _tmp = fav ? 1 : 0;
            _stmt.bindLong(1, _tmp);
            // An id with no matching row changes nothing and raises no error.
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfUpdateFav.release(_stmt);
        }
    }

    @Override
    public void updateUserName(String fav, int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateUserName.acquire();
        db.beginTransaction();
        try {
            // A null value in fav clears userName to SQL NULL rather than being rejected.
            if (fav == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, fav);
            }
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfUpdateUserName.release(_stmt);
        }
    }

    @Override
    public void updatePassword(String fav, int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdatePassword.acquire();
        db.beginTransaction();
        try {
            // As with the other text updates, null is stored as SQL NULL through bindNull.
            if (fav == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, fav);
            }
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfUpdatePassword.release(_stmt);
        }
    }

    @Override
    public void updateWebsite(String fav, int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateWebsite.acquire();
        db.beginTransaction();
        try {
            if (fav == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, fav);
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
    public void updateNotes(String fav, int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateNotes.acquire();
        db.beginTransaction();
        try {
            if (fav == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, fav);
            }
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfUpdateNotes.release(_stmt);
        }
    }

    @Override
    public void delete(int id) {
        final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
        db.beginTransaction();
        try {
            // Deletes at most the one row with this id; an unknown id deletes nothing.
            _stmt.bindLong(1, id);
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public ShopEntry getData(int id) {
        // Runs synchronously on the calling thread, without a transaction, and returns at most one
        // ShopEntry.
        final String _sql = "Select * from shop where id = ?";
        // Takes a pooled query object sized for one argument; it is released in the finally block
        // together with the closed cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = db.query(_statement);
        try {
            // Column indexes are looked up by name once before reading; a missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfShopWeb = _cursor.getColumnIndexOrThrow("shopWeb");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
            final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
            final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
            final ShopEntry _result;
            // Only the first row is read. If id matched nothing, the result is null, so callers
            // must handle a null ShopEntry.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpShopWeb;
                _tmpShopWeb = _cursor.getString(_cursorIndexOfShopWeb);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final String _tmpPassword;
                _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                final boolean _tmpFavourite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                // Any non-zero stored value means favourite: 1 gives true, 0 gives false.
                _tmpFavourite = _tmp != 0;
                _result = new ShopEntry(_tmpId,_tmpShopWeb,_tmpUserName,_tmpPassword,_tmpNote,_tmpFavourite);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<ShopEntry>> getAllShops() {
        final String _sql = "SELECT * from shop ORDER BY id ASC";
        // A single query object serves every recomputation of this LiveData, so it is released
        // only in finalize, not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute runs on Room's query executor, not on the caller's thread, and the returned
        // LiveData delivers each new list to its observers.
        return new ComputableLiveData<List<ShopEntry>>(db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<ShopEntry> compute() {
                // The table observer is created and registered on the first compute only; later
                // runs reuse it, so no duplicate registrations pile up.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("shop") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any change to the shop table marks the data stale, so compute runs
                            // again and observers receive a fresh list.
                            invalidate();
                        }
                    };
                    // The weak registration means the tracker does not keep this LiveData alive,
                    // and the observer drops out once it has been collected.
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfShopWeb = _cursor.getColumnIndexOrThrow("shopWeb");
                    final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
                    final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
                    final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
                    final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
                    // Pre-sized to the row count; an empty table yields an empty list, never null.
                    final List<ShopEntry> _result = new ArrayList<ShopEntry>(_cursor.getCount());
                    // Rows arrive in ascending id order because of the ORDER BY clause.
                    while(_cursor.moveToNext()) {
                        final ShopEntry _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpShopWeb;
                        _tmpShopWeb = _cursor.getString(_cursorIndexOfShopWeb);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        final String _tmpPassword;
                        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        final String _tmpNote;
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        final boolean _tmpFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                        _tmpFavourite = _tmp != 0;
                        _item = new ShopEntry(_tmpId,_tmpShopWeb,_tmpUserName,_tmpPassword,_tmpNote,_tmpFavourite);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run; the query object must stay usable for
                    // later recomputations.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the shared query object to the pool once this computation object is
                // garbage-collected.
                _statement.release();
            }
        }.getLiveData();
    }
}
