/*
 * Maps VirtualKeyEntity objects to and from rows of the virtual_key table using Room's statement
 * adapters and cursors. The constructor builds one insert, one delete and one update adapter plus
 * the shared delete-all statement. Insert, update, delete and deleteAll each run inside a
 * transaction they open and close themselves, so a batch is applied whole or not at all. Reads
 * rebuild entities column by column, turning epoch-millisecond longs back into Date, 0/1 into
 * boolean and NULL into null. getAll returns a Flowable that re-queries whenever the table
 * changes, while getById and getByIdAndOnlineFlag query once on the calling thread.
 */
package com.solraria.kaas.core.repository.cache.d;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solraria.kaas.core.repository.cache.database.DateConverter;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the {@code virtual_key} table.
 */
public final class VirtualKeyDao extends BaseVirtualKeyDao {
  /**
   * Shared by every adapter and query; all transactions and cursors in this class go through it.
   */
  private final RoomDatabase database;

  /**
   * Writes the 19 columns with INSERT OR REPLACE. Inserting an entity whose row conflicts with an
   * existing key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<VirtualKeyEntity> insertAdapter;

  private final DateConverter dateConverter = new DateConverter();

  /**
   * Deletes by id plus online flag; see DeleteByKeyQuery.
   */
  private final EntityDeletionOrUpdateAdapter<VirtualKeyEntity> deleteAdapter;

  /**
   * Overwrites all 19 columns of the row matched by the entity's own id and online flag.
   */
  private final EntityDeletionOrUpdateAdapter<VirtualKeyEntity> updateAdapter;

  /**
   * One reusable DELETE statement for the whole table. It must be acquired before each use and
   * released afterwards, as deleteAll does.
   */
  private final SharedSQLiteStatement deleteAllQuery;

  /**
   * Builds every adapter and the delete-all statement once against the given database, so each
   * write reuses them instead of building its SQL again.
   */
  public VirtualKeyDao(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<VirtualKeyEntity>(__db) {
      @Override
      public String createQuery() {
        // The 19 placeholders follow this column order exactly, and bind below fills them by
        // position. Adding or reordering a column therefore means changing both in step.
        return "INSERT OR REPLACE INTO `virtual_key` (`id`,`shared_device_id`,`bluetooth_name`,`ecu_message_version`,`vk_version`,`serial_number`,`validity_start_date`,`validity_end_date`,`interval_start_date`,`interval_end_date`,`flag_client_device_public_key_online`,`client_device_actions_allowed`,`client_device_number_of_actions_allowed`,`shared_device_public_key`,`shared_device_module_type`,`signature_middleware`,`service_uuid`,`device_filter_key`,`slotId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VirtualKeyEntity entity) {
        // Positions 1 to 19 are filled in column order. Nullable strings become SQL NULL, Dates
        // become epoch milliseconds, and the boolean flag becomes 1 or 0.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getSharedDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSharedDeviceId());
        }
        if (entity.getBluetoothName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBluetoothName());
        }
        // Version and serial numbers are bound with bindLong directly and have no NULL case.
        statement.bindLong(4, entity.getEcuMessageVersion());
        statement.bindLong(5, entity.getVirtualKeyVersion());
        statement.bindLong(6, entity.getSerialNumber());
        // A Date is stored as Date.getTime(), milliseconds since the 1970 epoch; for example new
        // Date(1000) is written as 1000. A null Date becomes NULL rather than a number.
        final Date _tmpValidityStartDate = entity.getValidityStartDate();
        final Long _tmp;
        _tmp = _tmpValidityStartDate == null ? null : _tmpValidityStartDate.getTime();
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        final Date _tmpValidityEndDate = entity.getValidityEndDate();
        final Long _tmp_1;
        _tmp_1 = _tmpValidityEndDate == null ? null : _tmpValidityEndDate.getTime();
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        final Date _tmpIntervalStartDate = entity.getIntervalStartDate();
        final Long _tmp_2;
        _tmp_2 = _tmpIntervalStartDate == null ? null : _tmpIntervalStartDate.getTime();
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_2);
        }
        final Date _tmpIntervalEndDate = entity.getIntervalEndDate();
        final Long _tmp_3;
        _tmp_3 = _tmpIntervalEndDate == null ? null : _tmpIntervalEndDate.getTime();
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        // The flag is stored as 1 for true and 0 for false. The reads below treat any non-zero
        // value as true, and the delete and update WHERE clauses compare against the same 1 or 0.
        final int _tmp_4;
        _tmp_4 = entity.isFlagClientDevicePublicKeyOnline() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        if (entity.getClientDeviceActionsAllowed() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getClientDeviceActionsAllowed());
        }
        // The allowed-actions count is bound directly, with no NULL case.
        statement.bindLong(13, entity.getClientDeviceNumberOfActionsAllowed());
        if (entity.getSharedDevicePublicKey() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSharedDevicePublicKey());
        }
        if (entity.getSharedDeviceModuleType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSharedDeviceModuleType());
        }
        if (entity.getSignatureMiddleware() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSignatureMiddleware());
        }
        if (entity.getServiceUUID() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getServiceUUID());
        }
        if (entity.getDeviceFilterKey() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDeviceFilterKey());
        }
        // slotId is a nullable Integer, so a missing slot is kept as NULL instead of being written
        // as 0.
        if (entity.getSlotId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getSlotId());
        }
      }
    };
    // Lives in its own class and binds only the two key columns.
    this.deleteAdapter = new DeleteByKeyQuery(__db);
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<VirtualKeyEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET part rewrites all 19 columns, while the WHERE part locates the row by id and
        // flag. OR ABORT makes a constraint violation fail this statement with an exception, which
        // then rolls back the whole update call.
        return "UPDATE OR ABORT `virtual_key` SET `id` = ?,`shared_device_id` = ?,`bluetooth_name` = ?,`ecu_message_version` = ?,`vk_version` = ?,`serial_number` = ?,`validity_start_date` = ?,`validity_end_date` = ?,`interval_start_date` = ?,`interval_end_date` = ?,`flag_client_device_public_key_online` = ?,`client_device_actions_allowed` = ?,`client_device_number_of_actions_allowed` = ?,`shared_device_public_key` = ?,`shared_device_module_type` = ?,`signature_middleware` = ?,`service_uuid` = ?,`device_filter_key` = ?,`slotId` = ? WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
      }

      // Positions 1 to 19 repeat the insert binding exactly; positions 20 and 21 bind the WHERE
      // keys.
      @Override
      public void bind(SupportSQLiteStatement statement, VirtualKeyEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getSharedDeviceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSharedDeviceId());
        }
        if (entity.getBluetoothName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBluetoothName());
        }
        statement.bindLong(4, entity.getEcuMessageVersion());
        statement.bindLong(5, entity.getVirtualKeyVersion());
        statement.bindLong(6, entity.getSerialNumber());
        // Dates, flag and slotId are encoded exactly as in the insert adapter, so a value written
        // by either adapter reads back the same.
        final Date _tmpValidityStartDate = entity.getValidityStartDate();
        final Long _tmp;
        _tmp = _tmpValidityStartDate == null ? null : _tmpValidityStartDate.getTime();
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        final Date _tmpValidityEndDate = entity.getValidityEndDate();
        final Long _tmp_1;
        _tmp_1 = _tmpValidityEndDate == null ? null : _tmpValidityEndDate.getTime();
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        final Date _tmpIntervalStartDate = entity.getIntervalStartDate();
        final Long _tmp_2;
        _tmp_2 = _tmpIntervalStartDate == null ? null : _tmpIntervalStartDate.getTime();
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_2);
        }
        final Date _tmpIntervalEndDate = entity.getIntervalEndDate();
        final Long _tmp_3;
        _tmp_3 = _tmpIntervalEndDate == null ? null : _tmpIntervalEndDate.getTime();
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = entity.isFlagClientDevicePublicKeyOnline() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        if (entity.getClientDeviceActionsAllowed() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getClientDeviceActionsAllowed());
        }
        statement.bindLong(13, entity.getClientDeviceNumberOfActionsAllowed());
        if (entity.getSharedDevicePublicKey() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSharedDevicePublicKey());
        }
        if (entity.getSharedDeviceModuleType() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSharedDeviceModuleType());
        }
        if (entity.getSignatureMiddleware() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSignatureMiddleware());
        }
        if (entity.getServiceUUID() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getServiceUUID());
        }
        if (entity.getDeviceFilterKey() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDeviceFilterKey());
        }
        if (entity.getSlotId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getSlotId());
        }
        // The WHERE keys come from the same entity as the new values, so the row is found by the
        // id and flag the entity already carries. For example, an entity with id "a" and flag true
        // updates only the row stored as ("a", 1). Changing an entity's id or flag before calling
        // update targets a row keyed by the new values, and if none exists nothing changes.
        if (entity.getId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getId());
        }
        final int _tmp_5;
        _tmp_5 = entity.isFlagClientDevicePublicKeyOnline() ? 1 : 0;
        statement.bindLong(21, _tmp_5);
      }
    };
    this.deleteAllQuery = new DeleteAllQuery(__db);
  }

  /**
   * Deletes each given entity's row inside one transaction. handleMultiple runs the statement once
   * per entity. If any run throws, setTransactionSuccessful is skipped and endTransaction rolls
   * back every deletion of this call. An empty argument list runs no statement.
   */
  @Override
  public void delete(final VirtualKeyEntity... keys) {
    // Room's guard against running this blocking call inside a suspending transaction; it fails
    // before any transaction is opened.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(keys);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs the superclass's sync of both lists inside one transaction. Every write it makes on this
   * database commits together, or none does if it throws.
   */
  @Override
  public void syncKeys(List<VirtualKeyEntity> keysOffline,
      List<VirtualKeyEntity> keysOnlineNonPersistent) {
    database.beginTransaction();
    try {
      super.syncKeys(keysOffline, keysOnlineNonPersistent);
      // Reached only if the superclass returned normally. An exception skips this line, and
      // endTransaction then rolls back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts each entity with INSERT OR REPLACE inside one transaction. A failure on any entity
   * rolls back the whole batch, and an empty argument list commits nothing.
   */
  @Override
  public void insert(final VirtualKeyEntity... keys) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(keys);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Removes every row in one transaction. The statement is acquired before the transaction and
   * released after endTransaction, so the next call can reuse it even when the delete throws.
   */
  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
    database.beginTransaction();
    try {
      // The returned row count is not used.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllQuery.release(_stmt);
    }
  }

  /**
   * Updates each entity's row in one transaction. An entity that matches no row changes nothing
   * and raises no error, while a constraint violation on any entity rolls back all of them.
   */
  @Override
  public void update(final VirtualKeyEntity... keys) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(keys);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns a Flowable that emits the full table as a list at once, and again after each change to
   * virtual_key seen by Room's invalidation tracking. Each emission is a fresh list of new entity
   * objects.
   */
  @Override
  public Flowable<List<VirtualKeyEntity>> getAll() {
    final String _sql = "SELECT * FROM virtual_key";
    // The query is acquired once and reused for every re-run of the callable below, so it is not
    // released after a single read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the read does not run inside a transaction. The table-name array
    // tells Room which table's changes trigger a new emission.
    return RxRoom.createFlowable(database, false, new String[]{"virtual_key"}, new Callable<List<VirtualKeyEntity>>() {
      @Override
      public List<VirtualKeyEntity> call() throws Exception {
        // Each run opens a new cursor and closes it in the finally block.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name, so the column order of SELECT * does not
          // matter. A missing column makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSharedDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
          final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
          final int _cursorIndexOfEcuMessageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ecu_message_version");
          final int _cursorIndexOfVirtualKeyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "vk_version");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
          final int _cursorIndexOfValidityStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start_date");
          final int _cursorIndexOfValidityEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end_date");
          final int _cursorIndexOfIntervalStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_start_date");
          final int _cursorIndexOfIntervalEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_end_date");
          final int _cursorIndexOfFlagClientDevicePublicKeyOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_client_device_public_key_online");
          final int _cursorIndexOfClientDeviceActionsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_actions_allowed");
          final int _cursorIndexOfClientDeviceNumberOfActionsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_number_of_actions_allowed");
          final int _cursorIndexOfSharedDevicePublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_public_key");
          final int _cursorIndexOfSharedDeviceModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_module_type");
          final int _cursorIndexOfSignatureMiddleware = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_middleware");
          final int _cursorIndexOfServiceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
          final int _cursorIndexOfDeviceFilterKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_filter_key");
          final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<VirtualKeyEntity> _result = new ArrayList<VirtualKeyEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VirtualKeyEntity _item;
            _item = new VirtualKeyEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSharedDeviceName;
            _tmpSharedDeviceName = _cursor.getString(_cursorIndexOfSharedDeviceName);
            _item.setSharedDeviceId(_tmpSharedDeviceName);
            final String _tmpBluetoothName;
            _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
            _item.setBluetoothName(_tmpBluetoothName);
            final long _tmpEcuMessageVersion;
            // Version and serial columns are read with getLong and no null check; the adapters in
            // this class always write them with bindLong, never as NULL.
            _tmpEcuMessageVersion = _cursor.getLong(_cursorIndexOfEcuMessageVersion);
            _item.setEcuMessageVersion(_tmpEcuMessageVersion);
            final long _tmpVirtualKeyVersion;
            _tmpVirtualKeyVersion = _cursor.getLong(_cursorIndexOfVirtualKeyVersion);
            _item.setVirtualKeyVersion(_tmpVirtualKeyVersion);
            final long _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getLong(_cursorIndexOfSerialNumber);
            _item.setSerialNumber(_tmpSerialNumber);
            // NULL is checked before getLong so an absent date stays null. A stored 1000 becomes
            // new Date(1000), one second after the 1970 epoch.
            final Long _tmpValidityStartDate;
            if (_cursor.isNull(_cursorIndexOfValidityStartDate)) {
              _tmpValidityStartDate = null;
            } else {
              _tmpValidityStartDate = _cursor.getLong(_cursorIndexOfValidityStartDate);
            }
            final Date _tmp;
            _tmp = _tmpValidityStartDate == null ? null : new Date(_tmpValidityStartDate);
            _item.setValidityStartDate(_tmp);
            final Long _tmpValidityEndDate;
            if (_cursor.isNull(_cursorIndexOfValidityEndDate)) {
              _tmpValidityEndDate = null;
            } else {
              _tmpValidityEndDate = _cursor.getLong(_cursorIndexOfValidityEndDate);
            }
            final Date _tmp_1;
            _tmp_1 = _tmpValidityEndDate == null ? null : new Date(_tmpValidityEndDate);
            _item.setValidityEndDate(_tmp_1);
            final Long _tmpIntervalStartDate;
            if (_cursor.isNull(_cursorIndexOfIntervalStartDate)) {
              _tmpIntervalStartDate = null;
            } else {
              _tmpIntervalStartDate = _cursor.getLong(_cursorIndexOfIntervalStartDate);
            }
            final Date _tmp_2;
            _tmp_2 = _tmpIntervalStartDate == null ? null : new Date(_tmpIntervalStartDate);
            _item.setIntervalStartDate(_tmp_2);
            final Long _tmpIntervalEndDate;
            if (_cursor.isNull(_cursorIndexOfIntervalEndDate)) {
              _tmpIntervalEndDate = null;
            } else {
              _tmpIntervalEndDate = _cursor.getLong(_cursorIndexOfIntervalEndDate);
            }
            final Date _tmp_3;
            _tmp_3 = _tmpIntervalEndDate == null ? null : new Date(_tmpIntervalEndDate);
            _item.setIntervalEndDate(_tmp_3);
            // Any non-zero stored value reads as true: 1 gives true, 0 gives false.
            final boolean _tmpFlagClientDevicePublicKeyOnline;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfFlagClientDevicePublicKeyOnline);
            _tmpFlagClientDevicePublicKeyOnline = _tmp_4 != 0;
            _item.setFlagClientDevicePublicKeyOnline(_tmpFlagClientDevicePublicKeyOnline);
            final String _tmpClientDeviceActionsAllowed;
            _tmpClientDeviceActionsAllowed = _cursor.getString(_cursorIndexOfClientDeviceActionsAllowed);
            _item.setClientDeviceActionsAllowed(_tmpClientDeviceActionsAllowed);
            final int _tmpClientDeviceNumberOfActionsAllowed;
            _tmpClientDeviceNumberOfActionsAllowed = _cursor.getInt(_cursorIndexOfClientDeviceNumberOfActionsAllowed);
            _item.setClientDeviceNumberOfActionsAllowed(_tmpClientDeviceNumberOfActionsAllowed);
            final String _tmpSharedDevicePublicKey;
            _tmpSharedDevicePublicKey = _cursor.getString(_cursorIndexOfSharedDevicePublicKey);
            _item.setSharedDevicePublicKey(_tmpSharedDevicePublicKey);
            final String _tmpSharedDeviceModuleType;
            _tmpSharedDeviceModuleType = _cursor.getString(_cursorIndexOfSharedDeviceModuleType);
            _item.setSharedDeviceModuleType(_tmpSharedDeviceModuleType);
            final String _tmpSignatureMiddleware;
            _tmpSignatureMiddleware = _cursor.getString(_cursorIndexOfSignatureMiddleware);
            _item.setSignatureMiddleware(_tmpSignatureMiddleware);
            final String _tmpServiceUuid;
            _tmpServiceUuid = _cursor.getString(_cursorIndexOfServiceUuid);
            _item.setServiceUUID(_tmpServiceUuid);
            final String _tmpDeviceFilterKey;
            _tmpDeviceFilterKey = _cursor.getString(_cursorIndexOfDeviceFilterKey);
            _item.setDeviceFilterKey(_tmpDeviceFilterKey);
            // isNull is checked first so a NULL slotId stays null rather than being read as a
            // number.
            final Integer _tmpSlotId;
            if (_cursor.isNull(_cursorIndexOfSlotId)) {
              _tmpSlotId = null;
            } else {
              _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
            }
            _item.setSlotId(_tmpSlotId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query only when the callable is garbage collected, because the
      // Flowable may run the callable again at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs one blocking query and returns every row whose id column equals sharedDeviceId, or an
   * empty list when none match. The parameter is bound to id, not to shared_device_id. A null
   * argument is bound as NULL, and since id = NULL is never true in SQL, it also returns an empty
   * list.
   */
  @Override
  public List<VirtualKeyEntity> getById(final String sharedDeviceId) {
    final String _sql = "SELECT * FROM virtual_key WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sharedDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sharedDeviceId);
    }
    database.assertNotSuspendingTransaction();
    // Queried on the calling thread with no cancellation signal. The cursor is closed and the
    // statement released in the finally block, in that order.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSharedDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfEcuMessageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ecu_message_version");
      final int _cursorIndexOfVirtualKeyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "vk_version");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfValidityStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start_date");
      final int _cursorIndexOfValidityEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end_date");
      final int _cursorIndexOfIntervalStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_start_date");
      final int _cursorIndexOfIntervalEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_end_date");
      final int _cursorIndexOfFlagClientDevicePublicKeyOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_client_device_public_key_online");
      final int _cursorIndexOfClientDeviceActionsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_actions_allowed");
      final int _cursorIndexOfClientDeviceNumberOfActionsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_number_of_actions_allowed");
      final int _cursorIndexOfSharedDevicePublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_public_key");
      final int _cursorIndexOfSharedDeviceModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_module_type");
      final int _cursorIndexOfSignatureMiddleware = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_middleware");
      final int _cursorIndexOfServiceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
      final int _cursorIndexOfDeviceFilterKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_filter_key");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId");
      // Builds one entity per matching row, using the same column-by-column conversion as getAll.
      final List<VirtualKeyEntity> _result = new ArrayList<VirtualKeyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        VirtualKeyEntity _item;
        _item = new VirtualKeyEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSharedDeviceName;
        _tmpSharedDeviceName = _cursor.getString(_cursorIndexOfSharedDeviceName);
        _item.setSharedDeviceId(_tmpSharedDeviceName);
        final String _tmpBluetoothName;
        _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        _item.setBluetoothName(_tmpBluetoothName);
        final long _tmpEcuMessageVersion;
        _tmpEcuMessageVersion = _cursor.getLong(_cursorIndexOfEcuMessageVersion);
        _item.setEcuMessageVersion(_tmpEcuMessageVersion);
        final long _tmpVirtualKeyVersion;
        _tmpVirtualKeyVersion = _cursor.getLong(_cursorIndexOfVirtualKeyVersion);
        _item.setVirtualKeyVersion(_tmpVirtualKeyVersion);
        final long _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getLong(_cursorIndexOfSerialNumber);
        _item.setSerialNumber(_tmpSerialNumber);
        // Null-checked before conversion, as in getAll, so a NULL date stays null instead of
        // becoming the epoch.
        final Long _tmpValidityStartDate;
        if (_cursor.isNull(_cursorIndexOfValidityStartDate)) {
          _tmpValidityStartDate = null;
        } else {
          _tmpValidityStartDate = _cursor.getLong(_cursorIndexOfValidityStartDate);
        }
        final Date _tmp;
        _tmp = _tmpValidityStartDate == null ? null : new Date(_tmpValidityStartDate);
        _item.setValidityStartDate(_tmp);
        final Long _tmpValidityEndDate;
        if (_cursor.isNull(_cursorIndexOfValidityEndDate)) {
          _tmpValidityEndDate = null;
        } else {
          _tmpValidityEndDate = _cursor.getLong(_cursorIndexOfValidityEndDate);
        }
        final Date _tmp_1;
        _tmp_1 = _tmpValidityEndDate == null ? null : new Date(_tmpValidityEndDate);
        _item.setValidityEndDate(_tmp_1);
        final Long _tmpIntervalStartDate;
        if (_cursor.isNull(_cursorIndexOfIntervalStartDate)) {
          _tmpIntervalStartDate = null;
        } else {
          _tmpIntervalStartDate = _cursor.getLong(_cursorIndexOfIntervalStartDate);
        }
        final Date _tmp_2;
        _tmp_2 = _tmpIntervalStartDate == null ? null : new Date(_tmpIntervalStartDate);
        _item.setIntervalStartDate(_tmp_2);
        final Long _tmpIntervalEndDate;
        if (_cursor.isNull(_cursorIndexOfIntervalEndDate)) {
          _tmpIntervalEndDate = null;
        } else {
          _tmpIntervalEndDate = _cursor.getLong(_cursorIndexOfIntervalEndDate);
        }
        final Date _tmp_3;
        _tmp_3 = _tmpIntervalEndDate == null ? null : new Date(_tmpIntervalEndDate);
        _item.setIntervalEndDate(_tmp_3);
        final boolean _tmpFlagClientDevicePublicKeyOnline;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFlagClientDevicePublicKeyOnline);
        _tmpFlagClientDevicePublicKeyOnline = _tmp_4 != 0;
        _item.setFlagClientDevicePublicKeyOnline(_tmpFlagClientDevicePublicKeyOnline);
        final String _tmpClientDeviceActionsAllowed;
        _tmpClientDeviceActionsAllowed = _cursor.getString(_cursorIndexOfClientDeviceActionsAllowed);
        _item.setClientDeviceActionsAllowed(_tmpClientDeviceActionsAllowed);
        final int _tmpClientDeviceNumberOfActionsAllowed;
        _tmpClientDeviceNumberOfActionsAllowed = _cursor.getInt(_cursorIndexOfClientDeviceNumberOfActionsAllowed);
        _item.setClientDeviceNumberOfActionsAllowed(_tmpClientDeviceNumberOfActionsAllowed);
        final String _tmpSharedDevicePublicKey;
        _tmpSharedDevicePublicKey = _cursor.getString(_cursorIndexOfSharedDevicePublicKey);
        _item.setSharedDevicePublicKey(_tmpSharedDevicePublicKey);
        final String _tmpSharedDeviceModuleType;
        _tmpSharedDeviceModuleType = _cursor.getString(_cursorIndexOfSharedDeviceModuleType);
        _item.setSharedDeviceModuleType(_tmpSharedDeviceModuleType);
        final String _tmpSignatureMiddleware;
        _tmpSignatureMiddleware = _cursor.getString(_cursorIndexOfSignatureMiddleware);
        _item.setSignatureMiddleware(_tmpSignatureMiddleware);
        final String _tmpServiceUuid;
        _tmpServiceUuid = _cursor.getString(_cursorIndexOfServiceUuid);
        _item.setServiceUUID(_tmpServiceUuid);
        final String _tmpDeviceFilterKey;
        _tmpDeviceFilterKey = _cursor.getString(_cursorIndexOfDeviceFilterKey);
        _item.setDeviceFilterKey(_tmpDeviceFilterKey);
        final Integer _tmpSlotId;
        if (_cursor.isNull(_cursorIndexOfSlotId)) {
          _tmpSlotId = null;
        } else {
          _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
        }
        _item.setSlotId(_tmpSlotId);
        _result.add(_item);
      }
      // Never null; the caller gets an empty list when no row matches.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's pool, so the pooled
      // statement is no longer tied to an open result.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the single row keyed by id and online flag and returns it as an entity, or null when
   * no row matches. For example, id "a" with setOnlineKeyValue true matches only a row stored with
   * id "a" and flag 1.
   */
  @Override
  public VirtualKeyEntity getByIdAndOnlineFlag(final String id,
      final boolean setOnlineKeyValue) {
    // LIMIT 1 stops the query at the first match, so at most one row is mapped.
    final String _sql = "SELECT * FROM virtual_key WHERE id = ? AND flag_client_device_public_key_online = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The boolean is bound as 1 or 0 to match how the adapters store the flag.
    _argIndex = 2;
    final int _tmp;
    _tmp = setOnlineKeyValue ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSharedDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfEcuMessageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ecu_message_version");
      final int _cursorIndexOfVirtualKeyVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "vk_version");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfValidityStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start_date");
      final int _cursorIndexOfValidityEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end_date");
      final int _cursorIndexOfIntervalStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_start_date");
      final int _cursorIndexOfIntervalEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_end_date");
      final int _cursorIndexOfFlagClientDevicePublicKeyOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_client_device_public_key_online");
      final int _cursorIndexOfClientDeviceActionsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_actions_allowed");
      final int _cursorIndexOfClientDeviceNumberOfActionsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_number_of_actions_allowed");
      final int _cursorIndexOfSharedDevicePublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_public_key");
      final int _cursorIndexOfSharedDeviceModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_module_type");
      final int _cursorIndexOfSignatureMiddleware = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_middleware");
      final int _cursorIndexOfServiceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
      final int _cursorIndexOfDeviceFilterKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_filter_key");
      final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId");
      final VirtualKeyEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        _result = new VirtualKeyEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSharedDeviceName;
        _tmpSharedDeviceName = _cursor.getString(_cursorIndexOfSharedDeviceName);
        _result.setSharedDeviceId(_tmpSharedDeviceName);
        final String _tmpBluetoothName;
        _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        _result.setBluetoothName(_tmpBluetoothName);
        final long _tmpEcuMessageVersion;
        _tmpEcuMessageVersion = _cursor.getLong(_cursorIndexOfEcuMessageVersion);
        _result.setEcuMessageVersion(_tmpEcuMessageVersion);
        final long _tmpVirtualKeyVersion;
        _tmpVirtualKeyVersion = _cursor.getLong(_cursorIndexOfVirtualKeyVersion);
        _result.setVirtualKeyVersion(_tmpVirtualKeyVersion);
        final long _tmpSerialNumber;
        _tmpSerialNumber = _cursor.getLong(_cursorIndexOfSerialNumber);
        _result.setSerialNumber(_tmpSerialNumber);
        final Long _tmpValidityStartDate;
        if (_cursor.isNull(_cursorIndexOfValidityStartDate)) {
          _tmpValidityStartDate = null;
        } else {
          _tmpValidityStartDate = _cursor.getLong(_cursorIndexOfValidityStartDate);
        }
        final Date _tmp_1;
        _tmp_1 = _tmpValidityStartDate == null ? null : new Date(_tmpValidityStartDate);
        _result.setValidityStartDate(_tmp_1);
        final Long _tmpValidityEndDate;
        if (_cursor.isNull(_cursorIndexOfValidityEndDate)) {
          _tmpValidityEndDate = null;
        } else {
          _tmpValidityEndDate = _cursor.getLong(_cursorIndexOfValidityEndDate);
        }
        final Date _tmp_2;
        _tmp_2 = _tmpValidityEndDate == null ? null : new Date(_tmpValidityEndDate);
        _result.setValidityEndDate(_tmp_2);
        final Long _tmpIntervalStartDate;
        if (_cursor.isNull(_cursorIndexOfIntervalStartDate)) {
          _tmpIntervalStartDate = null;
        } else {
          _tmpIntervalStartDate = _cursor.getLong(_cursorIndexOfIntervalStartDate);
        }
        final Date _tmp_3;
        _tmp_3 = _tmpIntervalStartDate == null ? null : new Date(_tmpIntervalStartDate);
        _result.setIntervalStartDate(_tmp_3);
        final Long _tmpIntervalEndDate;
        if (_cursor.isNull(_cursorIndexOfIntervalEndDate)) {
          _tmpIntervalEndDate = null;
        } else {
          _tmpIntervalEndDate = _cursor.getLong(_cursorIndexOfIntervalEndDate);
        }
        final Date _tmp_4;
        _tmp_4 = _tmpIntervalEndDate == null ? null : new Date(_tmpIntervalEndDate);
        _result.setIntervalEndDate(_tmp_4);
        // Non-zero reads as true, matching the 1 or 0 written by the adapters.
        final boolean _tmpFlagClientDevicePublicKeyOnline;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFlagClientDevicePublicKeyOnline);
        _tmpFlagClientDevicePublicKeyOnline = _tmp_5 != 0;
        _result.setFlagClientDevicePublicKeyOnline(_tmpFlagClientDevicePublicKeyOnline);
        final String _tmpClientDeviceActionsAllowed;
        _tmpClientDeviceActionsAllowed = _cursor.getString(_cursorIndexOfClientDeviceActionsAllowed);
        _result.setClientDeviceActionsAllowed(_tmpClientDeviceActionsAllowed);
        final int _tmpClientDeviceNumberOfActionsAllowed;
        _tmpClientDeviceNumberOfActionsAllowed = _cursor.getInt(_cursorIndexOfClientDeviceNumberOfActionsAllowed);
        _result.setClientDeviceNumberOfActionsAllowed(_tmpClientDeviceNumberOfActionsAllowed);
        final String _tmpSharedDevicePublicKey;
        _tmpSharedDevicePublicKey = _cursor.getString(_cursorIndexOfSharedDevicePublicKey);
        _result.setSharedDevicePublicKey(_tmpSharedDevicePublicKey);
        final String _tmpSharedDeviceModuleType;
        _tmpSharedDeviceModuleType = _cursor.getString(_cursorIndexOfSharedDeviceModuleType);
        _result.setSharedDeviceModuleType(_tmpSharedDeviceModuleType);
        final String _tmpSignatureMiddleware;
        _tmpSignatureMiddleware = _cursor.getString(_cursorIndexOfSignatureMiddleware);
        _result.setSignatureMiddleware(_tmpSignatureMiddleware);
        final String _tmpServiceUuid;
        _tmpServiceUuid = _cursor.getString(_cursorIndexOfServiceUuid);
        _result.setServiceUUID(_tmpServiceUuid);
        final String _tmpDeviceFilterKey;
        _tmpDeviceFilterKey = _cursor.getString(_cursorIndexOfDeviceFilterKey);
        _result.setDeviceFilterKey(_tmpDeviceFilterKey);
        final Integer _tmpSlotId;
        if (_cursor.isNull(_cursorIndexOfSlotId)) {
          _tmpSlotId = null;
        } else {
          _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
        }
        _result.setSlotId(_tmpSlotId);
      } else {
        // No matching row, so the caller must handle null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the statement are freed whether the mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
