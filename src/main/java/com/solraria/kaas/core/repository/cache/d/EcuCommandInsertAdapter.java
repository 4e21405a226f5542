package com.solraria.kaas.core.repository.cache.d;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import i2.f_2;

/**
 * This adapter binds an EcuCommand to the two placeholders of an INSERT OR REPLACE into
 * ecu_command.
 */
final class EcuCommandInsertAdapter extends EntityInsertionAdapter<EcuCommand> {
    EcuCommandInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(f_2 statement,
            EcuCommand entity) {
        // Null fields take a separate binding call. Positions 1 and 2 must follow the column order
        // in createQuery.
        if (entity.getSharedDeviceId() == null) {
            statement.T0(1);
        } else {
            statement.r0(1, entity.getSharedDeviceId());
        }
        if (entity.getEncodedCommand() == null) {
            statement.T0(2);
        } else {
            statement.r0(2, entity.getEncodedCommand());
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ecu_command` (`shared_device_id`,`encoded_command`) VALUES (?,?)";
    }
}
