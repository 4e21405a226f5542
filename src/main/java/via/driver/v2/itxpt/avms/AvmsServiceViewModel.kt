/*
 * Advertises an AVMS HTTP service on the local network through Android NSD and runs an embedded
 * Netty server for it, but only while the driver is on an active shift and has a plan. Shift
 * updates from the repository flow and calls to setHasPlan both go through
 * startOrStopServiceIfNeeded, which registers or unregisters the service. Clients POST subscribe
 * or unsubscribe XML to one route per MonitoringEndpoint. Each subscriber gets one delivery at
 * once, and then a 5 second loop pushes payloads built from the current shift, trip and stop
 * state. The subscription map, last deliveries and failure counts are shared between server
 * handlers and IO coroutines, so every change to them goes through subscriptionsLock. The
 * registered flag changes only through the register and unregister callbacks, with 20 second
 * timeout retries and 5 second cooldown retries around them.
 */
package via.driver.v2.itxpt.avms

import android.app.Application
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.lifecycle.viewModelScope
import app.obvevel.DeliveryNetworkClient
import app.obvevel.DeliveryPayload
import app.obvevel.JourneyMonitoringDelivery
import app.obvevel.MonitoringEndpoint
import app.obvevel.PatternMonitoringDelivery
import app.obvevel.PlannedPatternDelivery
import app.obvevel.RunMonitoringDelivery
import app.obvevel.toFollowingStops
import app.obvevel.toIndexedStops
import app.obvevel.toStopDetails
import app.obvevel.toStopInfo
import app.obvevel.toStopSummary
import app.obvevel.SubscribeRequestResult
import app.obvevel.SubscribeResponse
import app.obvevel.SubscriptionRequest
import avms.SubscriptionRequestReader
import app.shift.ui.ShiftStatusUIData
import com.gitlab.mvysny.konsumexml.anyName
import com.gitlab.mvysny.konsumexml.konsumeXml
import io.ktor.application.call
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.routing.post
import io.ktor.routing.routing
import io.ktor.request.receive
import io.ktor.response.respondText
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import java.net.BindException
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.AvmsSubscribed
import via.driver.v2.analytics.events.AvmsUnsubscribed
import via.driver.v2.analytics.events.ItxptServerStart
import via.driver.v2.analytics.events.ItxptServerStartFailed
import via.driver.v2.analytics.events.ItxptServerStopped
import via.driver.v2.analytics.events.ItxptServerType
import via.driver.v2.analytics.events.ItxptServiceRegisterFailed
import via.driver.v2.analytics.events.ItxptServiceRegistered
import via.driver.v2.analytics.events.ItxptServiceUnregisterFailed
import via.driver.v2.analytics.events.ItxptServiceUnregistered
import via.driver.v2.analytics.events.UnsubscribeReason
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopPointEtaData
import app.common.ClientInfo

/**
 * planAndRouteRepository supplies shiftStateFlow, the only source of shift status; plan, stop and
 * ETA data are pushed in by callers through the public setters.
 */
class AvmsServiceViewModel @Inject constructor(
    application: Application,
    val planAndRouteRepository: PlanAndRouteRepository
) : ViaAndroidViewModel(application) {

    companion object {
        private const val TAG = "AVMS"
    }

    /**
     * Configuration is read once when the view model is built, so a later change to the enabled
     * flag or the port has no effect on this instance.
     */
    private val itxptConfig = ViaDriverApp.getConfigStore().config.features.itxpt
    private val avmsEnabled = itxptConfig.avmsServiceEnabled
    private val avmsPort = itxptConfig.avmsServicePort
    private val nsdManager =
        context.getSystemService(Context.NSD_SERVICE) as NsdManager

    /**
     * Advertised record: the port is the same value the Netty server binds to, and "operations"
     * lists every endpoint subpath joined by ';', so two endpoints with subpaths a and b become
     * "a;b".
     */
    private val serviceInfo = NsdServiceInfo().apply {
        serviceName = "driverapp_avms"
        serviceType = "_itxpt_http._tcp"
        port = avmsPort
        setAttribute("txtvers", "1")
        setAttribute("version", "2.1")
        setAttribute(
            "swvers",
            ClientInfo.createClientDetails().clientSpec.clientVersion.majorVersion
        )
        setAttribute("path", "avms/")
        setAttribute("operations", MonitoringEndpoint.values().joinToString(";") { it.subpath })
    }

    /**
     * Stays null until the server coroutine succeeds; it is assigned on an IO thread.
     */
    private var server: NettyApplicationEngine? = null
    /**
     * Created on the first registration and then reused, so unregisterService can pass the same
     * listener that was registered.
     */
    private var registrationListener: NsdRegistrationListener? = null

    /**
     * Non-null while the periodic delivery loop runs; the loop sets it back to null itself when it
     * finds no subscribers.
     */
    private var deliveryJob: Job? = null
    /**
     * One slot shared by the register and unregister timeout retries, so scheduling either one
     * cancels whichever was pending.
     */
    private var retryJob: Job? = null

    private var shiftStatus: ShiftStatusUIData? = null
    private var hasPlan: Boolean = false
    /**
     * Set only when registration is confirmed (callback, "already in use" shortcut or first
     * incoming POST) and cleared only on confirmed unregistration; the register and unregister
     * guards depend on it.
     */
    private var registered: Boolean = false

    /**
     * Holds only stops that have arrivaCodes, because every payload builder reads its trip codes
     * from them.
     */
    private var stops: List<StopPointData>? = null
    private var stopsEta: List<StopPointEtaData>? = null

    /**
     * Trip identifiers are copied from the first kept stop; when the new stop list is empty or
     * null they keep their previous values.
     */
    private var routeNumber: String? = null
    private var directionId: String? = null
    private var patternId: String? = null
    private var operatorCode: String? = null
    private var blockId: String? = null
    private var tripCode: String? = null
    private var shiftName: String? = null

    /**
     * Every endpoint key is inserted up front, so subscriptions[type] is never missing; the sets
     * store a request once per endpoint, judged by SubscriptionRequest equality.
     */
    private val subscriptions =
        HashMap<MonitoringEndpoint, MutableSet<SubscriptionRequest>>().apply {
            MonitoringEndpoint.values().forEach { put(it, mutableSetOf()) }
        }
    private val subscriptionsLock = Any()

    /**
     * Per subscriber: time of the last acknowledged delivery and the payload sent then, used to
     * skip resending unchanged data.
     */
    private val lastDeliveries = HashMap<SubscriptionRequest, Pair<Long, DeliveryPayload?>>()
    /**
     * Consecutive unacknowledged deliveries per subscriber; it resets on success and triggers
     * removal at five.
     */
    private val failedAttempts = HashMap<SubscriptionRequest, Int>()

    private val deliverySender = DeliveryNetworkClient()

    /**
     * Collecting for the lifetime of viewModelScope keeps shift status current and starts or stops
     * the service on each change.
     */
    init {
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect { newShiftStatus ->
                onShiftStatusChanged(newShiftStatus)
            }
        }
    }

    /**
     * Both conditions must hold to advertise; any other state unregisters with isOnShiftEnd = true
     * so current subscribers receive no-trip deliveries before being cleared.
     */
    private fun startOrStopServiceIfNeeded() {
        Timber.d("$TAG :: startOrStopServiceIfNeeded :: isOnShift = $isOnShift, hasPlan = $hasPlan")
        if (isOnShift && hasPlan) {
            registerServiceIfNeeded()
        } else {
            unregisterServiceIfNeeded(isOnShiftEnd = true)
        }
    }

    /**
     * Sends the registration request, starts the server at once without waiting for the callback,
     * and arms a 20 second retry in case no callback arrives.
     */
    private fun registerServiceIfNeeded() {
        if (!avmsEnabled || registered) return
        Timber.d("$TAG :: Registering service")
        val listener = registrationListener ?: NsdRegistrationListener().also {
            registrationListener = it
        }
        try {
            nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, listener)
            startServer()
            retryRegisterAfterDelayIfNoCallback()
        } catch (e: IllegalArgumentException) {
            // Registering again with the reused listener can throw "listener already in use"; that
            // case is treated as already registered.
            if (e.message?.contains("listener already in use") == true) {
                onServiceRegistered(serviceInfo.serviceName)
            } else {
                logEvent(
                    ItxptServiceRegisterFailed(
                        serviceInfo.serviceName,
                        avmsPort,
                        errorMessage = e.message
                    )
                )

                Timber.e(e, "$TAG :: registerService failed")
            }
        }
    }

    /**
     * The server is stopped as soon as the request is sent, not when the callback arrives, and a
     * 20 second retry covers a callback that never comes.
     */
    private fun unregisterServiceIfNeeded(isOnShiftEnd: Boolean = false) {
        if (!registered) return
        val listener = registrationListener ?: return
        Timber.d("$TAG :: Unregistering service")
        try {
            nsdManager.unregisterService(listener)
            stopServer(isOnShiftEnd)
            retryUnregisterAfterDelayIfNoCallback()
        } catch (e: IllegalArgumentException) {
            // "listener not registered" means NSD no longer holds the registration, so it is
            // handled as a completed unregistration.
            if (e.message?.contains("listener not registered") == true) {
                onServiceUnregistered(serviceInfo.serviceName)
            } else {
                logEvent(
                    ItxptServiceUnregisterFailed(
                        serviceInfo.serviceName,
                        avmsPort,
                        errorMessage = e.message
                    )
                )
                Timber.e(e, "$TAG :: unregisterService failed")
            }
        }
    }

    /**
     * Runs after an onRegistrationFailed callback and rechecks shift and plan after the 5 second
     * wait, so a shift that ended meanwhile is not advertised.
     */
    private fun retryRegisterAfterCooldown() {
        viewModelScope.launch {
            delay(5000)
            if (isOnShift && hasPlan) {
                registerServiceIfNeeded()
            }
        }
    }

    /**
     * Counterpart for onUnregistrationFailed; after 5 seconds it retries only if the driver is
     * still off shift.
     */
    private fun retryUnregisterAfterCooldown() {
        viewModelScope.launch {
            delay(5000)
            if (!isOnShift) {
                unregisterServiceIfNeeded()
            }
        }
    }

    /**
     * Example: the request is sent at t = 0 and no callback arrives; at t = 20 s, if shift and
     * plan still hold, registerServiceIfNeeded runs again, and because registered is still false
     * it re-sends the request.
     */
    private fun retryRegisterAfterDelayIfNoCallback() {
        cancelRetryJobs()
        retryJob = viewModelScope.launch {
            delay(20000L)
            if (isOnShift && hasPlan) {
                Timber.d("$TAG :: retry register after 20000 ms because onServiceRegistered was not called")
                registerServiceIfNeeded()
            }
        }
    }

    /**
     * Fires only when neither unregister callback has cancelled it within 20 seconds and the
     * driver is off shift.
     */
    private fun retryUnregisterAfterDelayIfNoCallback() {
        cancelRetryJobs()
        retryJob = viewModelScope.launch {
            delay(20000L)
            if (!isOnShift) {
                Timber.d("$TAG :: retry register after 20000 ms because onServiceUnregistered was not called")
                unregisterServiceIfNeeded()
            }
        }
    }

    private fun cancelRetryJobs() {
        retryJob?.cancel()
        retryJob = null
    }

    /**
     * unregisterServiceIfNeeded returns early while registered is false, so a shift that ended
     * while registration was pending is handled here by unregistering right after confirmation.
     */
    private fun onServiceRegistered(eventData: String) {
        logEvent(ItxptServiceRegistered(eventData, avmsPort))
        registered = true
        cancelRetryJobs()
        if (!(isOnShift && hasPlan)) {
            unregisterServiceIfNeeded(isOnShiftEnd = true)
        }
    }

    /**
     * The delivery loop stops here, but subscribers are cleared by stopServer, which runs when
     * unregistration is requested.
     */
    private fun onServiceUnregistered(eventData: String) {
        logEvent(ItxptServiceUnregistered(eventData, avmsPort))
        registered = false
        stopDeliveryJob()
        cancelRetryJobs()
    }

    /**
     * Runs on the IO dispatcher; only BindException is caught, for example when the configured
     * port is already taken.
     */
    private fun startServer() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                Timber.d("$TAG :: Starting server")
                logEvent(ItxptServerStart(ItxptServerType.AVMS, avmsPort))
                try {
                    server = embeddedServer(Netty, avmsPort, module = {
                        routing {
                            // One POST route per endpoint; the endpoint captured here decides
                            // which subscription set the request joins.
                            for (endpoint in MonitoringEndpoint.values()) {
                                post(endpoint.path) {
                                    // A client reaching the server proves the service is
                                    // reachable, so a missing NSD callback is treated as success.
                                    if (!registered) onServiceRegistered(serviceInfo.serviceName)
                                    // A body without a SubscribeRequest or UnsubscribeRequest
                                    // element parses to null, and the handler returns without
                                    // subscribing or sending the XML acknowledgement.
                                    val subscriptionRequestParsed =
                                        parseSubscriptionRequest(call.receive(), endpoint)
                                            ?: return@post
                                    // The acknowledgement is answered before onSubscribe runs, so
                                    // the client has its response before the first delivery is
                                    // pushed.
                                    val response =
                                        SubscribeResponse(subscriptionRequestParsed.isSubscribed).toXml()
                                    call.respondText(
                                        response,
                                        ContentType.Application.Xml,
                                        HttpStatusCode.OK
                                    )

                                    if (subscriptionRequestParsed.isSubscribed) {
                                        onSubscribe(
                                            subscriptionRequestParsed.subscriptionRequest,
                                            endpoint
                                        )
                                    } else {
                                        onUnsubscribe(
                                            subscriptionRequestParsed.subscriptionRequest,
                                            endpoint,
                                            UnsubscribeReason.REQUESTED
                                        )
                                    }
                                }
                            }
                        }
                    }).start(wait = false)
                } catch (e: BindException) {
                    Timber.e(e, "$TAG :: Couldn't start server")
                    logEvent(ItxptServerStartFailed(ItxptServerType.AVMS, avmsPort, e.message))
                }
            }
        }
    }

    /**
     * Cancelling only stops the loop; subscriptions, lastDeliveries and failedAttempts are left as
     * they are.
     */
    private fun stopDeliveryJob() {
        deliveryJob?.let {
            Timber.d("$TAG :: stopDeliveryJob")
            it.cancel()
            deliveryJob = null
        }
    }

    /**
     * stop(0, 0) gives zero grace and zero timeout, so in-flight requests are not waited for.
     */
    private fun stopServer(isOnShiftEnd: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                Timber.d("$TAG :: Stopping server")
                server?.stop(0, 0)
                logEvent(ItxptServerStopped(ItxptServerType.AVMS, avmsPort))
                // Failure counts are dropped so subscribers from this run cannot count toward a
                // removal in a later one.
                synchronized(subscriptionsLock) { failedAttempts.clear() }

                if (isOnShiftEnd) {
                    Timber.d("$TAG :: Sending no-trip deliveries")

                    // No-trip deliveries go to a copy of each set; the async children belong to
                    // withContext, which waits for all of them before the sets are cleared below.
                    subscriptions.forEach { (endpoint, subscriptionReqSet) ->
                        subscriptionReqSet.toList().forEach { req ->
                            async {
                                sendDelivery(
                                    req,
                                    endpoint,
                                    isNoTripDelivery = true,
                                    deliveryForEndpoint(endpoint, true)
                                )
                            }
                        }
                    }
                }
                // All sets are emptied but the keys stay, keeping the every-key-present rule of
                // subscriptions.
                synchronized(subscriptionsLock) {
                    subscriptions.keys.forEach { key ->
                        subscriptions[key]?.clear()
                    }
                }
            }
        }
    }

    /**
     * A null status counts as off shift.
     */
    private val isOnShift: Boolean
        get() = shiftStatus?.isActive == true

    /**
     * True when any endpoint has at least one subscriber; the callers that change subscriptions
     * read it while holding subscriptionsLock.
     */
    private val hasSubscribers: Boolean
        get() = subscriptions.values.any { it.isNotEmpty() }
    /**
     * Acts only when the new status differs by !=, so repeated equal emissions do not re-run
     * registration; a null vanId keeps the previous shiftName.
     */
    private fun onShiftStatusChanged(shiftStatusUIData: ShiftStatusUIData?) {
        if (!avmsEnabled) return
        if (shiftStatus != shiftStatusUIData) {
            shiftStatus = shiftStatusUIData
            shiftStatusUIData?.vanId?.let { shiftName = it }
            startOrStopServiceIfNeeded()
        }
    }

    /**
     * Re-evaluates on every call, even with an unchanged value; the registered guards make
     * repeated calls harmless.
     */
    fun setHasPlan(hasPlan: Boolean) {
        if (!avmsEnabled) return
        this.hasPlan = hasPlan
        startOrStopServiceIfNeeded()
    }

    /**
     * Not gated by avmsEnabled; the ETAs are read only when journey payloads are built.
     */
    fun setStopsEta(stopsEta: List<StopPointEtaData>?) {
        this.stopsEta = stopsEta
    }

    fun onStopsChanged(stops: List<StopPointData>?) {
        if (!avmsEnabled) return
        Timber.d("$TAG :: onStopsChanged, isEmpty = ${stops?.isEmpty()}")
        this.stops = stops?.filter { it.arrivaCodes != null }
        this.stops?.firstOrNull()?.let {
            routeNumber = it.arrivaCodes?.vehicleJourneyRef
            directionId = it.arrivaCodes?.lineRef
            patternId = it.arrivaCodes?.publishedLineLabel
            operatorCode = it.arrivaCodes?.routeRef
            blockId = it.id
            tripCode = it.arrivaCodes?.externalLineRef
        }
    }

    /**
     * The root element's name decides subscribe or unsubscribe, and any other root is skipped,
     * leaving the result null.
     */
    private fun parseSubscriptionRequest(
        subscriptionRequestString: String,
        type: MonitoringEndpoint
    ): SubscribeRequestResult? {
        Timber.d("$type: $subscriptionRequestString")
        var result: SubscribeRequestResult? = null
        subscriptionRequestString.konsumeXml().children(anyName) {
            when (localName) {
                "SubscribeRequest" -> {
                    result = SubscribeRequestResult(
                        subscriptionRequest = SubscriptionRequestReader.read(this),
                        isSubscribed = true
                    )
                }

                "UnsubscribeRequest" -> {
                    result = SubscribeRequestResult(
                        subscriptionRequest = SubscriptionRequestReader.read(this),
                        isSubscribed = false
                    )
                }

                else -> {
                    skipContents()
                }
            }
        }
        return result
    }

    /**
     * Besides joining the set, the new subscriber gets one delivery on IO straight away instead of
     * waiting up to 5 seconds for the loop.
     */
    private fun onSubscribe(subscriptionRequest: SubscriptionRequest, type: MonitoringEndpoint) {
        Timber.d("$TAG :: onSubscribe :: $type :: $subscriptionRequest")
        synchronized(subscriptionsLock) {
            subscriptions[type]?.add(subscriptionRequest)
        }
        logEvent(AvmsSubscribed(type.subpath, subscriptionRequest.clientIpAddress))
        viewModelScope.launch(Dispatchers.IO) {
            val delivery = deliveryForEndpoint(
                type,
                isNoTripDelivery = false
            )
            sendDelivery(subscriptionRequest, type, false, delivery)
        }
        startDeliveryJobIfNeeded()
    }

    /**
     * Also called from handleDeliveryResult while that method holds subscriptionsLock; JVM
     * monitors are reentrant, so the nested synchronized blocks do not deadlock.
     */
    private fun onUnsubscribe(
        subscriptionRequest: SubscriptionRequest,
        type: MonitoringEndpoint,
        unsubscribeReason: UnsubscribeReason
    ) {
        Timber.d("$TAG :: onUnsubscribe :: $type :: $subscriptionRequest")
        synchronized(subscriptionsLock) {
            subscriptions[type]?.remove(subscriptionRequest)
        }
        logEvent(
            AvmsUnsubscribed(
                type.subpath,
                subscriptionRequest.clientIpAddress,
                unsubscribeReason
            )
        )
        synchronized(subscriptionsLock) {
            failedAttempts.remove(subscriptionRequest)
            lastDeliveries.remove(subscriptionRequest)
            // Removing the last subscriber cancels the loop at once instead of waiting for its
            // next check.
            if (!hasSubscribers) stopDeliveryJob()
        }
    }

    /**
     * The check and the assignment of deliveryJob share one lock, so concurrent subscribes start
     * at most one loop.
     */
    private fun startDeliveryJobIfNeeded() {
        synchronized(subscriptionsLock) {
            if (avmsEnabled && hasSubscribers && deliveryJob == null) {
                Timber.d("$TAG :: startDeliveryJob")
                deliveryJob = viewModelScope.launch(Dispatchers.IO) {
                    while (true) {
                        // The loop decides to exit and clears its own reference under the same
                        // lock, so a subscribe arriving at that moment either keeps the loop going
                        // or starts a fresh one.
                        val finished = synchronized(subscriptionsLock) {
                            (!hasSubscribers).also { if (it) deliveryJob = null }
                        }
                        if (finished) break
                        sendDeliveryToAllSubscribers(coroutineContext)
                        delay(5000) // update period
                    }
                }
            }
        }
    }

    /**
     * Sends run as async children of withContext, so this returns only after every send finishes,
     * and the next 5 second delay starts after the slowest subscriber.
     */
    private suspend fun sendDeliveryToAllSubscribers(context: CoroutineContext) {
        withContext(context) {
            val currentCallTime = System.currentTimeMillis()
            // The map is copied under the lock, so network sends run without holding it and
            // concurrent subscription changes cannot disturb the iteration.
            synchronized(subscriptionsLock) {
                subscriptions.mapValues { it.value.toList() }
            }.forEach { (type, subscriptionReqList) ->
                subscriptionReqList.toList().forEach { subscriptionRequest ->
                    val pair = synchronized(subscriptionsLock) { lastDeliveries[subscriptionRequest] }
                    val lastDeliveryTimestamp = pair?.first
                    val oldDelivery = pair?.second
                    // Built per subscriber, so two subscribers on the same endpoint can see state
                    // captured at slightly different moments.
                    val newDelivery =
                        deliveryForEndpoint(type, isNoTripDelivery = false)
                    val isDataUpdated: Boolean = (newDelivery != oldDelivery)
                    Timber.d("$TAG :: newDelivery = $newDelivery\n oldDelivery $oldDelivery")
                    // Example: the last acknowledgement was at t = 0 with the same payload; a tick
                    // at 55 s gives 55000 > 50000 and resends, while a tick at exactly 50 s does
                    // not; changed data or no acknowledgement yet always sends.
                    if (isDataUpdated || lastDeliveryTimestamp == null || currentCallTime - (lastDeliveryTimestamp ?: 0L) > 50000) {
                        Timber.d("$TAG: isDataUpdated = $isDataUpdated lastDeliveryTimestamp ${if (lastDeliveryTimestamp == null) "is Null" else "is not null"} last call was ${currentCallTime - (lastDeliveryTimestamp ?: 0L)}")
                        Timber.d("$TAG: send to subscriber <$type, $subscriptionRequest> ")
                        async {
                            sendDelivery(
                                subscriptionRequest,
                                type,
                                isNoTripDelivery = false,
                                delivery = newDelivery
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The when is exhaustive over the endpoints, so adding an endpoint requires a builder here.
     */
    private fun deliveryForEndpoint(
        endpoint: MonitoringEndpoint,
        isNoTripDelivery: Boolean
    ): DeliveryPayload? {
        return when (endpoint) {
            MonitoringEndpoint.RUN_MONITORING -> createRunDelivery(isNoTripDelivery)
            MonitoringEndpoint.PLANNED_PATTERN -> createPlannedPatternDelivery(isNoTripDelivery)
            MonitoringEndpoint.JOURNEY_MONITORING -> createJourneyDelivery(isNoTripDelivery)
            MonitoringEndpoint.PATTERN_MONITORING -> createPatternDelivery(isNoTripDelivery)
        }
    }

    /**
     * Without a shift status the builder returns null, and sendDelivery then sends nothing.
     */
    private fun createRunDelivery(isNoTripDelivery: Boolean): RunMonitoringDelivery? {
        val shift = shiftStatus ?: return null
        return RunMonitoringDelivery(
            shift.driverId,
            routeNumber,
            isNoTripDelivery
        )
    }

    private fun createPlannedPatternDelivery(isNoTripDelivery: Boolean): PlannedPatternDelivery? {
        val shift = shiftStatus ?: return null
        val driverId = shift.driverId
        val directionId = directionId
        val patternId = patternId
        val operatorCode = operatorCode
        val journeySchedule = blockId
        val runNumber = routeNumber
        val tripCode = tripCode
        val stopDetails = stops?.let { it.toStopDetails() }
        val lastStop = stops?.lastOrNull()
        // The address gets a "-" prefix, so an address "Main St" is sent as "-Main St"; no last
        // stop or no address gives null.
        val lastStopAddress = lastStop?.address?.let { "-$it" }
        val finalStopCode = stops?.lastOrNull()?.arrivaCodes?.destinationDisplay
        return PlannedPatternDelivery(
            driverId,
            directionId,
            patternId,
            operatorCode,
            journeySchedule,
            runNumber,
            tripCode,
            stopDetails,
            isNoTripDelivery,
            lastStopAddress,
            finalStopCode
        )
    }

    /**
     * Needs a shift only as a gate; the summary comes from the first stop and the indexed list
     * from all kept stops.
     */
    private fun createPatternDelivery(isNoTripDelivery: Boolean): PatternMonitoringDelivery? {
        shiftStatus ?: return null
        return PatternMonitoringDelivery(
            shiftName,
            blockId,
            stops?.firstOrNull()?.let { it.toStopSummary() },
            stops?.let { it.toIndexedStops() }
        )
    }

    /**
     * The ETA list from setStopsEta is merged into the first-stop info and the following stops;
     * the end time is the last stop's planned arrival.
     */
    private fun createJourneyDelivery(isNoTripDelivery: Boolean): JourneyMonitoringDelivery? {
        shiftStatus ?: return null
        return JourneyMonitoringDelivery(
            shiftName,
            blockId,
            stops?.firstOrNull()
                ?.let { it.toStopInfo(stopsEta) },
            stops?.lastOrNull()?.plannedArrivalTs,
            stops
                ?.let {
                    it.toFollowingStops(
                        stopsEta
                    )
                }
        )
    }

    /**
     * A null payload sends nothing. Only regular deliveries reach handleDeliveryResult, so no-trip
     * results never update lastDeliveries or failure counts.
     */
    private suspend fun sendDelivery(
        subscriptionRequest: SubscriptionRequest,
        type: MonitoringEndpoint,
        isNoTripDelivery: Boolean,
        delivery: DeliveryPayload?
    ) {
        delivery ?: return
        if (!isNoTripDelivery) {
            val isReceived = deliverySender.sendDeliveryAndWaitForResult(
                subscriptionRequest.url,
                delivery
            )
            handleDeliveryResult(subscriptionRequest, type, isReceived, delivery)

            Timber.d("$TAG :: sendDelivery $type to ${subscriptionRequest.clientIpAddress} :: isReceived = $isReceived")
        } else {
            deliverySender.sendDeliveryAndWaitForResult(subscriptionRequest.url, delivery)
            Timber.d("$TAG :: sendDelivery $type to ${subscriptionRequest.clientIpAddress}")
        }
    }

    /**
     * Example: four failed sends leave a count of 4, and a success then removes it; a fifth
     * failure in a row unsubscribes with NOT_ACKNOWLEDGED and also drops the subscriber's last
     * delivery.
     */
    private fun handleDeliveryResult(
        subscriptionRequest: SubscriptionRequest,
        type: MonitoringEndpoint,
        isReceived: Boolean,
        delivery: DeliveryPayload?
    ) {
        synchronized(subscriptionsLock) {
            if (isReceived) {
                failedAttempts.remove(subscriptionRequest)
                lastDeliveries[subscriptionRequest] = System.currentTimeMillis() to delivery
            } else {
                val failedAttemptsCount = (failedAttempts[subscriptionRequest] ?: 0) + 1
                failedAttempts[subscriptionRequest] = failedAttemptsCount
                if (failedAttemptsCount >= 5) {
                    Timber.d("AVMS :: Subscriber not acknowledged $subscriptionRequest")
                    onUnsubscribe(subscriptionRequest, type, UnsubscribeReason.NOT_ACKNOWLEDGED)
                }
            }
        }
    }

    /**
     * Inner class so the callbacks can reach the outer state and route into the view model's own
     * handlers.
     */
    inner class NsdRegistrationListener : NsdManager.RegistrationListener {
        /**
         * The pending 20 second retry is replaced by a 5 second cooldown retry.
         */
        override fun onRegistrationFailed(
            serviceInfo: NsdServiceInfo,
            errorCode: Int
        ) {
            Timber.e("$TAG :: Registration failed! errorCode = $errorCode")
            logEvent(
                ItxptServiceRegisterFailed(
                    serviceInfo.serviceName,
                    avmsPort,
                    errorCode = errorCode
                )
            )
            cancelRetryJobs()
            retryRegisterAfterCooldown()
        }

        override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
            Timber.d("$TAG :: onServiceRegistered - ${serviceInfo.serviceName}")
            this@AvmsServiceViewModel.onServiceRegistered(serviceInfo.serviceName)
        }

        override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
            Timber.d("$TAG :: Service has been unregistered")
            this@AvmsServiceViewModel.onServiceUnregistered(serviceInfo.serviceName)
        }

        override fun onUnregistrationFailed(
            serviceInfo: NsdServiceInfo,
            errorCode: Int
        ) {
            Timber.e("$TAG :: Unregistration failed. errorCode = $errorCode")
            logEvent(
                ItxptServiceUnregisterFailed(
                    serviceInfo.serviceName,
                    avmsPort,
                    errorCode = errorCode
                )
            )
            cancelRetryJobs()
            retryUnregisterAfterCooldown()
        }
    }

    /**
     * viewModelScope is cancelled when the view model is cleared, so the engine is stopped on a
     * plain thread instead of a coroutine; cancelRetryJobs drops the retry that
     * unregisterServiceIfNeeded may have just scheduled.
     */
    override fun onCleared() {
        unregisterServiceIfNeeded()
        cancelRetryJobs()
        server?.let { engine -> Thread { engine.stop(0, 0) }.start() }
        super.onCleared()
    }
}
