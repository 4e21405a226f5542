/*
 * Backs a WebView screen. It exposes LiveData for scripts to run and for invalid-URL signals, logs
 * page and error analytics, and downloads files. A download first probes the URL on an IO thread
 * for a name and MIME type. It is then enqueued with DownloadManager, and the id goes to a
 * receiver registered in init and unregistered in onCleared.
 */
package app.webview

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.AnalyticsTracker
import app.util4.registerReceiverCompat
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import via.driver.analytics.event.WebViewHttpErrorOccurred
import via.driver.analytics.event.WebViewSslErrorOccurred
import via.driver.general.ViaAndroidViewModel
import via.driver.v2.analytics.events.WebappPageLoaded

class WebViewViewModel(app: Application) : ViaAndroidViewModel(app) {
  private val _scriptEvent = MutableLiveData<String>()
  private val _loading = MutableLiveData(false)

  val scriptEvent: LiveData<String> = _scriptEvent

  /**
   * There is one receiver per view model, so only the latest download started here is auto-opened.
   */
  private val downloadReceiver = AutoOpenFileReceiver()
  private val _invalidUrlEvent = MutableLiveData<Boolean>()
  val invalidUrlEvent: LiveData<Boolean> = _invalidUrlEvent

  val loading: LiveData<Boolean> get() = _loading

  init {
    context.registerReceiverCompat(
      downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
      isExported = true
    )
  }

  fun downloadFile(url: String) {
    // This runs in viewModelScope, so clearing the view model cancels a download still being
    // probed before it is enqueued.
    viewModelScope.launch {
      val res = extractFileNameAndMimeType(url)
      enqueueDownload(url, res.first, res.second)
    }
  }

  private suspend fun extractFileNameAndMimeType(url: String): Pair<String, String?> {
    return withContext(Dispatchers.IO) {
      try {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Redirects are followed, so the name comes from Content-Disposition or the final URL,
        // e.g. a link redirecting to a path ending report.pdf yields report.pdf with type
        // application/pdf.
        connection.instanceFollowRedirects = true
        connection.connect()
        val finalUrl = connection.url.toString()
        val contentDisposition = connection.getHeaderField("Content-Disposition")
        val mimeType = MimeTypeMap.getSingleton()
          .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(finalUrl))
        val fileName = URLUtil.guessFileName(finalUrl, contentDisposition, mimeType)
        connection.disconnect()
        // An empty guess, or any exception, falls back to a random UUID name, and after an
        // exception the MIME type is null.
        if (fileName.isEmpty()) {
          Timber.w("Couldn't extract the file name, setting a random name")
          return@withContext Pair(UUID.randomUUID().toString(), mimeType)
        } else {
          return@withContext Pair(fileName, mimeType)
        }
      } catch (ex: Exception) {
        Timber.w("Couldn't extract the file name, setting a random name", ex)
        return@withContext Pair(UUID.randomUUID().toString(), null)
      }
    }
  }

  private fun enqueueDownload(url: String, fileName: String, mimeType: String?) {
    // The request uses the original URL, saves into the public Downloads folder and keeps a
    // notification after completion.
    val request = DownloadManager.Request(Uri.parse(url)).apply {
      setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
      setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
      if (mimeType != null) {
        setMimeType(mimeType)
      }
    }
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // enqueue returns the id that the receiver matches against the completion broadcast.
    downloadReceiver.setPendingFile(AutoOpenFileData(downloadManager.enqueue(request), mimeType))
  }

  fun logHttpError(errorResponse: WebResourceResponse, request: WebResourceRequest, categoryId: Int) {
    val statusCode: Int = errorResponse.statusCode
    val reasonPhrase: String = errorResponse.reasonPhrase
    val category: String = getString(categoryId)
    val url: String = request.url.toString()

    logEvent(WebViewHttpErrorOccurred(statusCode, reasonPhrase, category, url))
  }

  /**
   * Both resource ids are resolved to strings before logging.
   */
  fun logSslError(primaryErrorAnalyticsResId: Int, categoryId: Int, url: String) {
    logEvent(WebViewSslErrorOccurred(getString(primaryErrorAnalyticsResId), getString(categoryId), url))
  }


  /**
   * showInvalidUrl sets the event to true, and this resets it to false.
   */
  fun clearInvalidUrl() = _invalidUrlEvent.setValue(false)
  fun onInvalidUrl(e: InvalidUrlException) {
    Timber.e("Bad url: " + e.message)
    showInvalidUrl()
  }

  fun logPageLoaded(url: String?) {
    // A null url logs nothing.
    url?.let { logEvent(WebappPageLoaded(pageUrl = it)) }
  }

  override fun onCleared() {
    // This pairs with the registration in init, so the receiver does not outlive the view model.
    context.unregisterReceiver(downloadReceiver)
    super.onCleared()
  }

  fun trackScreen(screenNameId: Int) {
    AnalyticsTracker.getInstance().logMessage(screenNameId)
  }

  fun triggerScript(scriptToTrigger: String) {
    this._scriptEvent.value = scriptToTrigger
  }

  fun showInvalidUrl() = _invalidUrlEvent.setValue(true)
}
