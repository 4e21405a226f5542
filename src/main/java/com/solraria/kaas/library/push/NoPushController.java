/*
 * Turns push off: isEnabled reports false and getPushToken emits an empty string without error, as
 * the PushController contract asks.
 */
package com.solraria.kaas.library.push;

import androidx.annotation.Keep;

import io.reactivex.Single;

@Keep
public class NoPushController implements PushController {

    private static final String PUSH_TOKEN = "";

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Single<String> getPushToken() {
        return Single.just(PUSH_TOKEN);
    }
}
