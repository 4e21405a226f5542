/*
 * Reads and writes EcuCommand rows in the ecu_command table through a RoomDatabase. Each varargs
 * insert or delete, and the table-wide clear, runs inside its own transaction. Statement binding
 * is handed to EcuCommandInsertAdapter, EcuCommandDeleteAdapter and EcuCommandClearStatement,
 * which the constructor builds once and every call then reuses. getAll is a blocking one-shot
 * query that maps each cursor row to a new EcuCommand.
 */
package com.solraria.kaas.core.repository.cache.d;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class EcuCommandDaoImpl implements EcuCommandDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<com.solraria.kaas.core.repository.entity.EcuCommand> __insertionAdapterOfEcuCommand;

    private final androidx.room.EntityDeletionOrUpdateAdapter<com.solraria.kaas.core.repository.entity.EcuCommand> __deletionAdapterOfEcuCommand;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * All three helpers share this database, and building them once lets later calls reuse their
     * compiled statements instead of compiling the SQL again.
     */
    public EcuCommandDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfEcuCommand = new EcuCommandInsertAdapter(__db);
        this.__deletionAdapterOfEcuCommand = new EcuCommandDeleteAdapter(__db);
        this.__preparedStmtOfDeleteAll = new EcuCommandClearStatement(__db);
    }

    @Override
    public void delete(EcuCommand... entities) {
        this.database.assertNotSuspendingTransaction();
        // The steps run in a fixed order: begin, mark successful, end. If binding or deleting any
        // entity throws, setTransactionSuccessful is skipped and endTransaction rolls back the
        // whole batch, so the listed entities are deleted all or none.
        this.database.beginTransaction();
        try {
            this.__deletionAdapterOfEcuCommand.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(EcuCommand... entities) {
        this.database.assertNotSuspendingTransaction();
        // A batch of entities is written in one transaction, so the batch succeeds or fails as a
        // whole. An empty array inserts nothing and commits an empty transaction.
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfEcuCommand.insert(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<EcuCommand> getAll() {
        final String _sql = "SELECT * FROM ecu_command";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Runs on the caller's thread and blocks until the rows are read, unlike the Flowable
        // queries of EcuMessageDaoImpl.
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop. A missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfSharedDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
            final int _cursorIndexOfEncodedCommand = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_command");
            final List<EcuCommand> _result = new ArrayList<EcuCommand>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final com.solraria.kaas.core.repository.entity.EcuCommand _item;
                _item = new com.solraria.kaas.core.repository.entity.EcuCommand();
                final String _tmpSharedDeviceId;
                // A NULL column comes back as a null String and is stored on the entity as null.
                _tmpSharedDeviceId = _cursor.getString(_cursorIndexOfSharedDeviceId);
                _item.setSharedDeviceId(_tmpSharedDeviceId);
                final String _tmpEncodedCommand;
                _tmpEncodedCommand = _cursor.getString(_cursorIndexOfEncodedCommand);
                _item.setEncodedCommand(_tmpEncodedCommand);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query object returned even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released only after
        // endTransaction, in finally. It is therefore held for the whole delete and returned for
        // reuse even if the delete fails.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
