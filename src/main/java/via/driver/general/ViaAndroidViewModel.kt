/*
 * Base view model that uses the application as a context for string lookups. It also records each
 * analytics event both for observers and for the tracker.
 */
package via.driver.general

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.AnalyticsTracker
import app.common.StringHelper
import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Base view model that keeps the application and offers string and analytics
 * helpers, so child classes inherit them.
 *
 */
open class ViaAndroidViewModel(val application: Application) : ViewModel() {
    val context: Context
        get() = this.application

    private val _lastLoggedEvent = MutableLiveData<BaseAnalyticsEvent>()
    val lastLoggedEvent: LiveData<BaseAnalyticsEvent> get() = _lastLoggedEvent


    fun getString(resId: Int): String = StringHelper.getString(context, resId)

    fun getStringIdByKey(stringKey: String): Int {
        // Returns 0 when no string resource matches the key, as Resources.getIdentifier does.
        return context.resources.getIdentifier(stringKey, "string", context.packageName)
    }

    fun getString(resId: Int, vararg formatArgs: Any?): String {
        return StringHelper.getString(context, resId, *formatArgs)
    }

    fun getQuantityString(pluralId: Int, quantity: Int, vararg formatArgs: Any?): String {
        return StringHelper.getPluralString(context, pluralId, quantity, *formatArgs)
    }

    fun logEvent(event: BaseAnalyticsEvent) {
        // postValue can be called from any thread but delivers later on the main thread, so after
        // rapid calls observers may see only the last event.
        _lastLoggedEvent.postValue(event)
        // Dispatch runs on the IO dispatcher within viewModelScope, so it is cancelled if the view
        // model is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            AnalyticsTracker.getInstance().dispatchEvent(event)
        }
    }

}
