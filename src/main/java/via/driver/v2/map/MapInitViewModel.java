package via.driver.v2.map;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import mapevents.MapInitErrorEvent;
import timber.log.Timber;
import via.driver.general.AppContext;

/**
 * Watches one map initialisation: when the map does not report ready within INIT_TIMEOUT_MS of
 * onInitStarted, a MapInitErrorEvent is posted so the map screen initialises it again.
 */
public class MapInitViewModel extends ViewModel {

    static final long INIT_TIMEOUT_MS = 15000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = this::onInitTimeout;
    private boolean initializing;

    public void onInitStarted() {
        initializing = true;
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, INIT_TIMEOUT_MS);
    }

    public void onInitFinished() {
        initializing = false;
        handler.removeCallbacks(timeoutTask);
    }

    private void onInitTimeout() {
        if (initializing) {
            Timber.w("Map view was not ready after %d ms", INIT_TIMEOUT_MS);
            AppContext.getAppAdapter().post(new MapInitErrorEvent());
        }
    }

    @Override
    protected void onCleared() {
        handler.removeCallbacks(timeoutTask);
    }
}
