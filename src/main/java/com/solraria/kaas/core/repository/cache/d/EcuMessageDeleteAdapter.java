/*
 * Binds only the id of an EcuMessage into a delete by id. EcuMessageDaoImpl.delete runs it for
 * each entity within one transaction.
 */
package com.solraria.kaas.core.repository.cache.d;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import androidx.sqlite.db.SupportSQLiteStatement;

final class EcuMessageDeleteAdapter extends EntityDeletionOrUpdateAdapter<EcuMessage> {
    EcuMessageDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement,
            EcuMessage entity) {
        // All other fields are ignored, so any stored message with a matching id is removed,
        // whatever its contents.
        statement.bindLong(1, entity.getId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `ecu_message` WHERE `id` = ?";
    }
}
