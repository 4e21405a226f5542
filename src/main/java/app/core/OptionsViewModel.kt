/*
 * Keeps visible and enabled as plain fields, both false until set, and exposes two one-shot
 * events. The clear methods post a null value to each event.
 */
package app.core

import androidx.lifecycle.ViewModel

import app.util4.VoidSingleLiveEvent

class OptionsViewModel : ViewModel() {

    private val primaryEvent = VoidSingleLiveEvent()
    private val secondaryEvent = VoidSingleLiveEvent()

    /**
     * These are plain fields, not LiveData, so readers must call isVisible and isEnabled again to
     * see changes.
     */
    private var visible: Boolean = false
    private var enabled: Boolean = false

    fun isVisible(): Boolean = visible

    fun isEnabled(): Boolean = enabled

    fun getPrimaryEvent(): VoidSingleLiveEvent = primaryEvent

    fun getSecondaryEvent(): VoidSingleLiveEvent = secondaryEvent

    fun clearPrimaryEvent() {
        primaryEvent.postNullValue()
    }

    fun clearSecondaryEvent() {
        secondaryEvent.postNullValue()
    }

    fun setVisible(isVisible: Boolean) {
        visible = isVisible
    }

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }
}
