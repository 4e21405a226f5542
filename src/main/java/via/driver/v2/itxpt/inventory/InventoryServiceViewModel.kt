/*
 * Advertises this device on the local network through Android NSD (DNS-SD) and serves an inventory
 * XML document from an embedded Ktor/Netty HTTP server, but only while the shift is active and a
 * plan exists. Shift changes arrive from planAndRouteRepository's flow and plan changes from
 * setHasPlan, and both end in startOrStopServiceIfNeeded, which registers or unregisters.
 * Registering also starts the server and arms a 20-second timeout. An NSD callback or the first
 * HTTP request then calls onRegistered, which cancels the timeout and unregisters again if the
 * conditions lapsed in the meantime. The registered flag, retryJob and serverEngine are shared by
 * NSD callbacks, coroutines and the request handler.
 */
package via.driver.v2.itxpt.inventory

import android.app.Application
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.common.ClientInfo
import app.extensions.toCompactXmlString
import app.shift.ui.ShiftStatusUIData
import app.siri.SiriNamespaces
import io.ktor.response.respondText
import io.ktor.routing.get
import io.ktor.routing.routing
import io.ktor.server.engine.embeddedServer
import io.ktor.server.engine.stop
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import java.net.BindException
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.redundent.kotlin.xml.xml
import timber.log.Timber
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.Itxpt
import via.driver.v2.analytics.events.ItxptServerStart
import via.driver.v2.analytics.events.ItxptServerStartFailed
import via.driver.v2.analytics.events.ItxptServerStopped
import via.driver.v2.analytics.events.ItxptServerType
import via.driver.v2.analytics.events.ItxptServiceRegisterFailed
import via.driver.v2.analytics.events.ItxptServiceRegistered
import via.driver.v2.analytics.events.ItxptServiceUnregisterFailed
import via.driver.v2.analytics.events.ItxptServiceUnregistered
import via.driver.v2.plan.PlanAndRouteRepository

class InventoryServiceViewModel @Inject constructor(
    application: Application,
    val planAndRouteRepository: PlanAndRouteRepository,
) : ViaAndroidViewModel(application) {

    /**
     * The config is read once at construction, so later config changes to the enabled flag or port
     * have no effect on this instance.
     */
    private val itxptConfig: Itxpt = ViaDriverApp.getConfigStore().getConfig().features.itxpt
    private val inventoryServiceEnabled = itxptConfig.inventoryServiceEnabled
    private val servicePort = itxptConfig.inventoryServicePort
    private val nsdManager: NsdManager =
        context.getSystemService(Context.NSD_SERVICE) as NsdManager
    /**
     * This is the only guard against registering or unregistering twice. It becomes true only in
     * onRegistered and false only in onUnregistered.
     */
    private var registered = false
    /**
     * One listener instance is created lazily and reused, because NsdManager.unregisterService
     * must be given the same listener that was used to register.
     */
    private var registrationCallbacks: NsdRegistrationCallbacks? = null

    private var shiftStatus: ShiftStatusUIData? = null
    private var hasPlan = false

    private var retryJob: Job? = null
    /**
     * These placeholders are advertised unchanged when no eth0/wlan0 address is found or it has
     * three or fewer bytes.
     */
    private var serialNumber = "??????"
    private var macAddress = "??:??:??:??:??:??"
    private val hardwareVersion = "${Build.MODEL} ${Build.PRODUCT} ${Build.HARDWARE}"

    /**
     * Property initialisers and init blocks run in declaration order, so this block must stay
     * above serviceInfo, which copies serialNumber and macAddress when it is built.
     */
    init {
        try {
            val macAddressParts = getMacAddressParts()
            // For example, the bytes 02 1A 2B 3C 4D 5E give serial "3C4D5E" and MAC
            // "02:1A:2B:3C:4D:5E".
            if (macAddressParts.size > 3) {
                // take the last three parts from MAC address for serial number
                serialNumber = macAddressParts
                    .subList(macAddressParts.size - 3, macAddressParts.size)
                    .joinToString(separator = "")
                macAddress = macAddressParts.joinToString(separator = ":")
            }
        } catch (ex: SocketException) {
            Timber.e(ex, "Inventory :: Couldn't set up uid and macaddress")
        }
    }

    /**
     * The attributes become DNS-SD TXT record entries and mirror the fields in
     * InventoryXmlGenerator, so a change to one usually needs the same change in the other.
     */
    private val serviceInfo = NsdServiceInfo().apply {
        serviceName = "driverapp_inventory"
        serviceType = "_itxpt_http._tcp"
        port = servicePort
        setAttribute("txtvers", "1")
        setAttribute("version", "2.1")
        setAttribute("type", "driver-app")
        setAttribute("model", "driver-app")
        setAttribute("manufacturer", "Acme")
        setAttribute("serialnumber", serialNumber)
        setAttribute("softwareversion", ClientInfo.createClientDetails().clientSpec.clientVersion.majorVersion)
        setAttribute("hardwareversion", hardwareVersion)
        setAttribute("macaddress", macAddress)
        setAttribute("status", "0")
        setAttribute("services", "inventory;avms")
    }

    private var serverEngine: NettyApplicationEngine? = null

    init {
        // The collection lives in viewModelScope and stops when the ViewModel is cleared.
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow
                .collect { onShiftStatusChanged(it) }
        }
    }

    private fun onShiftStatusChanged(shiftStatusUIData: ShiftStatusUIData) {
        if (!inventoryServiceEnabled) {
            return
        }

        // Repeated equal emissions are dropped here, so only a real change of shift status
        // triggers a register or unregister attempt.
        if (shiftStatus != shiftStatusUIData) {
            shiftStatus = shiftStatusUIData
            startOrStopServiceIfNeeded()
        }
    }

    /**
     * This job is not stored in retryJob, so cancelRetryJob does not cancel it. The shift and plan
     * check after the delay decides whether it still registers.
     */
    private fun scheduleRegisterRetry() {
        viewModelScope.launch {
            delay(5_000L)
            if (isOnShiftNow() && hasPlan) {
                registerService()
            }
        }
    }

    /**
     * If neither onServiceRegistered nor a GET request confirms registration within 20 s,
     * registerService runs again. Because registered is still false, it re-registers with the same
     * listener. A resulting "listener already in use" error is then treated as success.
     */
    private fun scheduleRegisterTimeout() {
        val delayInMillis = 20_000L
        cancelRetryJob()
        retryJob = viewModelScope.launch {
            delay(delayInMillis)
            if (isOnShiftNow() && hasPlan) {
                Timber.d("Inventory :: retry register after $delayInMillis ms because onServiceRegistered was not called")
                registerService()
            }
        }
    }

    /**
     * This runs after onUnregistrationFailed. Like the register retry, it is not stored in
     * retryJob, and it re-checks the shift before acting.
     */
    private fun scheduleUnregisterRetry() {
        viewModelScope.launch {
            delay(5_000L)
            if (!isOnShiftNow()) {
                unregisterService()
            }
        }
    }

    /**
     * Storing the job in retryJob lets onUnregistered cancel it once the NSD callback arrives.
     */
    private fun scheduleUnregisterTimeout() {
        val delayInMillis = 20_000L
        cancelRetryJob()
        retryJob = viewModelScope.launch {
            delay(delayInMillis)
            if (!isOnShiftNow()) {
                Timber.d("Inventory :: retry unregister after $delayInMillis ms because onServiceUnregistered was not called")
                unregisterService()
            }
        }
    }

    private fun startOrStopServiceIfNeeded() {
        Timber.d("Inventory :: startOrStopServiceIfNeeded :: isOnShift = ${isOnShiftNow()}, hasPlan = $hasPlan")
        // Both an active shift and a plan are required. Losing either one leads to unregistering.
        if (isOnShiftNow() && hasPlan) {
            registerService()
        } else {
            unregisterService()
        }
    }

    private fun registerService() {
        if (!inventoryServiceEnabled) {
            return
        }
        // Calls made while a registration is pending still pass this check. Repeats within the
        // timeout window are handled by the "already in use" branch below.
        if (!registered) {
            Timber.d("Inventory :: Registering service")
            if (registrationCallbacks == null) {
                registrationCallbacks = NsdRegistrationCallbacks()
            }
            try {
                nsdManager.registerService(
                    serviceInfo,
                    NsdManager.PROTOCOL_DNS_SD,
                    registrationCallbacks,
                )
                // The server is started right after the NSD request, before any confirmation, so
                // clients that resolve the service can reach it as soon as it is advertised.
                startServer()
                scheduleRegisterTimeout()
            } catch (ex: IllegalArgumentException) {
                // The two cases are told apart only by the exception message text, so a different
                // message wording would send an in-use listener into the failure branch.
                if (ex.message?.contains("listener already in use") == true) {
                    // the listener is already registered, so treat the service as registered
                    onRegistered(serviceInfo.serviceName)
                } else {
                    logEvent(ItxptServiceRegisterFailed(serviceInfo.serviceName, servicePort, errorMessage = ex.message))
                    Timber.e(ex, "Inventory :: registerService failed")
                }
            }
        }
    }

    private fun cancelRetryJob() {
        retryJob?.cancel()
        retryJob = null
    }

    /**
     * stop blocks until the engine shuts down, so it runs on the IO dispatcher. Zero grace and
     * timeout make the shutdown immediate.
     */
    private fun stopServer() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                Timber.d("Inventory :: Stopping server")
                serverEngine?.stop(0, 0, TimeUnit.MILLISECONDS)
                logEvent(ItxptServerStopped(ItxptServerType.INVENTORY, servicePort))
            }
        }
    }

    private fun unregisterService() {
        if (registered) {
            // Without a listener there is nothing to pass to unregisterService, so the call is
            // silently skipped.
            registrationCallbacks?.let {
                Timber.d("Inventory :: Unregistering service")
                try {
                    nsdManager.unregisterService(it)
                    stopServer()
                    // The server is stopped immediately, without waiting for the NSD callback. The
                    // 20 s timeout only repeats the unregistration.
                    scheduleUnregisterTimeout()
                } catch (ex: IllegalArgumentException) {
                    if (ex.message?.contains("listener not registered") == true) {
                        // the listener is no longer registered, so treat the service as unregistered
                        onUnregistered(serviceInfo.serviceName)
                    } else {
                        logEvent(
                            ItxptServiceUnregisterFailed(
                                serviceInfo.serviceName,
                                servicePort,
                                errorMessage = ex.message,
                            )
                        )
                        Timber.e(ex, "Inventory :: unregisterService failed")
                    }
                }
            }
        }
    }

    private fun startServer() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    Timber.d("Inventory :: Starting server")
                    logEvent(ItxptServerStart(ItxptServerType.INVENTORY, servicePort))
                    // start(wait = true) occupies this IO thread for the whole lifetime of the
                    // server. A BindException, for example a port already in use, is logged and
                    // not retried.
                    // a previous engine still holding the port is stopped before it is replaced
                    serverEngine?.stop(0, 0, TimeUnit.MILLISECONDS)
                    serverEngine = embeddedServer(
                        Netty,
                        port = servicePort,
                    ) {
                        routing {
                            get("/") {
                                // A request reaching the server proves the service is reachable.
                                // It marks the service registered even if the NSD callback has not
                                // arrived yet, which also cancels the 20 s timeout.
                                if (!registered) {
                                    onRegistered(serviceInfo.serviceName)
                                }
                                // The XML is rebuilt on every request from the current
                                // serialNumber, macAddress and hardwareVersion.
                                context.respondText(InventoryXmlGenerator().generateXml())
                            }
                        }
                    }

                    // start blocks until the server stops, so the engine is stored first
                    serverEngine?.start(wait = true)
                } catch (ex: BindException) {
                    Timber.e(ex, "Inventory :: Couldn't start server")
                    logEvent(ItxptServerStartFailed(ItxptServerType.INVENTORY, servicePort, ex.message))
                }
            }
        }
    }

    private fun isOnShiftNow(): Boolean {
        // A null status, before the flow's first emission, counts as off shift.
        return shiftStatus?.isActive == true
    }

    private fun onRegistered(serviceName: String) {
        logEvent(ItxptServiceRegistered(serviceName, servicePort))
        registered = true
        cancelRetryJob()
        // The shift or plan may have ended while registration was pending. Without this check the
        // service would stay advertised with no later trigger to remove it.
        if (!(isOnShiftNow() && hasPlan)) {
            unregisterService()
        }
    }

    private fun onUnregistered(serviceName: String) {
        logEvent(ItxptServiceUnregistered(serviceName, servicePort))
        registered = false
        cancelRetryJob()
    }

    /**
     * The engine is stopped on a plain thread rather than through stopServer, because
     * viewModelScope is cancelled when the ViewModel is cleared and a coroutine launched there may
     * never run.
     */
    override fun onCleared() {
        unregisterService()
        cancelRetryJob()
        serverEngine?.let { engine -> Thread { engine.stop(0, 0, TimeUnit.MILLISECONDS) }.start() }
        super.onCleared()
    }

    /**
     * It is an inner class, so the callbacks call the enclosing onRegistered and onUnregistered
     * and share registered and retryJob with the ViewModel.
     */
    inner class NsdRegistrationCallbacks : NsdManager.RegistrationListener {

        override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
            Timber.d("Inventory :: onServiceRegistered - ${serviceInfo.serviceName}")
            onRegistered(serviceInfo.serviceName)
        }

        override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            Timber.e("Inventory :: Registration failed! errorCode = $errorCode")
            logEvent(ItxptServiceRegisterFailed(serviceInfo.serviceName, servicePort, errorCode = errorCode))
            // The 20 s timeout is cancelled so that only the 5 s retry re-attempts registration
            // after a reported failure.
            cancelRetryJob()
            scheduleRegisterRetry()
        }

        override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
            Timber.d("Inventory :: Service has been unregistered")
            onUnregistered(serviceInfo.serviceName)
        }

        override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            Timber.e("Inventory :: Unregistration failed. errorCode = $errorCode")
            logEvent(ItxptServiceUnregisterFailed(serviceInfo.serviceName, servicePort, errorCode = errorCode))
            cancelRetryJob()
            scheduleUnregisterRetry()
        }
    }

    /**
     * It returns the first eth0 or wlan0 interface, in enumeration order, that has a non-null
     * hardware address. Each byte becomes two uppercase hex digits. It returns an empty list when
     * no such interface matches, and the init block then keeps the placeholders.
     */
    @Throws(SocketException::class)
    fun getMacAddressParts(): List<String> {
        Collections.list(NetworkInterface.getNetworkInterfaces()).forEach { ni ->
            if (ni.name.equals("eth0", true) || ni.name.equals("wlan0", true)) {
                ni.hardwareAddress?.let { macAddressBytes ->
                    return macAddressBytes.map { String.format("%02X", it) }
                }
            }
        }
        return emptyList()
    }

    /**
     * It reproduces the advertised TXT attributes as a ModulesDelivery document, with one Services
     * element for each of "avms" and "inventory", matching the "services" attribute.
     */
    inner class InventoryXmlGenerator {
        fun generateXml(): String = xml("ModulesDelivery") {
            attributes(*SiriNamespaces.namespaces())
            element("Module") {
                element("Type") { text("driver-app") }
                element("Model") { text("driver-app") }
                element("Manufacturer") { text("Acme") }
                element("SerialNumber") { text(serialNumber) }
                element("SoftwareVersion") { text(ClientInfo.createClientDetails().clientSpec.clientVersion.majorVersion) }
                element("HardwareVersion") { text(hardwareVersion) }
                element("MACAddress") { text(macAddress) }
                element("Status") { text("0") }
                element("Services") {
                    element("ServiceName") { text("avms") }
                    element("ServiceType") { text("itxpt_http") }
                }
                element("Services") {
                    element("ServiceName") { text("inventory") }
                    element("ServiceType") { text("itxpt_http") }
                }
                element("Extensions") {
                    element("ArrivaInventory") {
                    }
                }
            }
        }.toCompactXmlString()
    }

    /**
     * Unlike shift changes, calls with an unchanged value are not filtered out. Repeats stay
     * harmless because registerService and unregisterService both check registered first.
     */
    fun setHasPlan(hasPlan: Boolean) {
        if (!inventoryServiceEnabled) {
            return
        }

        this.hasPlan = hasPlan
        startOrStopServiceIfNeeded()
    }
}
