package com.solraria.kaas.library.internal.synthesis;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;

import io.reactivex.C_2;
import io.reactivex.i_2;

import java.util.List;

import javax.inject.Inject;

/**
 * Used for connections that have no synthesis support. Each method hands back an
 * UnsupportedOperationException inside its return type instead of throwing it, so callers get the
 * error through the same path as any other failure.
 */
public final class UnsupportedSynthesisService implements SynthesisService {

    @Inject
    public UnsupportedSynthesisService() {

    }

    /**
     * The connection and the request are ignored, so null is accepted for both.
     */
    @Override
    public final i_2<SynthesisResponse> subscribe(KaasBleConnection kaasBleConnection, SynthesisChangedRequest synthesisChangedRequest) {
        return i_2.C(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public final C_2<List<Item>> getAvailableItems(KaasBleConnection kaasBleConnection) {
        return C_2.u(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public final C_2<SynthesisResponse> getSynthesis(KaasBleConnection kaasBleConnection, SynthesisRequest synthesisRequest) {
        return C_2.u(new UnsupportedOperationException("Not implemented"));
    }
}
