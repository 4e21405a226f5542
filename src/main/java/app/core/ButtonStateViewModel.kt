/*
 * Holds two LiveData streams: the action button to show and the one the user picked. The shown
 * button is chosen from feature flags at construction and again on each refresh. The selection is
 * set and cleared apart from it.
 */
package app.core

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData

import app.cityconfig.FeatureFlags

import via.driver.general.ViaAndroidViewModel

class ButtonStateViewModel(application: Application) : ViaAndroidViewModel(application) {

    private val buttonData = MutableLiveData<ActionButtonData>()
    private val selectedButtonData = MutableLiveData<ActionButtonData>()

    init {
        updateButtonData()
    }

    fun getButtonData(): LiveData<ActionButtonData> = buttonData
    fun getSelectedButtonData(): LiveData<ActionButtonData> = selectedButtonData

    private fun updateButtonData() {
        // ViaCal wins when both flags are on. With neither, buttonData keeps its previous value,
        // which is unset at first.
        when {
            FeatureFlags.isViaCalEnabled() -> {
                buttonData.setValue(ActionButtonData.ViaCalUiData(context))
            }
            FeatureFlags.isShiftPlanEnabled() -> {
                buttonData.setValue(ActionButtonData.ShiftPlanUiData(context))
            }
        }
    }

    fun refresh() {
        updateButtonData()
    }

    fun selectButton(data: ActionButtonData) {
        selectedButtonData.setValue(data)
    }

    fun clearSelection() {
        selectedButtonData.setValue(null)
    }
}
