/*
 * Declares EcuCommand storage operations: one observable query, one blocking query, a save, and
 * varargs insert, update and delete. It adds replaceAll, which swaps entries by calling delete and
 * then insert.
 */
package com.solraria.kaas.core.repository.cache.d;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import io.reactivex.Flowable;

import java.util.List;

public abstract class EncodedCommandDao {

    public abstract Flowable<List<EcuCommand>> getAll();

    public abstract List<EcuCommand> getBySharedDeviceId(String serialNumber);

    public abstract EcuCommand saveEncodedCommand(String encodedCommand, boolean flag);

    public abstract void insert(EcuCommand... encodedCommands);

    public abstract void update(EcuCommand... encodedCommands);

    public abstract void delete(EcuCommand... encodedCommands);

    public abstract void deleteAll();

    // Deletes the entries of the first list, then inserts those of the second; null lists are skipped
    public void replaceAll(List<EcuCommand> toRemove, List<EcuCommand> toAdd) {
        // Deleting first means an entry present in both lists ends up stored. An empty, non-null
        // list still leads to a call with an empty array.
        if (toRemove != null)
            delete(toRemove.toArray(new EcuCommand[toRemove.size()]));
        if (toAdd != null)
            insert(toAdd.toArray(new EcuCommand[toAdd.size()]));
    }
}
