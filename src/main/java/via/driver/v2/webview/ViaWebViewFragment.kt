/*
 * Shows a configured web page in a WebView hosted by a bottom-sheet fragment, and passes page
 * actions back to the app. setupViews reads settings from either a Bundle or navigation args, then
 * installs the toolbar, the WebView clients, a JavaScript bridge and a download listener before
 * loading the URL with common headers. File chooser requests from the page wait in pictureCallback
 * or anyFileCallback until a picker result in onActivityResult or a camera result from the
 * activity-scoped CameraViewModel answers them. While the fragment is started, a Handler reloads
 * the page on a timer. finish() closes either the dialog or the back stack entry, depending on how
 * the fragment was shown.
 */
package via.driver.v2.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import via.driver.R

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.jvm.functions.Function3

import timber.log.Timber

import via.driver.analytics.event.getPrimaryErrorAnalyticsResId
import app.ui.binding.WebViewBinding
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.ui.fragment.auth.TokenCallback
import via.driver.v2.camera.CameraViewModel
import via.driver.v2.stops.CustomBottomSheetFragment

import androidx.core.content.ContextCompat
import app.intents.WebNavigator
import app.sheets.showCamera
import app.ui.decoration.WebAuthBridge
import app.webview.WebViewFragmentArgs
import app.webview.WebViewViewModel
import app.webview.buildUrlWithParams
import app.webview.createArguments
import app.webview.getCommonHeaders

/**
 * The three true flags go to CustomBottomSheetFragment and are interpreted there. As a
 * TokenCallback, the fragment either hands a verified token to the page or closes on a token
 * error.
 */
open class ViaWebViewFragment :
    CustomBottomSheetFragment<WebViewBinding>(
        true,
        true,
        true,
    ),
    TokenCallback {
    /**
     * Pending reply for an image chooser request from the page. Once answered it is set to null,
     * so a later result cannot be delivered to it a second time.
     */
    private var pictureCallback: ValueCallback<Array<Uri?>?>? = null
    /**
     * Pending reply for a non-image chooser request, answered in onActivityResult under request
     * code 54.
     */
    private var anyFileCallback: ValueCallback<Array<Uri?>?>? = null
    /**
     * Fallback image uri that onActivityResult uses when a picture result carries no data uri.
     */
    private var cameraImageUri: Uri? = null

    private var ignoreSslError: Boolean = false
    private var customNavigationEnabled: Boolean = false
    private var exitOnBack: Boolean = false
    private var toolbarBgColor: Int = 0
    private var autoRefreshEnabled: Boolean = false
    /**
     * Seconds between reloads. loadFromBundle defaults it to Int.MAX_VALUE when the key is absent.
     */
    private var autoRefreshDelay: Int = 0
    private var url: String? = null
    /**
     * Sent with screen tracking and with the HTTP and SSL error logs.
     */
    private var screenId = 0
    /**
     * When true, image chooser requests go straight to the camera instead of showing the
     * take-or-browse dialog.
     */
    private var onlyCameraAllowed: Boolean = false

    /**
     * Set only in onCreateDialog. finish() uses it to tell a dialog host from a back-stack host.
     */
    private var dialogCreated: Boolean = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> WebViewBinding
        get() = WebViewBinding::inflate

    /**
     * Navigation args, read only when the bundle flag is missing or false.
     */
    private val webViewModelDelegate = navArgs<WebViewFragmentArgs>()
    /**
     * Scoped to this fragment and built by WebViewModelFactory with the application.
     */
    private val webViewModelLazy =
        lazy { ViewModelProvider(this, WebViewModelFactory(this)).get(WebViewViewModel::class.java) }
    /**
     * Scoped to the activity, so any fragment in the same activity that asks the provider for
     * CameraViewModel gets this same instance. observeCameraResult reads capture results from it.
     */
    private val cameraViewModelLazy =
        lazy { ViewModelProvider(requireActivity(), CameraViewModelFactory(this)).get(CameraViewModel::class.java) }
    /**
     * Posts the reload runnables; onStop removes every one of them.
     */
    private val refreshHandler = Handler()

    /**
     * readArguments must run first, because setupToolbar, setupWebView and the load below all read
     * the fields it fills (flags, color, url). The WebView is fully set up before the first
     * loadUrl, so the bridge and clients already apply to the first page.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(webViewModel)
        readArguments()
        observeCameraResult()
        setupToolbar(customNavigationEnabled, toolbarBgColor)
        setupWebView()
        // Skipped when url is null, which leaves the WebView empty.
        url?.let { binding.webView.loadUrl(it, getCommonHeaders()) }
        webViewModel.trackScreen(screenId)
    }

    private fun setupWebViewClient() {
        binding.webView.webViewClient =
            object : WebViewClient() {
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): WebResourceResponse? {
                    // putAll writes the common headers into the map that the request exposes.
                    // super returns null, so the WebView still performs the load itself. A null
                    // request skips the header step.
                    val headers = request?.requestHeaders
                    headers?.putAll(getCommonHeaders())

                    return super.shouldInterceptRequest(view, request)
                }

                // Returns true (handled here) only for marked urls. A null request or url falls
                // back to the default decision.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean = request?.url?.toString()?.handleExternalBrowser() ?: super.shouldOverrideUrlLoading(view, request)

                // Older callback used by platform versions that lack the request-based overload.
                // It applies the same marker handling.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    urlString: String,
                ): Boolean = urlString.handleExternalBrowser()

                // Urls tagged with an external browser marker are opened outside the web view, without the marker.
                private fun String.handleExternalBrowser(): Boolean {
                    // The close marker itself contains ":OPEN_EXTERNAL_BROWSER", so this flag is
                    // true for both markers; the second flag decides whether the screen also
                    // closes.
                    val shouldOpenExternalBrowserInCustomTab = contains(":OPEN_EXTERNAL_BROWSER")
                    val shouldOpenExternalBrowserAndCloseWebView = contains(":OPEN_EXTERNAL_BROWSER_CLOSE_WEBVIEW")

                    return if (shouldOpenExternalBrowserInCustomTab || shouldOpenExternalBrowserAndCloseWebView) {
                        // The longer marker is stripped first. Removing ":OPEN_EXTERNAL_BROWSER"
                        // first would leave "_CLOSE_WEBVIEW" behind. Example:
                        // "page:OPEN_EXTERNAL_BROWSER_CLOSE_WEBVIEW" becomes "page" after both
                        // passes, opens in a custom tab, and the screen then closes.
                        val urlWithoutClosingTag = replace(Regex(":OPEN_EXTERNAL_BROWSER_CLOSE_WEBVIEW"), "")
                        val urlWithoutBrowserTag = urlWithoutClosingTag.replace(Regex(":OPEN_EXTERNAL_BROWSER"), "")
                        WebNavigator.openInCustomTab(activity, Uri.parse(urlWithoutBrowserTag))
                        if (shouldOpenExternalBrowserAndCloseWebView) {
                            finish()
                        }
                        // Returning true keeps the WebView from loading the marked url itself.
                        true
                    } else {
                        false
                    }
                }

                override fun onLoadResource(
                    view: WebView,
                    url: String,
                ) {
                    // A resource load of this control url is the page's signal to close. Loading
                    // stops before finish() so the page does no further work.
                    if (url == "control://dismiss_window") {
                        view.stopLoading()
                        finish()
                    } else {
                        super.onLoadResource(view, url)
                    }
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse,
                ) {
                    Timber.e("WebView HTTP error: %d %s", errorResponse.statusCode, errorResponse.reasonPhrase)
                    // Records the failed response together with its request and screenId for
                    // analytics.
                    webViewModel.logHttpError(errorResponse, request, screenId)
                    super.onReceivedHttpError(view, request, errorResponse)
                }

                override fun onPageFinished(
                    view: WebView?,
                    url: String?,
                ) {
                    super.onPageFinished(view, url)
                    // Runs for every finished page, including reloads from the auto-refresh timer.
                    webViewModel.logPageLoaded(url)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError,
                ) {
                    Timber.e("WebView error: %d %s", error.errorCode, error.description)
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError,
                ) {
                    // The primary error is mapped to an analytics string resource before logging.
                    // super then applies the WebView's default SSL handling, which cancels the
                    // load.
                    Timber.e("WebView SSL error: %s", error.toString())
                    webViewModel.logSslError(error.getPrimaryErrorAnalyticsResId(), screenId, error.url)
                    super.onReceivedSslError(view, handler, error)
                }
            }
    }

    /**
     * Open so subclasses can change the setup. setupViews calls it before the first load.
     */
    protected open fun setupWebView() {
        setupWebViewClient()
        configureWebSettings()
        setupBackKeyListener(exitOnBack)
        setupChromeClient()
        addJsInterface()
        setupDownloadListener()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings() {
        // JavaScript is needed for the bridge and for the onTokenReceived call. DOM storage gives
        // pages their local and session storage.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
    }

    private fun setupChromeClient() {
        binding.webView.webChromeClient =
            object : WebChromeClient() {
                // Only the first accept type is checked. Example: "image/png" takes the picture
                // path, while "application/pdf" opens the generic picker under code 54. A null or
                // empty accept list falls back to the default handling. Returning true promises
                // the WebView that the callback will be answered later.
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri?>?>,
                    fileChooserParams: FileChooserParams,
                ): Boolean {
                    if (fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.isNotEmpty()) {
                        if (fileChooserParams.acceptTypes[0].startsWith("image")) {
                            pictureCallback = filePathCallback

                            // Camera-only mode skips the dialog. If hasParentDialogOnStack returns
                            // false, false goes back to the WebView; otherwise control reaches the
                            // return true below.
                            if (onlyCameraAllowed) {
                                if (!hasParentDialogOnStack()) {
                                    return false
                                }
                            } else {
                                activity?.let {
                                    // Item 0 opens the camera and item 1 opens the gallery picker
                                    // under request code 51.
                                    val mList = arrayOf(getString(R.string.take_picture), getString(R.string.browse_draft_library))
                                    val alertDialog = AlertDialog.Builder(it)
                                    alertDialog.setItems(mList) { _, index ->
                                        when (index) {
                                            0 -> hasParentDialogOnStack()
                                            1 -> launchImagePicker()
                                        }
                                    }
                                    // Cancelling answers with an empty array, so the page's file
                                    // input is not left waiting.
                                    alertDialog.setOnCancelListener {
                                        pictureCallback?.onReceiveValue(arrayOf())
                                        pictureCallback = null
                                    }
                                    alertDialog.create().show()
                                }
                            }
                        } else {
                            anyFileCallback = filePathCallback
                            // Generic picker for any MIME type, limited to openable content.
                            val intent = Intent(Intent.ACTION_GET_CONTENT)
                            intent.addCategory(Intent.CATEGORY_OPENABLE)
                            intent.type = "*/*"

                            val fileOpenIntent =
                                Intent.createChooser(intent, "")

                            startActivityForResult(fileOpenIntent, 54)
                        }
                        return true
                    }
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                }

                // Sends page console output to Timber. Returning true marks the message as handled
                // by this client.
                override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                    Timber.d(cm.message() + " -- from line " + cm.lineNumber() + " of " + cm.sourceId())
                    return true
                }
            }
    }

    /**
     * Returns the Boolean from showCamera on the parent fragment manager. A capture result arrives
     * later through cameraViewModel in observeCameraResult.
     */
    private fun hasParentDialogOnStack(): Boolean = parentFragmentManager.showCamera()

    /**
     * Request code 51 is matched by the picture branch of onActivityResult.
     */
    private fun launchImagePicker() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, AppContext.getResources().getString(R.string.select_picture)), 51)
    }

    /**
     * Only ACTION_DOWN is examined. Back steps through page history when there is history and
     * exitOnBack is false. Otherwise false is returned and the key passes to the host, as do all
     * key-up events.
     */
    private fun setupBackKeyListener(exitOnBack: Boolean) {
        binding.webView.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                view as WebView
                if (keyCode == KeyEvent.KEYCODE_BACK && view.canGoBack() && !exitOnBack) {
                    view.goBack()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            return@setOnKeyListener false
        }
    }

    private fun setupDownloadListener() {
        // Only the url is used; the user agent, disposition, MIME type and length are ignored.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            webViewModel.downloadFile(url)
        }
    }

    /**
     * Resolved on first access, which setupViews makes after the fragment is attached.
     */
    protected val webViewModel by webViewModelLazy
    private val webViewParams by webViewModelDelegate
    private val cameraViewModel by cameraViewModelLazy

    private fun readArguments() {
        // Missing arguments or a missing flag count as false, so navigation args are read.
        val fromBundle = arguments?.getBoolean(IS_ARGUMENTS_FROM_BUNDLE, false) == true

        when {
            fromBundle -> loadFromBundle()
            !fromBundle -> loadFromViewModel()
        }
    }

    private fun loadFromViewModel() {
        ignoreSslError = webViewParams.isIgnorSslError
        customNavigationEnabled = webViewParams.isNavigationEnabled
        exitOnBack = webViewParams.isExitOnBack
        toolbarBgColor = webViewParams.toolbarBgColor
        autoRefreshEnabled = webViewParams.isAutoRefreshEnabled
        autoRefreshDelay = webViewParams.autoRefreshDelay
        onlyCameraAllowed = webViewParams.isOnlyCameraAllowed
        screenId = webViewParams.screenId

        // The params map is cast to HashMap and combined with the base url by buildUrlWithParams.
        url = buildUrlWithParams(webViewParams.params as HashMap<String, String>?, webViewParams.url)
    }

    private fun loadFromBundle() {
        arguments?.run {
            screenId = getInt(SCREEN_ID, 0)
            ignoreSslError = getBoolean(IGNORE_SSL_ERROR, false)
            customNavigationEnabled = getBoolean(CUSTOM_NAVIGATION_ENABLED, false)
            exitOnBack = getBoolean(EXIT_ON_BACK, false)
            // When the key is absent, the default color is resolved from resources, which needs an
            // attached context.
            toolbarBgColor = getInt(TOOLBAR_BG_COLOR, ContextCompat.getColor(requireContext(), R.color.toolbar_background))
            autoRefreshEnabled = getBoolean(AUTO_REFRESH_ENABLED, false)
            // With the Int.MAX_VALUE default, scheduleAutoRefresh waits 2147483647 seconds
            // (2147483647000 ms), so no reload happens in practice.
            autoRefreshDelay = getInt(AUTO_REFRESH_DELAY, Int.MAX_VALUE)
            onlyCameraAllowed = getBoolean(ONLY_CAMERA_ALLOWED, false)
            // getString with a non-null default returns that default when the key is absent or
            // maps to null, so the !! holds.
            url =
                buildUrlWithParams(
                    getSerializable(PARAMS) as HashMap<String, String>?,
                    getString(URL, "")!!,
                )
        }
    }

    private fun setupToolbar(
        isNavigationEnabled: Boolean,
        toolbarBackground: Int,
    ) {
        // With navigation disabled, the toolbar keeps its layout defaults and no back action is
        // attached.
        if (isNavigationEnabled) {
            binding.toolbar.setBackgroundColor(toolbarBackground)
            binding.setShowProgress(isNavigationEnabled)
            binding.toolbar.setNavigationOnClickListener { finish() }
        }
    }

    /**
     * The bridge is exposed only to authenticated sessions. Pages reach it under the global name
     * ANDROID_WEB_INTERFACE, and onDestroyView removes it again.
     */
    private fun addJsInterface() {
        if (AuthenticationManager.instance.isAuthenticated()) {
            binding.webView.addJavascriptInterface(
                WebAuthBridge(this),
                ANDROID_WEB_INTERFACE,
            )
        }
    }

    private fun observeCameraResult() {
        // Bound to viewLifecycleOwner so observation ends with the view. Success delivers the
        // captured uri and Pending delivers null. prepareCapture then resets the shared state so
        // the same result is not handled again.
        cameraViewModel.getCaptureState().observe(viewLifecycleOwner) {
            if (it is CameraViewModel.CaptureStatus.CameraSuccess) {
                pictureCallback?.onReceiveValue(arrayOf(it.uri))
                cameraViewModel.prepareCapture()
            } else if (it is CameraViewModel.CaptureStatus.Pending) {
                pictureCallback?.onReceiveValue(null)
                cameraViewModel.prepareCapture()
            }
        }
    }

    /**
     * Posting runs the script on the WebView's thread. The token is placed in a JavaScript
     * template literal and passed to a global onTokenReceived function on the page. The inner
     * catch covers a WebView that is gone by the time the post runs; the outer catch covers
     * failure of the post itself.
     */
    override fun onTokenVerified(
        token: String,
        wasTokenRefreshed: Boolean,
    ) {
        Timber.d("onTokenVerified")
        try {
            binding.webView.post {
                try {
                    binding.webView.evaluateJavascript("onTokenReceived(`$token`)", null)
                } catch (e: IllegalStateException) {
                    Timber.d("onTokenVerified error :: webView is not available anymore :: ${e.message}")
                }
            }
        } catch (e: Exception) {
            Timber.e("onTokenVerified error :: ${e.message}")
        }
    }

    /**
     * Any token failure closes the screen.
     */
    override fun onTokenError(reason: AuthenticationManager.AuthFailure?) {
        Timber.d("onTokenError %s", reason)
        finish()
    }

    /**
     * A pending picture callback takes priority: only when none is pending is the any-file
     * callback checked. Request codes that do not match the pending branch leave its callback
     * untouched.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        Timber.d(
            "RequestCode = %d, ResultCode = %d, intent is%s null, PictureUploadMessage is%s null, AnyUploadMessage is%s null",
            requestCode,
            resultCode,
            if (intent == null) "" else "n't",
            if (pictureCallback == null) "" else "n't",
            if (anyFileCallback == null) "" else "n't",
        )

        val valueCallback = pictureCallback
        if (valueCallback != null) {
            when (requestCode) {
                51, 52 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // If the intent is null, or its data is null, the elvis falls back to
                        // cameraImageUri. Example: a gallery pick returns content data, which is
                        // used; a result with no data uses the camera uri, and an empty array is
                        // sent if that is null too.
                        val imageUri =
                            intent?.let {
                                it.data.also { data ->
                                    Timber.d("imageUri from intent is %s", data)
                                }
                            }
                                ?: cameraImageUri.also {
                                    Timber.d("imageUri for camera shot is %s", it)
                                }

                        if (imageUri != null) {
                            pictureCallback?.onReceiveValue(arrayOf(imageUri))
                        } else {
                            valueCallback.onReceiveValue(arrayOf())
                        }
                        pictureCallback = null
                    } else {
                        // Cancelled or failed pickers answer with an empty array and clear the
                        // callback.
                        valueCallback.onReceiveValue(arrayOf())
                        pictureCallback = null
                    }
                }
            }
        } else {
            val callback = anyFileCallback
            if (callback != null) {
                when (requestCode) {
                    54 -> {
                        // On RESULT_OK the picked uri is delivered when an intent is present, and
                        // the callback is cleared either way. Other result codes answer with an
                        // empty array.
                        if (resultCode == Activity.RESULT_OK) {
                            intent?.let {
                                val uri = it.data
                                Timber.d("uri for any file is %s", uri)
                                anyFileCallback?.onReceiveValue(arrayOf(uri))
                            }

                            anyFileCallback = null
                        } else {
                            callback.onReceiveValue(arrayOf())
                        }
                    }
                }
            }
        }
    }

    /**
     * Open for subclasses. Used by the toolbar, markers, the control url and token errors.
     */
    protected open fun finish() {
        if (dialogCreated) {
            dismiss()
        } else {
            activity?.let { mActivity ->
                when (ViaDriverApp.getConfigStore().getCityConfig().isV2) {
                    true -> findNavController().popBackStack()
                    false -> mActivity.supportFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This runs only when the fragment is shown as a dialog, which is what finish() relies on.
        dialogCreated = true
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        // Detaches the bridge and destroys the WebView to release its resources before the base
        // class tears the view down.
        binding.webView.removeJavascriptInterface(ANDROID_WEB_INTERFACE)
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Paired with cancelAutoRefresh in onStop, so reloads run only while the fragment is
        // started.
        scheduleAutoRefresh()

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // 3 is BottomSheetBehavior.STATE_EXPANDED. The sheet opens fully and cannot be
            // dragged, and skipping collapse means dismissal goes straight to hidden.
            setState(3)
            setDraggable(false)
            setSkipCollapsed(true)
        }
    }

    override fun onStop() {
        super.onStop()
        cancelAutoRefresh()
    }

    private fun scheduleAutoRefresh() {
        if (autoRefreshEnabled) {
            // Example: a 30 second delay posts the reload 30000 ms later.
            refreshHandler.postDelayed(
                { loadPageUrl() },
                TimeUnit.SECONDS.toMillis(
                    autoRefreshDelay.toLong(),
                ),
            )
        }
    }

    private fun loadPageUrl() {
        url?.let { binding.webView.loadUrl(it, getCommonHeaders()) }
        // Rescheduling after each reload forms a chain that lasts until onStop removes the pending
        // runnable.
        scheduleAutoRefresh()
    }

    private fun cancelAutoRefresh() {
        // A null token removes every pending callback and message on this handler.
        refreshHandler.removeCallbacksAndMessages(null)
    }

    private class WebViewModelFactory(
        val fragment: ViaWebViewFragment,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds WebViewViewModel with the application. It is only
         * requested for that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val application = fragment.requireActivity().application
            return WebViewViewModel(application) as T
        }
    }

    private class CameraViewModelFactory(
        val fragment: ViaWebViewFragment,
    ) : ViewModelProvider.Factory {
        /**
         * Same pattern for CameraViewModel, requested through the activity-scoped provider.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val application = fragment.requireActivity().application
            return CameraViewModel(application) as T
        }
    }

    companion object {
        /**
         * Bundle keys read back by readArguments and loadFromBundle.
         */
        private const val IS_ARGUMENTS_FROM_BUNDLE = "is_arguments_from_bundle"
        private const val URL = "url_to_open"
        private const val PARAMS = "params"
        private const val IGNORE_SSL_ERROR = "ignore_ssl_error"
        private const val CUSTOM_NAVIGATION_ENABLED = "custom_navigation_enabled"
        private const val EXIT_ON_BACK = "exit_on_back"
        private const val TOOLBAR_BG_COLOR = "toolbar_bg_color"
        private const val AUTO_REFRESH_ENABLED = "auto_refresh_enabled"
        private const val AUTO_REFRESH_DELAY = "auto_refresh_delay"
        private const val ONLY_CAMERA_ALLOWED = "is_only_camera_allowed"
        private const val SCREEN_ID = "screen_id"
        /**
         * Global name under which pages reach the bridge, used both to add and to remove it.
         */
        private const val ANDROID_WEB_INTERFACE = "AndroidInterface"

        /**
         * All arguments are passed to createArguments. readArguments takes the bundle path only if
         * the resulting bundle holds IS_ARGUMENTS_FROM_BUNDLE as true; otherwise navigation args
         * are read.
         */
        fun createInstance(
            @StringRes screenNameId: Int,
            isCustomErrorHandling: Boolean,
            isIgnoreSslError: Boolean,
            isNavigationEnabled: Boolean,
            isExitOnBack: Boolean,
            @ColorInt toolbarBgColor: Int,
            params: HashMap<String, String>,
            isAutoRefreshEnabled: Boolean,
            autoRefreshDelay: Int,
            isOnlyCameraAllowed: Boolean,
            url: String,
        ): ViaWebViewFragment =
            ViaWebViewFragment().apply {
                arguments =
                    createArguments(
                        screenNameId = screenNameId,
                        isCustomErrorHandling = isCustomErrorHandling,
                        isIgnoreSslError = isIgnoreSslError,
                        isNavigationEnabled = isNavigationEnabled,
                        isExitOnBack = isExitOnBack,
                        toolbarBgColor = toolbarBgColor,
                        params = params,
                        isAutoRefreshEnabled = isAutoRefreshEnabled,
                        autoRefreshDelay = autoRefreshDelay,
                        isOnlyCameraAllowed = isOnlyCameraAllowed,
                        url = url,
                    )
            }
    }
}
