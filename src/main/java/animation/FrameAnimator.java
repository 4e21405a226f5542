/*
 * Loads every frame once in the constructor, then loops by a Runnable that reposts itself on the
 * image view. The start, stop and that Runnable share the running flag and the frame index.
 */
package animation;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

/**
 * Plays a list of drawables on an image view in a loop, one frame every frameDurationMs, from
 * start until stop.
 */
public class FrameAnimator {
    private final Drawable[] frames;
    private final ImageView imageView;
    private final long frameDurationMs;
    private int index;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Halts a callback that was already queued before stop. With no frames, nothing is
            // shown or posted.
            if (!running || frames.length == 0) {
                return;
            }
            imageView.setImageDrawable(frames[index]);
            // Wraps around: with 3 frames the index runs 0, 1, 2, 0. Stop does not reset it, so a
            // restart resumes at the next frame.
            index = (index + 1) % frames.length;
            imageView.postDelayed(this, frameDurationMs);
        }
    };

    public FrameAnimator(Resources resources, int[] frameIds, ImageView imageView, long frameDurationMs) {
        this.frames = new Drawable[frameIds.length];
        for (int i = 0; i < frameIds.length; i++) {
            frames[i] = ResourcesCompat.getDrawable(resources, frameIds[i], null);
        }
        this.imageView = imageView;
        this.frameDurationMs = frameDurationMs;
    }

    public void start() {
        // Without this guard a second posting chain would start and double the frame rate.
        if (running) {
            return;
        }
        running = true;
        nextFrame.run();
    }

    public void stop() {
        running = false;
        imageView.removeCallbacks(nextFrame);
    }
}
