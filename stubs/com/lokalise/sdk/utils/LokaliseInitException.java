/*
 * Stand-in for the Lokalise SDK's init exception (see ../Lokalise.java): thrown when the SDK is used
 * before Lokalise.init.
 */
package com.lokalise.sdk.utils;

public class LokaliseInitException extends Exception {
    public LokaliseInitException(String message) {
        super(message);
    }
}
