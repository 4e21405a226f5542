package com.solraria.kaas.core.repository.cache.d;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import i2.f_2;

/**
 * This adapter binds all four ecu_message columns, id included, so the stored id is whatever the
 * entity carries.
 */
final class EcuMessageInsertAdapter extends EntityInsertionAdapter<EcuMessage> {
    EcuMessageInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(f_2 statement,
            EcuMessage entity) {
        // id and serial_number are bound without a null check. Only the two string fields branch
        // when null.
        statement.H0(1, entity.getId());
        if (entity.getSharedDeviceId() == null) {
            statement.T0(2);
        } else {
            statement.r0(2, entity.getSharedDeviceId());
        }
        statement.H0(3, entity.getSerialNumber());
        if (entity.getEncodedMessage() == null) {
            statement.T0(4);
        } else {
            statement.r0(4, entity.getEncodedMessage());
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ecu_message` (`id`,`shared_device_id`,`serial_number`,`encoded_message`) VALUES (?,?,?,?)";
    }
}
