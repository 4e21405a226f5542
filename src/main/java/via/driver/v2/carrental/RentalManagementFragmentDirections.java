/*
 * Builds the navigation directions for leaving the rental management screen. Five of them are
 * argument-free actions wrapped in ActionOnlyNavDirections. The sixth is ActionToViaWebView, which
 * carries ten settings for a web view screen. The factory method passes all ten to the private
 * constructor, which rejects a null url and stores every value in one raw HashMap. getArguments
 * copies them into a Bundle under the same keys, and the typed getters, equals, hashCode and
 * toString all read back from that map. Because the constructor fills every key, the getters unbox
 * without checking for a missing key.
 */
package via.driver.v2.carrental;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import app.res.ResourceIds;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class RentalManagementFragmentDirections {
  /**
   * Each of these five actions carries no arguments; ActionOnlyNavDirections pairs the resource id
   * with an empty Bundle.
   */
  @NonNull
  public static NavDirections rentalManagementFragmentToDayPlanFragment() {
    return new ActionOnlyNavDirections(ResourceIds.rentalManagementToWebViewOne);
  }

  @NonNull
  public static NavDirections rentalManagementFragmentToDriverAttestationFragment() {
    return new ActionOnlyNavDirections(ResourceIds.rentalManagementToWebViewTwo);
  }

  @NonNull
  public static NavDirections rentalManagementFragmentToActiveRentalFragment() {
    return new ActionOnlyNavDirections(ResourceIds.rentalManagementToWebViewThree);
  }

  @NonNull
  public static NavDirections rentalManagementFragmentToVehicleInspectionFragment() {
    return new ActionOnlyNavDirections(ResourceIds.rentalManagementToWebViewFour);
  }

  @NonNull
  public static NavDirections rentalManagementFragmentToMapV2Fragment() {
    return new ActionOnlyNavDirections(ResourceIds.rentalManagementToWebViewFive);
  }

  /**
   * This is the only way to get an ActionToViaWebView, and there are no setters, so all ten values
   * are fixed at this call; params may be null, but url may not.
   */
  @NonNull
  public static ActionToViaWebView rentalManagementFragmentToViaWebViewFragment(@NonNull String url,
      boolean isIgnorSslError, boolean isExitOnBack, int toolbarBgColor, boolean isAutoRefreshEnabled,
      int autoRefreshDelay, boolean isOnlyCameraAllowed, HashMap params, int screenId,
      boolean isNavigationEnabled) {
    return new ActionToViaWebView(url, isIgnorSslError, isExitOnBack, toolbarBgColor,
        isAutoRefreshEnabled, autoRefreshDelay, isOnlyCameraAllowed, params, screenId,
        isNavigationEnabled);
  }

  public static class ActionToViaWebView implements NavDirections {
    /**
     * Keys equal the parameter names and the Bundle keys; values are stored boxed, so each getter
     * casts and unboxes.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private: instances are made only through rentalManagementFragmentToViaWebViewFragment, which passes every
     * argument.
     */
    private ActionToViaWebView(@NonNull String url, boolean isIgnorSslError, boolean isExitOnBack,
        int toolbarBgColor, boolean isAutoRefreshEnabled, int autoRefreshDelay,
        boolean isOnlyCameraAllowed, HashMap params, int screenId,
        boolean isNavigationEnabled) {
      // @NonNull is not enforced at run time, so this check throws IllegalArgumentException before
      // any value is stored.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      // All ten keys are written, even when a value is a default such as false or 0.
      this.arguments.put("url", url);
      this.arguments.put("isIgnorSslError", isIgnorSslError);
      this.arguments.put("isExitOnBack", isExitOnBack);
      this.arguments.put("toolbarBgColor", toolbarBgColor);
      this.arguments.put("isAutoRefreshEnabled", isAutoRefreshEnabled);
      this.arguments.put("autoRefreshDelay", autoRefreshDelay);
      this.arguments.put("isOnlyCameraAllowed", isOnlyCameraAllowed);
      // A null params is stored under its key rather than left out, so containsKey still holds for
      // it.
      this.arguments.put("params", params);
      this.arguments.put("screenId", screenId);
      this.arguments.put("isNavigationEnabled", isNavigationEnabled);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Every containsKey test here passes for instances built by the constructor, so the Bundle
      // ends up with all ten keys.
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
      }
      if (arguments.containsKey("isIgnorSslError")) {
        boolean isIgnorSslError = (boolean) arguments.get("isIgnorSslError");
        __result.putBoolean("isIgnorSslError", isIgnorSslError);
      }
      if (arguments.containsKey("isExitOnBack")) {
        boolean isExitOnBack = (boolean) arguments.get("isExitOnBack");
        __result.putBoolean("isExitOnBack", isExitOnBack);
      }
      if (arguments.containsKey("toolbarBgColor")) {
        int toolbarBgColor = (int) arguments.get("toolbarBgColor");
        __result.putInt("toolbarBgColor", toolbarBgColor);
      }
      if (arguments.containsKey("isAutoRefreshEnabled")) {
        boolean isAutoRefreshEnabled = (boolean) arguments.get("isAutoRefreshEnabled");
        __result.putBoolean("isAutoRefreshEnabled", isAutoRefreshEnabled);
      }
      if (arguments.containsKey("autoRefreshDelay")) {
        int autoRefreshDelay = (int) arguments.get("autoRefreshDelay");
        __result.putInt("autoRefreshDelay", autoRefreshDelay);
      }
      if (arguments.containsKey("isOnlyCameraAllowed")) {
        boolean isOnlyCameraAllowed = (boolean) arguments.get("isOnlyCameraAllowed");
        __result.putBoolean("isOnlyCameraAllowed", isOnlyCameraAllowed);
      }
      if (arguments.containsKey("params")) {
        // Read as a raw HashMap; the cast also succeeds for null.
        HashMap params = (HashMap) arguments.get("params");
        // HashMap does not implement Parcelable, so this branch runs only for a null params and
        // stores null under params. A non-null map goes to putSerializable, because HashMap is
        // Serializable.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || params == null) {
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("params", (Serializable) Serializable.class.cast(params));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("screenId")) {
        int screenId = (int) arguments.get("screenId");
        __result.putInt("screenId", screenId);
      }
      if (arguments.containsKey("isNavigationEnabled")) {
        boolean isNavigationEnabled = (boolean) arguments.get("isNavigationEnabled");
        __result.putBoolean("isNavigationEnabled", isNavigationEnabled);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Returns one constant action id, the same for every ActionToViaWebView.
      return ResourceIds.rentalManagementToViaWebView;
    }

    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    public boolean isIgnorSslError() {
      // Unboxing would throw NullPointerException for a missing key, which cannot occur here
      // because the constructor stores every key.
      return (boolean) arguments.get("isIgnorSslError");
    }

    public boolean isExitOnBack() {
      return (boolean) arguments.get("isExitOnBack");
    }

    public int getToolbarBgColor() {
      // toolbarBgColor and autoRefreshDelay come back as exactly the ints that were passed in; no
      // range or unit is checked here.
      return (int) arguments.get("toolbarBgColor");
    }

    public boolean isAutoRefreshEnabled() {
      return (boolean) arguments.get("isAutoRefreshEnabled");
    }

    public int getAutoRefreshDelay() {
      return (int) arguments.get("autoRefreshDelay");
    }

    public boolean isOnlyCameraAllowed() {
      return (boolean) arguments.get("isOnlyCameraAllowed");
    }

    public HashMap getParams() {
      // The map given to the factory is returned as is, so later changes to it show in
      // getArguments, equals and hashCode.
      return (HashMap) arguments.get("params");
    }

    public int getScreenId() {
      return (int) arguments.get("screenId");
    }

    public boolean isNavigationEnabled() {
      return (boolean) arguments.get("isNavigationEnabled");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      // Compares with getClass rather than instanceof, so only another ActionToViaWebView can
      // match.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      @SuppressWarnings("unchecked")
      ActionToViaWebView that = (ActionToViaWebView) object;
      // Each argument is checked first for key presence and then for value; url and params compare
      // with equals, and the primitives compare with !=.
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      // Two null urls count as equal; a null url and a non-null url do not.
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (arguments.containsKey("isIgnorSslError") != that.arguments.containsKey("isIgnorSslError")) {
        return false;
      }
      if (isIgnorSslError() != that.isIgnorSslError()) {
        return false;
      }
      if (arguments.containsKey("isExitOnBack") != that.arguments.containsKey("isExitOnBack")) {
        return false;
      }
      if (isExitOnBack() != that.isExitOnBack()) {
        return false;
      }
      if (arguments.containsKey("toolbarBgColor") != that.arguments.containsKey("toolbarBgColor")) {
        return false;
      }
      if (getToolbarBgColor() != that.getToolbarBgColor()) {
        return false;
      }
      if (arguments.containsKey("isAutoRefreshEnabled") != that.arguments.containsKey("isAutoRefreshEnabled")) {
        return false;
      }
      if (isAutoRefreshEnabled() != that.isAutoRefreshEnabled()) {
        return false;
      }
      if (arguments.containsKey("autoRefreshDelay") != that.arguments.containsKey("autoRefreshDelay")) {
        return false;
      }
      if (getAutoRefreshDelay() != that.getAutoRefreshDelay()) {
        return false;
      }
      if (arguments.containsKey("isOnlyCameraAllowed") != that.arguments.containsKey("isOnlyCameraAllowed")) {
        return false;
      }
      if (isOnlyCameraAllowed() != that.isOnlyCameraAllowed()) {
        return false;
      }
      if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
        return false;
      }
      // HashMap equality is by entries, so two separate maps with the same contents match.
      if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
        return false;
      }
      if (arguments.containsKey("screenId") != that.arguments.containsKey("screenId")) {
        return false;
      }
      if (getScreenId() != that.getScreenId()) {
        return false;
      }
      if (arguments.containsKey("isNavigationEnabled") != that.arguments.containsKey("isNavigationEnabled")) {
        return false;
      }
      if (isNavigationEnabled() != that.isNavigationEnabled()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Fields fold in declaration order with multiplier 31, then the action id is folded in, and
      // int overflow simply wraps. For example, a null url gives 31*1+0 = 31, and isIgnorSslError
      // true then gives 31*31+1 = 962.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (isIgnorSslError() ? 1 : 0);
      result = 31 * result + (isExitOnBack() ? 1 : 0);
      result = 31 * result + getToolbarBgColor();
      result = 31 * result + (isAutoRefreshEnabled() ? 1 : 0);
      result = 31 * result + getAutoRefreshDelay();
      result = 31 * result + (isOnlyCameraAllowed() ? 1 : 0);
      // Using the map's content hash keeps hashCode consistent with the content-based params check
      // in equals.
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + getScreenId();
      result = 31 * result + (isNavigationEnabled() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints actionId, then every argument in declaration order; a null url or a null params
      // prints as null.
      return "RentalManagementFragmentToViaWebViewFragment("
          + "actionId="
          + getActionId()
          + "){"
          + "url="
          + getUrl()
          + ", "
          + "isIgnorSslError="
          + isIgnorSslError()
          + ", "
          + "isExitOnBack="
          + isExitOnBack()
          + ", "
          + "toolbarBgColor="
          + getToolbarBgColor()
          + ", "
          + "isAutoRefreshEnabled="
          + isAutoRefreshEnabled()
          + ", "
          + "autoRefreshDelay="
          + getAutoRefreshDelay()
          + ", "
          + "isOnlyCameraAllowed="
          + isOnlyCameraAllowed()
          + ", "
          + "params="
          + getParams()
          + ", "
          + "screenId="
          + getScreenId()
          + ", "
          + "isNavigationEnabled="
          + isNavigationEnabled()
          + "}";
    }
  }
}
