/*
 * Adapts a Runnable to Animation.AnimationListener; start and repeat are ignored.
 */
package listener;

import android.view.animation.Animation;

/**
 * Animation listener that runs one action when the animation ends.
 */
public class AnimationEndListener implements Animation.AnimationListener {

    private final Runnable onEnd;

    public AnimationEndListener(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs once for each end the animation reports, so a listener reused across animations
        // repeats the action.
        onEnd.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
