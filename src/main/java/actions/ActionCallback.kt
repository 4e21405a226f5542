package actions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.util4.VoidSingleLiveEvent

/**
 * Handler of the phone permission sheet: its action button asks for the permission, its image
 * button closes the sheet. The fragment observes both events.
 */
class ActionCallback(application: Application) : AndroidViewModel(application) {

    private val dismissEvent = VoidSingleLiveEvent()
    private val requestPermissionEvent = VoidSingleLiveEvent()

    fun getDismissEvent(): LiveData<Void?> = dismissEvent

    fun getRequestPermissionEvent(): LiveData<Void?> = requestPermissionEvent

    fun onActionClicked() {
        requestPermissionEvent.setNullValue()
    }

    fun onAction() {
        dismissEvent.setNullValue()
    }
}
