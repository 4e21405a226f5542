/*
 * Stand-in for the Lokalise SDK's update callback (see Lokalise.java): told the outcome of
 * Lokalise.updateTranslations.
 */
package com.lokalise.sdk;

public interface LokaliseCallback {
    void onUpdateFailed(LokaliseUpdateError error);

    void onUpdateNotNeeded();

    void onUpdated(long previousVersion, long newVersion);
}
