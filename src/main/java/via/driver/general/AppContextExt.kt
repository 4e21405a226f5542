package via.driver.general

import android.content.res.Resources
import app.settings.DriverPrefs

/**
 * Kotlin shorthands for the AppContext getters; like them, they throw until AppContext.setApp ran.
 */
val app: ViaDriverApp
    get() = AppContext.getApp()

val appResources: Resources
    get() = AppContext.getResources()

val configAdapter: DriverPrefs
    get() = AppContext.getConfigAdapter()
