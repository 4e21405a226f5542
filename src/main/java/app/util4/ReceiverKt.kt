/*
 * Registers a broadcast receiver with an explicit exported or not-exported flag on every API
 * level. From API 33 it calls the platform overload that takes the flag directly. Below that it
 * goes through ContextCompat.registerReceiver, which receives the same choice through its own flag
 * constants.
 */
@file:JvmName("ReceiverKt")

package app.util4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat

fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    isExported: Boolean
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(
            receiver,
            filter,
            if (isExported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
        )
    } else {
        ContextCompat.registerReceiver(
            this,
            receiver,
            filter,
            if (isExported) ContextCompat.RECEIVER_EXPORTED else ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
}
