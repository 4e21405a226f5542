/*
 * Declares the Room database for the repository cache. Subclasses supply the three DAO accessors,
 * and two hand-written migrations carry an existing file from schema 7 to 8 and from 8 to 9.
 */
package com.solraria.kaas.core.repository.cache.database;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.solraria.kaas.core.repository.cache.d.BaseVirtualKeyDao;
import com.solraria.kaas.core.repository.cache.d.EcuCommandDao;
import com.solraria.kaas.core.repository.cache.d.EcuMessageDao;

public abstract class RepositoryDatabase extends RoomDatabase {
    public abstract EcuMessageDao ecuMessageDao();

    public abstract BaseVirtualKeyDao virtualKeyDao();

    public abstract EcuCommandDao ecuCommandDao();

    // Rebuilds ecu_message with the current column layout, keeping its rows.
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite's ALTER TABLE cannot change column constraints, so the old rows are parked
            // under temp_ecu_message until they are copied back.
            database.execSQL("ALTER TABLE ecu_message RENAME TO temp_ecu_message");
            database.execSQL("CREATE TABLE ecu_message(id INTEGER PRIMARY KEY NOT NULL, shared_device_id TEXT, serial_number INTEGER NOT NULL, encoded_message TEXT)");
            // The copy fails if an old row holds NULL in id or serial_number, because both columns
            // are NOT NULL in the new table.
            database.execSQL("INSERT INTO ecu_message(id, shared_device_id, serial_number, encoded_message) SELECT id, shared_device_id, serial_number, encoded_message FROM temp_ecu_message");
            database.execSQL("DROP TABLE temp_ecu_message");
        }
    };

    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // No default is given, so existing rows get NULL in both new columns.
            database.execSQL("ALTER TABLE virtual_key ADD COLUMN interval_start_date INTEGER");
            database.execSQL("ALTER TABLE virtual_key ADD COLUMN interval_end_date INTEGER");
        }
    };
}
