/*
 * Implements the repository database on Room's open-helper machinery. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates the ecu_message, virtual_key and
 * ecu_command tables, then passes it to the configured SQLite helper factory. The invalidation
 * tracker watches the same three tables, so observers hear of writes to them. Each DAO is created
 * lazily, at most once, and cached in a volatile field that all threads share. clearAllTables
 * empties the three tables in one transaction and then shrinks the file.
 */
package com.solraria.kaas.core.repository.cache.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solraria.kaas.core.repository.cache.d.EcuCommandDao;
import com.solraria.kaas.core.repository.cache.d.EcuCommandDaoImpl;
import com.solraria.kaas.core.repository.cache.d.EcuMessageDao;
import com.solraria.kaas.core.repository.cache.d.EcuMessageDaoImpl;
import com.solraria.kaas.core.repository.cache.d.VirtualKeyDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RepositoryDatabase_Impl extends RepositoryDatabase {
    /**
     * Volatile so that the unsynchronized first read in the getter sees a DAO that another thread
     * has fully constructed and published.
     */
    private volatile EcuMessageDao ecuMessageDao;

    private volatile VirtualKeyDao virtualKeyDao;

    private volatile EcuCommandDao ecuCommandDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate declares schema version 10. The first string after the delegate must equal
        // the hash that createAllTables stores in room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets these statements run on a file that already holds some of the
                // tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ecu_message` (`id` INTEGER NOT NULL, `shared_device_id` TEXT, `serial_number` INTEGER NOT NULL, `encoded_message` TEXT, PRIMARY KEY(`id`))");
                // The primary key is composite, so one id may appear in two rows, one for each
                // value of flag_client_device_public_key_online.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `virtual_key` (`id` TEXT NOT NULL, `shared_device_id` TEXT, `bluetooth_name` TEXT, `ecu_message_version` INTEGER NOT NULL, `vk_version` INTEGER NOT NULL, `serial_number` INTEGER NOT NULL, `validity_start_date` INTEGER, `validity_end_date` INTEGER, `interval_start_date` INTEGER, `interval_end_date` INTEGER, `flag_client_device_public_key_online` INTEGER NOT NULL, `client_device_actions_allowed` TEXT, `client_device_number_of_actions_allowed` INTEGER NOT NULL, `shared_device_public_key` TEXT, `shared_device_module_type` TEXT, `signature_middleware` TEXT, `service_uuid` TEXT, `device_filter_key` TEXT, `slotId` INTEGER, PRIMARY KEY(`id`, `flag_client_device_public_key_online`))");
                // Both columns form the key, so storing the same command twice for one device
                // conflicts instead of adding a row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ecu_command` (`shared_device_id` TEXT NOT NULL, `encoded_command` TEXT NOT NULL, PRIMARY KEY(`shared_device_id`, `encoded_command`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single hash row, however often tables
                // are created.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f40b9e3de457443eb15aa069ef76a852')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Registered callbacks are notified only after all three drops have succeeded.
                _db.execSQL("DROP TABLE IF EXISTS `ecu_message`");
                _db.execSQL("DROP TABLE IF EXISTS `virtual_key`");
                _db.execSQL("DROP TABLE IF EXISTS `ecu_command`");
                // The callback list can be null, so it is checked before the loop in this method
                // and in the two hooks below.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open handle is stored before the tracker is set up and callbacks run, so
                // anything they trigger sees the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsEcuMessage = new HashMap<>(4);
                // The fourth argument is the column's position in the primary key, where 0 means
                // the column is not part of the key. Here id is key column 1.
                _columnsEcuMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEcuMessage.put("shared_device_id", new TableInfo.Column("shared_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEcuMessage.put("serial_number", new TableInfo.Column("serial_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEcuMessage.put("encoded_message", new TableInfo.Column("encoded_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEcuMessage = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesEcuMessage = new HashSet<>(0);
                final TableInfo _infoEcuMessage = new TableInfo("ecu_message", _columnsEcuMessage, _foreignKeysEcuMessage, _indicesEcuMessage);
                final TableInfo _existingEcuMessage = TableInfo.read(_db, "ecu_message");
                // The comparison covers columns, foreign keys and indices, so an extra or retyped
                // column in the file fails validation.
                if (!_infoEcuMessage.equals(_existingEcuMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "ecu_message(com.solraria.kaas.core.repository.entity.EcuMessageEntity).\n"
                            + " Expected:\n" + _infoEcuMessage + "\n"
                            + " Found:\n" + _existingEcuMessage);
                }
                // The capacity of 19 matches the nineteen columns added below.
                final HashMap<String, TableInfo.Column> _columnsVirtualKey = new HashMap<>(19);
                _columnsVirtualKey.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("shared_device_id", new TableInfo.Column("shared_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("ecu_message_version", new TableInfo.Column("ecu_message_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("vk_version", new TableInfo.Column("vk_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("serial_number", new TableInfo.Column("serial_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("validity_start_date", new TableInfo.Column("validity_start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("validity_end_date", new TableInfo.Column("validity_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // These two columns are the ones the 8 to 9 migration adds. A migrated file passes
                // only if both exist as nullable INTEGER.
                _columnsVirtualKey.put("interval_start_date", new TableInfo.Column("interval_start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("interval_end_date", new TableInfo.Column("interval_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 2 makes this the second key column after id, matching the composite key
                // built in createAllTables.
                _columnsVirtualKey.put("flag_client_device_public_key_online", new TableInfo.Column("flag_client_device_public_key_online", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("client_device_actions_allowed", new TableInfo.Column("client_device_actions_allowed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("client_device_number_of_actions_allowed", new TableInfo.Column("client_device_number_of_actions_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("shared_device_public_key", new TableInfo.Column("shared_device_public_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("shared_device_module_type", new TableInfo.Column("shared_device_module_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("signature_middleware", new TableInfo.Column("signature_middleware", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("service_uuid", new TableInfo.Column("service_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("device_filter_key", new TableInfo.Column("device_filter_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("slotId", new TableInfo.Column("slotId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVirtualKey = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesVirtualKey = new HashSet<>(0);
                final TableInfo _infoVirtualKey = new TableInfo("virtual_key", _columnsVirtualKey, _foreignKeysVirtualKey, _indicesVirtualKey);
                final TableInfo _existingVirtualKey = TableInfo.read(_db, "virtual_key");
                if (!_infoVirtualKey.equals(_existingVirtualKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "virtual_key(com.solraria.kaas.core.repository.entity.VirtualKeyEntity).\n"
                            + " Expected:\n" + _infoVirtualKey + "\n"
                            + " Found:\n" + _existingVirtualKey);
                }
                final HashMap<String, TableInfo.Column> _columnsEcuCommand = new HashMap<>(2);
                // Positions 1 and 2 match the two-column primary key of ecu_command.
                _columnsEcuCommand.put("shared_device_id", new TableInfo.Column("shared_device_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEcuCommand.put("encoded_command", new TableInfo.Column("encoded_command", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEcuCommand = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesEcuCommand = new HashSet<>(0);
                final TableInfo _infoEcuCommand = new TableInfo("ecu_command", _columnsEcuCommand, _foreignKeysEcuCommand, _indicesEcuCommand);
                final TableInfo _existingEcuCommand = TableInfo.read(_db, "ecu_command");
                if (!_infoEcuCommand.equals(_existingEcuCommand)) {
                    return new RoomOpenHelper.ValidationResult(false, "ecu_command(com.solraria.kaas.core.repository.entity.EcuCommandEntity).\n"
                            + " Expected:\n" + _infoEcuCommand + "\n"
                            + " Found:\n" + _existingEcuCommand);
                }
                // Reached only when all three tables match their expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f40b9e3de457443eb15aa069ef76a852", "2b6a521dc29ff247da6a9cc40241a171");
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name)
                .callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The factory from the configuration builds the real helper. The RoomOpenHelper callback
        // then runs create, migrate and validate when the database is first opened.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views, so only the
        // three named tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ecu_message","virtual_key","ecu_command");
    }

    @Override
    public void clearAllTables() {
        // The deletes and VACUUM block, so a call from the main thread is rejected before any work
        // starts.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction makes the three deletes all-or-nothing: if one throws, none take
            // effect.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ecu_message`");
            _db.execSQL("DELETE FROM `virtual_key`");
            _db.execSQL("DELETE FROM `ecu_command`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete. The full checkpoint writes the WAL contents back
            // into the main file before VACUUM rebuilds it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // on this connection is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EcuMessageDao ecuMessageDao() {
        // Lock-free fast path once the DAO exists. The second check inside synchronized stops two
        // racing threads from each creating an instance.
        if (ecuMessageDao != null) {
            return ecuMessageDao;
        } else {
            synchronized(this) {
                if(ecuMessageDao == null) {
                    ecuMessageDao = new EcuMessageDaoImpl(this);
                }
                return ecuMessageDao;
            }
        }
    }

    @Override
    public VirtualKeyDao virtualKeyDao() {
        if (virtualKeyDao != null) {
            return virtualKeyDao;
        } else {
            synchronized(this) {
                // Same double-checked creation, so every caller shares one instance built from
                // this database.
                if(virtualKeyDao == null) {
                    virtualKeyDao = new VirtualKeyDao(this);
                }
                return virtualKeyDao;
            }
        }
    }

    @Override
    public EcuCommandDao ecuCommandDao() {
        if (ecuCommandDao != null) {
            return ecuCommandDao;
        } else {
            synchronized(this) {
                // Same pattern again. The lock is the database object itself, shared with the
                // other two getters.
                if(ecuCommandDao == null) {
                    ecuCommandDao = new EcuCommandDaoImpl(this);
                }
                return ecuCommandDao;
            }
        }
    }
}
