/*
 * Flashes the map screen's divider in a flash color and clears it on request. show paints the
 * divider's background with that color and runs a short alpha pulse on it. hide cancels a pulse
 * still in progress and makes the background transparent. Both methods share a lazily fetched
 * binding and one animator, which is built on the first show and reused afterwards. A hide before
 * any show only clears the color.
 */
package app.map.flash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import app.res.ColorRes;

import app.ui.binding.MainScreenBinding2;

import timber.log.Timber;

import via.driver.ui.activity.map.MapActivity;

import app.common.ResourceUtils;

public class FlashGoHandler implements FlashHandler {
    private MapActivity activity;
    private ObjectAnimator flashAnimator;
    private MainScreenBinding2 mapBinding;

    public FlashGoHandler(MapActivity activity) {
        this.activity = activity;
    }

    /**
     * Caches the activity's binding on first call, and is synchronized so concurrent first calls
     * store one instance. If the activity returns null, the lookup is repeated on the next call.
     */
    private synchronized MainScreenBinding2 getMapBinding() {
        if (mapBinding == null) {
            mapBinding = activity.getBinding();
        }
        return mapBinding;
    }

    private ObjectAnimator createFlashAnimator(View viewToAnimate) {
        // Pulses alpha from 0 up to 0.6 and, with REVERSE and one repeat, back down to 0. That is
        // two 400 ms passes, 800 ms in total, and the divider is invisible when it ends.
        ObjectAnimator flashAnim = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0F, 0.6F);
        flashAnim.setRepeatMode(ValueAnimator.REVERSE);
        flashAnim.setRepeatCount(1);
        flashAnim.setDuration(400);
        return flashAnim;
    }

    @Override
    public void hide() {
        Animator animator = flashAnimator;
        if (animator != null && animator.isRunning()) {
            Timber.d("mFlashGoColorAnimator.cancel()");
            // Cancelling stops the pulse at its current alpha rather than jumping to the end
            // value.
            flashAnimator.cancel();
        }

        getMapBinding().divider.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void show() {
        Timber.d("startFlashGoAnimation");

        int color = ResourceUtils.getColor(ColorRes.flashGo);

        getMapBinding().divider.setBackgroundColor(color);

        // Built once against the divider and reused, so every later show replays the same
        // animator.
        flashAnimator = flashAnimator == null ? createFlashAnimator(getMapBinding().divider) : flashAnimator;

        Animator animator = flashAnimator;
        // Starting only when idle means a show during an ongoing pulse does not restart it, though
        // the color above is still reapplied.
        if (animator != null && !animator.isRunning()) {
            Timber.d("mFlashGoColorAnimator.start();");

            flashAnimator.start();
        }
    }
}
