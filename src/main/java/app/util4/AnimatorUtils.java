/*
 * Reports whether system animations are enabled by reading the global animator duration scale, and
 * treats a missing setting as enabled.
 */
package app.util4;

import android.content.Context;
import android.provider.Settings;

import timber.log.Timber;

public class AnimatorUtils {
    public static Boolean isAnimatorDurationOn(Context context) {
        // -999 marks a missing setting
        float duration = Settings.Global.getFloat(
                context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, -999);

        // When the setting is missing, the scale falls back to 1, so animations count as on.
        if (duration == -999) {
            Timber.e("isDeviceAnimatorDurationOn didn't found animation scale, turning on animations");
            duration = 1;
        }

        if (duration > 0)
            return true;
        else
            return false;
    }
}
