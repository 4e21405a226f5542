/*
 * Checks whether the BLE device of the selected virtual key turns up in a scan within a timeout
 * given by the caller. After the session-open check, the selected key's Bluetooth name goes to the
 * BLE client's scan. Any scan result maps to VISIBLE, a timeout maps to NOT_VISIBLE, and other
 * errors propagate. The start time is recorded in an AtomicReference on subscription and read back
 * on success to log how long the scan took.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.ScanResult;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class ScanVehicleUseCase extends UseCase<ScanResult, ScanVehicleUseCase.ScanParams>
{
    private final KaasBleClient internalClient;
    private final KaasPreferences internalSessionManager;
    private final SelectedVirtualKeyProvider internalSelectedKeyProvider;


    @Inject
    public ScanVehicleUseCase(final ThreadExecutor transformers,
                final SchedulerProvider schedulers,
                final KaasPreferences sessionManager,
                final KaasBleClient internalClient,
                final SelectedVirtualKeyProvider internalSelectedKeyProvider)
    {
        super(transformers, schedulers);
        this.internalSelectedKeyProvider = internalSelectedKeyProvider;
        this.internalSessionManager = sessionManager;
        this.internalClient = internalClient;
    }

    @Override
    protected final String tag()
    {
        return "ScanVehicleUseCase";
    }

    @Override
    public final Single<ScanResult> createSingle(final ScanParams params)
    {
        if (!internalSessionManager.getBoolean(KaasPreferences.Key.SESSION_OPEN))
        {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // A new reference is made for each createSingle call, so separate calls keep separate
        // timings. Every subscription to the same returned Single shares it, and each new
        // subscription overwrites the start time.
        final AtomicReference<DateTime> startTime = new AtomicReference<>();

        return internalSelectedKeyProvider.getSelectedVirtualKey()
                .flatMap(selectedKey -> scanVehicle(internalClient, params.timeout, params.timeUnit, selectedKey))
                .doOnSubscribe(dis -> recordStart(startTime, dis))
                .doOnSuccess(scanResult -> logScanDuration(startTime, scanResult));
    }

    private static SingleSource<ScanResult> scanVehicle(final KaasBleClient client,
                                                        final long timeout, final TimeUnit timeUnit,
                                                        final VirtualKeyPrivate selectedKey) throws Exception
    {
        // The timeout covers the scan alone, not the key lookup. For example, of(5, SECONDS) gives
        // the scan five seconds to produce a result before the answer becomes NOT_VISIBLE.
        return client.scanKaasDevice(selectedKey.getBluetoothName())
                .timeout(timeout, timeUnit)
                .map(scanResult -> ScanResult.VISIBLE)
                .onErrorResumeNext(throwable ->
                {
                    // Only TimeoutException means not visible; scan failures of any other kind
                    // stay errors.
                    if (throwable instanceof TimeoutException)
                    {
                        return Single.just(ScanResult.NOT_VISIBLE);
                    }
                    else
                    {
                        return Single.error(throwable);
                    }
                });
    }

    private static void recordStart(final AtomicReference<DateTime> startTime, final Disposable disposable) throws Exception
    {
        startTime.set(new DateTime());
    }

    /**
     * Runs on every success, including a timed-out scan mapped to NOT_VISIBLE, whose logged
     * duration then roughly equals the timeout. Failed scans log nothing here.
     */
    private static void logScanDuration(final AtomicReference<DateTime> startTime, final ScanResult scanResult) throws Exception
    {
        Plop.d("[SPEED] [SCAN VEHICLE] [%s]", Utils.parseToIntervalTime(startTime.get(), new DateTime()));
    }

    /**
     * Immutable timeout and unit for one scan, built only through of(). Its toString feeds the
     * base class's log lines, and the values are not validated here.
     */
    public static final class ScanParams
    {
        private final long timeout;
        private final TimeUnit timeUnit;

        private ScanParams(final long timeout, final TimeUnit timeUnit)
        {
            this.timeout = timeout;
            this.timeUnit = timeUnit;
        }

        public static ScanParams of(final long timeout, final TimeUnit timeUnit)
        {
            return new ScanParams(timeout, timeUnit);
        }

        @Override
        public String toString()
        {
            return "Params{" +
                    "timeout=" + timeout +
                    ", timeUnit=" + timeUnit +
                    '}';
        }
    }
}
