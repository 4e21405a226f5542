/*
 * Opens a configured web view when a tracked analytics event matches a trigger, subject to a
 * per-type cooldown and a random percentage. When the feature flag is on, init caches the config
 * and registers as the analytics listener, so track receives event names. track finds the trigger,
 * checks the cooldown and then the percentage, and posts a built URL. The page reports back
 * through callbackListener, which drives the visibility and alpha LiveData. Losing connectivity
 * closes the view, and onCleared unregisters both listeners.
 */
package webview.events

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventTracker
import app.cityconfig.FeatureFlags
import app.common.AnalyticsTracker
import app.common.ClientInfo
import app.settings.AppConfig
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import timber.log.Timber
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.eventbasedwebviews.EventBasedWebViewCallbackListener
import via.driver.network.ConnectivityMonitor
import via.driver.network.response.config.features.EventBasedWebViewsConfiguration
import via.driver.network.response.config.features.TriggeredWebView
import via.driver.ui.fragment.auth.AuthenticationManager

class EventBasedWebViewViewModel : ViewModel(), EventTracker,
    ConnectivityMonitor.IDeviceLostConnectionListener {

    /**
     * Null when the flag is off; track then returns at once.
     */
    private var eventConfig: EventBasedWebViewsConfiguration? = null

    private val urlLiveData = MutableLiveData<String?>()
    private val eventLiveData = MutableLiveData<String?>()
    private val visibilityLiveData = MutableLiveData<Boolean>()
    private val alphaLiveData = MutableLiveData<Float>()

    init {
        if (FeatureFlags.isEventBasedWebViewsEnabled()) {
            loadEventConfig()
            AnalyticsTracker.getInstance().setEventListener(this)
        }
        // The view starts hidden until onPageLoaded reports the page.
        visibilityLiveData.value = false
        // This listener is registered even when the flag is off, and onCleared removes it.
        ViaDriverApp.getConnectivityMonitor().addDeviceLostConnectionListener(this)
    }

    fun getOverrideEndpoint(): LiveData<Float> = alphaLiveData
    fun getMarkerSizePx(): EventBasedWebViewCallbackListener = callbackListener

    /**
     * Callbacks from the page set LiveData through value, so they must run on the main thread.
     */
    private val callbackListener = object : EventBasedWebViewCallbackListener {
        override fun onAskTokenAsync() {}

        override fun onClose() {
            visibilityLiveData.value = false
            // Clearing the URL also makes later connectivity loss a no-op.
            urlLiveData.value = null
        }

        override fun onHide() {
            // Fades alpha from 1 to 0 and pushes each frame; the view is hidden only at the end,
            // and the URL is kept.
            val fadeOut = ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 300 // in millis
                addUpdateListener {
                    val alpha = it.animatedValue as Float
                    alphaLiveData.value = alpha
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        visibilityLiveData.value = false

                    }
                })
            }
            fadeOut.start()
        }

        override fun onPageLoaded() {
            // Resets alpha so that a page shown after an earlier fade is opaque.
            alphaLiveData.value = 1f
            visibilityLiveData.value = true
        }
    }

    fun getScaleFactor(): LiveData<String?> = eventLiveData
    fun getRetryDelayMs(): LiveData<String?> = urlLiveData
    fun getLowFrequencyIntervalMs(): LiveData<Boolean> = visibilityLiveData

    /**
     * Falls back to an empty string when there is no plate number.
     */
    private fun getPageSize() = AppContext.getConfigAdapter().plateNumber ?: ""

    /**
     * Adds driver, vehicle, city, device, auth and trigger details as query parameters to the
     * trigger URL. The lambda URLs are read from the current config store, not from the cached
     * eventConfig.
     */
    private fun buildUrl(triggeredWebView: TriggeredWebView): String {
        val cityConfig = ViaDriverApp.getConfigStore().cityConfig

        return Uri.parse(triggeredWebView.triggeredWebViewUrl)
            .buildUpon()
            .appendQueryParameter(
                "navigation", cityConfig.features.webPages.other.navigation.toString()
            )
            .appendQueryParameter("api_url",
                AppConfig.getInstance().liveUrl
            )
            .appendQueryParameter("city_id", cityConfig.cityId)
            .appendQueryParameter("driver_id", AppContext.getConfigAdapter().driverId)
            .appendQueryParameter("van_id",
                AppContext.getConfigAdapter().vanIdString
            )
            .appendQueryParameter("plate_number", getPageSize())
            .appendQueryParameter("tenant_id", cityConfig.base.tenantId)
            .appendQueryParameter("device_id", ClientInfo.getDeviceId())
            .appendQueryParameter(
                "token",
                AuthenticationManager.instance.token
            )
            .appendQueryParameter(
                "is_cognito", AuthenticationManager.instance.isAuthenticated.toString()
            )
            .appendQueryParameter(
                "event_name",
                triggeredWebView.eventName
            )
            .appendQueryParameter(
                "triggered_web_view_name",
                triggeredWebView.triggeredWebViewName
            )
            .appendQueryParameter(
                "webview_type",
                triggeredWebView.webviewType
            )
            .appendQueryParameter(
                "validation_lambda_url",
                ViaDriverApp.getConfigStore().cityConfig.features.eventBasedWebViews.eventBasedWebViewsConfiguration.validationLambdaUrl
            )
            .appendQueryParameter(
                "report_lambda_url",
                ViaDriverApp.getConfigStore().cityConfig.features.eventBasedWebViews.eventBasedWebViewsConfiguration.reportLambdaUrl
            )
            .build()
            .toString()
    }

    /**
     * Keyed by webviewType, so triggers that share a type share one cooldown.
     */
    private val lastTriggerTimes = mutableMapOf<String, Long>()

    @SuppressLint("BinaryOperationInTimber")
    private fun isCooldownPassed(triggeredWebView: TriggeredWebView): Boolean {
        val now = System.currentTimeMillis()
        // A type that has never fired passes without any cooldown check.
        val last = lastTriggerTimes[triggeredWebView.webviewType] ?: run {
            Timber.d("Event-based web views :: isCooldownCheckPassed :: first time")
            return true
        }

        val eventCooldownMs = TimeUnit.MINUTES.toMillis(triggeredWebView.driverCooldownInMinutes.toLong())
        val globalCooldownMs =
            TimeUnit.MINUTES.toMillis((eventConfig?.globalCoolDownInMinutes ?: 0).toLong())

        // Example: an event cooldown of 5 and a global cooldown of 10 give 600000 ms; if the
        // global cooldown is ignored, the result is 300000 ms.
        val effectiveCooldown = if (triggeredWebView.ignoreGlobalCooldown) {
            eventCooldownMs
        } else {
            maxOf(eventCooldownMs, globalCooldownMs)
        }
        val msPassedSinceLastTrigger = now - last
        // The comparison is strict, so exactly the cooldown's worth of elapsed time still fails.
        val isCooldownCheckPassed = msPassedSinceLastTrigger > effectiveCooldown
        Timber.d("Event-based web views :: isCooldownCheckPassed = $isCooldownCheckPassed :: msPassedSinceLastTrigger = $msPassedSinceLastTrigger, eventCooldown = $eventCooldownMs, globalCooldown = $globalCooldownMs, ignoreGlobal = ${triggeredWebView.ignoreGlobalCooldown}")
        return isCooldownCheckPassed
    }

    private fun isPercentagePassed(triggeredWebView: TriggeredWebView): Boolean {
        val randomPercent = Random.nextInt(0, 100)
        // The draw is 0..99, so a percentage of 30 passes for 0..29; 0 never passes, and 100 or
        // more always does.
        val isPercentageCheckPassed = randomPercent < triggeredWebView.triggerPercentage
        Timber.d("Event-based web views :: isPercentageCheckPassed = $isPercentageCheckPassed")
        return isPercentageCheckPassed
    }

    private fun loadEventConfig() {
        eventConfig = ViaDriverApp.getConfigStore().cityConfig.features.eventBasedWebViews.eventBasedWebViewsConfiguration
    }

    private fun showWebView(triggeredWebView: TriggeredWebView) {
        // postValue lets track run off the main thread; the trigger time is recorded on posting,
        // not when the page loads.
        urlLiveData.postValue(buildUrl(triggeredWebView))
        lastTriggerTimes[triggeredWebView.webviewType] = System.currentTimeMillis()
    }

    override fun track(eventName: String) {
        // Only the first trigger with this event name is used.
        val triggeredWebView = eventConfig?.triggeredWebViews?.find {
            it.eventName == eventName
        } ?: return

        // The cooldown is checked first, so the random draw runs only after it passes; a failed
        // draw records no time.
        if (!isCooldownPassed(triggeredWebView)) return
        if (!isPercentagePassed(triggeredWebView)) return
        showWebView(triggeredWebView)
    }

    override fun onCleared() {
        super.onCleared()
        AnalyticsTracker.getInstance().setEventListener(null)
        ViaDriverApp.getConnectivityMonitor().removeDeviceLostConnectionListener(this)
    }

    override fun onDeviceLostConnection() {
        // Reads the current value, which may not yet reflect a pending postValue.
        if (urlLiveData.value != null) {
            Timber.d("Connection is lost, closing event-based webview")
            visibilityLiveData.postValue(false)
            urlLiveData.postValue(null)
        }
    }

    fun getAuthToken() {
        // Publishes this call string through eventLiveData, which getScaleFactor exposes; it uses
        // value, so it must be called on the main thread.
        eventLiveData.value = "closedExternal()"
    }
}
