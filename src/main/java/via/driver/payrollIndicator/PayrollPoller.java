/*
 * Polls payroll status through PayrollStatusFetcher on a Handler and publishes each result to
 * LiveData, or null after an error. After a result, the next poll waits for the result's validity
 * period; after an error it waits the configured default. start must run before any request goes
 * out and stop halts polling. Route or driver updates replace the pending poll with an immediate
 * one. A lock-guarded in-flight flag allows at most one outstanding request.
 */
package via.driver.payrollIndicator;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.res.ResourceIds2;

import java.util.concurrent.TimeUnit;

import app.cityconfig.FeatureFlags;

import app.shift.ShiftManager;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.StringHelper;

public class PayrollPoller implements PayrollStatusFetcher.PayrollListener {

    /**
     * Read from config once, at class load; used as the delay after errors.
     */
    private static final long defaultIntervalMillis = TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigStore().getConfig().features.payrollIndicator.defaultRequestIntervalSeconds);
    private final PayrollStatusFetcher repository = new PayrollStatusFetcher();
    private MutableLiveData<PayrollStatusFetcher.PayrollData> payrollData = new MutableLiveData<>();
    private final Handler handler = new Handler();

    private final Runnable pollRunnable = () -> requestPayroll();
    private final Object lock = new Object();

    /**
     * Set when a fetch starts and cleared by either callback, always under lock.
     */
    private boolean requestInFlight = false;
    private boolean polling = false;

    /**
     * Drops the scheduled poll so an immediate one takes its place.
     */
    private void pollNow() {
        handler.removeCallbacksAndMessages(null);
        handler.post(pollRunnable);
    }

    private void scheduleDefault() {
        scheduleAfter(null);
    }

    private void scheduleAfter(Long delayMillis) {
        long delay = delayMillis != null ? delayMillis : defaultIntervalMillis;
        handler.postDelayed(pollRunnable, delay);
    }

    private void trackRequest() {
        String protocol = StringHelper.getUrlProtocol(ViaDriverApp.getConfigStore().getConfig().features.payrollIndicator.payrollIndicatorBaseUrl);
        String host = StringHelper.getHostFromUrl(ViaDriverApp.getConfigStore().getConfig().features.payrollIndicator.payrollIndicatorBaseUrl);
        EventParams.ParamsBuilder builder = new EventParams.ParamsBuilder();
        builder.putResource(ResourceIds2.param_protocol, protocol)
                .putResource(ResourceIds2.param_host, host)
                .putResource(ResourceIds2.param_endpoint, "status");
        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.event_payroll_request, builder);
    }

    private void requestPayroll() {
        // Stops runs queued before stop, and runs scheduled by a response that arrives after stop.
        if (!polling) {
            return;
        }
        synchronized (lock) {
            if (!requestInFlight) {
                requestInFlight = true;
                repository.fetchPayrollStatus(this);
                trackRequest();
            } else {
                // Nothing is scheduled here; the outstanding request's callback schedules the next
                // poll.
                Timber.w("sendRequest: waiting for previous request to response ");
            }
        }

    }

    @Override
    public void onPayrollData(PayrollStatusFetcher.PayrollData data) {
        synchronized (lock) {
            requestInFlight = false;
        }
        payrollData.postValue(data);
        // For example, a validity of 30 s gives a delay of 30000 ms.
        scheduleAfter(TimeUnit.SECONDS.toMillis(data.getValidityInSeconds()));
    }

    public LiveData<PayrollStatusFetcher.PayrollData> getPayrollData() {
        return payrollData;
    }


    public void onRouteUpdate() {
        pollNow();
    }

    public void onDriverUpdate() {
        pollNow();
    }

    /**
     * True only when the pre-shift feature flag is on and the shift manager reports pre-shift V1.
     */
    public boolean isAvailable() {
        ShiftManager shiftManager = ViaDriverApp.getShiftManager();
        boolean isPreShiftLongPollEnabled = !shiftManager.isPreShiftV1();
        return FeatureFlags.isPayrollIndicatorShownInPreshift()
                && !isPreShiftLongPollEnabled;
    }

    public void start() {
        polling = true;
        handler.post(pollRunnable);
    }

    public void stop() {
        polling = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onError(String message) {
        Timber.w("onError() called with: message = [" + message + "]");
        synchronized (lock) {
            requestInFlight = false;
        }
        // Null tells observers that the poll failed.
        payrollData.postValue(null);
        scheduleDefault();
    }
}
