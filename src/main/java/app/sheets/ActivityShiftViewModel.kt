package app.sheets

import androidx.lifecycle.ViewModel

/**
 * Activity-scoped flag that survives a configuration change: the activity (or a sheet of it) sets it
 * from isChangingConfigurations while it is torn down, and the recreated screens read it to tell a
 * rotation from a fresh start (so they keep their state and skip one-time work), then clear it.
 */
class ActivityShiftViewModel : ViewModel() {

    var isConfigChanging: Boolean = false
}
