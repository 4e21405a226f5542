/*
 * Holds the reusable statement that removes every row of ecu_message. EcuMessageDaoImpl.deleteAll
 * acquires it, executes it and releases it inside a transaction.
 */
package com.solraria.kaas.core.repository.cache.d;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class EcuMessageClearStatement extends SharedSQLiteStatement {
    EcuMessageClearStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM ecu_message";
        return query;
    }
}
