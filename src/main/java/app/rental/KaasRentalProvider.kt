/*
 * Connects a driver's app to a rental vehicle through the shared KAAS SDK, with the car rental
 * backend as a fallback, and exposes the result as RentalVehicleConnection suspend calls. Each SDK
 * call returns an Rx stream that is wrapped in suspendCoroutine, so the caller waits for one
 * emission or one error. Stream errors and synchronous throws become false or null. Setup runs in
 * two stages: isBluetoothEnabled opens an SDK session (token, backend client device, openSession),
 * then isVehicleUnlocked makes sure a virtual key is selected and the car is connected, which sets
 * carReady. The lock, unlock and ignition methods send an SDK command while carReady is true and
 * call the backend if that fails, and most steps report an analytics event.
 */
package app.rental

import android.app.Application

import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.exception.AlreadyInitializedException
import com.solraria.kaas.library.exception.NoSelectedVirtualKeyException
import com.solraria.kaas.library.external.Command
import com.solraria.kaas.library.external.SelectVirtualKeyRequest
import com.solraria.kaas.library.external.SessionRequest
import com.solraria.kaas.library.external.SessionResponse

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import timber.log.Timber

import app.common.AnalyticsTracker
import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.v2.analytics.events.RentalsApiRequest
import via.driver.v2.analytics.events.RentalsApiResponse
import via.driver.v2.analytics.events.RentalsEndShortLoopSessionSdkResponse
import via.driver.v2.analytics.events.RentalsKaasInitFailed
import via.driver.v2.analytics.events.RentalsShortLoopCheckConnection
import via.driver.v2.analytics.events.RentalsShortLoopConnect
import via.driver.v2.analytics.events.RentalsShortLoopCreateToken
import via.driver.v2.analytics.events.RentalsShortLoopIsSessionOpened
import via.driver.v2.analytics.events.RentalsShortLoopOpenSession
import via.driver.v2.analytics.events.RentalsShortLoopOperationRequest
import via.driver.v2.analytics.events.RentalsShortLoopOperationResponse
import via.driver.v2.analytics.events.RentalsShortLoopRefreshSdk
import via.driver.v2.analytics.events.RentalsShortLoopSelectVirtualKey
import via.driver.v2.analytics.events.RentalsStartShortLoopResponse
import via.driver.v2.carrental.CarRentalRepository
import via.driver.v2.network.rental.CarRentalApi
import via.driver.v2.network.rental.SuccessStatus

/**
 * The application is used only to build the KAAS config in init; the repository handles every
 * backend call and fallback.
 */
class KaasRentalProvider(
        application: Application,
        private val repository: CarRentalRepository
) : RentalVehicleConnection {
    /**
     * This is the process-wide SDK instance, so its session, selected key and connection are
     * shared with any other provider created in the same process.
     */
    private val kaas: KAAS = KAAS.shared
    /**
     * Holds the connection-state listener from connect(onStateChanged) and the stream from the
     * private connect(); both disconnect and the private connect() clear it, which disposes those
     * subscriptions.
     */
    private val disposables = CompositeDisposable()
    /**
     * Becomes true once the private connect() gets its first response; its error handler reads
     * this flag so it does not resume the continuation a second time.
     */
    private var connected = false
    /**
     * Gates the SDK-first path of the command methods; set by isVehicleUnlocked and updated by
     * every connection-state emission.
     */
    private var carReady = false

    /**
     * A second construction in the same process hits AlreadyInitializedException, which is only
     * logged, and the already initialised SDK keeps working; any other init failure is tracked,
     * and the constructor still completes.
     */
    init {
        val config = KAAS.Config(application)
        try {
            kaas.init(config)
        } catch (ignore: AlreadyInitializedException) {
            Timber.e("Rental: AlreadyInitializedException: Only one #init() per runtime")
        } catch (e: Exception) {
            Timber.e(e, "Rental: init error: ${e.message}")
            trackEvent(RentalsKaasInitFailed(errorMessage = e.message))
        }
    }

    /**
     * Sends UNLOCK_AND_DISABLE_IMMOBILIZER straight to the SDK without checking carReady and with
     * no backend fallback; the result is the command's success flag.
     */
    override suspend fun isVehicleLocked(): Boolean {
        return sendCommand(Command.UNLOCK_AND_DISABLE_IMMOBILIZER)
    }

    /**
     * Steps run in order: find the selected key; if there is none, create one on the backend,
     * refresh the SDK keys and select the new id. For example, if the backend returns "k1" and the
     * refresh succeeds, "k1" is selected and the method goes on. If any of these steps fails, it
     * returns false and carReady is left unchanged.
     */
    override suspend fun isVehicleUnlocked(): Boolean {
        var virtualKeyId = isVirtualKeySelected()
        if (virtualKeyId == null) {
            // No key selected yet: create one, refresh the SDK keys and select the new key
            val createdKeyId = isVirtualKeyRequested()
            if (createdKeyId != null && isVirtualKeyRefreshed()) {
                virtualKeyId = selectVirtualKey(createdKeyId)
            }
            if (virtualKeyId == null) {
                return false
            }
        }
        // If the SDK already reports a connection, the connect stream is not opened again.
        if (isIgnitionOn()) {
            carReady = true
            return true
        }
        // carReady now matches the first connect response, so a failed connect also disables the
        // SDK path for the later commands.
        carReady = connect()
        return carReady
    }

    /**
     * Reports kaas.isConnected(); a stream error or a throw during subscribe both give false, and
     * only the stream paths send an analytics event.
     */
    override suspend fun isIgnitionOn(): Boolean {
        return suspendCoroutine { cont ->
            try {
                kaas.isConnected().reactivex().subscribe(
                    {
                        trackEvent(RentalsShortLoopCheckConnection(true, null, it))
                        cont.resume(it)
                    },
                    {
                        trackEvent(RentalsShortLoopCheckConnection(false, it.message, false))
                        Timber.e("Rental: isConnected Failed: $it")
                        cont.resume(false)
                    }
                )
            } catch (e: Exception) {
                Timber.e("Rental: isConnected Failed = $e")
                cont.resume(false)
            }
        }
    }

    /**
     * Tries the SDK LOCK command only while carReady is true; if the command fails or the car
     * isn't ready, the backend lockVehicle call decides. A null response counts as failure because
     * its status is then null, not SUCCESS.
     */
    override suspend fun isEngineRunning(): Boolean {
        if (carReady && sendCommand(Command.LOCK)) {
            return true
        }

        trackEvent(RentalsApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/LockVehicle")))
        val response = repository.lockVehicle()
        val isSuccess = response?.status == SuccessStatus.SUCCESS
        trackEvent(RentalsApiResponse(apiName = CarRentalApi.getApiName("driver/supply/planning/rentals/LockVehicle"), isSuccess = isSuccess, errorMessage = response?.error))

        return isSuccess
    }

    /**
     * Disposes the stored subscriptions but leaves the SDK session open; release is the call that
     * closes the session.
     */
    override suspend fun disconnect() {
        disposables.clear()
        connected = false
    }

    /**
     * Uses the same SDK-then-backend pattern with DISABLE_IMMOBILIZER and the backend
     * enableIgnition call.
     */
    override suspend fun isDeviceConnected(): Boolean {
        if (carReady && sendCommand(Command.DISABLE_IMMOBILIZER)) {
            return true
        }

        trackEvent(RentalsApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/EnableIgnition")))
        val response = repository.enableIgnition()
        val isSuccess = response?.status == SuccessStatus.SUCCESS
        trackEvent(RentalsApiResponse(apiName = CarRentalApi.getApiName("driver/supply/planning/rentals/EnableIgnition"), isSuccess = isSuccess, errorMessage = response?.error))

        return isSuccess
    }

    override suspend fun isBluetoothEnabled(): Boolean {
        // The refresh result is ignored; session checks go ahead even if the key refresh failed.
        isVirtualKeyRefreshed()

        // The return inside the catch leaves the whole method with false, so no session setup is
        // tried when the status can't be read.
        val isSessionOpened = try {
            kaas.isSessionOpened
        } catch (e: Exception) {
            Timber.e("Rental: Exception occurred while checking session status: ${e.message}")
            return false
        }
        trackEvent(RentalsShortLoopIsSessionOpened(isSessionOpened = isSessionOpened))
        if (isSessionOpened) {
            return true
        }

        // Three steps in order: the SDK issues a request token, the backend registers a client
        // device with it and returns a session token, and the SDK opens the session with that
        // token; a null from either of the first two steps gives false.
        val sessionRequest = createToken()
        val sessionResponse = sessionRequest?.let { createClientDevice(it) }
        if (sessionResponse == null) {
            return false
        } else {
            return openSession(sessionResponse)
        }
    }

    /**
     * Each emitted state sets carReady and passes isConnected and the state name to the callback;
     * completion disposes the subscription, and errors are only logged.
     */
    override suspend fun connect(onStateChanged: (isConnect: Boolean, reason: String) -> Unit) {
        var subscription: Disposable? = null

        try {
            subscription = kaas.connectionStateChanged()
                .reactivex()
                .subscribe(
                        {
                            carReady = (it.isConnected)
                            onStateChanged.invoke(it.isConnected, it.name)
                        },
                        {
                            Timber.e("Rental: ConnectionState listener failed: $it")
                        },
                        { subscription?.dispose() }
                )

            // Stored so that disconnect, or a later private connect(), which clears disposables
            // first, also ends this listener.
            subscription?.let { disposables.add(it) }
        } catch (e: Exception) {
            Timber.e("Rental: ConnectionState listener failed: $e")
        }
    }

    /**
     * closeSession's result is ignored; connected is reset whether or not the SDK closed the
     * session.
     */
    override suspend fun release() {
        closeSession()
        connected = false
    }

    /**
     * Uses the same SDK-then-backend pattern with UNLOCK_AND_DISABLE_IMMOBILIZER and the backend
     * unlockVehicle call.
     */
    override suspend fun hasPermissions(): Boolean {
        if (carReady && sendCommand(Command.UNLOCK_AND_DISABLE_IMMOBILIZER)) {
            return true
        }

        trackEvent(RentalsApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/UnlockVehicle")))
        val response = repository.unlockVehicle()
        val isSuccess = response?.status == SuccessStatus.SUCCESS
        trackEvent(RentalsApiResponse(apiName = CarRentalApi.getApiName("driver/supply/planning/rentals/UnlockVehicle"), isSuccess = isSuccess, errorMessage = response?.error))

        return isSuccess
    }

    /**
     * Resumes with the selected key's id, or null on a stream error or a synchronous
     * NoSelectedVirtualKeyException; any other exception thrown here reaches the caller.
     */
    private suspend fun isVirtualKeySelected(): String? {
        return suspendCoroutine { cont ->
            try {
                kaas.selectedVirtualKey.reactivex().subscribe(
                        {
                            cont.resume(it.id)
                        },
                        {
                            cont.resume(null)
                        }
                )
            } catch (e: NoSelectedVirtualKeyException) {
                Timber.e("Rental: selectedVirtualKey failed $e")
                cont.resume(null)
            }
        }
    }

    /**
     * Asks the backend to create a virtual key and returns its id on success. On failure it
     * reports a start failure, and if the error code is MissingClientDeviceIdError it closes the
     * SDK session first.
     */
    private suspend fun isVirtualKeyRequested(): String? {
        trackEvent(RentalsApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/CreateVirtualKey")))
        val response = repository.createVirtualKey()
        val isSuccess = response?.status == SuccessStatus.SUCCESS
        trackEvent(RentalsApiResponse(apiName = CarRentalApi.getApiName("driver/supply/planning/rentals/CreateVirtualKey"), isSuccess = isSuccess, errorMessage = response?.error))
        if (isSuccess) {
            return response?.virtualKeyId
        }
        if (response?.errorCode == "MissingClientDeviceIdError") {
            Timber.d("Rental: createVirtualKey failed due to MissingClientDeviceIdError. Calling closeSession()")
            closeSession()
        }
        trackStartFailure(response?.error)
        Timber.e("Rental: createVirtualKey failed: code: ${response?.errorCode} error: ${response?.error}")

        return response?.virtualKeyId
    }

    /**
     * Counts the first emission of virtualKeys as a successful refresh and disposes the
     * subscription so later emissions are ignored; an error or a throw gives false.
     */
    private suspend fun isVirtualKeyRefreshed(): Boolean {
        trackEvent(RentalsShortLoopRefreshSdk())
        return suspendCoroutine { cont ->
            var subscription: Disposable? = null
            try {
                subscription = kaas.virtualKeys.reactivex().subscribe(
                        {
                            subscription?.dispose()
                            cont.resume(true)
                        },
                        {
                            Timber.e("Rental: refreshVirtualKeys failed: $it")
                            subscription?.dispose()
                            cont.resume(false)
                        }
                )
            } catch (e: Exception) {
                Timber.e("Rental: refreshVirtualKeys failed: $e")
                cont.resume(false)
            }
        }
    }

    /**
     * Returns the id of the key the SDK reports as selected, which need not be checked against the
     * requested id by callers; it returns null on error.
     */
    private suspend fun selectVirtualKey(virtualKeyId: String): String? {
        return suspendCoroutine { cont ->
            val request = SelectVirtualKeyRequest.fromVirtualKeyId(virtualKeyId)
            try {
                kaas.selectVirtualKey(request)
                    .reactivex()
                    .subscribe({ key ->
                        trackEvent(RentalsShortLoopSelectVirtualKey(true, null))
                        cont.resume(key.id)
                    }, {
                        trackEvent(RentalsShortLoopSelectVirtualKey(false, it.message))
                        Timber.e("Rental: selectVirtualKey failed: $it")
                        cont.resume(null)
                    })
            } catch (e: Exception) {
                Timber.e("Rental: selectVirtualKey failed: $e")
                cont.resume(null)
            }
        }
    }

    /**
     * A request event is sent before the command. A response, a stream error or a synchronous
     * throw each produce exactly one operation-response event and resume with the matching
     * boolean.
     */
    private suspend fun sendCommand(command: Command): Boolean {
        return suspendCoroutine { cont ->
            try {
                trackEvent(RentalsShortLoopOperationRequest(operationType = command.name))
                kaas.sendCommand(command)
                    .reactivex()
                    .subscribe({ response ->
                        if (response.isSuccessful) {
                            trackOperationSuccess(command.name)
                        } else {
                            Timber.e("Rental: command failed ${response.description}")
                            trackOperationFailure(command.name, response.description)
                        }
                        cont.resume(response.isSuccessful)

                    }, {
                        trackOperationFailure(command.name, it.message)
                        Timber.e("Rental: Failed to stream command: ${it.message}")
                        cont.resume(false)
                    })
            } catch (e: Exception) {
                trackOperationFailure(command.name, e.message)
                Timber.e("Rental: Failed to stream command: ${e.message}")
                cont.resume(false)
            }

        }
    }

    /**
     * Resumes with the SDK's own success flag; every outcome, including a synchronous throw, sends
     * an end-of-session event.
     */
    private suspend fun closeSession(): Boolean {
        Timber.i("Rental: close Session")
        return suspendCoroutine { cont ->
            try {
                kaas.closeSession().reactivex().subscribe({ isSuccess ->
                    trackEndShortLoop(isSuccess, null)

                    cont.resume(isSuccess)
                }, { error ->
                    Timber.e("Rental: close session failed $error")

                    trackEndShortLoop(isSuccess = false, message = error.message)
                    cont.resume(false)
                })
            } catch (e: Exception) {
                trackEndShortLoop(isSuccess = false, message = e.message)
                Timber.e("Rental: close session failed: $e")
                cont.resume(false)
            }
        }
    }

    /**
     * Shared by all three failure paths of sendCommand, so failures carry either the response
     * description or the exception message.
     */
    private fun trackOperationFailure(operationName: String, errorMessage: String?) {
        trackEvent(RentalsShortLoopOperationResponse(operationType = operationName, isSuccess = false, errorMessage = errorMessage))
    }

    private fun trackOperationSuccess(operationName: String) {
        trackEvent(RentalsShortLoopOperationResponse(operationType = operationName, isSuccess = true))
    }

    private fun trackEndShortLoop(isSuccess: Boolean, message: String? = null) {
        trackEvent(RentalsEndShortLoopSessionSdkResponse(isSuccess = isSuccess, errorMessage = message))
    }

    /**
     * Clearing disposables first ends any earlier connect stream and the connection-state listener
     * before a new connect starts; connected is reset so the error handler below can resume.
     */
    private suspend fun connect(): Boolean {
        disposables.clear()
        connected = false

        var subscription: Disposable? = null

        return suspendCoroutine { cont ->
            subscription = kaas.connect()
                .reactivex()
                .subscribe({ response ->
                    if (!response.isSuccessful) {
                        Timber.e("Rental: connect Failed")
                    }
                    trackEvent(RentalsShortLoopConnect(response.isSuccessful, null))
                    // The subscription is added on the first response, because the variable is
                    // only assigned once subscribe has returned.
                    subscription?.let { disposables.add(it) }

                    cont.resume(response.isSuccessful)
                    connected = true
                }, {
                    try {
                        // After the first response, connected is true and a later stream error is
                        // dropped without an event, since the continuation has already been
                        // resumed.
                        if (!connected) {
                            trackEvent(RentalsShortLoopConnect(isSuccess = false, errorMessage = it.message))
                            cont.resume(false)
                        }
                    } catch (e: IllegalStateException) {
                        //no op, since cont has already been resumed
                    } catch (e: Exception) {
                        Timber.e("Rental: connect Failed: $it")
                    }
                })
        }
    }

    /**
     * Success resumes with the SDK's session request; an error tracks both a token failure and a
     * start failure and resumes with null.
     */
    private suspend fun createToken(): SessionRequest? {
        Timber.i("Rental: createToken")
        return suspendCoroutine { cont ->
            kaas.createSessionRequestToken()
                .reactivex()
                .subscribe({ response ->
                    cont.resume(response)
                    trackEvent(RentalsShortLoopCreateToken(true, null))
                }, {
                    trackEvent(RentalsShortLoopCreateToken(isSuccess = false, errorMessage = it.message))
                    trackStartFailure(it.message)
                    Timber.e("Rental: createToken failed: $it")
                    cont.resume(null)
                })
        }
    }

    /**
     * Sends the SDK token to the backend. On success the backend's sessionResponseToken is wrapped
     * for openSession; any failure, including a null response, tracks a start failure and returns
     * null.
     */
    private suspend fun createClientDevice(
        request: SessionRequest
    ): SessionResponse? {
        Timber.i("Rental: createClientDevice")
        trackEvent(RentalsApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/CreateClientDevice")))
        val response = repository.createClientDevice(request.token)
        val isSuccess = response?.status == SuccessStatus.SUCCESS
        trackEvent(RentalsApiResponse(apiName = CarRentalApi.getApiName("driver/supply/planning/rentals/CreateClientDevice"), isSuccess = isSuccess, errorMessage = response?.error))
        if (!isSuccess) {
            trackStartFailure(response?.error)
            Timber.e("Rental: createClientDevice Failed: code: ${response?.errorCode} error: ${response?.error}")
            return null
        }
        return response?.let { SessionResponse.with(it.sessionResponseToken) }
    }

    /**
     * A response marked unsuccessful returns false without a start-failure event; only a stream
     * error or a throw reports one.
     */
    private suspend fun openSession(token: SessionResponse): Boolean {
        return suspendCoroutine { cont ->
            try {
                kaas.openSession(token)
                    .reactivex()
                    .subscribe({
                        trackEvent(RentalsShortLoopOpenSession(it.isSuccessful, null))
                        cont.resume(it.isSuccessful)
                    }, {
                        trackEvent(RentalsShortLoopOpenSession(false, null))
                        trackStartFailure(it.message)
                        Timber.e("Rental: Failed to openSession: ${it.message}")
                        cont.resume(false)
                    })
            } catch (e: Exception) {
                trackStartFailure(e.message)
                Timber.e("Rental: Failed to openSession: ${e.message}")
                cont.resume(false)
            }
        }
    }

    /**
     * Sends a failed start event; shared by key creation, token, client device and session-opening
     * failures.
     */
    private fun trackStartFailure(message: String?) {
        trackEvent(RentalsStartShortLoopResponse(false, message))
    }

    /**
     * Every analytics event goes through the AnalyticsTracker singleton.
     */
    private fun trackEvent(event: BaseAnalyticsEvent) {
        AnalyticsTracker.getInstance().dispatchEvent(event)
    }
}
