package app.session

import app.sheets.getDriverInfo
import via.driver.general.AppContext

/**
 * The driver session kept on the device. A session is pending when an account of the earlier
 * login is stored (DriverPrefs' driver account) but no driver info of the current login has been
 * saved yet; its ID is that account's driver ID.
 */
object DriverSession {

    @JvmStatic
    fun isPending(): Boolean = AppContext.getApp().getDriverInfo() == null && pendingId() != null

    @JvmStatic
    fun pendingId(): String? = AppContext.getConfigAdapter().driverAccount?.driverInfo?.driverId?.toString()
}
