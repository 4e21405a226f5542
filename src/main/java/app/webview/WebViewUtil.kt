/*
 * Helpers for opening web pages in a WebView. They build a URL with an encoded query string and
 * pack screen options into an arguments Bundle. They also collect auth, tenant, driver and device
 * values as request headers or page parameters. Token and config are read at each call, so results
 * reflect the app's state at that moment.
 */
@file:JvmName("WebViewUtil")

package app.webview

import android.location.Location
import android.os.Build
import android.os.Bundle
import app.common.ClientInfo
import app.common.LocaleUtils
import app.settings.AppConfig
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import timber.log.Timber
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.ui.fragment.auth.AuthenticationManager

fun buildUrlWithParams(params: HashMap<String, String>?, urlParam: String): String {
  val isUrlValid = urlParam.startsWith("http://") || urlParam.startsWith("https://")
  val url = StringBuilder()
  url.append(if (isUrlValid) urlParam else "https://$urlParam")
  var count = 0
  // Null or empty params leave the URL unchanged. Only values are encoded and keys go in as given.
  // Pair order follows HashMap iteration.
  if (params != null && params.isNotEmpty()) {
    for ((key, value) in params) {
      try {
        url.append(if (count == 0) "?" else "&")
        url.append(key)
        url.append("=")
        url.append(URLEncoder.encode(value, "UTF-8"))
      } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
      }

      // count only chooses the separator, e.g. {a=1, b=x y} appends ?a=1&b=x+y.
      count++
    }
  }
  return url.toString()
}

fun createArguments(
  screenNameId: Int,
  isCustomErrorHandling: Boolean,
  isIgnoreSslError: Boolean,
  isNavigationEnabled: Boolean,
  isExitOnBack: Boolean,
  toolbarBgColor: Int,
  params: HashMap<String, String>,
  isAutoRefreshEnabled: Boolean,
  autoRefreshDelay: Int,
  isOnlyCameraAllowed: Boolean,
  url: String
): Bundle {
  // These key strings must match the names the receiving screen reads, and
  // is_arguments_from_bundle is always true here.
  val arguments = Bundle().apply {
    putBoolean("custom_error_handling", isCustomErrorHandling)
    putBoolean("ignore_ssl_error", isIgnoreSslError)
    putBoolean("custom_navigation_enabled", isNavigationEnabled)
    putBoolean("exit_on_back", isExitOnBack)
    putInt("toolbar_bg_color", toolbarBgColor)
    putBoolean("auto_refresh_enabled", isAutoRefreshEnabled)
    putInt("auto_refresh_delay", autoRefreshDelay)
    putBoolean("is_only_camera_allowed", isOnlyCameraAllowed)
    putSerializable("params", params)
    putString("url_to_open", url)
    putInt("screen_id", screenNameId)
    putBoolean("is_arguments_from_bundle", true)
  }
  return arguments
}

fun getCommonHeaders(): Map<String, String> {
  val header = mutableMapOf<String, String>()
  val authToken = AuthenticationManager.instance.token
  if (authToken != null) {
    // Header names are lowercased, and the token header is added only when a token exists, while
    // tenant and city headers are always set.
    header["X-Via-Driver-Auth".lowercase(Locale.ROOT)] = authToken
  }
  header["x-via-tenant-id".lowercase(Locale.ROOT)] = ViaDriverApp.getConfigStore().getConfig().base.tenantId
  header["x-via-city-id".lowercase(Locale.ROOT)] = AppContext.getConfigAdapter().cityId.toString()

  return header
}

/**
 * A null token is logged and left out rather than failing, and a null location or deepLinkPath
 * simply omits those keys.
 */
fun prepareWebViewParams(deepLinkPath: String? = null, navigation: Boolean, location: android.location.Location? = null): HashMap<String, String> {
  val webViewParams = HashMap<String, String>()
  val authToken = AuthenticationManager.instance.token
  if (authToken != null) {
    webViewParams["token"] = authToken
  } else {
    Timber.e("WebViewUtil.prepareWebViewParams :: token is null")
  }
  val apiUrl = AppConfig.getInstance().baseUrl
  webViewParams["api_url"] = apiUrl
  webViewParams["navigation"] = navigation.toString()
  webViewParams["buildType"] = "release"
  webViewParams["city_id"] = ViaDriverApp.getConfigStore().getConfig().cityId
  webViewParams["van_id"] = AppContext.getConfigAdapter().vanIdString
  webViewParams["driver_id"] = AppContext.getConfigAdapter().driverId
  webViewParams["language"] = LocaleUtils.currentLanguageTag().toString()
  // Each coordinate is written under two keys with the same value: latitude and report_lat,
  // longitude and report_lng.
  if (location != null) {
    webViewParams["latitude"] = location.latitude.toString()
    webViewParams["report_lat"] = location.latitude.toString()
    webViewParams["longitude"] = location.longitude.toString()
    webViewParams["report_lng"] = location.longitude.toString()
  }
  webViewParams["device_id"] = ClientInfo.getDeviceId()
  webViewParams["tenant_id"] = ViaDriverApp.getConfigStore().getConfig().base.tenantId
  webViewParams["is_cognito"] = AuthenticationManager.instance.isAuthenticated.toString()
  if (deepLinkPath != null) {
    webViewParams["deeplink"] = deepLinkPath
  }
  webViewParams["phone_os"] = ClientInfo.getPlatform() + " " + Build.VERSION.RELEASE
  webViewParams["device_type"] = Build.MANUFACTURER + Build.MODEL
  webViewParams["app_version"] = "9.31.0"
  webViewParams["region"] = ViaDriverApp.getConfigStore().getConfig().features.login.cognito.userPoolRegion

  return webViewParams
}
