package com.solraria.kaas.library;

import android.app.Application;
import android.util.Log;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.exception.AlreadyInitializedException;
import com.solraria.kaas.library.exception.NotInitializedException;
import com.solraria.kaas.library.external.BleConnectionState;
import com.solraria.kaas.library.external.BluetoothState;
import com.solraria.kaas.library.external.Command;
import com.solraria.kaas.library.external.CommandResult;
import com.solraria.kaas.library.external.ConnectionResult;
import com.solraria.kaas.library.external.CreateVirtualKeyRequest;
import com.solraria.kaas.library.external.DataItem;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.OpenSessionResult;
import com.solraria.kaas.library.external.RevokeVirtualKeyRequest;
import com.solraria.kaas.library.external.RevokeVirtualKeyResult;
import com.solraria.kaas.library.external.ScanResult;
import com.solraria.kaas.library.external.SelectVirtualKeyRequest;
import com.solraria.kaas.library.external.SessionRequest;
import com.solraria.kaas.library.external.SessionResponse;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;
import com.solraria.kaas.library.external.UpdateVirtualKeyRequest;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.internal.di.component.DaggerKaasComponent;
import com.solraria.kaas.library.internal.di.component.KaasComponent;
import com.solraria.kaas.library.internal.di.module.AppModule;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.preferences.SensitivePreferences;
import com.solraria.kaas.library.push.NoPushController;
import com.solraria.kaas.library.push.PushController;
import com.solraria.kaas.library.push.PushMessage;
import com.solraria.kaas.library.usecase.BluetoothStateChangedUseCase;
import com.solraria.kaas.library.usecase.CloseSessionUseCase;
import com.solraria.kaas.library.usecase.ConnectVehicleUseCase;
import com.solraria.kaas.library.usecase.ConnectionStateChangedUseCase;
import com.solraria.kaas.library.usecase.ConnectionStateUseCase;
import com.solraria.kaas.library.usecase.CreateSessionRequestTokenUseCase;
import com.solraria.kaas.library.usecase.CreateVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.DisconnectVehicleUseCase;
import com.solraria.kaas.library.usecase.DiscoverVehicleDataUseCase;
import com.solraria.kaas.library.usecase.GetSelectedVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.GetSessionRequestTokenUseCase;
import com.solraria.kaas.library.usecase.GetVehicleDataUseCase;
import com.solraria.kaas.library.usecase.GetVirtualKeysUseCase;
import com.solraria.kaas.library.usecase.OpenSessionUseCase;
import com.solraria.kaas.library.usecase.ReadRawVehicleDataUseCase;
import com.solraria.kaas.library.usecase.RevokeVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.ScanVehicleUseCase;
import com.solraria.kaas.library.usecase.SelectVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.SendCommandUseCase;
import com.solraria.kaas.library.usecase.UpdateClientDeviceUseCase;
import com.solraria.kaas.library.usecase.UpdateVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.VehicleDataChangedUseCase;
import com.solraria.kaas.logging.Plop;
import com.guardsquare.dexguard.runtime.detection.DebugDetector;
import com.guardsquare.dexguard.runtime.detection.EmulatorDetector;
import com.guardsquare.dexguard.runtime.detection.RootDetector;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

/**
 * <p>Main singleton used to interact with the KAAS SDK.</p>
 *
 * <p>Note: Before any SDK operations are performed, it must be initialized with {@link #init(Application)} or {@link #init(Config)}.</p>
 *
 * @see #init(Application)
 * @see #init(Config)
 */
public enum KAAS {

    @Keep
    shared;

    /**
     * KaaS url
     */
    private static final String KAAS_URL = "https://backend.keyservice.example/";

    /**
     * Command error
     */
    private static final String ERROR_COMMAND = "Command";

    /**
     * Virtual key error
     */
    private static final String ERROR_VIRTUAL_KEY = "VirtualKey";

    /**
     * SynthesisChangedRequest error
     */
    private static final String ERROR_SYNTHESIS_CHANGES = "SynthesisChangedRequest";

    /**
     * Null argument error
     */
    private static final String ERROR_NULL_ARGUMENT = "%s can not be null";

    /**
     * Dependency injection component
     */
    private KaasComponent kaasLibraryComponent;

    /**
     * Configuration object
     */
    private Config config;

    /**
     * Obtain a new SessionRequest containing its token.
     */
    @Inject
    CreateSessionRequestTokenUseCase createSessionRequestToken_2;

    /**
     * Provides the selected virtual key.
     */
    @Inject
    GetSelectedVirtualKeyUseCase getSelectedVirtualKey_2;

    /**
     * Open session with token obtained from server.
     */
    @Inject
    OpenSessionUseCase openSession_2;

    /**
     * Send command to vehicle
     */
    @Inject
    SendCommandUseCase sendCommand_2;

    /**
     * Provides the session request token.
     */
    @Inject
    GetSessionRequestTokenUseCase getSessionRequestToken;

    /**
     * General SDK preferences.
     */
    @Inject
    KaasPreferences kaasPreferences;

    /**
     * Stores sensitive data.
     */
    @Inject
    SensitivePreferences sensitivePreferences;

    /**
     * Connect to a vehicle.
     */
    @Inject
    ConnectVehicleUseCase connectVehicle;

    /**
     * Disconnect the current connection.
     */
    @Inject
    DisconnectVehicleUseCase disconnectVehicle;

    /**
     * Provides whether a vehicle is connected.
     */
    @Inject
    ConnectionStateUseCase connectionState;

    /**
     * Scans for the vehicle.
     */
    @Inject
    ScanVehicleUseCase scanVehicle;

    /**
     * Read raw vehicle data.
     */
    @Inject
    ReadRawVehicleDataUseCase readRawVehicleData;

    /**
     * Provides list of vehicle data items
     */
    @Inject
    DiscoverVehicleDataUseCase discoverVehicleData;

    /**
     * Reads vehicle data.
     */
    @Inject
    GetVehicleDataUseCase getVehicleData;

    /**
     * Emits vehicle data changes.
     */
    @Inject
    VehicleDataChangedUseCase vehicleDataChanged;

    /**
     * Updates a virtual key.
     */
    @Inject
    UpdateVirtualKeyUseCase updateVirtualKey;

    /**
     * Revokes a virtual key.
     */
    @Inject
    RevokeVirtualKeyUseCase revokeVirtualKey;

    /**
     * Provides the virtual keys.
     */
    @Inject
    GetVirtualKeysUseCase getVirtualKeys;

    /**
     * Create vehicle digital key.
     */
    @Inject
    CreateVirtualKeyUseCase createVirtualKey;

    /**
     * Selects a virtual key.
     */
    @Inject
    SelectVirtualKeyUseCase selectVirtualKey;

    /**
     * Updates the push token of the client device.
     */
    @Inject
    UpdateClientDeviceUseCase updateClientDevice;

    /**
     * Closes the session.
     */
    @Inject
    CloseSessionUseCase closeSession_2;

    /**
     * Emits states related to the user BLE adapter.
     */
    @Inject
    BluetoothStateChangedUseCase bluetoothStateChanged;

    /**
     * Emits states related to the KaaS BLE services.
     */
    @Inject
    ConnectionStateChangedUseCase connectionStateChanged_2;

    /**
     * Retrieves KaaS library component
     */
    private KaasComponent getRabbitLibraryComponent() {
        // Returns null before init and after clear.
        return kaasLibraryComponent;
    }

    /**
     * Initializes the SDK.
     *
     * @param application android application context
     */
    public final void init(Application application) {
        init(new Config(application));
    }

    /**
     * Initializes the SDK with {@link Config}.
     *
     * @param config configuration object
     */
    public final void init(final Config config) {

        // The message is built before the check and reads "config can not be null".
        String nullArgumentErrorConfig = String.format(ERROR_NULL_ARGUMENT, "config");

        if (Checks.isNull(config)) {
            throw new IllegalArgumentException(nullArgumentErrorConfig);
        }

        // The stored config, not the component, marks the SDK as initialized. A second init call
        // throws here until clear() resets the field.
        if (Checks.isNotNull(this.config)) {
            throw new AlreadyInitializedException();
        }

        // Creating dependency injection while library is not yet initialized
        initializeInjector(config);

        // Runs after injection because the unsafe-device path calls closeSession, which needs the
        // component and the injected use case. The exception propagates out of init with config
        // already stored, so a retry of init throws AlreadyInitializedException.
        initializeSafetyCheck(config.application, config.acceptRootedDevice, config.acceptRunOnSimulator, config.acceptDebubgMode);

        // A failure here is only logged and does not stop initialization.
        initExternalLibraries(config.application);

        // Runs last so that the injected preferences are available.
        initializeRepository();
    }

    /**
     * Initializes library components
     */
    private void initializeRepository() {
        // Fallback for both credentials when nothing is stored: a random UUID with its dashes
        // removed, 32 hex characters. For example, 123e4567-e89b-12d3-a456-426614174000 becomes
        // 123e4567e89b12d3a456426614174000. The same value is used as the default for both keys.
        final String key = UUID.randomUUID().toString().replace("-", "");

        // Init Sensitive preferences
        final String auth = sensitivePreferences.getString(SensitivePreferences.Key.API_KEY, key);
        // Shares the fallback with the API key, so with nothing stored both values are identical.
        final String header = sensitivePreferences.getString(SensitivePreferences.Key.SECRET_KEY, key);

        // The default covers a missing entry. The empty check below also covers a stored empty
        // value, so the client never gets an empty base URL.
        String baseUrl = kaasPreferences.getString(KaasPreferences.Key.BASE_URL, KAAS_URL);
        if (Checks.isEmpty(baseUrl)) {
            baseUrl = KAAS_URL;
        }

        // The URL is trimmed first. A URL the client rejects is logged and initialization
        // continues with whatever base URL the client already had.
        try {
            kaasLibraryComponent.getRestApi()
                .baseUrl(baseUrl.trim());
        } catch (IllegalArgumentException ex) {
            Plop.e(ex);
        }

        // Runs even when the base URL was rejected above.
        kaasLibraryComponent.getRestApi()
            .setAuthentication(auth, header);
    }

    /**
     * Initializes the dependency injection engine
     *
     * @param config configuration object
     */
    private void initializeInjector(Config config) {

        // Double-checked so that the component is built only once. The lock is the enum instance.
        if (kaasLibraryComponent == null) {
            synchronized (KAAS.this) {
                if (kaasLibraryComponent == null) {

                    // The library module receives the push controller and the user-authentication
                    // flag from Config. Neither can be changed later without clear() and a new
                    // init.
                    kaasLibraryComponent = DaggerKaasComponent.builder()
                        .appModule(new AppModule(config.application, config.pushController, config.enableUserAuthentication))
                        .build();

                    // Storing config here is what makes later init calls throw
                    // AlreadyInitializedException.
                    this.config = config;
                    // Fills every @Inject field of this instance. initializeRepository and all API
                    // methods depend on these fields being set.
                    this.kaasLibraryComponent.inject(this);

                    // Logging stays off unless setLogger supplied a tree.
                    if (config.tree != null) {
                        Plop.addTree(config.tree);
                    }
                }
            }
        }
    }

    /**
     * Each accept flag skips its own check. With all three flags false, every check runs, and any
     * nonzero detector result marks the device unsafe.
     */
    private void initializeSafetyCheck(Application application, boolean acceptRooted, boolean acceptEmulator, boolean acceptDebug) {

        // The detector call is skipped when rooted devices are accepted.
        boolean isDeviceUnsafe = !acceptRooted && RootDetector.isDeviceRooted(application) != 0;

        // Skipped when allowRunOnSimulator was called.
        if (!acceptEmulator) {
            isDeviceUnsafe |= EmulatorDetector.isRunningInEmulator(application) != 0;
        }

        // further DexGuard runtime checks apply only when debug mode is not accepted
        if (!acceptDebug) {
            // The single | evaluates both isDebuggable and isDebuggerConnected. A nonzero result from either one marks
            // the device unsafe.
            isDeviceUnsafe |= DebugDetector.isDebuggable(application) != 0
                | DebugDetector.isDebuggerConnected() != 0;
        }

        // An unsafe device aborts init with IllegalStateException after the session close is
        // requested and the component is dropped, so later API calls throw NotInitializedException.
        if (isDeviceUnsafe) {
            closeSession();
            kaasLibraryComponent = null;
            throw new IllegalStateException("KAAS SDK is not running on a safe device!");
        }
    }

    /**
     * Configure external library
     */
    private void initExternalLibraries(Application application) {
        try {
            net.danlew.android.joda.JodaTimeAndroid.init(application);
        } catch (Exception ex) {
            Plop.e(ex);
        }
    }

    /**
     * KaaS library configuration object.
     */
    public static class Config {

        /**
         * Logging tree. Can be planted with multiple loggers.
         */
        private Plop.Tree tree;

        /**
         * Android application context.
         */
        private final Application application;

        /**
         * Class used to access current user's information.
         */
        private UserAuthenticationController userAuthenticationController;

        /**
         * Class used to provide device push token and handle push notifications for the current user.
         */
        private PushController pushController = new NoPushController();

        /**
         * Flag to check if the app is accepting runing in a rooted device.
         */
        private boolean acceptRootedDevice = false;

        /**
         * Flag to check if the app accept to run on a simulator.
         */
        private boolean acceptRunOnSimulator = false;

        /**
         * Flag to check if it should enable user authentication.
         */
        private boolean enableUserAuthentication = false;

        /**
         * Flag to check if the app accepts to run in debug mode.
         */
        private boolean acceptDebubgMode = false;

        /**
         * Constructor.
         *
         * @param application android application context
         */
        public Config(Application application) {
            // Application is the only mandatory setting. Every other field has a default.
            if (Checks.isNull(application)) {
                throw new IllegalArgumentException("Application cannot be null");
            }
            this.application = application;
        }

        /**
         * Adds a userAuthenticationController that can be used to access current user information.
         *
         * @param userAuthenticationController the controller
         * @return {@link Config}
         */
        public Config userAuthenticationController(UserAuthenticationController userAuthenticationController) {
            // The message here is only the type name, unlike the other null checks.
            if (Checks.isNull(userAuthenticationController)) {
                throw new IllegalArgumentException("UserAuthenticationController");
            }

            // This is the only place that turns user authentication on. Session tokens that bypass
            // transport encryption are accepted only when this has been called.
            this.userAuthenticationController = userAuthenticationController;
            this.enableUserAuthentication = true;
            return this;
        }

        /**
         * Enables push notification for the current user using the provided push controller.
         *
         * @param pushController the push controller to be tracked
         * @return {@link Config}
         */
        public Config enablePushNotification(PushController pushController) {
            // Without a call to this method the default NoPushController stays in place, so the
            // field is never null.
            if (Checks.isNull(pushController)) {
                throw new IllegalArgumentException("Push cannot be null");
            }
            this.pushController = pushController;
            return this;
        }

        /**
         * Enables application running on a rooted device.
         * This is disable by default.
         *
         * @return {@link Config}
         */
        public Config allowRooted() {
            // Defaults to false, so the root check runs unless this is called.
            acceptRootedDevice = true;
            return this;
        }

        /**
         * Enables application running on a android simulator.
         * This is disable by default.
         *
         * @return {@link Config}
         */
        public Config allowRunOnSimulator() {
            // Defaults to false, so the emulator check runs unless this is called.
            acceptRunOnSimulator = true;
            return this;
        }

        /**
         * Enables application running in debug mode.
         * This is disable by default.
         *
         * @return {@link Config}
         */
        public Config allowDebugMode() {
            // Defaults to false, so the debug checks run unless this is called.
            acceptDebubgMode = true;
            return this;
        }

        /**
         * Sets a Tree that will be used as logs output.
         * The developer can use this parameter to plant multiple loggers.
         * Logs are disable by default.
         *
         * @param tree the tree that will receive the logs.
         * @return {@link Config}
         */
        public Config setLogger(Plop.Tree tree) {

            // The warning is written before the null check, so it appears even when tree is null
            // and an exception follows.
            Log.w(KAAS.class.getName(), "Important!! KaaS SDK logs are enable, this should be disabled before releasing to production.");

            if (Checks.isNull(tree)) {
                throw new IllegalArgumentException("tree cannot be null");
            }
            this.tree = tree;
            return this;
        }

    }

    //region SDK API

    /**
     * <p>Change the base URL of the KaaS server.</p>
     *
     * @param baseUrl new base URL
     */
    public final void changeUrl(String baseUrl) {
        // Requires a completed init, because the component is dereferenced without a
        // NotInitializedException check. The URL is passed on as given, without trimming.
        kaasLibraryComponent.getRestApi()
            .baseUrl(baseUrl);
    }

    /**
     * <p>Open the strong encrypted session.</p>
     *
     * <p>First the {@link SessionRequest} should be requested through {@link #getSessionRequestToken()} or {@link
     * #createSessionRequestToken()}.</p>
     *
     * @param sessionResponse {@link SessionResponse} holding the token
     * @return {@link Callable}:
     * sync: {@link OpenSessionResult},<br>
     * async: {@link Single}:{@link OpenSessionResult}
     */
    public final Callable<OpenSessionResult, Single<OpenSessionResult>> openSession(SessionResponse sessionResponse) {
        // The component is null before init and after clear. Every API method below except
        // changeUrl starts with this check.
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // Initialization is checked before the argument, so an uninitialized SDK reports
        // NotInitializedException even for a null argument.
        final String nullArgumentError = String.format(ERROR_NULL_ARGUMENT, "sessionResponse");
        if (Checks.isNull(sessionResponse)) {
            throw new IllegalArgumentException(nullArgumentError);
        }

        // Only the token of the response is used.
        return openSession_2.execute(OpenSessionUseCase.Params.of(sessionResponse.getToken()));
    }

    /**
     * <p>Get a new {@link SessionRequest} containing encoded token.</p>
     *
     * @return {@link Callable}:
     * sync: {@link SessionRequest},<br>
     * async: {@link Single}:{@link SessionRequest}:{@link #openSession(SessionResponse)}
     */
    public final Callable<SessionRequest, Single<SessionRequest>> createSessionRequestToken() {
        // Equivalent to createSessionRequestToken(false), which never needs user authentication.
        return createSessionRequestToken(false);
    }

    public final Callable<SessionRequest, Single<SessionRequest>> createSessionRequestToken(boolean bypassTransportEncryption) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // Bypassing transport encryption requires user authentication to be enabled through
        // Config.userAuthenticationController. Passing false is always accepted.
        if (bypassTransportEncryption && !kaasLibraryComponent.isReady()) {
            throw new IllegalArgumentException("If user authentication is required, provide a `UserAuthenticationController` " +
                    "implementation using " + "Config#userAuthenticationController().");
        }

        return createSessionRequestToken_2.execute(bypassTransportEncryption);
    }

    /**
     * <p>Get {@link SessionRequest}.</p>
     *
     * @return {@link Callable}:
     * sync: {@link SessionRequest},<br>
     * async: {@link Single}:{@link SessionRequest}:{@link #openSession(SessionResponse)}
     */
    public final Callable<SessionRequest, Single<SessionRequest>> getSessionRequestToken() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // The bypass flag follows the user-authentication setting and is not chosen by the caller.
        final boolean bypassTransportEncryption = getRabbitLibraryComponent().isReady();
        return getSessionRequestToken.execute(bypassTransportEncryption);
    }

    /**
     * <p>Check if the strong encrypted session is opened.</p>
     *
     * @return state of strong encrypted session
     */
    public final boolean isSessionOpened() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // Reads the stored SESSION_OPEN flag and does not contact the vehicle or the server.
        return kaasPreferences.getBoolean(KaasPreferences.Key.SESSION_OPEN);
    }

    /**
     * <p>Close the strong encrypted session.</p>
     *
     * @return {@link Callable}:
     * sync: {@link Boolean},<br>
     * async: {@link Single}:{@link Boolean}
     */
    public final Callable<Boolean, Single<Boolean>> closeSession() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // The close use case takes no parameters.
        return closeSession_2.execute(null);
    }

    /**
     * <p>Provide custom user authentication controller to interact with current user.</p>
     *
     * @return current {@link UserAuthenticationController}
     * @see Config
     * @see Config#userAuthenticationController(UserAuthenticationController)
     */
    public final UserAuthenticationController getUserAuthenticationController() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        // Null when Config.userAuthenticationController was never called.
        return config.userAuthenticationController;
    }

    /**
     * <p>Call the underlying DI engine to provide the {@link KaasBleClient}.</p>
     *
     * @return Raw BLE client
     */
    public final KaasBleClient getKaasBleClient() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return kaasLibraryComponent.getBleClient();
    }

    //endregion

    //region BLE

    /**
     * <p>Get current BLE connection state.</p>
     *
     * @return {@link Callable}:
     * sync: {@link BleConnectionState}.<br>
     * async: {@link Flowable}:{@link BleConnectionState}
     */
    public final Callable<BleConnectionState, Flowable<BleConnectionState>> connectionStateChanged() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return connectionStateChanged_2.observe(null);
    }

    /**
     * <p>Scans the nearby BLE vehicle device.</p>
     *
     * @param timeout scan timeout in seconds
     * @return {@link Callable}:
     * sync: {@link ScanResult},<br>
     * async: {@link Single}:{@link ScanResult}
     */
    public final Callable<ScanResult, Single<ScanResult>> scan(int timeout) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // The timeout is taken as seconds, e.g. scan(10) is a 10-second scan.
        return scanVehicle.execute(ScanVehicleUseCase.ScanParams.of(timeout, TimeUnit.SECONDS));
    }

    /**
     * <p>Sends a command to the connected vehicle.</p>
     *
     * @param request {@link Command}
     * @return {@link Callable}:
     * sync: {@link CommandResult},<br>
     * async: {@link Single}:{@link CommandResult}
     */
    public final Callable<CommandResult, Single<CommandResult>> sendCommand(Command request) {
        // Default retry count of 6.
        return sendCommand(request, 6);
    }

    /**
     * <p>Sends a command to the connected vehicle.</p>
     *
     * @param request {@link Command}
     * @param retry   retry connection with vehicle
     * @return {@link Callable}:
     * sync: {@link CommandResult},<br>
     * async: {@link Single}:{@link CommandResult}
     */
    public final Callable<CommandResult, Single<CommandResult>> sendCommand(Command request, int retry) {

        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        String nullArgumentErrorConfig = String.format(ERROR_NULL_ARGUMENT, ERROR_COMMAND);
        if (Checks.isNull(request)) {
            throw new IllegalArgumentException(nullArgumentErrorConfig);
        }

        // The retry count is passed on without range checks.
        return sendCommand_2.execute(SendCommandUseCase.Params.of(request, retry));
    }

    /**
     * <p>Establishes a connection with the vehicle, with a timeout of 30 seconds.</p>
     *
     * @return {@link Callable}:
     * sync: {@link ConnectionResult},<br>
     * async: {@link Flowable}:{@link ConnectionResult}
     */
    public final Callable<ConnectionResult, Flowable<ConnectionResult>> connect() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // Same as connect(30): a 30-second timeout with transport encryption kept on.
        return connectVehicle.observe(new ConnectVehicleUseCase.ConnectParams.Builder().timeout(30, TimeUnit.SECONDS)
            .disableDeviceTimeSynchronization(false)
            .build());
    }

    /**
     * <p>Establishes a connection with the vehicle.</p>
     *
     * @param timeout connection timeout in seconds.
     * @return {@link Callable}:
     * sync: {@link ConnectionResult},<br>
     * async: {@link Flowable}:{@link ConnectionResult}
     */
    public final Callable<ConnectionResult, Flowable<ConnectionResult>> connect(int timeout) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // Transport encryption is kept on; use the three-argument overload to change this.
        return connectVehicle.observe(new ConnectVehicleUseCase.ConnectParams.Builder().timeout(timeout, TimeUnit.SECONDS)
            .disableDeviceTimeSynchronization(false)
            .build());
    }

    /**
     * <p>Establishes a connection with the vehicle.</p>
     *
     * @param timeout connection timeout in seconds.
     * @return {@link Callable}:
     * sync: {@link ConnectionResult},<br>
     * async: {@link Flowable}:{@link ConnectionResult}
     */
    public final Callable<ConnectionResult, Flowable<ConnectionResult>> connect(int timeout, boolean bypassTransportEncryption) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // Unlike createSessionRequestToken, this overload does not check that user authentication
        // is enabled before bypassing.
        return connectVehicle.observe(new ConnectVehicleUseCase.ConnectParams.Builder().timeout(timeout, TimeUnit.SECONDS)
            .disableDeviceTimeSynchronization(bypassTransportEncryption)
            .build());
    }

    /**
     * <p>Stop the current connection.</p>
     *
     * @return {@link Callable}:
     * sync: {@link Boolean},<br>
     * async: {@link Single}:{@link Boolean}
     */
    public final Callable<Boolean, Single<Boolean>> disconnect() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return disconnectVehicle.execute(null);
    }

    /**
     * <p>Checks if a Bluetooth vehicle is connected.</p>
     *
     * @return {@link Callable}:
     * sync: {@link Boolean},<br>
     * async: {@link Single}:{@link Boolean}
     */
    public final Callable<Boolean, Single<Boolean>> isConnected() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return connectionState.execute(null);
    }

    /**
     * <p>Get available data items for a particular vehicle.</p>
     *
     * @return {@link Callable}:
     * sync: {@link Item} list,<br>
     * async: {@link Single}:{@link Item} list
     */
    public final Callable<List<Item>, Single<List<Item>>> discoverVehicleData() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return discoverVehicleData.execute(null);
    }

    /**
     * <p>Get status data from a vehicle.</p>
     *
     * @param dataItem vehicle data items
     * @return {@link Callable}:
     * sync: {@link VehicleDataResponse},<br>
     * async: {@link Single}:{@link VehicleDataResponse}
     */
    public final Callable<VehicleDataResponse, Single<VehicleDataResponse>> getVehicleData(DataItem... dataItem) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        // The varargs arrive as an array, which is empty when no item is passed.
        return getVehicleData.execute(GetVehicleDataUseCase.Params.of(dataItem));
    }

    /**
     * <p>Read raw data from a vehicle.</p>
     *
     * @param request request with vehicle data synthesis
     * @return {@link Callable}:
     * sync: {@link SynthesisResponse},<br>
     * async: {@link Single}:{@link SynthesisResponse}
     */
    public final Callable<SynthesisResponse, Single<SynthesisResponse>> readRawVehicleData(SynthesisRequest request) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return readRawVehicleData.execute(ReadRawVehicleDataUseCase.Params.of(request));
    }

    /**
     * <p>Emits vehicle data changes.</p>
     *
     * @return {@link Callable}:
     * sync: {@link SynthesisResponse},<br>
     * async: {@link Flowable}:{@link SynthesisResponse}
     */
    public final Callable<SynthesisResponse, Flowable<SynthesisResponse>> vehicleDataChanged(SynthesisChangedRequest request) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // Returns an observed stream of changes rather than a single read.
        return vehicleDataChanged.observe(VehicleDataChangedUseCase.Params.of(request));
    }

    //endregion BLE

    //region Virtual keys

    /**
     * <p>Updates a virtual key.</p>
     *
     * @param request {@link UpdateVirtualKeyRequest}
     * @return {@link Callable}:
     * sync: {@link VirtualKey},<br>
     * async: {@link Single}:{@link VirtualKey}
     */
    public final Callable<VirtualKey, Single<VirtualKey>> updateVirtualKey(UpdateVirtualKeyRequest request) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        final String nullArgumentError = String.format(ERROR_NULL_ARGUMENT, "UpdateVirtualKeyRequest");
        if (Checks.isNull(request)) {
            throw new IllegalArgumentException(nullArgumentError);
        }

        // The request is handed to the use case unchanged.
        return updateVirtualKey.execute(request);
    }

    /**
     * <p>Revokes a virtual key.</p>
     *
     * @param request {@link RevokeVirtualKeyRequest}
     * @return {@link Callable}:
     * sync: {@link RevokeVirtualKeyResult},<br>
     * async: {@link Single}:{@link RevokeVirtualKeyResult}
     */
    public final Callable<RevokeVirtualKeyResult, Single<RevokeVirtualKeyResult>> revokeVirtualKey(
        RevokeVirtualKeyRequest request) {

        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        final String nullArgumentError = String.format(ERROR_NULL_ARGUMENT, "RevokeVirtualKeyRequest");
        if (Checks.isNull(request)) {
            throw new IllegalArgumentException(nullArgumentError);
        }

        return revokeVirtualKey.execute(request);
    }

    /**
     * <p>Get the list of virtual keys.</p>
     *
     * @return {@link Callable}:
     * sync: {@link VirtualKey} list,<br>
     * async: {@link Flowable}:{@link VirtualKey} list
     */
    public final Callable<List<VirtualKey>, Flowable<List<VirtualKey>>> getVirtualKeys() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        return getVirtualKeys.observe(null);
    }

    /**
     * <p>Get current selected virtual key.</p>
     *
     * @return {@link Callable}:
     * sync: {@link VirtualKey},<br>
     * async: {@link Single}:{@link VirtualKey}
     */
    public final Callable<VirtualKey, Single<VirtualKey>> getSelectedVirtualKey() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        return getSelectedVirtualKey_2.execute(null);
    }

    /**
     * <p>Creates and obtains a virtual digital key.</p>
     *
     * @param request {@link CreateVirtualKeyRequest}
     * @return {@link Callable}:
     * sync: {@link VirtualKey},<br>
     * async: {@link Single}:{@link VirtualKey}:{@link #selectVirtualKey(SelectVirtualKeyRequest)}
     */
    public final Callable<VirtualKey, Single<VirtualKey>> createVirtualKey(CreateVirtualKeyRequest request) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        final String nullArgumentError = String.format(ERROR_NULL_ARGUMENT, "CreateVirtualKeyRequest");
        if (Checks.isNull(request)) {
            throw new IllegalArgumentException(nullArgumentError);
        }

        return createVirtualKey.execute(request);
    }

    /**
     * <p>Selects a virtual key.</p>
     *
     * @param request {@link SelectVirtualKeyRequest}
     * @return {@link Callable}:
     * sync: {@link VirtualKey},<br>
     * async: {@link Single}:{@link VirtualKey}:{@link #connect()}
     */
    public final Callable<VirtualKey, Single<VirtualKey>> selectVirtualKey(SelectVirtualKeyRequest request) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        final String nullArgumentError = String.format(ERROR_NULL_ARGUMENT, "SelectVirtualKeyRequest");
        if (Checks.isNull(request)) {
            throw new IllegalArgumentException(nullArgumentError);
        }

        return selectVirtualKey.execute(request);
    }

    /**
     * <p>Updates the device push token.</p>
     *
     * @return {@link Callable}:
     * sync: {@link Boolean},<br>
     * async: {@link Single}:{@link Boolean}
     */
    public final Callable<Boolean, Single<Boolean>> onTokenRefresh(String pushToken) {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        if (Checks.isNull(pushToken)) {
            throw new IllegalArgumentException("pushToken cannot be null");
        }

        // Null is rejected, but an empty token is passed on.
        return updateClientDevice.execute(UpdateClientDeviceUseCase.Params.of(pushToken));
    }

    /**
     * <p>Receive push notifications to update user keys.</p>
     */
    public final void onNotificationReceive(PushMessage pushMessage) {
        // Requires init and a non-null message. The key refresh result is only logged and is never
        // returned to the caller.
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        if (Checks.isNull(pushMessage)) {
            throw new IllegalArgumentException("pushMessage cannot be null");
        }

        // Refresh the virtual keys and log the outcome
        ((Flowable) getVirtualKeys.observe(null).reactivex()).subscribe(
            (Consumer<List>) list -> Plop.d("Synchonized keys done."),
            (Consumer<Throwable>) throwable -> Plop.e("Synchonized keys failed.", throwable));
    }

    //endregion Virtual keys

    //region Bluetooth adapter

    /**
     * <p>States related to the Bluetooth adapter.</p>
     *
     * @return {@link Callable}:
     * sync: {@link BluetoothState},<br>
     * async: {@link Flowable}:{@link BluetoothState}<br>
     */
    public final Callable<BluetoothState, Flowable<BluetoothState>> bluetoothStateChanged() {
        if (Checks.isNull(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        return bluetoothStateChanged.observe(null);
    }

    //endregion Bluetooth adapter

    public final void clear() throws IllegalAccessException {

        // getDeclaredFields also returns static fields. The shared constant and the string
        // constants are final and are kept. Clearing config and kaasLibraryComponent lets init run
        // again, and every other API call then throws NotInitializedException. setAccessible is
        // needed because config and the component are private.
        for (Field field : KAAS.class.getDeclaredFields()) {
            field.setAccessible(true);
            if (!Modifier.isFinal(field.getModifiers())) {
                field.set(KAAS.this, null);
            }
        }
    }

    //endregion SDK API
}
