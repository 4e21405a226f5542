package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType

/**
 * Result of one update check: whether an update of updateType can be installed, the Play store's
 * answer (null when the check failed) and who asked for it.
 */
data class UpdateInfo(
    val isUpdateAvailable: Boolean,
    @AppUpdateType val updateType: Int,
    val appUpdateInfo: AppUpdateInfo?,
    val source: UpdateSource
)
