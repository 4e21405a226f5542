/*
 * Supplies the one reusable SQL statement that empties the ecu_command table.
 * EcuCommandDaoImpl.deleteAll acquires it, executes it and releases it.
 */
package com.solraria.kaas.core.repository.cache.d;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class EcuCommandClearStatement extends SharedSQLiteStatement {
    EcuCommandClearStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM ecu_command";
        return query;
    }
}
