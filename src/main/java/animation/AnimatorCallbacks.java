/*
 * Adapts up to four Runnable actions to the Animator listener interface. Each callback forwards to
 * its own action through one shared null check, so callers pass only the actions they need.
 */
package animation;

import android.animation.Animator;

/**
 * Animator listener made of one action per callback, in the listener's order: start, end, cancel,
 * repeat. A null action is skipped.
 */
public class AnimatorCallbacks implements Animator.AnimatorListener {
    private final Runnable onStart;
    private final Runnable onEnd;
    private final Runnable onCancel;
    private final Runnable onRepeat;

    public AnimatorCallbacks(Runnable onStart, Runnable onEnd, Runnable onCancel, Runnable onRepeat) {
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.onCancel = onCancel;
        this.onRepeat = onRepeat;
    }

    /**
     * Covers the end-only case: start, cancel and repeat are null, so those callbacks do nothing.
     */
    public AnimatorCallbacks(Runnable onEnd) {
        this(null, onEnd, null, null);
    }

    /**
     * This is the shared null guard for all four callbacks; the Animator argument is never passed
     * on.
     */
    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        run(onStart);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        run(onEnd);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        run(onCancel);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        run(onRepeat);
    }
}
