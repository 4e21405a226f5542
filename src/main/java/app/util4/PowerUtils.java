package app.util4;

import android.content.Context;
import android.os.PowerManager;

import via.driver.general.AppContext;

public class PowerUtils {
    private static PowerManager getPowerManager() {
        return (PowerManager) AppContext.getApp().getSystemService(Context.POWER_SERVICE);
    }

    public static boolean isInteractive2() {
        return getPowerManager().isInteractive();
    }

    // Briefly turns the screen on by taking a waking lock and releasing it at once.
    public static void acquireAndReleaseWakeLock() {
        // ACQUIRE_CAUSES_WAKEUP is what makes acquiring turn the screen on; the package name only
        // tags the lock.
        PowerManager.WakeLock wakeLock = getPowerManager().newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, AppContext.getApp().getPackageName());
        wakeLock.acquire();
        // Releasing at once means the lock is never held, so the screen is not kept on.
        wakeLock.release();
    }
}
