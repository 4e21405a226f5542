package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.entity.VirtualKeyRecord;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

/**
 * Read access to stored key records by a list of ids, by one id, or all at once, plus clearing.
 */
public interface VirtualKeyStore {

    Single<List<VirtualKeyRecord>> getVirtualKeysByIds(List<String> id);

    Flowable<List<VirtualKeyRecord>> getAllVirtualKeys();

    Flowable<List<VirtualKeyRecord>> getVirtualKeysById(String id);

    void clearVirtualKeys();
}
