package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.entity.VirtualKeyRecord;

import io.reactivex.C_2;
import io.reactivex.i_2;

import java.util.List;

/**
 * Read access to stored key records by a list of ids, by one id, or all at once, plus clearing.
 */
public interface VirtualKeyStore {

    C_2<List<VirtualKeyRecord>> getVirtualKeysByIds(List<String> id);

    i_2<List<VirtualKeyRecord>> getAllVirtualKeys();

    i_2<List<VirtualKeyRecord>> getVirtualKeysById(String id);

    void clearVirtualKeys();
}
