/*
 * Supplies the reusable statement that removes every row of the virtual_key table;
 * VirtualKeyDao.deleteAll acquires and runs it.
 */
package com.solraria.kaas.core.repository.cache.d;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllQuery extends SharedSQLiteStatement {
  DeleteAllQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM virtual_key";
    return _query;
  }
}
