/*
 * Supplies GNSS fixes by finding "_itxpt_multicast._udp" DNS-SD services, resolving those named
 * "gnsslocation…", and joining the multicast group given by the service's "multicast" attribute
 * and port. Each UDP datagram is parsed as XML into a Location. Control runs startReal → discovery
 * → resolve → openMulticastSocket (IO) → startReceiving, which starts a no-delivery watchdog and
 * then blocks in receiveLoop. A non-null discoveryListener is the shared "running" flag that both
 * the loop and the watchdog poll. Every failure goes through restartLocationUpdates, which tears
 * everything down and restarts discovery 5 s later.
 */
package app.location.gnss

import android.content.Context
import android.location.Location
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationSource
import location.LocationUpdateListener
import timber.log.Timber
import via.driver.general.ViaDriverApp
import via.driver.v2.location.LocationUpdateData
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketException
import java.util.concurrent.TimeUnit

class ItxPtLocationProvider(
    context: Context,
    private val locationCallback: LocationUpdateListener?,
    private val scope: CoroutineScope
) : LocationSource {

    private val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    /**
     * Read once at construction and converted from seconds; later config changes are not seen.
     */
    private val retryDelayMillis =
        TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigStore().config.features.location.itxpt.retryDelayInSeconds)
    private var discoveryListener: ServiceDiscoveryListener? = null
    private var multicastSocket: MulticastSocket? = null
    private var multicastGroup: InetAddress? = null
    private var lastLocation: Location? = null
    private var lastDeliveryTime: Long? = null
    /**
     * Only reported through isActive; the receive loop and watchdog check discoveryListener
     * instead.
     */
    private var active: Boolean = false

    override fun isActive(): Boolean {
        return active
    }

    /**
     * Tears down first, then reports Failed on the caller's thread rather than posting it to Main.
     */
    override fun stop() {
        startSimulated()
        locationCallback?.onLocationUpdated(LocationUpdateData.Failed(null))
    }

    /**
     * Clearing discoveryListener before closeSocket matters: the receive blocked on the socket
     * then fails with SocketException, and receiveLoop sees the null listener and treats it as a
     * deliberate stop instead of restarting. Updating(false) is sent only if discovery was
     * running.
     */
    override fun startSimulated() {
        discoveryListener?.let { d ->
            Timber.i("gnss :: stopLocationUpdates")
            nsdManager.stopServiceDiscovery(d)
            discoveryListener = null
            runOnMainThread {
                locationCallback?.onLocationUpdated(LocationUpdateData.Updating(false))
            }
        }
        active = false
        closeSocket()
    }

    override fun startReal() {
        active = true
        // Repeated calls while discovery runs only set active; no second listener is registered.
        if (discoveryListener == null) {
            Timber.i("gnss :: startLocationUpdates")
            val listener = ServiceDiscoveryListener()
            discoveryListener = listener
            // Find all services of type "_itxpt_multicast._udp"
            nsdManager.discoverServices(
                "_itxpt_multicast._udp",
                NsdManager.PROTOCOL_DNS_SD,
                listener
            )
            runOnMainThread {
                locationCallback?.onLocationUpdated(LocationUpdateData.Updating(true))
            }
        }
    }

    /**
     * Returns the last parsed fix, null before the first packet; it is not cleared on stop.
     */
    override suspend fun getCurrentLocation(): Location? {
        return lastLocation
    }

    private fun joinGroup() {
        Timber.i("gnss :: joining multicast group")
        try {
            multicastSocket?.joinGroup(multicastGroup)
        } catch (e: Exception) {
            Timber.w("gnss :: couldn't join multicast group : ${e.message}")
            // Clearing the group stops closeSocket from calling leaveGroup on a group that was
            // never joined. After the restart clears the socket and listener, startReceiving's
            // receiveLoop and watchdog exit at once.
            multicastGroup = null
            restartLocationUpdates()
        }
    }

    private fun startReceiving(socket: MulticastSocket, group: InetAddress) {
        this.multicastGroup = group
        this.multicastSocket = socket
        joinGroup()
        // Resets the clock so the watchdog measures from the join, not from a stale earlier
        // delivery.
        updateLastDeliveryTime()
        startRetryDelay()
        // Blocks this IO coroutine until the socket closes or the listener is cleared.
        receiveLoop()
    }

    private fun closeSocket() {
        multicastGroup?.let { group ->
            try {
                // Only SocketException is caught here; the socket is still closed and both fields
                // are cleared.
                multicastSocket?.leaveGroup(group)
            } catch (e: SocketException) {
                Timber.w("gnss :: couldn't leave multicast group : ${e.message}")
            }
            multicastGroup = null
        }
        multicastSocket?.let { socket ->
            socket.close()
            multicastSocket = null
        }
    }

    private fun openMulticastSocket(
        multicastGroupAddress: String,
        port: Int
    ) {
        Timber.i("gnss :: onGnssServiceResolved - $multicastGroupAddress:$port")
        // Name lookup and receiving block, so they run on IO. The IOException catch also covers an
        // unknown host and a failed bind.
        scope.launch(Dispatchers.IO) {
            try {
                val group = InetAddress.getByName(multicastGroupAddress)
                val socket = MulticastSocket(port)
                startReceiving(socket, group)
            } catch (e: IOException) {
                Timber.w("gnss :: couldn't open multicast socket : ${e.message}")
                restartLocationUpdates()
            }
        }
    }

    private fun deliverLocation(location: Location) {
        // Stamped before the callback so the watchdog sees the delivery straight away.
        updateLastDeliveryTime()
        lastLocation = location
        runOnMainThread {
            locationCallback?.onLocationUpdated(LocationUpdateData.Located(location))
        }
    }

    private fun receivePacket(
        packetbuf: ByteArray,
        socket: MulticastSocket
    ): String {
        val packet = DatagramPacket(packetbuf, packetbuf.size)
        socket.receive(packet)
        // Uses only the bytes actually received and decodes them with the platform default
        // charset.
        return String(packet.data, 0, packet.length)
    }

    private fun restartLocationUpdates() {
        Timber.i("gnss :: restartLocationUpdates")
        startSimulated()
        scope.launch {
            // Fixed 5000 ms, independent of retryDelayMillis.
            delay(5000L)
            startReal()
        }
    }

    private fun runOnMainThread(action: () -> Unit) {
        scope.launch {
            withContext(Dispatchers.Main) { action() }
        }
    }

    private fun receiveLoop() {
        val socket = multicastSocket
        try {
            while (hasDiscoveryListener() && socket != null) {
                // Falls back to 100 * 1024 = 102400 bytes when the socket reports a non-positive
                // buffer size.
                val packetBufferSize = socket.receiveBufferSize.takeIf { it > 0 } ?: 100 * 1024
                val packetbuf = ByteArray(packetBufferSize)
                val xml = receivePacket(packetbuf, socket)
                try {
                    deliverLocation(GnssXmlParser.parseLocation(xml))
                } catch (e: Throwable) {
                    Timber.e(e, "gnss :: Error during parsing GnssLocationDelivery packet, ignoring this delivery $xml")
                }
            }
            closeSocket()
        } catch (e: IOException) {
            // A SocketException with no listener means startSimulated closed the socket on
            // purpose. Any other IOException triggers a restart.
            if (e is SocketException && discoveryListener == null) {
                Timber.i("gnss :: ${e.message} :: socket is closed because Driver app stopped location updates")
            } else {
                Timber.d(e)
                restartLocationUpdates()
            }
        }
    }

    /**
     * Watchdog: sleeps only until the retry delay would expire since the last delivery. Example:
     * with a 10000 ms delay and the last delivery 4000 ms ago, it sleeps 6000 ms and checks again.
     */
    private fun startRetryDelay() {
        scope.launch {
            async {
                while (hasDiscoveryListener()) {
                    val timeFromLastLocationDelivery = lastDeliveryTime
                        ?.let { System.currentTimeMillis() - it }
                        ?: retryDelayMillis
                    if (retryDelayMillis <= timeFromLastLocationDelivery) {
                        Timber.i("gnss :: no deliveries for ${timeFromLastLocationDelivery}ms")
                        restartLocationUpdates()
                        break
                    }
                    delay(retryDelayMillis - timeFromLastLocationDelivery)
                }
            }
        }
    }

    private fun updateLastDeliveryTime() {
        lastDeliveryTime = System.currentTimeMillis()
    }

    private fun hasDiscoveryListener(): Boolean {
        return discoveryListener != null
    }


    private inner class ServiceDiscoveryListener : NsdManager.DiscoveryListener {

        // Called as soon as service discovery begins.
        override fun onDiscoveryStarted(regType: String) {
            Timber.i("gnss :: Service discovery started")
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            // A service was found! Do something with it.
            Timber.i("gnss :: Service found $service")
            val serviceName = service.serviceName
            when {
                // Each matching service gets its own resolve listener; other names are only
                // logged.
                serviceName.startsWith("gnsslocation") -> nsdManager.resolveService(service, ServiceResolveListener())
            }
        }

        override fun onServiceLost(service: NsdServiceInfo) {
            // When the network service is no longer available.
            Timber.i("gnss :: service lost: $service")
        }

        override fun onDiscoveryStopped(serviceType: String) {
            Timber.i("gnss :: Discovery stopped: $serviceType")
        }

        override fun onStartDiscoveryFailed(
            serviceType: String,
            errorCode: Int
        ) {
            Timber.w("gnss :: Discovery failed: Error code:$errorCode")
            restartLocationUpdates()
        }

        override fun onStopDiscoveryFailed(
            serviceType: String,
            errorCode: Int
        ) {
            Timber.w("gnss :: Discovery failed: Error code:$errorCode")
            // A failure to stop discovery is also handled by a full restart.
            restartLocationUpdates()
        }
    }

    private inner class ServiceResolveListener : NsdManager.ResolveListener {

        override fun onResolveFailed(
            serviceInfo: NsdServiceInfo,
            errorCode: Int
        ) {
            Timber.w("gnss :: Resolve failed: $errorCode")
            restartLocationUpdates()
        }

        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
            Timber.i("gnss :: Resolve Succeeded. $serviceInfo")
            val multicastGroupAddressAttr = serviceInfo.attributes["multicast"]
            multicastGroupAddressAttr
                ?.let { String(it) }
                ?.let {
                    val port = serviceInfo.port
                    openMulticastSocket(it, port)
                }
                ?: Timber.w("gnss :: Couldn't find multicast attribute in service $serviceInfo")
        }
    }
}
