/*
 * Stand-in for the Lokalise SDK's update error (see Lokalise.java): why a bundle update failed.
 */
package com.lokalise.sdk;

public enum LokaliseUpdateError {
    NOT_INITIALIZED,
    BUNDLE_UNREADABLE
}
