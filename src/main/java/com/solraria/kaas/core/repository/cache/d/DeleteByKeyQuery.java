/*
 * Deletes virtual_key rows one entity at a time, matching on both the id and the online flag. A
 * row with the same id but the other flag value is left in place. The flag is bound as 1 or 0, the
 * same encoding the insert and update adapters write.
 */
package com.solraria.kaas.core.repository.cache.d;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;

final class DeleteByKeyQuery extends EntityDeletionOrUpdateAdapter<VirtualKeyEntity> {
  DeleteByKeyQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `virtual_key` WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, VirtualKeyEntity entity) {
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getId());
    }
    final int _tmp;
    _tmp = entity.isFlagClientDevicePublicKeyOnline() ? 1 : 0;
    statement.bindLong(2, _tmp);
  }
}
