package com.solraria.kaas.library.push;

import androidx.annotation.Keep;

import io.reactivex.C_2;

@Keep
public class NoPushController implements PushController {

    private static final String PUSH_TOKEN = "";

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public C_2<String> getPushToken() {
        // Emits an empty token without error, as PushController requires when push is disabled.
        return C_2.D(PUSH_TOKEN);
    }
}
