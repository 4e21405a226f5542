/*
 * Refreshes analytics content every 15 minutes (3600000 / 4 = 900000 ms) if the fetch_remote_flags
 * flag was on at construction. The constructor starts the loop and stop cancels it. The Handler
 * binds to the starting thread, which needs a Looper.
 */
package via.driver.service;

import android.os.Handler;

import app.res.ResourceIds2;

import app.common.AnalyticsTracker;

import via.driver.general.AppContext;

class PeriodicTaskScheduler {
    private volatile Handler handler;
    private volatile Runnable tickRunnable = () -> tick();

    PeriodicTaskScheduler() {
        startIfEnabled();
    }

    private void tick() {
        // A null handler means stop() has run, which ends the loop even if a tick was already
        // executing.
        if (handler != null) {
            AnalyticsTracker.getInstance().refreshContent();
            handler.postDelayed(tickRunnable, 3600000/4);
        }
    }

    private synchronized void startIfEnabled() {
        boolean isEnabled = AppContext.getConfigAdapter().getBooleanFlag(ResourceIds2.fetch_remote_flags);
        // The null check keeps a second start from posting a second loop.
        if (isEnabled && handler == null) {
            handler = new Handler();
            handler.post(tickRunnable);
        }
    }

    synchronized void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
