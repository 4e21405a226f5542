/*
 * Supplies ReadRawVehicleDataCommand instances for dependency injection by holding one provider
 * per constructor argument and asking each for a value whenever get() is called. The seven
 * providers are passed to the command in the constructor's own order, so get() and newInstance
 * build the same command: the first from providers and the second from ready values. Nothing is
 * cached, so every get() call produces a new command.
 */
package com.solraria.kaas.library.commands;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.execution.SchedulersProvider;
import com.solraria.kaas.library.execution.StateProvider;
import com.solraria.kaas.library.internal.VirtualKeyProvider;
import com.solraria.kaas.library.internal.vehicledata.VehicleDataController;
import com.solraria.kaas.library.session.SessionManager;

import javax.inject.Provider;

public final class ReadRawVehicleDataFactory implements Provider {

    private Provider<SchedulersProvider> schedulersProvider;
    private Provider<StateProvider> stateProvider;
    private Provider<SessionManager> sessionManagerProvider;
    private Provider<KaasBleClient> bleClientProvider;
    private Provider<VirtualKeyProvider> virtualKeyProvider;
    /**
     * The two controller providers share one type and are told apart only by position; swapping
     * the last two constructor arguments still compiles but gives the command each controller in
     * the other's place.
     */
    private Provider<VehicleDataController> rabbitVehicleDataControllerProvider;
    private Provider<VehicleDataController> mouseVehicleDataControllerProvider;

    public ReadRawVehicleDataFactory(Provider<SchedulersProvider> schedulersProvider,
                                     Provider<StateProvider> stateProvider,
                                     Provider<SessionManager> sessionManagerProvider,
                                     Provider<KaasBleClient> bleClientProvider,
                                     Provider<VirtualKeyProvider> virtualKeyProvider,
                                     Provider<VehicleDataController> rabbitVehicleDataControllerProvider,
                                     Provider<VehicleDataController> mouseVehicleDataControllerProvider) {
        this.schedulersProvider = schedulersProvider;
        this.stateProvider = stateProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.bleClientProvider = bleClientProvider;
        this.virtualKeyProvider = virtualKeyProvider;
        this.rabbitVehicleDataControllerProvider = rabbitVehicleDataControllerProvider;
        this.mouseVehicleDataControllerProvider = mouseVehicleDataControllerProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates these arguments left to right, so the providers are asked in field order,
        // starting with schedulers; a provider that throws stops construction before the later
        // ones are asked.
        return new ReadRawVehicleDataCommand(schedulersProvider.get(),
                stateProvider.get(),
                sessionManagerProvider.get(),
                bleClientProvider.get(),
                virtualKeyProvider.get(),
                rabbitVehicleDataControllerProvider.get(),
                mouseVehicleDataControllerProvider.get());
    }

    /**
     * Takes values rather than providers, for callers that already hold the dependencies; the
     * argument order must match the command constructor, including rabbit before mouse.
     */
    public static ReadRawVehicleDataCommand newInstance(SchedulersProvider mainThreadSchedulers,
                                                        StateProvider iOsDependency,
                                                        SessionManager sessionManager,
                                                        KaasBleClient bleClient,
                                                        VirtualKeyProvider virtualKeyProvider,
                                                        VehicleDataController rabbitVehicleDataController,
                                                        VehicleDataController mouseVehicleDataController) {
        return new ReadRawVehicleDataCommand(mainThreadSchedulers,
                iOsDependency,
                sessionManager,
                bleClient,
                virtualKeyProvider,
                rabbitVehicleDataController,
                mouseVehicleDataController);
    }

}
