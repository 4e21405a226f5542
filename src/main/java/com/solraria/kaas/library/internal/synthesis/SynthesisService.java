/*
 * Defines three vehicle synthesis operations on a BLE connection: listing the available items, a
 * one-shot read and a Flowable of updates driven by change options. Results and failures are
 * delivered asynchronously through Single or Flowable.
 */
package com.solraria.kaas.library.internal.synthesis;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

public interface SynthesisService {

    Single<List<Item>> getAvailableItems(KaasBleConnection connection);

    Single<SynthesisResponse> getSynthesis(KaasBleConnection connection, SynthesisRequest synthesisRequest);

    Flowable<SynthesisResponse> subscribe(KaasBleConnection connection, SynthesisChangedRequest synthesisChangedRequest);
}
