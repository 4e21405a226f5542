package scheduler.android;

import Oa.d_2;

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

    public static d_2 getMainScheduler() {
        return getInstance().scheduler;
    }

    private final d_2 scheduler;

    private MainThreadHolder() {
        d_2 found = Pa.a_2.a().b().b();
        // With no scheduler found, falls back to one on the main looper.
        scheduler =  found != null ? found : new HandlerScheduler(Looper.getMainLooper());
    }
}
