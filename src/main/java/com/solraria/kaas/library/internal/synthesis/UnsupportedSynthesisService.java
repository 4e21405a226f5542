/*
 * Implements SynthesisService with every operation failing. Each method returns a Single or
 * Flowable that signals UnsupportedOperationException to its subscriber instead of throwing at
 * call time, so callers handle it through the normal error path.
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

import javax.inject.Inject;

public final class UnsupportedSynthesisService implements SynthesisService {

    @Inject
    public UnsupportedSynthesisService() {

    }

    @Override
    public final Flowable<SynthesisResponse> subscribe(KaasBleConnection kaasBleConnection, SynthesisChangedRequest synthesisChangedRequest) {
        // The exception is created once per call, and that same instance is delivered to every
        // subscriber of the returned stream.
        return Flowable.error(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public final Single<List<Item>> getAvailableItems(KaasBleConnection kaasBleConnection) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public final Single<SynthesisResponse> getSynthesis(KaasBleConnection kaasBleConnection, SynthesisRequest synthesisRequest) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }
}
