/*
 * Stores the driver session and a few one-off flags in private SharedPreferences, prefixing every
 * key with the package name through indexOf. Private helpers for strings, Gson JSON, booleans and
 * removal each open the preferences on every call and build the full key. The public extensions
 * bind fixed key names to those helpers. clearDriverSession drops the four session keys together,
 * while the pending account deletion and the overlay-permission flag remain. JSON writes use
 * commit and so block until stored; the other writes use apply.
 */
@file:JvmName("AppPrefsKt")

package app.sheets

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import java.lang.reflect.Type
import via.driver.general.ViaDriverApp
import via.driver.v2.network.account.DriverInfoUiData

// SharedPreferences read and write helpers; all values are kept in the "via.driver" preferences file.

private fun Context.indexOf(key: String) = "${packageName}.pref${key}"

fun Context.initPrefs() {
}

/**
 * Returns null when the key has never been written or has been removed.
 */
private fun Context.getStringPref(key: String): String? {
    val preferences = getSharedPreferences("via.driver", Context.MODE_PRIVATE)
    return preferences.getString(indexOf(key), null)
}

private fun Context.putStringPref(key: String, item: String?) {
    val preferences = getSharedPreferences("via.driver", Context.MODE_PRIVATE)
    // apply queues the write in the background, so a read right after sees the in-memory value
    // before it reaches disk.
    editStringPref(preferences, key = indexOf(key), item = item).apply()
}

/**
 * With no stored value the string is null, and Gson returns null for it. The caller casts the Any?
 * result to the class it passed in.
 */
fun Context.getJsonPref(key: String, className: Class<*>): Any? {
    val preferences = getSharedPreferences("via.driver", Context.MODE_PRIVATE)
    return parseJsonPref(preferences, key = indexOf(key), className = className)
}

private fun Context.putJsonPref(key: String, item: Any?) {
    val preferences: SharedPreferences = getSharedPreferences("via.driver", Context.MODE_PRIVATE)
    // commit writes synchronously on the calling thread, unlike the apply used by the string
    // helpers.
    editJsonPref(preferences, key = indexOf(key), item = item).commit()
}

private fun Context.getBooleanPref(key: String, defaultValue: Boolean = false): Boolean {
    val preferences = getSharedPreferences("via.driver", Context.MODE_PRIVATE)
    return preferences.getBoolean(indexOf(key), defaultValue)
}

private fun Context.putBooleanPref(key: String, value: Boolean) {
    val preferences = getSharedPreferences("via.driver", Context.MODE_PRIVATE)
    // The core-ktx edit block applies rather than commits by default.
    preferences.edit { putBoolean(indexOf(key), value) }
}

private fun Context.removePref(key: String) {
    val preferences = getSharedPreferences("via.driver", Context.MODE_PRIVATE)
    preferences.edit().remove(indexOf(key)).apply()
}

private fun editStringPref(sharedPrefs: SharedPreferences, key: String, item: String?): SharedPreferences.Editor {
    val editor = sharedPrefs.edit()
    editor.putString(key, item)
    return editor
}

private fun editJsonPref(
    sharedPrefs: SharedPreferences,
    key: String,
    item: Any?
): SharedPreferences.Editor {
    val editor = sharedPrefs.edit()
    // A null item is serialized as the text "null", which Gson parses back to null on read.
    editor.putString(key, Gson().toJson(item))
    return editor
}

private fun parseJsonPref(sharedPrefs: SharedPreferences, key: String, className: Class<*>): Any? {
    val string = sharedPrefs.getString(key, null)
    // Class implements Type, and the cast selects Gson's Type overload of fromJson.
    return Gson().fromJson<Any>(string, className as Type)
}


// Key pref specific functions start here
fun Context.saveDriverInfo(driverInfo: DriverInfoUiData?) {
    putJsonPref(key = "DRIVER_INFO", item = driverInfo)
}

fun Context.getDriverInfo(): DriverInfoUiData? {
    return getJsonPref(key = "DRIVER_INFO", className = DriverInfoUiData::class.java) as DriverInfoUiData?
}

/**
 * Only session keys are removed; PREF_DELETE_ACCOUNT and PREF_DRAW_OVERLAY_PERMISSION_ASKED are
 * kept.
 */
fun Context.clearDriverSession() {
    removePref(key = "DRIVER_INFO")
    removePref(key = "LAST_USED_LICENSE_PLATE")
    removePref(key = "VAN_ID")
    removePref(key = "PREF_RENTAL_TRACE_ID")
}

fun Context.saveLastUsedLicensePlate(licensePlate: String?) {
    // Passing null to putString has the same effect as removing the key.
    putStringPref(key = "LAST_USED_LICENSE_PLATE", item = licensePlate)
}

fun Context.getLastUsedLicensePlate(): String? {
    return getStringPref(key = "LAST_USED_LICENSE_PLATE")
}

fun Context.saveVanId(vanId: String?) {
    putStringPref(key = "VAN_ID", item = vanId)
}

fun Context.getVanId(): String? {
    return getStringPref(key = "VAN_ID")
}

fun Context.saveRentalTraceId(traceId: String) {
    putStringPref(key = "PREF_RENTAL_TRACE_ID", item = traceId)
}

fun Context.getRentalTraceId(): String? {
    return getStringPref(key = "PREF_RENTAL_TRACE_ID")
}

fun Context.clearRentalTraceId() {
    removePref(key = "PREF_RENTAL_TRACE_ID")
}

/**
 * Nothing is stored when there is no saved driver info. The two ids are joined with no separator,
 * so driver 42 in city 7 stores "427".
 */
fun Context.savePendingAccountDeletion() {
    val driverId = getDriverInfo()?.id
    val cityId = ViaDriverApp.getConfigStore().getCityConfig().cityId
    if (driverId != null) {
        putStringPref(key = "PREF_DELETE_ACCOUNT", item = "${driverId}${cityId}")
    }
}

fun Context.getPendingAccountDeletion(): String? {
    return getStringPref(key = "PREF_DELETE_ACCOUNT")
}

fun Context.markDrawOverlayPermissionAsked() {
    putBooleanPref(key = "PREF_DRAW_OVERLAY_PERMISSION_ASKED", value = true)
}

fun Context.isDrawOverlayPermissionAsked(): Boolean {
    // Reads false until markDrawOverlayPermissionAsked has run once.
    return getBooleanPref(key = "PREF_DRAW_OVERLAY_PERMISSION_ASKED")
}
