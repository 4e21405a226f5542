/*
 * Declares lookups of EcuMessage lists: a one-shot batch by several ids, and streams of all
 * entries or of one id.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

public interface VirtualKeyStore {

    Single<List<EcuMessage>> getVirtualKeysByIds(List<String> id);

    Flowable<List<EcuMessage>> getAllVirtualKeys();

    Flowable<List<EcuMessage>> getVirtualKeysById(String id);

    void clearVirtualKeys();
}
