package listener;

import animation.AnimatorCallbacks;

/**
 * Animator listener that runs one action when the animation starts (may be null) and one when it
 * ends: {@link AnimatorCallbacks} with no cancel or repeat action.
 */
public class AnimatorEndListener extends AnimatorCallbacks {

    public AnimatorEndListener(Runnable onStart, Runnable onEnd) {
        super(onStart, onEnd, null, null);
    }
}
