/*
 * Holds the arguments a web view screen is opened with, read from a Bundle into a private map
 * keyed by argument name. fromBundle is the only way to build an instance. It requires all ten
 * keys and throws IllegalArgumentException for any missing key or a null url. Each getter unboxes
 * a map value, so it relies on fromBundle having stored that key. equals, hashCode and toString
 * are all built from the same ten values.
 */
package app.webview;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class WebViewFragmentArgs implements NavArgs {
  /**
   * Maps argument name to boxed value; it is written only in fromBundle and not changed
   * afterwards.
   */
  private final HashMap values = new HashMap();

  private WebViewFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static WebViewFragmentArgs fromBundle(Bundle bundle) {
    WebViewFragmentArgs __result = new WebViewFragmentArgs();
    // Setting the class loader lets the Bundle unparcel stored values, such as the params map's
    // contents, with this app's classes.
    bundle.setClassLoader(WebViewFragmentArgs.class.getClassLoader());
    // Keys are checked in a fixed order, so the first missing key decides the exception message.
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      // url is the only argument checked for null, so a key that is present but holds null is
      // still rejected.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isIgnorSslError")) {
      boolean isIgnorSslError;
      // Only presence is checked; Bundle.getBoolean returns false if the stored value is not a
      // boolean.
      isIgnorSslError = bundle.getBoolean("isIgnorSslError");
      __result.values.put("isIgnorSslError", isIgnorSslError);
    } else {
      throw new IllegalArgumentException("Required argument \"isIgnorSslError\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isExitOnBack")) {
      boolean isExitOnBack;
      isExitOnBack = bundle.getBoolean("isExitOnBack");
      __result.values.put("isExitOnBack", isExitOnBack);
    } else {
      throw new IllegalArgumentException("Required argument \"isExitOnBack\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("toolbarBgColor")) {
      int toolbarBgColor;
      // As with booleans, Bundle.getInt returns 0 if the stored value is not an int.
      toolbarBgColor = bundle.getInt("toolbarBgColor");
      __result.values.put("toolbarBgColor", toolbarBgColor);
    } else {
      throw new IllegalArgumentException("Required argument \"toolbarBgColor\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isAutoRefreshEnabled")) {
      boolean isAutoRefreshEnabled;
      isAutoRefreshEnabled = bundle.getBoolean("isAutoRefreshEnabled");
      __result.values.put("isAutoRefreshEnabled", isAutoRefreshEnabled);
    } else {
      throw new IllegalArgumentException("Required argument \"isAutoRefreshEnabled\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("autoRefreshDelay")) {
      int autoRefreshDelay;
      autoRefreshDelay = bundle.getInt("autoRefreshDelay");
      __result.values.put("autoRefreshDelay", autoRefreshDelay);
    } else {
      throw new IllegalArgumentException("Required argument \"autoRefreshDelay\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isOnlyCameraAllowed")) {
      boolean isOnlyCameraAllowed;
      isOnlyCameraAllowed = bundle.getBoolean("isOnlyCameraAllowed");
      __result.values.put("isOnlyCameraAllowed", isOnlyCameraAllowed);
    } else {
      throw new IllegalArgumentException("Required argument \"isOnlyCameraAllowed\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("params")) {
      HashMap params;
      // HashMap implements Serializable, so the value is read with bundle.get and cast.
      if (Parcelable.class.isAssignableFrom(HashMap.class) || Serializable.class.isAssignableFrom(HashMap.class)) {
        // A value of another type makes this cast throw ClassCastException; a null value is stored
        // as is, unlike url.
        params = (HashMap) bundle.get("params");
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("params", params);
    } else {
      throw new IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("screenId")) {
      int screenId;
      screenId = bundle.getInt("screenId");
      __result.values.put("screenId", screenId);
    } else {
      throw new IllegalArgumentException("Required argument \"screenId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isNavigationEnabled")) {
      boolean isNavigationEnabled;
      isNavigationEnabled = bundle.getBoolean("isNavigationEnabled");
      __result.values.put("isNavigationEnabled", isNavigationEnabled);
    } else {
      throw new IllegalArgumentException("Required argument \"isNavigationEnabled\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getAutoRefreshDelay() {
    // The cast unboxes the stored Integer; a missing key would give null and a
    // NullPointerException, which fromBundle prevents.
    return (int) values.get("autoRefreshDelay");
  }

  @SuppressWarnings("unchecked")
  public boolean isAutoRefreshEnabled() {
    return (boolean) values.get("isAutoRefreshEnabled");
  }

  @SuppressWarnings("unchecked")
  public boolean isExitOnBack() {
    return (boolean) values.get("isExitOnBack");
  }

  @SuppressWarnings("unchecked")
  public boolean isIgnorSslError() {
    return (boolean) values.get("isIgnorSslError");
  }

  @SuppressWarnings("unchecked")
  public boolean isNavigationEnabled() {
    return (boolean) values.get("isNavigationEnabled");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    // Compares key presence and then value for each argument in declaration order. Both instances
    // come from fromBundle, which stores every key, so the presence checks always agree.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WebViewFragmentArgs that = (WebViewFragmentArgs) object;
    if (values.containsKey("url") != that.values.containsKey("url")) {
    return false; }
    // url and params are compared null-safely with equals; the int and boolean values are compared
    // with !=.
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
    return false; }
    if (values.containsKey("isIgnorSslError") != that.values.containsKey("isIgnorSslError")) {
    return false; }
    if (isIgnorSslError() != that.isIgnorSslError()) {
    return false; }
    if (values.containsKey("isExitOnBack") != that.values.containsKey("isExitOnBack")) {
    return false; }
    if (isExitOnBack() != that.isExitOnBack()) {
    return false; }
    if (values.containsKey("toolbarBgColor") != that.values.containsKey("toolbarBgColor")) {
    return false; }
    if (getToolbarBgColor() != that.getToolbarBgColor()) {
    return false; }
    if (values.containsKey("isAutoRefreshEnabled") != that.values.containsKey("isAutoRefreshEnabled")) {
    return false; }
    if (isAutoRefreshEnabled() != that.isAutoRefreshEnabled()) {
    return false; }
    if (values.containsKey("autoRefreshDelay") != that.values.containsKey("autoRefreshDelay")) {
    return false; }
    if (getAutoRefreshDelay() != that.getAutoRefreshDelay()) {
    return false; }
    if (values.containsKey("isOnlyCameraAllowed") != that.values.containsKey("isOnlyCameraAllowed")) {
    return false; }
    if (isOnlyCameraAllowed() != that.isOnlyCameraAllowed()) {
    return false; }
    if (values.containsKey("params") != that.values.containsKey("params")) {
    return false; }
    // HashMap.equals compares entries, so two maps with the same entries are equal whatever their
    // insertion order.
    if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
    return false; }
    if (values.containsKey("screenId") != that.values.containsKey("screenId")) {
    return false; }
    if (getScreenId() != that.getScreenId()) {
    return false; }
    if (values.containsKey("isNavigationEnabled") != that.values.containsKey("isNavigationEnabled")) {
    return false; }
    if (isNavigationEnabled() != that.isNavigationEnabled()) {
    return false; }
    return true;
  }

  @SuppressWarnings("unchecked")
  public boolean isOnlyCameraAllowed() {
    return (boolean) values.get("isOnlyCameraAllowed");
  }

  @SuppressWarnings("unchecked")
  public HashMap getParams() {
    // Returns the stored map itself, so changes made through it show up in this object's equals,
    // hashCode and toString.
    return (HashMap) values.get("params");
  }

  @SuppressWarnings("unchecked")
  public int getScreenId() {
    return (int) values.get("screenId");
  }

  @Override
  public int hashCode() {
    // Folds the same ten values that equals uses with multiplier 31, so equal instances hash
    // equal; booleans count as 1 or 0. For example, if url hashes to u and every other value is 0,
    // false or null, the result is (31 + u) * 31^9 with int overflow.
    int result = 1;
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    result = 31 * result + (isIgnorSslError() ? 1 : 0);
    result = 31 * result + (isExitOnBack() ? 1 : 0);
    // Color ints are added directly; negative values, such as opaque ARGB colors, just wrap with
    // the rest of the sum.
    result = 31 * result + getToolbarBgColor();
    result = 31 * result + (isAutoRefreshEnabled() ? 1 : 0);
    result = 31 * result + getAutoRefreshDelay();
    result = 31 * result + (isOnlyCameraAllowed() ? 1 : 0);
    result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
    result = 31 * result + getScreenId();
    result = 31 * result + (isNavigationEnabled() ? 1 : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  public int getToolbarBgColor() {
    return (int) values.get("toolbarBgColor");
  }

  @SuppressWarnings("unchecked")
  public String getUrl() {
    // Never null for an instance built by fromBundle, which rejects a null url.
    return (String) values.get("url");
  }

  @Override
  public String toString() {
    // Lists every argument in the same order as equals and hashCode; params prints via
    // HashMap.toString.
    return "ViaWebViewFragmentArgs{"
        + "url=" + getUrl()
        + ", isIgnorSslError=" + isIgnorSslError()
        + ", isExitOnBack=" + isExitOnBack()
        + ", toolbarBgColor=" + getToolbarBgColor()
        + ", isAutoRefreshEnabled=" + isAutoRefreshEnabled()
        + ", autoRefreshDelay=" + getAutoRefreshDelay()
        + ", isOnlyCameraAllowed=" + isOnlyCameraAllowed()
        + ", params=" + getParams()
        + ", screenId=" + getScreenId()
        + ", isNavigationEnabled=" + isNavigationEnabled()
        + "}";
  }
}
