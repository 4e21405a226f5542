package com.solraria.kaas.library.push;

import androidx.annotation.Keep;

/**
 * Keycore push actions.
 */
@Keep
public enum PushAction {

    /**
     * The only action; PushMessage.createForSynchronisation sets it.
     */
    SYNCHRONISATION;
}
