/*
 * Shows a web page named by intent extras in a WebView, with an optional toolbar, timed reloads,
 * file and photo upload for the page, and result codes when loading fails. onCreate reads every
 * extra first; if a URL is present it inflates the layout, wires the WebView clients, the back-key
 * listener and the JavaScript bridge, and loads the URL with the common headers. A file chooser
 * opened by the page is held as a pending ValueCallback until onActivityResult, a cancelled dialog
 * or a denied camera permission delivers a value; the callback is cleared afterwards. Auto-refresh
 * is posted on a Handler in onStart and removed in onStop. Error callbacks and special URLs can
 * finish the activity with distinct result codes.
 */
package via.driver.ui.activity;

import app.intents.SystemIntents;

import app.webview.WebViewUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds2;

import app.ui.binding.WebViewBinding2;

import app.ui.decoration.WebAuthBridge;

import app.intents.WebNavigator;

import app.common.AnalyticsTracker;
import app.common.ResourceUtils;
import app.common.StringHelper;

import app.util4.PermissionsKt;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.analytics.event.WebAnalyticsKt;
import via.driver.analytics.event.WebViewHttpErrorOccurred;
import via.driver.analytics.event.WebViewSslErrorOccurred;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.TokenCallback;

public class WebViewActivity extends BaseAppActivity implements TokenCallback {
  /**
   * Request codes checked in onActivityResult (the two picture codes feed fileChooserCallback,
   * ANY_FILE_REQUEST_CODE feeds anyFileCallback) and in onRequestPermissionsResult
   * (REQUEST_CAMERA).
   */
  private static final int SELECT_PICTURE_CODE = 52;
  private static final int TAKE_PICTURE_CODE = 51;
  private static final int ANY_FILE_REQUEST_CODE = 54;
  private static final int REQUEST_CAMERA = 103;
  /**
   * Intent extra keys read in readIntentExtras; without a non-blank EXTRA_URL_TO_OPEN none of the
   * others are read and onCreate finishes the activity.
   */
  private static final String EXTRA_URL_TO_OPEN = "WebViewActivity.EXTRA_URL_TO_OPEN";
  private static final String EXTRA_CUSTOM_ERROR_HANDLING = "WebViewActivity.EXTRA_CUSTOM_ERROR_HANDLING";
  private static final String EXTRA_PARAMS = "WebViewActivity.EXTRA_PARAMS";
  private static final String EXTRA_CUSTOM_NAVIGATION_ENABLED = "WebViewActivity.EXTRA_CUSTOM_NAVIGATION_ENABLED";
  private static final String EXTRA_EXIT_ON_BACK = "WebViewActivity.EXTRA_EXIT_ON_BACK";
  private static final String EXTRA_AUTO_REFRESH_ENABLED = "WebViewActivity.EXTRA_AUTO_REFRESH_ENABLED";
  private static final String EXTRA_AUTO_REFRESH_DELAY = "WebViewActivity.EXTRA_AUTO_REFRESH_DELAY";
  private static final String EXTRA_TOOLBAR_BG_COLOR = "WebViewActivity.EXTRA_TOOLBAR_BG_COLOR";
  private static final String EXTRA_IGNORE_SSL_ERROR = "WebViewActivity.EXTRA_IGNORE_SSL_ERROR";
  private static final String EXTRA_IS_ONLY_CAMERA_ALLOWED = "WebViewActivity.EXTRA_IS_ONLY_CAMERA_ALLOWED";
  private static final String EXTRA_CATEGORY = "WebViewActivity.EXTRA_CATEGORY";

  /**
   * Created with the activity on the main thread, so refresh runs post back to the UI thread;
   * scheduleAutoRefresh and cancelAutoRefresh share it.
   */
  private Handler handler = new Handler();
  private Runnable refreshRunnable = this::reloadPage;

  protected WebViewBinding2 binding;

  /**
   * Taken from EXTRA_CATEGORY; shouldLockOrientation and the HTTP and SSL error analytics read its
   * fields, so the extra is expected whenever a URL is given.
   */
  private WebViewCategory category;
  private String url;
  /**
   * Refresh interval in seconds, converted to milliseconds only when posting; the default
   * Integer.MAX_VALUE becomes 2147483647000 ms, which still fits in a long.
   */
  private int autoRefreshDelay;
  private int toolbarBgColor;
  /**
   * Image requests park their callback here and other file types use anyFileCallback, so the two
   * results are matched separately in onActivityResult.
   */
  private ValueCallback<Uri[]> fileChooserCallback;
  private ValueCallback<Uri[]> anyFileCallback;
  /**
   * Uri returned when a camera capture is started; used when the capture result carries no data.
   */
  private Uri cameraImageUri;

  private boolean customErrorHandling = false;
  private boolean ignoreSslError;
  private boolean customNavigationEnabled;
  private boolean exitOnBack;
  private boolean autoRefreshEnabled;
  private boolean onlyCameraAllowed;

  @SuppressLint("SetJavaScriptEnabled")
  protected void setupWebView() {
    // Runs before the first loadUrl in onCreate, so the clients, settings and JavaScript interface
    // are in place for the initial page.
    setupWebViewClient();
    configureWebSettings();
    setupKeyListener();
    setupChromeClient();
    setupJsInterface();
  }

  private long getAutoRefreshDelayMillis() {
    // For example, an EXTRA_AUTO_REFRESH_DELAY of 30 gives 30000 ms between reloads.
    return TimeUnit.SECONDS.toMillis(autoRefreshDelay);
  }

  private String buildUrlWithParams(HashMap<String, String> params) {
    // Reads the raw extra again rather than the url field, because this is what builds that field.
    final String urlToOpen = getIntent().getStringExtra(EXTRA_URL_TO_OPEN);

    final String httpUrl;
    if (!urlToOpen.contains("http://") && !urlToOpen.contains("https://")) {
      httpUrl = "https://" + urlToOpen;
    } else {
      httpUrl = urlToOpen;
    }

    final StringBuilder urlBuilder = new StringBuilder(httpUrl);

    // Entries with null values are skipped and do not advance count, so the first appended entry
    // gets "?" and later ones "&". Example: {a="x y", b=null, c="1"} yields "?a=x+y&c=1", in
    // HashMap iteration order; only values are URL-encoded, keys are appended as given.
    if (params != null && !params.isEmpty()) {
      int count = 0;
      for (Map.Entry<String, String> param : params.entrySet()) {
        if (param.getValue() == null) {
          continue;
        }
        if (count == 0) {
          urlBuilder.append("?");
        } else {
          urlBuilder.append("&");
        }
        try {
          urlBuilder.append(param.getKey()).append("=").append(URLEncoder.encode(param.getValue(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        count++;
      }
    }

    return urlBuilder.toString();
  }

  private boolean hasUrlToOpen() {
    // Null-safe on the intent; a blank URL counts as missing.
    return getIntent() != null && !StringHelper.isBlank(getIntent().getStringExtra(EXTRA_URL_TO_OPEN));
  }

  private void setupToolbar() {
    // The layout receives the flag; the action bar is only taken over when custom navigation is
    // on, with an up arrow and an empty title.
    binding.setVisible(customNavigationEnabled);

    if (customNavigationEnabled) {
      setSupportActionBar(binding.toolbar);
      binding.toolbar.setBackgroundColor(toolbarBgColor);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_toolbar_navigation);
      getSupportActionBar().setTitle("");
    }
  }

  private void setupJsInterface() {
    // The bridge is exposed to page scripts as "AndroidInterface" only if the driver is
    // authenticated at setup time.
    if (AuthenticationManager.getInstance().isAuthenticated()) {
      final WebAuthBridge js = new WebAuthBridge(this);
      binding.webView.addJavascriptInterface(js, "AndroidInterface");
    }
  }

  private void setupChromeClient() {
    binding.webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Page console output goes to the debug log; returning true marks the message as handled.
        Timber.d("%s -- from line %d of %s", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
        return true;
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCb, FileChooserParams fileChooserParams) {
        if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
          String acceptType = fileChooserParams.getAcceptTypes()[0];
          boolean isImageRequest = acceptType.startsWith("image");
          // if it is an image request
          if (isImageRequest) {
            // store the callback
            fileChooserCallback = filePathCb;
            // Camera-only mode skips the dialog and goes straight to the camera permission and
            // capture flow.
            if (onlyCameraAllowed) {
              requestCameraAccess();
            } else {
              // show selection dialog
              AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
              // Item order matters: index 0 is the camera and index 1 the gallery, as switched on
              // in onItemSelected.
              builder.setItems(new String[]{
                  getString(ResourceIds2.take_photo),
                  getString(ResourceIds2.choose_from_gallery)
              }, (dialog, which) -> onItemSelected(dialog, which));
              // Cancelling must still deliver a value, an empty array, so the page's file input is
              // not left waiting on the callback.
              builder.setOnCancelListener(dialog -> onCancel(dialog));
              builder.create().show();
            }
          } else {
            // any file
            anyFileCallback = filePathCb;
            Intent fileChooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
            fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
            fileChooserIntent.setType("*/*");
            Intent finalIntent = Intent.createChooser(fileChooserIntent, "");
            startActivityForResult(finalIntent, ANY_FILE_REQUEST_CODE);
          }
          // Returning true tells the WebView that the stored callback will be called later.
          return true;
        } else {
          return super.onShowFileChooser(webView, filePathCb, fileChooserParams);
        }
      }

      private void onItemSelected(DialogInterface dialog, int which) {
        switch (which) {
          case 0:
            requestCameraAccess();
            break;
          case 1:
            SystemIntents.openImagePicker(WebViewActivity.this);
            break;
        }
      }

      private void onCancel(DialogInterface dialog) {
        // The callback is cleared after delivery so a later chooser starts from a clean state.
        fileChooserCallback.onReceiveValue(new Uri[]{});
        fileChooserCallback = null;
      }
    });
  }

  private void setupWebViewClient() {
    binding.webView.setWebViewClient(new WebViewClient() { // handle errors

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // With custom error handling the caller receives RESULT_FIRST_USER (1) and the screen
        // closes; otherwise the default WebView handling applies.
        Timber.e("WebView error: %d %s", error.getErrorCode(), error.getDescription());
        if (customErrorHandling) {
          setResult(RESULT_FIRST_USER);
          finish();
        } else {
          super.onReceivedError(view, request, error);
        }
      }

      @Override
      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Timber.e("WebView HTTP error: %d %s", errorResponse.getStatusCode(), errorResponse.getReasonPhrase());

        // HTTP errors are logged and reported with the category's analytics string and the failing
        // URL, but never close the screen.
        AnalyticsTracker.getInstance().dispatchEvent(new WebViewHttpErrorOccurred(errorResponse.getStatusCode(),
          errorResponse.getReasonPhrase(), getString(category.analyticsStringRes), request.getUrl().toString()));
        super.onReceivedHttpError(view, request, errorResponse);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Timber.e("WebView SSL error: %s", error.toString());

        AnalyticsTracker.getInstance().dispatchEvent(new WebViewSslErrorOccurred(
                getString(WebAnalyticsKt.getPrimaryErrorAnalyticsResId(error)), getString(category.analyticsStringRes), error.getUrl()));
        // With custom handling an SSL error closes the screen with RESULT_FIRST_USER + 2 (3),
        // distinct from load errors; otherwise the default WebViewClient handling cancels the
        // load.
        if (customErrorHandling) {
          setResult(RESULT_FIRST_USER + 2);
          finish();
        } else {
          super.onReceivedSslError(view, handler, error);
        }
      }

      @Override
      public void onLoadResource(WebView view, String url) {
        if (url.equals("control://dismiss_window")) {
          view.stopLoading();
          setResult(RESULT_OK);
          finish();
        } else {
          super.onLoadResource(view, url);
        }
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request != null) {
          request.getRequestHeaders().putAll(WebViewUtil.getCommonHeaders());
        }
        return super.shouldInterceptRequest(view, request);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request != null) {
          // The request-based overload delegates to the string overload so both entry points share
          // one routing rule.
          return shouldOverrideUrlLoading(view, request.getUrl().toString());
        } else {
          return super.shouldOverrideUrlLoading(view, request);
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        final boolean openInExternalBrowser = url.contains(":OPEN_EXTERNAL_BROWSER");
        final boolean closeWhenDone = url.contains(":OPEN_EXTERNAL_BROWSER_CLOSE_WEBVIEW");

        if (openInExternalBrowser || closeWhenDone) {
          Uri targetUrl = Uri.parse(url.replaceAll(":OPEN_EXTERNAL_BROWSER_CLOSE_WEBVIEW", "").replaceAll(":OPEN_EXTERNAL_BROWSER", ""));
          WebNavigator.openInCustomTab(WebViewActivity.this, targetUrl);
          if (closeWhenDone) {
            finish();
          }
        } else {
          // All other links load in this WebView with the common headers; returning true stops the
          // WebView from also navigating on its own.
          webView.loadUrl(url, WebViewUtil.getCommonHeaders());
        }
        return true;
      }
    });
  }

  /**
   * Target of refreshRunnable; reloading also reposts the runnable, so reloads repeat every
   * interval while the activity is started.
   */
  private void reloadPage() {
    loadPageAndScheduleRefresh();
  }

  @Override
  public void onTokenVerified(String token, boolean isAuthenticated) {
    Timber.d("onTokenVerified %s", token);
    // Posting onto the WebView runs the script on the UI thread, whatever thread delivers the
    // token.
    binding.webView.post(() -> notifyTokenReceived(token));
  }

  @Override
  public void onTokenError(AuthenticationManager.AuthFailure result) {
    Timber.d("onTokenError %s", result);
    // Without a token the page cannot continue, so the screen closes.
    finish();
  }

  private void notifyTokenReceived(String token) {
    // Calls the page's global onTokenReceived with the token inside a template literal; the
    // script's return value is ignored.
    binding.webView.evaluateJavascript("onTokenReceived(`" + token + "`)", null);
  }

  private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
    // Only key-down events are handled. Back steps through page history unless exitOnBack is set
    // or there is none; returning false leaves back to the activity.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      final WebView webView = (WebView) v;

      switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
          if (webView.canGoBack() && !exitOnBack) {
            webView.goBack();
            return true;
          }
          break;
      }
    }
    return false;
  }

  private void loadPageAndScheduleRefresh() {
    loadPage();
    scheduleAutoRefresh();
  }

  private void denyFileChooser() {
    // Gives the pending image chooser an empty selection so the page is not left waiting; nothing
    // happens if no chooser is pending.
    if (fileChooserCallback != null) {
      fileChooserCallback.onReceiveValue(new Uri[]{});
      fileChooserCallback = null;
    }
  }

  private void readIntentExtras() {
    // Fields are only filled when a URL exists; otherwise they keep their defaults and onCreate
    // finishes the activity.
    if (hasUrlToOpen()) {
      Serializable params = getIntent().getSerializableExtra(EXTRA_PARAMS);
      // A missing params extra becomes an empty map, so the URL gets no query string.
      HashMap<String, String> paramsMap = params != null ? (HashMap<String, String>) params : new HashMap<>();
      customErrorHandling = getIntent().getBooleanExtra(EXTRA_CUSTOM_ERROR_HANDLING, false);
      ignoreSslError = getIntent().getBooleanExtra(EXTRA_IGNORE_SSL_ERROR, false);
      customNavigationEnabled = getIntent().getBooleanExtra(EXTRA_CUSTOM_NAVIGATION_ENABLED, false);
      exitOnBack = getIntent().getBooleanExtra(EXTRA_EXIT_ON_BACK, false);
      toolbarBgColor = getIntent().getIntExtra(EXTRA_TOOLBAR_BG_COLOR, ResourceUtils.getColor(ColorRes.toolbar_background));
      url = buildUrlWithParams(paramsMap);
      autoRefreshEnabled = getIntent().getBooleanExtra(EXTRA_AUTO_REFRESH_ENABLED, false);
      // Missing delay falls back to Integer.MAX_VALUE seconds; see getAutoRefreshDelayMillis.
      autoRefreshDelay = getIntent().getIntExtra(EXTRA_AUTO_REFRESH_DELAY, Integer.MAX_VALUE);
      onlyCameraAllowed = getIntent().getBooleanExtra(EXTRA_IS_ONLY_CAMERA_ALLOWED, false);
      category = (WebViewCategory) getIntent().getSerializableExtra(EXTRA_CATEGORY);
    }
  }

  private void loadPage() {
    binding.webView.loadUrl(url, WebViewUtil.getCommonHeaders());
  }

  private void setupKeyListener() {
    binding.webView.setOnKeyListener((view, keyCode, event) -> handleBackKey(view, keyCode, event));
  }

  private void configureWebSettings() {
    binding.webView.getSettings().setJavaScriptEnabled(true);
    binding.webView.getSettings().setDomStorageEnabled(true);
  }

  private void scheduleAutoRefresh() {
    if (autoRefreshEnabled) {
      // Posts one reload per call; the reload posts the next one through
      // loadPageAndScheduleRefresh.
      handler.postDelayed(refreshRunnable, getAutoRefreshDelayMillis());
    }
  }

  private void cancelAutoRefresh() {
    // A null token removes every callback and message on this handler, including a pending
    // refresh.
    handler.removeCallbacksAndMessages(null);
  }

  private void requestCameraAccess() {
    // Without the permission the capture starts in onRequestPermissionsResult once it is granted;
    // with it, capture starts now and its Uri is kept for onActivityResult.
    if (!PermissionsKt.hasCameraPermission(this)) {
      requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    } else {
      cameraImageUri = SystemIntents.captureAccountPhoto(WebViewActivity.this);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    Timber.d("RequestCode = %d, ResultCode = %d, intent is%s null, PictureUploadMessage is%s null, AnyUploadMessage is%s null",
        requestCode, resultCode, intent == null ? "" : "n't", fileChooserCallback == null ? "" : "n't", anyFileCallback == null ? "" : "n't");
    // A pending image chooser takes precedence: while it is set, results for ANY_FILE_REQUEST_CODE
    // are not delivered. Results with other codes leave the image callback pending.
    if (fileChooserCallback != null) {
      if (requestCode == SELECT_PICTURE_CODE || requestCode == TAKE_PICTURE_CODE) {
        if (resultCode == RESULT_OK) {
          Uri imageUri = null;
          if (intent != null) {
            imageUri = intent.getData();
            Timber.d("imageUri from intent is %s", imageUri);
          }
          // without data in the result, fall back to the uri prepared for the camera shot
          if (imageUri == null) {
            imageUri = cameraImageUri;
            Timber.d("imageUri for camera shot is %s", imageUri);
          }
          // An approved result with no usable Uri still completes the callback, with an empty
          // array.
          fileChooserCallback.onReceiveValue(imageUri != null ? new Uri[]{imageUri} : new Uri[]{});
        } else {
          fileChooserCallback.onReceiveValue(new Uri[]{});
        }
        fileChooserCallback = null;
      }
    } else if (anyFileCallback != null && requestCode == ANY_FILE_REQUEST_CODE) {
      if (resultCode == RESULT_OK) {
        Uri uri = intent != null ? intent.getData() : null;
        Timber.d("uri for any file is %s", uri);
        anyFileCallback.onReceiveValue(uri != null ? new Uri[]{uri} : new Uri[]{});
      } else {
        anyFileCallback.onReceiveValue(new Uri[]{});
      }
      anyFileCallback = null;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Extras are read before super.onCreate, so every field is filled before any base-class code
    // in that call runs.
    readIntentExtras();
    super.onCreate(savedInstanceState);
    if (hasUrlToOpen()) {
      // The window feature has to be requested before setContentView adds content.
      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      binding = DataBindingUtil.setContentView(this, LayoutRes.activity_web_view);
      setupWebView();
      setupToolbar();

      // The first load happens here directly; the timed reloads begin in onStart.
      binding.webView.loadUrl(url, WebViewUtil.getCommonHeaders());
    } else {
      Timber.e("EXTRA_URL_TO_OPEN is missing or empty");
      // Without a URL there is nothing to show, so the screen closes at once.
      finish();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      case REQUEST_CAMERA:
        // An empty result means the request was interrupted, so it is treated like a denial and
        // the pending chooser gets an empty selection.
        if (grantResults.length == 0) {
          denyFileChooser();
          return;
        }
        for (int grantResult : grantResults) {
          if (grantResult == PackageManager.PERMISSION_DENIED) {
            denyFileChooser();
            return;
          }
        }
        // On grant the capture flow left open by requestCameraAccess continues.
        cameraImageUri = SystemIntents.captureAccountPhoto(WebViewActivity.this);
        break;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Each start schedules a reload one full interval later; onStop cancels it, so no reloads run
    // while the screen is hidden.
    scheduleAutoRefresh();
  }

  @Override
  protected void onStop() {
    super.onStop();
    cancelAutoRefresh();
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The toolbar up arrow closes the screen instead of navigating page history.
    finish();
    return true;
  }

  @Override
  protected boolean shouldLockOrientation() {
    // Orientation is locked unless the category allows rotation; among the listed values only
    // ADD_RIDER does.
    return !category.isRotatable;
  }

  /**
   * Each web screen kind carries the string resource used in its error analytics and whether it
   * may rotate, which defaults to false.
   */
  public enum WebViewCategory {
    TERMS_AND_CONDITIONS(ResourceIds2.analytics_web_terms_and_conditions),
    PRIVACY_POLICY(ResourceIds2.analytics_web_privacy_policy),
    COOKIE_POLICY(ResourceIds2.analytics_web_cookie_policy),
    SUPPORT(ResourceIds2.analytics_web_support),
    REFER_DRIVER_TERMS(ResourceIds2.analytics_web_refer_driver_terms),
    ADD_RIDE(ResourceIds2.analytics_web_add_ride),
    ACTIVITIES(ResourceIds2.analytics_web_activities),
    ACCOUNT(ResourceIds2.analytics_web_account),
    QUICK_PAY(ResourceIds2.analytics_web_quick_pay),
    PAYROLL_EARNINGS(ResourceIds2.analytics_web_payroll_earnings),
    DRD_REFERAL(ResourceIds2.analytics_web_drd_referal),
    MAP_ISSUE_REPORT(ResourceIds2.analytics_web_map_issue_report),
    RENTAL(ResourceIds2.analytics_web_rental),
    SHIFT_PLANNING(ResourceIds2.analytics_web_shift_planning),
    VIA_CAL(ResourceIds2.analytics_web_cal),
    INCIDENT_REPORT(ResourceIds2.analytics_web_incident_report),
    ADD_RIDER(ResourceIds2.analytics_web_add_rider, true),
    CUSTOM(ResourceIds2.analytics_web_custom),
    MANIFEST_TODAY(ResourceIds2.analytics_web_manifest_today),
    MANIFEST_TOMORROW(ResourceIds2.analytics_web_manifest_tomorrow),
    PROMO_TRACKING(ResourceIds2.analytics_web_promo_tracking),
    ;

    int analyticsStringRes;
    boolean isRotatable = false;

    WebViewCategory(int analyticsStringRes) {
      this.analyticsStringRes = analyticsStringRes;
    }

    WebViewCategory(int analyticsStringRes, boolean isRotatable) {
      this.analyticsStringRes = analyticsStringRes;
      this.isRotatable = isRotatable;
    }
  }
}
