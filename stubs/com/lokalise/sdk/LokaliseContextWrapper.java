/*
 * Stand-in for the Lokalise SDK's context wrapper (see Lokalise.java): a context whose resources
 * serve the loaded translations.
 */
package com.lokalise.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.lokalise.sdk.utils.LokaliseInitException;

public final class LokaliseContextWrapper extends ContextWrapper {

    private final Resources resources;

    private LokaliseContextWrapper(Context base) {
        super(base);
        resources = new LokaliseResources(base);
    }

    /** Throws LokaliseInitException when Lokalise.init has not run. */
    public static Context wrap(Context base) throws LokaliseInitException {
        if (!Lokalise.isInitialized()) {
            throw new LokaliseInitException("Lokalise.init must be called before wrapping a context");
        }
        return new LokaliseContextWrapper(base);
    }

    @Override
    public Resources getResources() {
        return resources;
    }
}
