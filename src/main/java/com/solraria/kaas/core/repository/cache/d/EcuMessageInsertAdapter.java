/*
 * Binds all four EcuMessage fields, in the column order id, shared_device_id, serial_number,
 * encoded_message, to an INSERT OR REPLACE. EcuMessageDaoImpl.insert runs it once per entity.
 */
package com.solraria.kaas.core.repository.cache.d;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import androidx.sqlite.db.SupportSQLiteStatement;

final class EcuMessageInsertAdapter extends EntityInsertionAdapter<EcuMessage> {
    EcuMessageInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement,
            EcuMessage entity) {
        // The id is bound from the entity as it is and is not left for the database to assign.
        statement.bindLong(1, entity.getId());
        // The nullable string fields bind SQL NULL when null. The two long fields are always bound
        // as numbers.
        if (entity.getSharedDeviceId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getSharedDeviceId());
        }
        statement.bindLong(3, entity.getSerialNumber());
        if (entity.getEncodedMessage() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getEncodedMessage());
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ecu_message` (`id`,`shared_device_id`,`serial_number`,`encoded_message`) VALUES (?,?,?,?)";
    }
}
