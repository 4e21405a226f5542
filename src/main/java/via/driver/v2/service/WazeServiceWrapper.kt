/*
 * Drives navigation in Waze from the app. driveTo either starts the Waze service and remembers the
 * destination, or, once connected, launches navigation and shows a floating button. Connection and
 * button events arrive as messages on the main looper through WazeMessageHandler and go to
 * connectionListener. That listener replays the pending destination after connecting, resets the
 * session on disconnect and stops Waze when the button is tapped. stopWaze ends navigation, clears
 * state and reports the time since connection to the WazeServiceListener after a short delay, with
 * startTime, lastLocality and pendingLocality shared across these paths.
 */
package via.driver.v2.service

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import maps.overlays.LatLng2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res.ResourceIds2
import timber.log.Timber
import app.util4.canDrawOverlays
import app.car.intent.CarIntentExtras
import app.car.intent.WazeSdk

class WazeServiceWrapper(
    private val context: Context,
    private val wazeServiceListener: WazeServiceListener,
    private val scope: CoroutineScope,
) {
    /**
     * Set in onConnected and read by stopWaze to measure time away in milliseconds.
     */
    private var startTime: Long = 0
    private var lastLocality: LatLng2? = null
    /**
     * Holds a destination requested before the service connected. onConnected replays it, and it
     * is cleared once navigation starts or Waze stops.
     */
    private var pendingLocality: LatLng2? = null

    /**
     * lazy defers WazeSdk.getInstance() until the first use of wazeSdk.
     */
    private val wazeSdkProvider =
        lazy {
            WazeSdk.getInstance()
        }

    private val wazeSdk: WazeSdk get() = wazeSdkProvider.value

    val isServiceConnected: Boolean
        get() = wazeSdk.isServiceConnected()

    interface WazeServiceListener {
        fun onWazeStarting()

        fun onSessionEnded(
            reason: Int,
            timeAway: String,
        )
    }

    interface WazeConnectionListener {
        fun onDisconnected()

        fun onButtonClicked()

        fun onConnected()
    }

    private val connectionListener =
        object : WazeConnectionListener {
            override fun onDisconnected() {
                Timber.d("Waze :: onDisconnected")
                resetSession()
            }

            override fun onButtonClicked() {
                Timber.d("Waze :: onButtonClicked")
                stopWaze(ResourceIds2.waze_overlay_message_score_disabled)
            }

            override fun onConnected() {
                startTime = System.currentTimeMillis()
                // The replay of pendingLocality runs one second after the connection status, on
                // the main thread. Because isManualStart is false, it is skipped if it equals
                // lastLocality.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        Timber.d("Waze :: onConnected")
                        pendingLocality?.let { locality ->
                            driveTo(locality, false)
                        }
                    },
                    1000,
                )
            }
        }

    private fun launchNavigation(locality: LatLng2) {
        // Android 14+: open Waze through its deep link
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            try {
                val wazeUri = "https://waze.com/ul?ll=${locality.latitude},${locality.longitude}&navigate=yes"
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(wazeUri)).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    },
                )
            } catch (e: ActivityNotFoundException) {
                // If no app handles the link, the store page for the Waze package opens instead.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze")),
                )
            }
        } else {
            // Below API 34 the SDK navigates directly, with arguments passed longitude first.
            wazeSdk.navigate(locality.longitude, locality.latitude)
        }
    }

    private fun resetSession() {
        WazeSdk.getInstance().disconnect()
        stopFloatingButton()
        lastLocality = null
    }

    private fun startFloatingButton() {
        // The floating button service receives a Messenger, so its clicks come back as message 100
        // to the same listener.
        val handler = WazeMessageHandler(connectionListener)
        val messenger = Messenger(handler)
        val intent =
            Intent(context, FloatingButtonService::class.java).apply {
                putExtra("EXTRA_HANDLER", messenger)
            }
        context.startService(intent)
    }

    private fun startWaze() {
        Timber.d("Waze :: startWaze")

        val messenger = Messenger(WazeMessageHandler(connectionListener))
        val carIntentExtras =
            CarIntentExtras
                .Builder()
                .setIntent(null)
                .setUseBottomDockButton(false)
                .build()

        wazeSdk.start(
            context,
            messenger,
            carIntentExtras,
            -1.0,
            -1.0,
        )
        wazeServiceListener.onWazeStarting()
    }

    private fun stopFloatingButton() {
        val stopIntent = Intent(context, FloatingButtonService::class.java)
        context.stopService(stopIntent)
    }

    fun driveTo(
        locality: LatLng2?,
        isManualStart: Boolean,
    ) {
        Timber.d("Waze :: driveTo :: isServiceConnected = ${wazeSdk.isServiceConnected()}")

        if (wazeSdk.isServiceConnected()) {
            locality?.let {
                // Repeated calls with the same destination are ignored unless the start is manual,
                // so only a changed destination or a manual start relaunches navigation.
                if (isManualStart || lastLocality != it) {
                    Timber.d("Waze :: driveTo :: location = $it")

                    launchNavigation(it)

                    // The floating button needs overlay permission, but navigation still launches
                    // without it.
                    if (canDrawOverlays(context)) {
                        startFloatingButton()
                    }

                    lastLocality = it
                    pendingLocality = null
                }
            }
        } else {
            startWaze()
            // Stored after startWaze so onConnected can navigate there once Waze reports
            // connection. A null locality clears any earlier pending one.
            pendingLocality = locality
        }
    }

    fun stopWaze(reason: Int) {
        Timber.d("Waze :: stopWaze :: isServiceConnected = ${wazeSdk.isServiceConnected()}")

        if (wazeSdk.isServiceConnected()) {
            pendingLocality = null
            wazeSdk.stopNavigation()
            resetSession()

            // Example: connected at 10000 ms and stopped at 70000 ms gives the string "60000".
            val timeAway = (System.currentTimeMillis() - startTime).toString()

            scope.launch {
                // The listener is told half a second later, on the supplied coroutine scope.
                delay(500)
                wazeServiceListener.onSessionEnded(reason, timeAway)
            }
        } else {
            Timber.e("Waze service is not connected. Cannot stop navigation.")
        }
    }

    companion object {
        class WazeMessageHandler(
            private val listener: WazeConnectionListener,
        ) : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                val messageType = msg.what
                when {
                    // 100 is sent when the floating button is clicked
                    messageType == 100 -> {
                        listener.onButtonClicked()
                    }

                    // Other codes are read as ordinals of WazeMessageType, and codes at or above
                    // its size are ignored. Only the connection status is acted on.
                    messageType < WazeSdk.WazeMessageType.values().size -> {
                        val wazeMessageType =
                            WazeSdk.WazeMessageType.values()[messageType]

                        if (wazeMessageType == WazeSdk.WazeMessageType.Waze_Message_CONNECTION_STATUS) {
                            // A missing STATUS string counts as disconnected, and toBoolean is
                            // true only for "true" in any letter case.
                            val isConnected =
                                msg.data.getString("STATUS")?.toBoolean() ?: false
                            Timber.d("Waze :: Waze_Message_CONNECTION_STATUS! connected? $isConnected")

                            if (isConnected) {
                                listener.onConnected()
                            } else {
                                listener.onDisconnected()
                            }
                        }
                    }
                }
            }
        }
    }
}
