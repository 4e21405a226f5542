package scheduler.android;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

public final class MainThreadHolder {

    private static final AtomicReference<MainThreadHolder> instanceRef = new AtomicReference<>();

    /** Returns the shared holder, creating it on first use. */
    private static MainThreadHolder getInstance() {
        // Lock-free: the CAS loser discards its instance and loops, so the constructor may run
        // more than once.
        for (; ; ) {
            MainThreadHolder current = instanceRef.get();
            if (current != null) {
                return current;
            }
            MainThreadHolder update = new MainThreadHolder();
            if (instanceRef.compareAndSet(null, update)) {
                return update;
            }
        }
    }

    public static Scheduler getMainScheduler() {
        return getInstance().scheduler;
    }

    private final Scheduler scheduler;

    private MainThreadHolder() {
        // A main-thread handler set in RxAndroidPlugins replaces the scheduler on the main looper.
        scheduler = RxAndroidPlugins.onMainThreadScheduler(new HandlerScheduler(Looper.getMainLooper()));
    }
}
