package com.solraria.kaas.library.push;

import androidx.annotation.Keep;

import io.reactivex.Single;

/**
 * Push controller can enable/disable push and also provide push token.
 */
@Keep
public interface PushController {

    /**
     * Inform if push api was enabled inside PushController. If it is false, then controller should return
     * empty push token (without error), because it means that push is disabled.
     *
     * @return true if push api is enabled, false otherwise.
     */
    boolean isEnabled();

    /**
     * Get current push token.
     *
     * @return push token.
     */
    Single<String> getPushToken();
}
