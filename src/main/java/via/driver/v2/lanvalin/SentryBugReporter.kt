package via.driver.v2.lanvalin

import android.content.Context
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.IScope
import io.sentry.UserFeedback
import io.sentry.android.core.SentryAndroid
import io.sentry.android.timber.SentryTimberIntegration
import io.sentry.protocol.User
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber
import via.driver.general.ViaDriverApp
import app.common.AnalyticsTracker

/**
 * Every public call checks the remote config flag first, so turning the flag off stops reporting
 * without tearing down the SDK.
 */
class SentryBugReporter @Inject constructor()
    : LanvaLinProvider
{

    private var initialized = false
    private val timberTag = "Timber"
    private val analyticsTag = "Analytics"
    private val networkingTag = "Networking"
    private val userAttributeKeys = mutableListOf<String>()
    private val instanceHolder by lazy {
        SentryBugReporter()
    }

    private val isSentryEnabled : Boolean
        get() = ViaDriverApp.getConfigStore().getConfig().tools.sentry.enabled

    // <editor-fold> default="collapsed" desc="Breadcrumb setup">
    /**
     * Enriches a [Breadcrumb] containing a network log message by parsing it, if applicable.
     *
     * The details of the network log are retrieved using [parseNetworkingDetails], the method,
     * log type and URL are set as the message, and the JSON payload of the log is added to the
     * breadcrumb data.
     *
     * @param crumb The [Breadcrumb] to enrich.
     * @return The enriched [Breadcrumb].
     */
    private fun enrichNetworkBreadcrumb(
            crumb: Breadcrumb
    ): Breadcrumb {
        val message = crumb.getMessage()

        // Only crumbs whose g() equals timberTag are rewritten. All others pass through unchanged.
        if (message != null && crumb.getCategory() == timberTag) {
            val networkLogType = when {
                // "<--" is checked first, so a message containing both arrows counts as a
                // Response.
                message.contains("<--") -> "Response"
                message.contains("-->") -> "Request"
                else -> ""
            }
            if (networkLogType.isNotEmpty()) {
                val details = parseNetworkingDetails(message)
                // Everything after the first " : " is parsed as a JSON object. If it is not one,
                // no payload data is attached to the crumb.
                val jsonMap = runCatching { JSONObject(message.substringAfter(" : ")).toMap() }.getOrNull()
                crumb.setType(networkingTag)
                crumb.setCategory(networkingTag)
                crumb.setMessage("${details.method} $networkLogType ${details.url}:")
                if (jsonMap != null) crumb.getData().putAll(jsonMap)
                /** The rest of the parsed data is attached in the breadcrumb data */
            }
        }
        return crumb
    }

    /**
     * Enriches a [Breadcrumb] containing an analytics log message by parsing it, if applicable.
     *
     * The breadcrumb message is replaced with [AnalyticsTracker.analyticsLogPrefix],
     * the breadcrumb is marked as analytics, and the analytics data is added to the breadcrumb data.
     *
     * @param crumb The [Breadcrumb] to enrich.
     * @return The enriched [Breadcrumb].
     */
    private fun enrichAnalyticsBreadcrumb(
            crumb: Breadcrumb
    ): Breadcrumb {
        val message = crumb.getMessage()

        if (message != null && crumb.getCategory() == timberTag) {

            if (message.contains(AnalyticsTracker.analyticsLogPrefix)) {
                crumb.setMessage(AnalyticsTracker.analyticsLogPrefix)
                crumb.setCategory(analyticsTag)
                // The text after the first occurrence of the prefix must parse as a JSON object.
                val analyticsMessage = message.substringAfter(
                    delimiter = AnalyticsTracker.analyticsLogPrefix
                )
                val jsonMap = (JSONObject(analyticsMessage).toMap())
                crumb.getData().putAll(jsonMap)
            }
        }

        return crumb
    }        // </editor-fold>

    // <editor-fold default="collapsed" desc="Sentry initialization">
    private fun initSentry(context: Context) {
        SentryAndroid.init(context) { options ->
            // Timber logs become events from FATAL level and breadcrumbs from DEBUG level
            options.addIntegration(SentryTimberIntegration(SentryLevel.FATAL, SentryLevel.DEBUG))

            // The environment is always "release", whatever the build type.
            options.isDebug = false
            options.environment = "release"

            // Network enrichment runs first. Both steps return the same crumb, so where a message
            // matches both, the analytics step's writes come last.
            options.setBeforeBreadcrumb { crumb, _ ->
                val enrichedCrumb = enrichNetworkBreadcrumb(crumb)

                enrichAnalyticsBreadcrumb(enrichedCrumb)
            }
        }
    }        // </editor-fold>

    // <editor-fold default="collapsed" desc="Utils">
    private fun getInstance(): SentryBugReporter {
        return instanceHolder
    }

    /**
     * Parses a network log message, extracting the request URL, status code and HTTP method.
     *
     * Example message: "<-- 422 Unprocessable Entity
     * url: https://api.example/mission/complete
     * method:PATCH
     * content-type: application/json
     * ..."
     *
     * @param messageString The network message to parse.
     * @return The parsed network details as a [NetworkingDetails] object.
     */
    private fun parseNetworkingDetails(messageString: String): NetworkingDetails {
        return NetworkingDetails(
            url = parseUrl(messageString),
            statusCode = parseStatusCode(messageString),
            method = parseMethod(messageString)
        )
    }


    private fun parseMethod(messageString: String): String {
            // In requests the method ends at ":", in responses at "(". For example,
            // "method:PATCH(x" gives "PATCH". Without "method:", the text from the start of the
            // message up to endChar is returned.
            val endChar = if(messageString.contains("-->")) ":" else "("
            val method = messageString.substringAfter("method:")
                .substringBefore(endChar)

            return method
        }

    private fun parseStatusCode(messageString: String): String {
        // For example, "code:422, url:..." gives "422".
        val statusCode = messageString.substringAfter("code:")
            .substringBefore(",")

        return if(statusCode == messageString) "" else statusCode
    }


    private fun parseUrl(messageString: String): String {
        val url = messageString.substringAfter("url:")
            .substringBefore("method:")

        return url
    }
    //</editor-fold>

    // <editor-fold default="collapsed" desc="public methods">

    override fun withContext(context: Context): LanvaLinProvider {
        if (isSentryEnabled) {
            Timber.d("Sentry: starting SDK initialization")
            initSentry(context)
            Timber.d("Sentry: sentry SDK was initialised")
            initialized = true
        }
        return this
    }

    @Suppress("DEPRECATION")
    override fun sendReport(name: String?, email: String, message: String) {
        if (isSentryEnabled) {
            // Email is preferred over name. If both are null, the text reads "from null: ...".
            val user = email ?: name
            val exception = LanvaLinException("from $user: $message")
            val event = SentryEvent(exception).apply {
                setTag("isFeedback", "true")
            }
            val eventId = Sentry.captureEvent(event)

            // The event id ties the feedback to the event captured just above.
            val userFeedback = UserFeedback(eventId, name, email, message)

            Sentry.captureUserFeedback(userFeedback)
            Timber.d("Sentry: bug reported to sentry event id: $eventId")

        }
    }

    // Reflects whether initSentry ran on this instance, not the current config flag.
    override fun isEnabled(): Boolean {
        return initialized
    }

    override fun reportException(exception: Throwable) {
        if (isSentryEnabled) {
            Sentry.captureException(exception)
        }
    }

    override fun clear() {
        if (isSentryEnabled) {
            clearUser()
            clearUserAttributes()
        }
    }

    override fun setUser(userId: String?, userEmail: String?) {
        if (isSentryEnabled) {
            val user = User()
            user.setId(userId)
            user.setEmail(userEmail)
            Sentry.configureScope { scope: IScope ->
                scope.setUser(user)
            }
        }
    }

    override fun setUserAttributes(userAttr: Map<String, String?>) {
        if (isSentryEnabled) {
            Sentry.configureScope { scope: IScope ->
                userAttr.forEach { (key: String, value: String?) ->
                    scope.setTag(key, value.orEmpty())
                    // Each key is remembered so clearUserAttributes can later pass it to scope.removeTag.
                    // Repeated calls append duplicate keys.
                    userAttributeKeys.add(key)
                }
            }
        }
    }

    fun clearUserAttributes() {
        if (isSentryEnabled) {
            Sentry.configureScope { scope: IScope ->
                userAttributeKeys.forEach { tagName: String ->
                    scope.removeTag(tagName)
                }
            }
            // Keys are cleared only while enabled. With Sentry disabled, the remembered keys stay.
            userAttributeKeys.clear()
        }
    }

    fun clearUser() {
        if (isSentryEnabled) {
            Sentry.configureScope { scope: IScope ->
                scope.setUser(null)
            }
        }
    }        // </editor-fold>
}
