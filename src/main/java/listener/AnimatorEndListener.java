package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that runs one action when the animation starts (may be null) and one when it
 * ends.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {

    private final Runnable onStart;
    private final Runnable onEnd;

    public AnimatorEndListener(Runnable onStart, Runnable onEnd) {
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (onStart != null) onStart.run();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onEnd.run();
    }
}
