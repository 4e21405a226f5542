/*
 * Binds an EcuCommand's two fields into a delete that removes rows matching both shared_device_id
 * and encoded_command. EcuCommandDaoImpl.delete runs it for each entity.
 */
package com.solraria.kaas.core.repository.cache.d;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import androidx.sqlite.db.SupportSQLiteStatement;

final class EcuCommandDeleteAdapter extends EntityDeletionOrUpdateAdapter<EcuCommand> {
    EcuCommandDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement,
            EcuCommand entity) {
        // A null field binds SQL NULL, and a comparison with `= NULL` never matches. An entity
        // with either field null therefore deletes no row.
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
        return "DELETE FROM `ecu_command` WHERE `shared_device_id` = ? AND `encoded_command` = ?";
    }
}
