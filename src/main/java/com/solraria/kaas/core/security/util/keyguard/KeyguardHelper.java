package com.solraria.kaas.core.security.util.keyguard;

import android.content.Context;

/**
 * Holds how long, in seconds, an unlock of the device keeps the vault's authenticated key usable,
 * with the application context the security services are built with (SecurityInjector).
 */
public final class KeyguardHelper {

    private static Context context;
    private static int keyguardValidity;

    private KeyguardHelper() {
    }

    public static void setKeyguardValidity(Context context, int seconds) {
        KeyguardHelper.context = context.getApplicationContext();
        keyguardValidity = seconds;
    }

    public static Context getContext() {
        return context;
    }

    public static int getKeyguardValidity() {
        return keyguardValidity;
    }
}
