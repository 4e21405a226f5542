/*
 * Wraps Android runtime-permission checks and requests behind version-aware helpers. The has*
 * checks return true where the platform version or the active location source makes a permission
 * unneeded. The request helpers call requestPermissions with fixed request codes, and allGranted
 * and isPermissionResultGranted evaluate the grant array that comes back. A background-location
 * request from requestBackgroundLocationPermission first shows an explanatory dialog, and only its
 * positive button starts the system prompt.
 */
@file:JvmName("PermissionsKt")

package app.util4

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.res.DrawableIds
import app.res.LayoutRes
import app.res.ResourceIds2
import app.storage.showLayoutDialog
import location.LocationSourceFactory
import timber.log.Timber

fun Fragment.requestCameraPermission() {
    // Fragment-scoped request, so the result arrives in this fragment's result callback with code
    // 103.
    requestPermissions(arrayOf(Manifest.permission.CAMERA), 103)
}

fun hasBackgroundLocationPermission(context: Context?): Boolean {
    // Below API 30 this returns true without any check. From 30 on, a missing grant still counts
    // as satisfied when the location source is not the platform one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return !LocationSourceFactory.usesPlatformLocation(context)
        }
    }
    return true
}

fun hasBluetoothConnectPermission(context: Context): Boolean {
    // BLUETOOTH_CONNECT exists only from API 31, so earlier versions report true.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        true
    } else ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.BLUETOOTH_CONNECT
    ) == PackageManager.PERMISSION_GRANTED
}

fun hasCameraPermission(context: Context?): Boolean {
    return ContextCompat.checkSelfPermission(
        context!!,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
}

fun canDrawOverlays(context: Context?): Boolean {
    return Settings.canDrawOverlays(context)
}

fun hasReadStoragePermission(context: Context?): Boolean {
    return ContextCompat.checkSelfPermission(
        context!!,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
}

fun hasFineLocationPermission(context: Context?): Boolean {
    // True when the grant exists or the platform location source is not in use. For example, a
    // denied permission with a non-platform source still yields true.
    return ContextCompat.checkSelfPermission(
        context!!,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
            || !LocationSourceFactory.usesPlatformLocation(context)
}

fun hasCallPhonePermission(context: Context?): Boolean {
    return ContextCompat.checkSelfPermission(
        context!!,
        Manifest.permission.CALL_PHONE
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * An empty array means the request was interrupted, so it yields false, as in isPermissionResultGranted.
 */
fun allGranted(grantResults: IntArray): Boolean {
    return grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}

fun isPermissionResultGranted(grantResults: IntArray, requestCode: Int, expectedRequestCode: Int): Boolean {
    // An empty array is logged and rejected before the request code is compared.
    if (grantResults.isEmpty()) {
        Timber.w("Launch flow: permission result empty array")
        return false
    }
    // Both conditions must hold. For example, code 101 against an expected 107 gives false even
    // when every entry is granted.
    return requestCode == expectedRequestCode && grantResults.none {
        it == PackageManager.PERMISSION_DENIED
    }
}

fun Activity.requestBackgroundLocationPermission() {
    // The request runs only from the dialog's positive button.
    showBackgroundLocationDialog(this) {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            101
        )
    }
}

private fun showBackgroundLocationDialog(context: Context?, onPositiveButtonClick: () -> Unit) {
    // No dialog, and so no request, when the permission already counts as held or the context is
    // null.
    if (!hasBackgroundLocationPermission(context) && context != null) {
        showLayoutDialog(
            context = context,
            layoutRes = LayoutRes.backgroundLocationDialog,
            content = context.getString(
                ResourceIds2.backgroundLocationMessage,
                context.getString(ResourceIds2.backgroundLocationMessageArg)
            ),
            positiveText = ResourceIds2.backgroundLocationPositive,
            negativeText = ResourceIds2.backgroundLocationNegative,
            closeCallback = { _, _ -> /*no-op for button click*/ },
            positiveCallback = { _, _ ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Below API 29 the positive button triggers no request.
                    onPositiveButtonClick()
                }
            },
            negativeCallback = { _, _ -> /*no-op for neutral button click*/ },
            backgroundRes = DrawableIds.backgroundLocationIcon
        )
    }
}

fun Activity.requestBackgroundLocationIfNeeded() {
    // Asks directly without the dialog. Below API 29 nothing happens, since background location
    // has no separate permission there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            101
        )
    }
}

fun Activity.requestPostNotificationsPermission() {
    // POST_NOTIFICATIONS is a runtime permission only from API 33; earlier versions make no
    // request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestPermissions(
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            107
        )
    }
}

fun Activity.shouldShowBackgroundLocationRationale(): Boolean {
    // Returns false below API 29, where this permission cannot be requested on its own.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    } else false
}

fun Activity.shouldShowCallPhoneRationale(): Boolean {
    // The same API 29 guard applies to CALL_PHONE; below it the result is always false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)
    } else false
}
