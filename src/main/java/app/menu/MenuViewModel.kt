/*
 * Base view model that turns menu clicks into a single MenuAction. It can log an analytics event
 * first and then posts the action to an event channel. Every click handler funnels into
 * dispatchAction, which lets only the first action through for the life of the instance; later
 * clicks are dropped.
 */
package app.menu

import androidx.annotation.CallSuper
import app.common.AnalyticsTracker
import app.common.EventParams
import app.res.ResourceIds2
import app.util4.SingleLiveEvent
import via.driver.general.AppContext
import via.driver.general.ViaAndroidViewModel

abstract class MenuViewModel protected constructor() : ViaAndroidViewModel(AppContext.getApp()) {

    /**
     * Some actions, such as PRIVACY_POLICY, TERMS_OF_USE and RATE_ON_GOOGLE_PLAY, have no
     * MenuItemType counterpart and are reached only through their own click methods.
     */
    enum class MenuAction {
        DRD,
        DRR,
        EARNINGS,
        HISTORY,
        SUPPORT,
        CONTACT_US,
        SETTINGS,
        APP_INBOX,
        ACCOUNT,
        RIDE_PREFERENCES,
        QUICK_PAY,
        CUSTOM_MENU_ITEM_ONE,
        CUSTOM_MENU_ITEM_TWO,
        CHANGE_PLATE,
        END_BREAK,
        END_SHIFT,
        LINE,
        START_BREAK,
        CANCEL_RIDE,
        RATE_ON_GOOGLE_PLAY,
        LOGOUT,
        PRIVACY_POLICY,
        TERMS_OF_USE,
        ADD_A_RIDE,
        DROP_OFF_ALL,
        TYPE_STUDENT_ID,
        RENTAL,
        VIACAL,
        SHIFT_PLAN,
        INCIDENT_REPORT,
        ADD_RIDER,
        EVENT_VALIDATION_ERROR
    }

    private val actionChannel = SingleLiveEvent<MenuAction>()

    // Set once the first action has been dispatched; later clicks are ignored
    private var claimed = false

    /**
     * Sends a UI-interaction event with the menu as its source and the given string resource as
     * the event-source parameter.
     */
    private fun logAnalyticsEvent(eventStringId: Int) {
        val extraParam = EventParams.ParamsBuilder()
                .putResourceValue(ResourceIds2.param_event_source, eventStringId)
        AnalyticsTracker.getInstance().sendEventWithExtra(
                ResourceIds2.event_ui_interaction, extraParam, ResourceIds2.event_source_menu)
    }

    open fun onMenuItemClick(item: ListMenuItem) {
        // A null type, or a type that maps to no action such as HEADER, returns here before
        // dispatch, so it does not use up the one-shot claim.
        val action = item.type?.menuItemAction ?: return
        dispatchAction(action)
    }

    fun onPrivacyPolicyClick() {
        dispatchAction(MenuAction.PRIVACY_POLICY)
    }

    fun onRateClick() {
        dispatchAction(MenuAction.RATE_ON_GOOGLE_PLAY, ResourceIds2.event_name_rate_app)
    }

    fun onTermsOfUseClick() {
        dispatchAction(MenuAction.TERMS_OF_USE)
    }

    private fun dispatchAction(action: MenuAction, analyticsRes: Int? = null) {
        // The claim is checked before logging, so a dropped click logs nothing. For example,
        // onRateClick after onPrivacyPolicyClick neither logs nor posts.
        if (acquireOnce()) {
            analyticsRes?.let(::logAnalyticsEvent)
            actionChannel.postValue(action)
        }
    }

    /**
     * Returns true on the first call only and false on every later call.
     */
    private fun acquireOnce(): Boolean {
        if (claimed) return false
        else claimed = true
        return true
    }

    @CallSuper
    override fun onCleared() {
        AnalyticsTracker.getInstance().removeInboxListener(null)
    }
}
