/*
 * Wraps mParticle and Leanplum behind one process-wide object. initialize builds it from an
 * AnalyticsModuleInput and starts the SDKs, and callers then reach it through requireInstance.
 * Events, attributes, login and logout go to mParticle, while Leanplum user ids and content
 * refreshes depend on inAppMassagingEnabled. Login and logout report their outcome through a
 * Boolean callback.
 */
package app.analytics

import com.leanplum.Leanplum
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.IdentityApiResult
import com.mparticle.identity.IdentityHttpResponse
import timber.log.Timber

class AnalyticsModule {
  /**
   * Set only by applyConfig, so reading it before then throws; login catches and logs that, but
   * reset does not.
   */
  private lateinit var input: AnalyticsModuleInput

  /**
   * Apply a new configuration object to the analytics module.
   */
  private fun applyConfig(input: AnalyticsModuleInput) {
    this.input = input

    // Both mParticle credentials are needed; without them neither SDK starts, even if the Leanplum
    // settings are complete.
    if (input.analyticsProviderAppId != null && input.analyticsProviderAppSecret != null) {
      val mParticleOptions = MParticleOptions.builder(input.applicationContext)
          .credentials(input.analyticsProviderAppId, input.analyticsProviderAppSecret)
          .logLevel(MParticle.LogLevel.DEBUG)
          .environment(MParticle.Environment.AutoDetect)
          .build()

      // Leanplum starts only with the flag on and both its id and key present, and always before
      // mParticle.
      if (input.inAppMassagingEnabled && input.inAppMassagingAppId != null && input.inAppMassagingAppKey != null) {
        Leanplum.setApplicationContext(input.applicationContext)
        Leanplum.setAppIdForProductionMode(input.inAppMassagingAppId, input.inAppMassagingAppKey)
        Leanplum.start(input.applicationContext)
      }

      MParticle.start(mParticleOptions)
      Timber.d("AnalyticsModule: MParticle started")
    }
  }

  companion object {
    private var instance: AnalyticsModule? = null

    @JvmStatic
    fun requireInstance(): AnalyticsModule {
      // Throws until initialize has run.
      return instance ?: throw IllegalStateException("Analytics Module was not initialized")
    }

    fun initialize(input: AnalyticsModuleInput) {
      // Each call replaces any earlier instance and applies the new input from scratch.
      instance = AnalyticsModule()
      requireInstance().applyConfig(input)
    }
  }

  /**
   * Implementation detail of [setUserIdentity]
   */
  private fun performLogin(userData: UserIdentifier, onLoginResult: (Boolean) -> Unit) {
    // Starts from an empty user rather than the current one, sending the email and the user id as
    // customer id.
    val identityApiRequest = IdentityApiRequest.withEmptyUser()
        .email(userData.userEmail)
        .customerId(userData.userId)
        .build()

    // With no mParticle instance the chain stops and onLoginResult is never called; otherwise the
    // matching listener passes true or false.
    MParticle.getInstance()
        ?.Identity()
        ?.login(identityApiRequest)
        ?.addSuccessListener { result -> notifyLoginSuccess(onLoginResult, result) }
        ?.addFailureListener { response -> notifyLoginFailure(onLoginResult, response) }
  }

  private fun notifyLoginSuccess(
      onLoginResult: (Boolean) -> Unit,
      result: IdentityApiResult,
  ) {
    onLoginResult(true)
  }

  private fun notifyLoginFailure(
      onLoginResult: (Boolean) -> Unit,
      response: IdentityHttpResponse?,
  ) {
    onLoginResult(false)
  }

  /**
   * Identify the user in whatever platforms have support for that.
   */
  private fun setUserIdentity(user: UserIdentifier, onLoginResult: (Boolean) -> Unit) {
    // Checks only the flag, not whether Leanplum was actually started in applyConfig.
    if (input.inAppMassagingEnabled) {
      Leanplum.setUserId(user.userId)
    }

    performLogin(user, onLoginResult)
  }

  /**
   * Force a content update in the analytics platforms which support it.
   */
  private fun refreshContent() {
    if (input.inAppMassagingEnabled) {
      Leanplum.forceContentUpdate()
    }
  }

  /**
   * Log the current user out of mParticle.
   */
  fun logout(onLogoutResult: (Boolean) -> Unit) {
    // With no current user, no logout is requested and onLogoutResult is not called.
    val currentUser = MParticle.getInstance()?.Identity()?.currentUser
    if (currentUser != null) {
      MParticle.getInstance()?.Identity()?.logout(
          IdentityApiRequest.withUser(currentUser).build()
      )
          ?.addFailureListener { response -> notifyLogoutFailure(onLogoutResult, response) }
          ?.addSuccessListener { result -> notifyLogoutSuccess(onLogoutResult, result) }
    }

  }

  private fun notifyLogoutFailure(
      onLogoutResult: (Boolean) -> Unit,
      response: IdentityHttpResponse?,
  ) {
    onLogoutResult(false)
  }

  private fun notifyLogoutSuccess(
      onLogoutResult: (Boolean) -> Unit,
      result: IdentityApiResult,
  ) {
    onLogoutResult(true)
  }

  /**
   * Resets mParticle to defaults.
   */
  fun reset() {
    MParticle.reset(input.applicationContext)
  }

  /**
   * Set user attributes on the currently logged in user
   */
  fun setUserAttributes(attr: Map<String, Any>) {
    // Does nothing without an mParticle instance or current user, but the log line still prints.
    MParticle.getInstance()?.Identity()?.currentUser?.setUserAttributes(attr)
    Timber.d("AnalyticsModule: set userAttributes: $attr ")
  }

  /**
   * Log the user in with all analytics providers.
   */
  fun login(userIdentifier: UserIdentifier, onLoginResult: (Boolean) -> Unit) {
    // An exception from either step is logged and swallowed; if identity setup throws, the refresh
    // is skipped. The refresh runs once the login request is sent, not after its result arrives.
    try {
      setUserIdentity(
          user = userIdentifier,
          onLoginResult = onLoginResult,
      )

      refreshContent()
    } catch (e: Exception) {
      Timber.d("AnalyticsModule: couldn't set user id $e")
    }
  }

  /**
   * Track an event with whatever the analytics provider is.
   */
  fun trackEvent(event: AnalyticsEvent) {
    val name = event.eventName
    val attrs = event.parameters.mapValues { it.value }

    // The type goes through toMParticleEventType while the category keeps the enum name, so a
    // Media event is sent with type Other and category "Media".
    val mEvent = MPEvent.Builder(name, event.eventType.toMParticleEventType())
        .duration(100.0)
        .customAttributes(attrs)
        .category(event.eventType.name)
        .build()

    MParticle.getInstance()?.logEvent(mEvent)
    Timber.d("AnalyticsModule: event tracked $name $attrs")
  }
}
