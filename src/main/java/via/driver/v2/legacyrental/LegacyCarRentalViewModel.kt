/*
 * Turns command strings into vehicle operations on a rental connection and publishes their
 * outcomes as LiveData. onCommandReceived hands each known command to a private method. That
 * method logs an analytics event, runs a controller call on the IO dispatcher inside
 * viewModelScope, and writes the result to one of three LiveData fields. Only startSession reaches
 * connectToDevice, so connection-change updates begin only after a session start with Bluetooth
 * enabled. A separate broadcast-backed LiveData reports whether the Bluetooth adapter is on or
 * off.
 */
package via.driver.v2.legacyrental

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bluetooth.BluetoothState
import app.rental.ActionStatus
import app.rental.KaasRentalProvider
import app.rental.RentalVehicleConnection
import app.rental.VehicleOperation
import app.sheets.BroadcastLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import via.driver.general.ViaAndroidViewModel
import via.driver.v2.analytics.events.DeviceRentalsConnectionState
import via.driver.v2.analytics.events.RentalsEndShortLoopSessionWebappRequest
import via.driver.v2.analytics.events.RentalsShortLoopOperationRequest
import via.driver.v2.analytics.events.RentalsStartShortLoopRequest
import via.driver.v2.analytics.events.RentalsStartShortLoopResponse
import via.driver.v2.carrental.CarRentalRepository

class LegacyCarRentalViewModel @Inject constructor(
    application: Application,
    carRentalRepository: CarRentalRepository
) : ViaAndroidViewModel(application) {

    /**
     * Single connection object that every command method and the connection callback go through.
     */
    private val controller: RentalVehicleConnection = KaasRentalProvider(application, carRentalRepository)

    // Maps adapter state broadcasts to BluetoothState values; other states yield null
    val bluetoothStateReceiver: BroadcastLiveData<String?> = BroadcastLiveData(
        context,
        IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        },
        { context, intent ->
            if (intent?.action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // EXTRA_STATE is read with -1 as default, so an intent missing it matches neither
                // case and yields null; transitional states such as turning on or turning off also
                // yield null.
                when {
                    intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON -> BluetoothState.BLUETOOTH_ON.state
                    intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF -> BluetoothState.BLUETOOTH_OFF.state
                    else -> null
                }
            } else {
                null
            }
        },
        { currentBluetoothState() },
        true
    )

    /**
     * True only when Bluetooth was enabled and connectToDevice returned true; otherwise false.
     */
    private val _sessionStarted = MutableLiveData<Boolean>()
    val sessionStarted: LiveData<Boolean>
        get() = _sessionStarted

    /**
     * Each vehicle command overwrites this with its operation and a label, so observers see only
     * the most recent result.
     */
    private val _commandResult = MutableLiveData<ActionStatus>()
    val commandResult: LiveData<ActionStatus>
        get() = _commandResult

    /**
     * Written both by checkIfConnected and by the connection callback; the callback compares
     * against the current value to detect changes.
     */
    private val _connected = MutableLiveData<Boolean>()
    val connected: LiveData<Boolean>
        get() = _connected

    fun clearResources() {
        // The disconnect runs as a coroutine that callers do not wait on, so they get no
        // completion signal.
        viewModelScope.launch {
            controller.disconnect()
        }
    }

    fun onCommandReceived(command: String) {
        Timber.i("Rental: onCommandReceived $command")
        // Matching is exact and case-sensitive; any other string does nothing beyond the log line
        // above.
        when (command) {
            "enableIgnition" -> enableIgnition()
            "unlock" -> unLockCar()
            "lock" -> lockCar()
            "endShortLoopSession" -> endSession()
            "unlockAndEnableIgnition" -> unlockAndEnableIgnition()
            "checkIfConnectedToDevice" -> checkIfConnected()
            "startShortLoop" -> startSession()
        }
    }

    private fun unlockAndEnableIgnition() {
        logEvent(RentalsShortLoopOperationRequest("UNLOCK_AND_ENABLE_IGNITION"))
        viewModelScope.launch {
            // resultLabel turns the controller's Boolean into a label, and the assignment runs
            // back on the calling dispatcher after withContext returns.
            _commandResult.value = withContext(Dispatchers.IO) {
                ActionStatus(VehicleOperation.UNLOCK_AND_ENABLE_IGNITION, resultLabel(controller.isVehicleLocked()))
            }
        }
    }

    private fun checkIfConnected() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                controller.isIgnitionOn()
            }
            _connected.value = result
        }
    }

    private suspend fun connectToDevice(): Boolean {
        // Reads the controller's Boolean first, then suspends in observeConnection while the
        // callback is registered, and returns the earlier value.
        val result = controller.isVehicleUnlocked()
        observeConnection()
        return result
    }

    private fun enableIgnition() {
        logEvent(RentalsShortLoopOperationRequest("ENABLE_IGNITION"))
        viewModelScope.launch {
            _commandResult.value = withContext(Dispatchers.IO) {
                ActionStatus(VehicleOperation.ENABLE_IGNITION, resultLabel(controller.isDeviceConnected()))
            }
        }
    }

    private fun endSession() {
        logEvent(RentalsEndShortLoopSessionWebappRequest())
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Only releases the controller; no LiveData changes, so observers get no
                // end-of-session value.
                controller.release()
            }
        }
    }

    /**
     * For example, true gives "success" and false gives "failed".
     */
    private fun resultLabel(isSucceeded: Boolean): String =
        if (isSucceeded) "success" else "failed"

    private fun currentBluetoothState() =
        when {
            BluetoothAdapter.getDefaultAdapter().isEnabled -> BluetoothState.BLUETOOTH_ON.state
            else -> BluetoothState.BLUETOOTH_OFF.state
        }

    private suspend fun observeConnection() {
        controller.connect { isConnected: Boolean, state: String ->
            if (isConnected != _connected.value) {
                logEvent(DeviceRentalsConnectionState(isConnected, state))
                _connected.value = isConnected
            }
        }
    }

    private fun lockCar() {
        logEvent(RentalsShortLoopOperationRequest("LOCK"))
        viewModelScope.launch {
            _commandResult.value = withContext(Dispatchers.IO) {
                ActionStatus(VehicleOperation.LOCK, resultLabel(controller.isEngineRunning()))
            }
        }
    }

    private fun startSession() {
        logEvent(RentalsStartShortLoopRequest(null))
        viewModelScope.launch {
            _sessionStarted.value = withContext(Dispatchers.IO) {
                // With Bluetooth off, the result is false and the device connection is never
                // touched.
                val isEnabled = controller.isBluetoothEnabled()
                if (isEnabled) {
                    connectToDevice()
                } else {
                    false
                }
            }

            // A response event is logged only on success; a false result logs nothing further.
            if (sessionStarted.value == true) {
                logEvent(RentalsStartShortLoopResponse(true))
            }

        }
    }

    private fun unLockCar() {
        logEvent(RentalsShortLoopOperationRequest("UNLOCK"))
        viewModelScope.launch {
            _commandResult.value = withContext(Dispatchers.IO) {
                ActionStatus(VehicleOperation.UNLOCK, resultLabel(controller.hasPermissions()))
            }
        }
    }
}
