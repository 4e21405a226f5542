/*
 * Holds a fixed integer resource id for the app name in a nested class.
 */
package com.solraria.kaas.logging;

public final class AppResources {

    private AppResources() {
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f1302ae;
    }
}
