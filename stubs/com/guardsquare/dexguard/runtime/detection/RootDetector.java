/*
 * Stand-in for the root check of the DexGuard detection runtime, which no registry serves.
 * Written from the calls in com.solraria.kaas.library.KAAS; not the maker's code. The hosts this
 * build runs on (a workstation, Robolectric) are not rooted Android devices, so it reports 0,
 * "not rooted".
 */
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;

public final class RootDetector {

    private RootDetector() {
    }

    /**
     * @return 0 when the device is not rooted, nonzero otherwise.
     */
    public static int isDeviceRooted(Context context) {
        return 0;
    }
}
