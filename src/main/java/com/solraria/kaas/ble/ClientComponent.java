package com.solraria.kaas.ble;

import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Graph of one Bluetooth client; DaggerClientComponent builds it from a ClientModule.
 */
@ClientScope
public interface ClientComponent {

    KaasBleClient kaasBleClient();

    class ClientModule {

        private final RxBleClient rxBleClient;

        public ClientModule(Context context) {
            this.rxBleClient = RxBleClient.create(context);
        }

        /**
         * The one Bluetooth client of this module, so the client and all its devices share it.
         */
        RxBleClient provideRxBleClient() {
            return rxBleClient;
        }

        /**
         * Threads of the transfer queues: each connection's queue keeps one for as long as it runs.
         */
        @ClientScope
        static ExecutorService provideConnectionQueueExecutorService() {
            return Executors.newCachedThreadPool();
        }

        /**
         * A single thread, so the Bluetooth interactions of all connections run one after another.
         */
        @ClientScope
        static ExecutorService provideBluetoothInteractionExecutorService() {
            return Executors.newSingleThreadExecutor();
        }

        static Scheduler provideBluetoothInteractionScheduler(ExecutorService service) {
            return Schedulers.from(service);
        }
    }
}
