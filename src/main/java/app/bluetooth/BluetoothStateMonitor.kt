/*
 * Holds the current Bluetooth on/off state as a StateFlow. The value is read from the adapter when
 * the object is built, and the broadcast receiver updates it after that. Callers must call
 * register with a context before changes can arrive, and unregister with the same context when
 * done. Between those calls, the flow only changes when a STATE_ON or STATE_OFF broadcast arrives.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.util4.registerReceiverCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import via.driver.general.AppContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BluetoothStateMonitor @Inject constructor() {
    /**
     * The state is read synchronously when the singleton is built, so collectors get a value
     * before any broadcast arrives.
     */
    private val mutableState = MutableStateFlow(readBluetoothState())
    private fun readBluetoothState() : BluetoothState {
        // A missing adapter yields BLUETOOTH_OFF, so only ON or OFF ever come from here.
        val isBluetoothOn = (AppContext.getApp().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter?.isEnabled == true
        return when (isBluetoothOn) {
            true -> BluetoothState.BLUETOOTH_ON
            false -> BluetoothState.BLUETOOTH_OFF
        }
    }
    val state = mutableState.asStateFlow()

    fun register(context: Context){
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        context.registerReceiverCompat(stateReceiver, filter, false)
    }

    fun unregister(context: Context){
        context.unregisterReceiver(stateReceiver)
    }

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra defaults to ERROR, which leaves the value unchanged, as
                    // TURNING_ON and TURNING_OFF do.
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    when (state){
                        // Each broadcast sets the value directly, so rapid ON/OFF changes are
                        // applied in arrival order.
                        BluetoothAdapter.STATE_ON -> mutableState.value = BluetoothState.BLUETOOTH_ON
                        BluetoothAdapter.STATE_OFF -> mutableState.value = BluetoothState.BLUETOOTH_OFF
                        else -> { }
                    }
                }
                else -> { }
            }
        }
    }
}
