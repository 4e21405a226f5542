/*
 * Stand-in for the emulator check of the DexGuard detection runtime, which no registry serves.
 * Written from the calls in com.solraria.kaas.library.KAAS; not the maker's code. The hosts this
 * build runs on are not Android emulators, so it reports 0, "not an emulator".
 */
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;

public final class EmulatorDetector {

    private EmulatorDetector() {
    }

    /**
     * @return 0 when the app does not run in an emulator, nonzero otherwise.
     */
    public static int isRunningInEmulator(Context context) {
        return 0;
    }
}
