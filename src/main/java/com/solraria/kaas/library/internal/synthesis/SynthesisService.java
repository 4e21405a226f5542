package com.solraria.kaas.library.internal.synthesis;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;

import io.reactivex.C_2;
import io.reactivex.i_2;

import java.util.List;

/**
 * Access to vehicle data items over a BLE connection. An implementation may fail every call, as
 * UnsupportedSynthesisService does, so callers must handle an error from each method.
 */
public interface SynthesisService {

    C_2<List<Item>> getAvailableItems(KaasBleConnection connection);

    C_2<SynthesisResponse> getSynthesis(KaasBleConnection connection, SynthesisRequest synthesisRequest);

    i_2<SynthesisResponse> subscribe(KaasBleConnection connection, SynthesisChangedRequest synthesisChangedRequest);
}
