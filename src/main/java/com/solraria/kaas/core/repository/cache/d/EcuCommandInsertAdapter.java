/*
 * Binds an EcuCommand's shared_device_id and encoded_command as parameters 1 and 2 of an INSERT OR
 * REPLACE. EcuCommandInsertAdapter runs this once for each entity passed to
 * EcuCommandDaoImpl.insert.
 */
package com.solraria.kaas.core.repository.cache.d;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import androidx.sqlite.db.SupportSQLiteStatement;

final class EcuCommandInsertAdapter extends EntityInsertionAdapter<EcuCommand> {
    EcuCommandInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement,
            EcuCommand entity) {
        if (entity.getSharedDeviceId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getSharedDeviceId());
        }
        if (entity.getEncodedCommand() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getEncodedCommand());
        }
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that clashes on a unique or primary key constraint of ecu_command
        // is removed and the new one written, so the insert does not fail.
        return "INSERT OR REPLACE INTO `ecu_command` (`shared_device_id`,`encoded_command`) VALUES (?,?)";
    }
}
