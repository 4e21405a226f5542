/*
 * Stand-in for the debug checks of the DexGuard detection runtime, which no registry serves.
 * Written from the calls in com.solraria.kaas.library.KAAS; not the maker's code. It answers
 * from Android itself: the app's debuggable flag and whether a debugger is attached.
 */
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

public final class DebugDetector {

    private DebugDetector() {
    }

    /**
     * @return 0 when the app is not marked debuggable, nonzero otherwise.
     */
    public static int isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    /**
     * @return 0 when no debugger is attached, nonzero otherwise.
     */
    public static int isDebuggerConnected() {
        return Debug.isDebuggerConnected() ? 1 : 0;
    }
}
