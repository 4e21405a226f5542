/*
 * Wraps a broadcast receiver as LiveData. When the first observer becomes active it publishes a
 * synchronously computed value and then registers for the filter. Each later broadcast is mapped
 * to a new value, and the receiver is unregistered once no observer is active.
 */
package app.sheets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import app.util4.registerReceiverCompat

class BroadcastLiveData<T>(
    private val context: Context,
    private val filter: IntentFilter,
    private val mapFunc: (Context, Intent) -> T,
    private val getSyncValueFunc: () -> T,
    private val isExported: Boolean
) : LiveData<T>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, i: Intent) {
            // setValue must be called on the main thread, where context-registered receivers are
            // delivered by default.
            setValue(mapFunc(c, i))
        }
    }

    override fun onActive() {
        super.onActive()
        // Publishing the current value before registering gives observers a value even if no
        // broadcast ever arrives.
        setValue(getSyncValueFunc())
        context.registerReceiverCompat(receiver, filter, isExported)
    }

    override fun onInactive() {
        super.onInactive()
        context.unregisterReceiver(receiver)
    }
}
