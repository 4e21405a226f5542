/*
 * Stores and observes EcuMessage rows in the ecu_message table through a RoomDatabase. Writes
 * follow one pattern: each varargs insert or delete, and the table clear, runs in one transaction
 * using a helper built once in the constructor. Reads return RxJava Flowables from RxRoom, which
 * runs the mapping callable when a subscriber arrives and again whenever ecu_message is reported
 * changed, so observers get a fresh full list after writes. Both queries share the same
 * row-to-EcuMessage mapping.
 */
package com.solraria.kaas.core.repository.cache.d;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EcuMessageDaoImpl implements EcuMessageDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<EcuMessage> __insertionAdapterOfEcuMessage;

    private final androidx.room.EntityDeletionOrUpdateAdapter<EcuMessage> __deletionAdapterOfEcuMessage;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public EcuMessageDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfEcuMessage = new EcuMessageInsertAdapter(__db);
        this.__deletionAdapterOfEcuMessage = new EcuMessageDeleteAdapter(__db);
        this.__preparedStmtOfDeleteAll = new EcuMessageClearStatement(__db);
    }

    @Override
    public void delete(EcuMessage... entities) {
        this.database.assertNotSuspendingTransaction();
        // If any entity fails, setTransactionSuccessful is never reached and endTransaction rolls
        // the batch back. Either every listed message is removed or none is.
        this.database.beginTransaction();
        try {
            this.__deletionAdapterOfEcuMessage.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(EcuMessage... entities) {
        this.database.assertNotSuspendingTransaction();
        // Several messages are written in one transaction, so the batch succeeds or fails as a
        // whole.
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfEcuMessage.insert(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Flowable<List<EcuMessage>> getAll() {
        final String _sql = "SELECT * FROM ecu_message";
        // The query object is acquired once per getAll call and shared by every re-run of the
        // callable below. That is why it is released in finalize and not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument means the callable is not wrapped in a transaction. The table array
        // names what to watch, so only changes to ecu_message trigger a new run.
        return RxRoom.createFlowable(this.database, false, new String[] {"ecu_message"}, new Callable<List<EcuMessage>>() {
            @Override
            public List<EcuMessage> call() throws Exception {
                // Runs each time the Flowable needs a value, not when getAll itself is called.
                final Cursor _cursor = androidx.room.util.DBUtil.query(EcuMessageDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSharedDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
                    final int _cursorIndexOfSerialNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
                    final int _cursorIndexOfEncodedMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_message");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // which is emitted like any other result.
                    final List<EcuMessage> _result = new ArrayList<EcuMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EcuMessage _item;
                        _item = new EcuMessage();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpSharedDeviceId;
                        _tmpSharedDeviceId = _cursor.getString(_cursorIndexOfSharedDeviceId);
                        _item.setSharedDeviceId(_tmpSharedDeviceId);
                        final long _tmpSerialNumber;
                        _tmpSerialNumber = _cursor.getLong(_cursorIndexOfSerialNumber);
                        _item.setSerialNumber(_tmpSerialNumber);
                        final String _tmpEncodedMessage;
                        _tmpEncodedMessage = _cursor.getString(_cursorIndexOfEncodedMessage);
                        _item.setEncodedMessage(_tmpEncodedMessage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run, even if mapping throws. The
                    // statement is kept for the next run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<EcuMessage>> getBySharedDeviceId(String sharedDeviceId) {
        final String _sql = "SELECT * FROM ecu_message WHERE shared_device_id = ?";
        // There is one argument slot for the single placeholder. The index starts at 1 because
        // SQLite parameters are 1-based.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The device id is bound once here, so every re-run queries the same device. A null id
        // binds SQL NULL, and `shared_device_id = NULL` is never true, so the Flowable then emits
        // only empty lists.
        if (sharedDeviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sharedDeviceId);
        }
        // The whole ecu_message table is watched, so a write for another device also re-runs this
        // query and may emit an unchanged list again.
        return RxRoom.createFlowable(this.database, false, new String[] {"ecu_message"}, new Callable<List<EcuMessage>>() {
            @Override
            public List<EcuMessage> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(EcuMessageDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSharedDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
                    final int _cursorIndexOfSerialNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
                    final int _cursorIndexOfEncodedMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_message");
                    // Rows are mapped exactly as in getAll, so a change to EcuMessage's columns
                    // has to be made in both callables.
                    final List<EcuMessage> _result = new ArrayList<EcuMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EcuMessage _item;
                        _item = new EcuMessage();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpSharedDeviceId;
                        _tmpSharedDeviceId = _cursor.getString(_cursorIndexOfSharedDeviceId);
                        _item.setSharedDeviceId(_tmpSharedDeviceId);
                        final long _tmpSerialNumber;
                        _tmpSerialNumber = _cursor.getLong(_cursorIndexOfSerialNumber);
                        _item.setSerialNumber(_tmpSerialNumber);
                        final String _tmpEncodedMessage;
                        _tmpEncodedMessage = _cursor.getString(_cursorIndexOfEncodedMessage);
                        _item.setEncodedMessage(_tmpEncodedMessage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction opens and released after it ends, in finally. The shared
        // compiled statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.database.beginTransaction();
        try {
            // The number of rows removed is returned by executeUpdateDelete and dropped here.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
