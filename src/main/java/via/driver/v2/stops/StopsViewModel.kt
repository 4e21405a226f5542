/*
 * Tracks the raw visibility of the stops screen's details, list and map panels and exposes derived
 * LiveData flags, along with one-shot list, map and details events and a break-enabled flag.
 * Callers change the raw flags through the setters. Each setter ignores an unchanged value, and on
 * a change it recomputes all three derived states together. The setters assign LiveData values
 * directly, so they must run on the main thread.
 */
package via.driver.v2.stops

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util4.VoidSingleLiveEvent

class StopsViewModel : ViewModel() {

    val detailsEvent = VoidSingleLiveEvent()
    val listEvent = VoidSingleLiveEvent()
    val mapEvent = VoidSingleLiveEvent()

    private val anyVisibleStateMutable = MutableLiveData(false)
    val anyVisibleState: LiveData<Boolean> = anyVisibleStateMutable

    private val listVisibleStateMutable = MutableLiveData(false)
    val listVisibleState: LiveData<Boolean> = listVisibleStateMutable

    private val mapExpandedStateMutable = MutableLiveData(true)
    val mapExpandedState: LiveData<Boolean> = mapExpandedStateMutable

    /** Whether a break may start: false while the current stop's tasks block ending the shift. */
    private val breakEnabledStateMutable = MutableLiveData(true)
    val breakEnabledState: LiveData<Boolean> = breakEnabledStateMutable

    private var isDetailsVisible: Boolean = false
    private var isListVisible: Boolean = false
    /**
     * Set through setMapCollapsed's isVisible parameter, where true means collapsed; a collapsed
     * map also makes the list count as visible.
     */
    private var isMapCollapsed: Boolean = false

    fun triggerListEvent() {
        listEvent.postNullValue()
    }

    fun triggerMapEvent() {
        mapEvent.postNullValue()
    }

    fun triggerDetailsEvent() {
        detailsEvent.postNullValue()
    }

    /**
     * Recomputes every derived flag from the three private booleans, so the states stay consistent
     * whichever setter changed.
     */
    private fun updateVisibilityStates() {
        updateAnyVisible()
        updateMapExpanded()
        updateListVisible()
    }

    private fun updateAnyVisible() {
        anyVisibleStateMutable.value = isDetailsVisible || isListVisible || isMapCollapsed
    }

    private fun updateMapExpanded() {
        mapExpandedStateMutable.value = !isMapCollapsed
    }

    private fun updateListVisible() {
        // Example: details open, list closed and map collapsed gives anyVisible true, mapExpanded
        // false and listVisible true.
        listVisibleStateMutable.value = isListVisible || isMapCollapsed
    }

    fun setMapCollapsed(isVisible: Boolean) {
        if (isMapCollapsed != isVisible) {
            isMapCollapsed = isVisible
            updateVisibilityStates()
        }
    }

    fun setListVisible(isVisible: Boolean) {
        if (isListVisible != isVisible) {
            isListVisible = isVisible
            updateVisibilityStates()
        }
    }

    fun setDetailsVisible(isVisible: Boolean) {
        if (isDetailsVisible != isVisible) {
            isDetailsVisible = isVisible
            updateVisibilityStates()
        }
    }

    fun setBreakEnabled(isEnabled: Boolean) {
        // Comparing first keeps observers from being notified again when the flag is unchanged.
        if (breakEnabledStateMutable.value != isEnabled) {
            breakEnabledStateMutable.value = isEnabled
        }
    }
}
