package app.navigation.route;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread (its callbacks set LiveData values): it ticks once a second with the
 * time elapsed since start, and finishes when the duration is over or when it is stopped.
 */
public class CountdownTimer {

    private static final long TICK_MILLIS = 1000;

    public interface CountdownCallback {
        void onTick(int elapsedMs);

        /**
         * @param cancelled true when stop() ended the countdown before its duration was over.
         */
        void onFinish(boolean cancelled);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CountdownCallback callback;
    private boolean running;
    private long startTime;
    private long durationMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (elapsed >= durationMs) {
                running = false;
                callback.onFinish(false);
            } else {
                callback.onTick((int) elapsed);
                handler.postDelayed(this, Math.min(TICK_MILLIS, durationMs - elapsed));
            }
        }
    };

    public CountdownTimer(CountdownCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts counting down durationMs. A countdown that is already running goes on unchanged, so
     * repeated updates of the same stop do not restart it.
     */
    public void start(long durationMs) {
        if (running) {
            return;
        }
        running = true;
        this.durationMs = durationMs;
        startTime = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    /**
     * Ends a running countdown and reports it as cancelled; does nothing when none is running.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        callback.onFinish(true);
    }
}
