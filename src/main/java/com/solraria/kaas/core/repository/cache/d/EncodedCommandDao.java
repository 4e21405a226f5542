package com.solraria.kaas.core.repository.cache.d;

import com.solraria.kaas.core.repository.entity.EncodedCommand;

import io.reactivex.Flowable;

import java.util.List;

/**
 * This is an abstract class rather than an interface so that replaceAll can carry a body over the
 * abstract operations.
 */
public abstract class EncodedCommandDao {

    public abstract Flowable<List<EncodedCommand>> getAll();

    public abstract List<EncodedCommand> getBySharedDeviceId(String serialNumber);

    public abstract EncodedCommand saveEncodedCommand(String encodedCommand, boolean flag);

    public abstract void insert(EncodedCommand... encodedCommands);

    public abstract void update(EncodedCommand... encodedCommands);

    public abstract void delete(EncodedCommand... encodedCommands);

    public abstract void deleteAll();

    // Deletes the entries of the first list, then inserts those of the second; null lists are skipped
    public void replaceAll(List<EncodedCommand> toRemove, List<EncodedCommand> toAdd) {
        // Deletion runs first, so an entry present in both lists ends up stored rather than
        // removed.
        if (toRemove != null)
            delete(toRemove.toArray(new EncodedCommand[toRemove.size()]));
        if (toAdd != null)
            insert(toAdd.toArray(new EncodedCommand[toAdd.size()]));
    }
}
