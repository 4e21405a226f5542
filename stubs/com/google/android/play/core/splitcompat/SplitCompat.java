/*
 * Stand-in for Play Feature Delivery's SplitCompat (com.google.android.play:feature-delivery), which
 * the offline build cannot fetch; the older play "core" artifact that holds it clashes with the
 * app-update library in use. It loads the code of installed split APKs into the running app.
 */
package com.google.android.play.core.splitcompat;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * install makes the split APKs installed beside the base APK usable from the given context. This
 * build ships no dynamic feature module, so there is nothing to add beyond the base APK: install
 * succeeds when the context has an application, as SplitCompat's does, and fails without one.
 */
public class SplitCompat {

    private SplitCompat() {
    }

    public static boolean install(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null;
    }
}
