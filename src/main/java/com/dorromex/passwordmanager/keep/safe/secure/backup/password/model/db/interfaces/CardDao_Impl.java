/*
 * Implements CardDao against a RoomDatabase. The constructor prepares one reusable statement per
 * write. Each write method acquires its statement, binds its arguments, runs it inside a
 * transaction and then releases it. Reads turn cursor rows into CardEntry objects, finding each
 * column index by name. getData returns the first matching row or null. getAllCards returns a
 * LiveData that rebuilds the whole list on the database's query executor each time the card table
 * is invalidated.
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

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.CardEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CardDao_Impl implements CardDao {
  // Database that every statement, transaction and query below runs against; it is passed in once
  // and shared by all methods.
  private final RoomDatabase __db;

  // Builds the INSERT OR REPLACE statement and binds a CardEntry into it; used only by insertAll.
  private final EntityInsertionAdapter __insertionAdapterOfCardEntry;

  // Each SharedSQLiteStatement field holds one fixed SQL string and hands out a reusable compiled
  // statement through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFav;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAcName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCardNumber;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCVV;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePin;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExpiryMonth;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExpiryYear;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePLimit;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCardEntry = new EntityInsertionAdapter<CardEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, and any other id is written as given. With OR
        // REPLACE, a row already holding that id is overwritten rather than rejected.
        return "INSERT OR REPLACE INTO `card`(`id`,`acName`,`cardNumber`,`expiryMonth`,`expiryYear`,`pLimit`,`cvv`,`pin`,`favourite`,`note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CardEntry value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL, since bindString does not take null; the same check
        // repeats for every string field.
        if (value.getAcHolder() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAcHolder());
        }
        if (value.getCardNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCardNumber());
        }
        if (value.getExpiryMonth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExpiryMonth());
        }
        if (value.getExpiryYear() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExpiryYear());
        }
        if (value.getPurchaseLimit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPurchaseLimit());
        }
        if (value.getSecurityCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSecurityCode());
        }
        if (value.getPin() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPin());
        }
        final int _tmp;
        // true binds 1 and false binds 0, the same encoding that updateFav writes and that the
        // read methods decode.
        _tmp = value.isFavourite() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNote());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM card";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFav = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update card set favourite = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAcName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update card set acName = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCardNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update card set cardNumber = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCVV = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update card set cvv = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update card set pin = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExpiryMonth = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update card set expiryMonth = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExpiryYear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update card set expiryYear = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update card set pLimit = ? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM card where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final CardEntry cardEntry) {
    // The insert runs inside its own transaction. If it throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCardEntry.insert(cardEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally, so it goes back
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction would roll the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateFav(final boolean fav, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFav.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // A favourite of true is stored as 1 and false as 0, so a later read maps any nonzero value
      // back to true.
      _tmp = fav ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // Parameter 2 is the id in the WHERE clause; the new value must stay bound to parameter 1.
      _stmt.bindLong(_argIndex, id);
      // An id with no row updates nothing and raises no error, and the returned row count is
      // ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFav.release(_stmt);
    }
  }

  @Override
  public void updateAcName(final String title, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAcName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Passing null clears acName to SQL NULL instead of reaching bindString.
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAcName.release(_stmt);
    }
  }

  @Override
  public void updateCardNumber(final String title, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCardNumber.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Same null handling as updateAcName: a null title clears cardNumber.
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCardNumber.release(_stmt);
    }
  }

  @Override
  public void updateCVV(final String title, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCVV.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null title clears the cvv column.
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCVV.release(_stmt);
    }
  }

  @Override
  public void updatePin(final String title, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePin.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null title clears the pin column.
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePin.release(_stmt);
    }
  }

  @Override
  public void updateExpiryMonth(final String title, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExpiryMonth.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null title clears expiryMonth; the value is stored as a string, not a number.
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateExpiryMonth.release(_stmt);
    }
  }

  @Override
  public void updateExpiryYear(final String title, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExpiryYear.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null title clears expiryYear, stored as a string like the month.
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateExpiryYear.release(_stmt);
    }
  }

  @Override
  public void updatePLimit(final String pLimit, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePLimit.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null pLimit clears the column.
      if (pLimit == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, pLimit);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePLimit.release(_stmt);
    }
  }

  @Override
  public void delete(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Every row whose id matches is removed; an unknown id deletes nothing and does not fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public CardEntry getData(final int id) {
    final String _sql = "Select * from card where id = ?";
    // Takes a pooled query object with room for one argument. It goes back to the pool in finally,
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The query runs on the calling thread, and the method returns only once the row has been
    // read.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name rather than position, so their order in the table does not
      // matter. getColumnIndexOrThrow fails if a column is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAcHolder = _cursor.getColumnIndexOrThrow("acName");
      final int _cursorIndexOfCardNumber = _cursor.getColumnIndexOrThrow("cardNumber");
      final int _cursorIndexOfExpiryMonth = _cursor.getColumnIndexOrThrow("expiryMonth");
      final int _cursorIndexOfExpiryYear = _cursor.getColumnIndexOrThrow("expiryYear");
      final int _cursorIndexOfPurchaseLimit = _cursor.getColumnIndexOrThrow("pLimit");
      final int _cursorIndexOfSecurityCode = _cursor.getColumnIndexOrThrow("cvv");
      final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final CardEntry _result;
      // Only the first row is read. When no row has this id the result is null, so callers must
      // check for null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpAcHolder;
        _tmpAcHolder = _cursor.getString(_cursorIndexOfAcHolder);
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpExpiryMonth;
        _tmpExpiryMonth = _cursor.getString(_cursorIndexOfExpiryMonth);
        final String _tmpExpiryYear;
        _tmpExpiryYear = _cursor.getString(_cursorIndexOfExpiryYear);
        final String _tmpPurchaseLimit;
        _tmpPurchaseLimit = _cursor.getString(_cursorIndexOfPurchaseLimit);
        final String _tmpSecurityCode;
        _tmpSecurityCode = _cursor.getString(_cursorIndexOfSecurityCode);
        final String _tmpPin;
        _tmpPin = _cursor.getString(_cursorIndexOfPin);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        // Any nonzero stored value reads as true, so a stored 2 also counts as a favourite.
        _tmpFavourite = _tmp != 0;
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        // The arguments follow CardEntry's constructor order: id, acName, cardNumber, expiryMonth,
        // expiryYear, pLimit, cvv, pin, favourite, note.
        _result = new CardEntry(_tmpId,_tmpAcHolder,_tmpCardNumber,_tmpExpiryMonth,_tmpExpiryYear,_tmpPurchaseLimit,_tmpSecurityCode,_tmpPin,_tmpFavourite,_tmpNote);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object happen even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CardEntry>> getAllCards() {
    final String _sql = "SELECT * from card ORDER BY id ASC";
    // Takes no arguments. The query object lives as long as the returned LiveData and is released
    // only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor, not on the caller's thread. The caller gets
    // the LiveData at once, and lists arrive through it later.
    return new ComputableLiveData<List<CardEntry>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CardEntry> compute() {
        // The observer is created and registered on the first compute only; every later compute
        // reuses it.
        if (_observer == null) {
          // Any write to the card table reaches onInvalidated. That calls invalidate, which
          // schedules compute to run again and publish a fresh list.
          _observer = new InvalidationTracker.Observer("card") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A weak registration keeps the tracker from holding this LiveData alive after nothing
          // else refers to it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAcHolder = _cursor.getColumnIndexOrThrow("acName");
          final int _cursorIndexOfCardNumber = _cursor.getColumnIndexOrThrow("cardNumber");
          final int _cursorIndexOfExpiryMonth = _cursor.getColumnIndexOrThrow("expiryMonth");
          final int _cursorIndexOfExpiryYear = _cursor.getColumnIndexOrThrow("expiryYear");
          final int _cursorIndexOfPurchaseLimit = _cursor.getColumnIndexOrThrow("pLimit");
          final int _cursorIndexOfSecurityCode = _cursor.getColumnIndexOrThrow("cvv");
          final int _cursorIndexOfPin = _cursor.getColumnIndexOrThrow("pin");
          final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
          final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
          // Sized to the row count up front. An empty table yields an empty list, never null.
          final List<CardEntry> _result = new ArrayList<CardEntry>(_cursor.getCount());
          // Rows arrive in ascending id order, as the SQL requires. For example, ids 3, 1 and 7
          // come out as 1, 3, 7.
          while(_cursor.moveToNext()) {
            final CardEntry _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAcHolder;
            _tmpAcHolder = _cursor.getString(_cursorIndexOfAcHolder);
            final String _tmpCardNumber;
            _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            final String _tmpExpiryMonth;
            _tmpExpiryMonth = _cursor.getString(_cursorIndexOfExpiryMonth);
            final String _tmpExpiryYear;
            _tmpExpiryYear = _cursor.getString(_cursorIndexOfExpiryYear);
            final String _tmpPurchaseLimit;
            _tmpPurchaseLimit = _cursor.getString(_cursorIndexOfPurchaseLimit);
            final String _tmpSecurityCode;
            _tmpSecurityCode = _cursor.getString(_cursorIndexOfSecurityCode);
            final String _tmpPin;
            _tmpPin = _cursor.getString(_cursorIndexOfPin);
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp != 0;
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item = new CardEntry(_tmpId,_tmpAcHolder,_tmpCardNumber,_tmpExpiryMonth,_tmpExpiryYear,_tmpPurchaseLimit,_tmpSecurityCode,_tmpPin,_tmpFavourite,_tmpNote);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object stays open for the next compute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
