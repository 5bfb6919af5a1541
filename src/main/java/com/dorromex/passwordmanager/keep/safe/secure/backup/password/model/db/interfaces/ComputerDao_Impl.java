/*
 * Reads and writes rows of the computer table through Room, converting between rows and
 * ComputerEntry objects. Inserts go through an insert-or-replace adapter, while deletes and
 * single-column updates each reuse one shared prepared statement: acquire it, bind arguments by
 * position, run it inside a transaction, then in finally end the transaction and release the
 * statement. Reads look up the columns by name and build each ComputerEntry through its
 * six-argument constructor, turning the integer favourite column back into a boolean.
 * getAllComputers returns LiveData that runs the query again whenever Room's invalidation tracker
 * reports a change to the computer table.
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

import com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities.ComputerEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ComputerDao_Impl implements ComputerDao {
  private final RoomDatabase db;

  /**
   * Turns one ComputerEntry into an INSERT OR REPLACE statement; insert runs it inside a
   * transaction.
   */
  private final EntityInsertionAdapter insertionAdapterOfComputerEntry;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands out the same statement through
   * acquire, so every acquire must be matched by a release before the next caller can reuse it.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement preparedStmtOfUpdateFav;

  private final SharedSQLiteStatement preparedStmtOfUpdateAcName;

  private final SharedSQLiteStatement preparedStmtOfUpdateName;

  private final SharedSQLiteStatement preparedStmtOfUpdatePassword;

  private final SharedSQLiteStatement preparedStmtOfUpdateNotes;

  private final SharedSQLiteStatement preparedStmtOfDelete;

  public ComputerDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfComputerEntry = new EntityInsertionAdapter<ComputerEntry>(__db) {
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entry built with id 0 is inserted without
        // naming row 0 as its key, while any other id replaces the row it conflicts with.
        return "INSERT OR REPLACE INTO `computer`(`id`,`acName`,`name`,`password`,`note`,`favourite`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, ComputerEntry value) {
        // Bind positions must follow the column order in createQuery: 1 id, 2 acName, 3 name, 4
        // password, 5 note, 6 favourite.
        stmt.bindLong(1, (long) value.getId());
        // Null strings go through bindNull so the column stores SQL NULL.
        if (value.getAcName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAcName());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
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
        // favourite is stored as the integer 1 or 0, and the readers below treat any nonzero value
        // as true.
        stmt.bindLong(6, value.isFavourite() ? 1l : 0l);
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM computer";
        return _query;
      }
    };
    this.preparedStmtOfUpdateFav = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "Update computer set favourite = ? where id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateAcName = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "Update computer set acName = ? where id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "Update computer set name = ? where id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdatePassword = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "Update computer set password = ? where id = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateNotes = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "Update computer set note = ? where id = ?";
        return _query;
      }
    };
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM computer where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ComputerEntry computerEntry) {
    // setTransactionSuccessful is reached only if the insert did not throw; otherwise
    // endTransaction rolls the insert back.
    db.beginTransaction();
    try {
      insertionAdapterOfComputerEntry.insert(computerEntry);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // No argument is bound, so every row is removed.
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
      int _argIndex = 1;
      // Position 1 is the new value and position 2 is the id in the WHERE clause; an id that
      // matches no row changes nothing and raises no error.
      _stmt.bindLong(_argIndex, fav ? 1L : 0L);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) id);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateFav.release(_stmt);
    }
  }

  @Override
  public void updateAcName(String title, int id) {
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateAcName.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null title writes SQL NULL into acName.
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) id);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateAcName.release(_stmt);
    }
  }

  @Override
  public void updateName(String title, int id) {
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateName.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // Same binding scheme as updateAcName, applied to the name column.
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) id);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdateName.release(_stmt);
    }
  }

  @Override
  public void updatePassword(String title, int id) {
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdatePassword.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // Same binding scheme, applied to the password column; the value is written exactly as it is
      // given.
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) id);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdatePassword.release(_stmt);
    }
  }

  @Override
  public void updateNotes(String title, int id) {
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdateNotes.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // Same binding scheme, applied to the note column.
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, (long) id);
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
      int _argIndex = 1;
      // Deleting an id that no row has leaves the table unchanged.
      _stmt.bindLong(_argIndex, (long) id);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public ComputerEntry getData(int id) {
    // Uses a RoomSQLiteQuery with one argument slot taken from Room's pool; it is released in
    // finally after the cursor is closed.
    final String _sql = "Select * from computer where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, (long) id);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column indexes are looked up by name once per query, and getColumnIndexOrThrow throws if
      // the table lacks any of them.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAcName = _cursor.getColumnIndexOrThrow("acName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final ComputerEntry _result;
      // Only the first row is read; when no row has the id, the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpAcName;
        _tmpAcName = _cursor.getString(_cursorIndexOfAcName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final boolean _tmpFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
        // For example, a stored 1 becomes true and a stored 0 becomes false.
        _tmpFavourite = _tmp != 0;
        _result = new ComputerEntry(_tmpId,_tmpAcName,_tmpName,_tmpPassword,_tmpNote,_tmpFavourite);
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
  public LiveData<List<ComputerEntry>> getAllComputers() {
    final String _sql = "SELECT * from computer ORDER BY id ASC";
    // The query is acquired once per call and kept for the whole life of the returned LiveData,
    // because compute may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on Room's query executor, not on the calling thread.
    return new ComputableLiveData<List<ComputerEntry>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ComputerEntry> compute() {
        // The observer is created and registered on the first compute only; it is registered
        // weakly, so the tracker does not keep this object alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("computer") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules another compute, so observers receive a fresh list after any
              // write to the computer table.
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAcName = _cursor.getColumnIndexOrThrow("acName");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
          final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
          final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
          // The list is sized to the row count; an empty table gives an empty list, not null.
          final List<ComputerEntry> _result = new ArrayList<ComputerEntry>(_cursor.getCount());
          // Rows arrive in ascending id order, as ORDER BY requires.
          while(_cursor.moveToNext()) {
            final ComputerEntry _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAcName;
            _tmpAcName = _cursor.getString(_cursorIndexOfAcName);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp != 0;
            _item = new ComputerEntry(_tmpId,_tmpAcName,_tmpName,_tmpPassword,_tmpNote,_tmpFavourite);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query goes back to the pool only when this object is garbage-collected and
        // finalized.
        _statement.release();
      }
    }.getLiveData();
  }
}
