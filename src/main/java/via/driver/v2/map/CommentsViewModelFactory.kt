/*
 * Builds a CommentsOnShiftViewModel from the comments-on-shifts feature setting of the app's
 * current config, whatever model class is requested.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import comments.CommentsOnShiftViewModel
import via.driver.general.ViaDriverApp

internal class CommentsViewModelFactory : ViewModelProvider.Factory {
    /**
     * The config is read on each create call, so every new view model gets the setting current at
     * that moment.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CommentsOnShiftViewModel(
        ViaDriverApp
            .getConfigStore()
            .getConfig()
            .features
            .commentsOnShifts
    ) as T
}
