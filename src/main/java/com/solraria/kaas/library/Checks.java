package com.solraria.kaas.library;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.disposables.Disposable;

/**
 * Null, emptiness and state checks used across the library.
 */
public final class Checks {

    private Checks() {
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * A value is valid when it is present.
     */
    public static boolean isValid(Object object) {
        return object != null;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * Whether the active network is roaming; no network counts as not roaming.
     */
    public static boolean isRoaming(ConnectivityManager connectivityManager) {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isRoaming();
    }

    /**
     * A disposable is active when one has been set; callers check isDisposed() themselves.
     */
    public static boolean isActive(Disposable disposable) {
        return disposable != null;
    }
}
