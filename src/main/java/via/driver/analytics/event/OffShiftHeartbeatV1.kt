/*
 * Snapshots session and device state for a heartbeat and serializes it to JSON. Property
 * initializers run first, then init reads battery and network state, so all values reflect
 * construction time.
 */
package via.driver.analytics.event

import json.GsonProvider

import android.content.Context
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build

import java.util.UUID

import via.driver.general.AppContext
import via.driver.general.ViaDriverApp

import connectivity.ConnectivityUtils

class OffShiftHeartbeatV1(
) : BaseAnalyticsEvent() {

    val sessionId: String = ViaDriverApp.getAppInstanceId()

    // Timestamps are reported in seconds
    val sessionStartTimestamp: Double = (ViaDriverApp.getLaunchTime() / 1000.toDouble())

    val timestamp: Double = (System.currentTimeMillis() / 1000.toDouble())

    val deviceManufacturer: String = Build.MANUFACTURER

    val deviceModel: String = Build.MODEL

    /**
     * A new random id is generated for each instance.
     */
    val eventId: String = UUID.randomUUID().toString()

    val batteryLevel: Int
    val isCharging: Boolean
    val connectionType: String

    init {
        val batteryManager = AppContext.getApp().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val connectivityManager = AppContext.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // This is the remaining charge as an integer percentage.
        batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        isCharging = batteryManager.isCharging
        connectionType = ConnectivityUtils.getConnectionType(connectivityManager)
    }

    /**
     * This is a getter, so the object is serialized again on each read, but always from the values
     * captured at construction.
     */
    val payloadJson: String get() = GsonProvider.getGson().toJson(this)
}
