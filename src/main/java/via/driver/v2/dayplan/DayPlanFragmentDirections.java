/*
 * Builds the navigation actions that leave the day-plan screen, each pairing an action resource id
 * with any arguments it carries. Destinations that take no arguments are wrapped in
 * ActionOnlyNavDirections. Each destination that takes arguments gets its own NavDirections class,
 * which keeps the values in a private map keyed by argument name and copies that map into a Bundle
 * in getArguments. A caller gets a fresh instance from a static factory and may chain setters;
 * whoever consumes the NavDirections reads getActionId and getArguments. equals, hashCode and
 * toString make two actions with the same id and the same values compare equal.
 */
package via.driver.v2.dayplan;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import java.io.Serializable;
import java.util.HashMap;
import app.res.ResourceIds;
import via.driver.R;

/**
 * Holds only static factories and nested action types and keeps no state of its own, so each
 * factory call returns a new, independent action object.
 */
public class DayPlanFragmentDirections {
  @NonNull
  public static NavDirections toStopDetail() {
    // No arguments travel with this action: ActionOnlyNavDirections supplies only the id and an
    // empty Bundle.
    return new ActionOnlyNavDirections(ResourceIds.actionToStopDetail);
  }

  @NonNull
  public static ActionToDataTracking toDataTracking(@NonNull String source) {
    // source is required; the constructor throws IllegalArgumentException on null, so a null
    // passed from Java fails here at build time rather than at the destination.
    return new ActionToDataTracking(source);
  }

  @NonNull
  public static NavDirections toTripDetail() {
    return new ActionOnlyNavDirections(ResourceIds.actionToTripDetail);
  }

  @NonNull
  public static NavDirections actionDayPlanFragmentToUpcomingRunFragment() {
    // Unlike the other actions here, this id comes from the app's R class instead of ResourceIds.
    return new ActionOnlyNavDirections(R.id.actionDayPlanFragmentToUpcomingRunFragment);
  }

  @NonNull
  public static NavDirections actionDayPlanFragmentToAccountPageFragment() {
    return new ActionOnlyNavDirections(ResourceIds.firstNoArgsAction);
  }

  @NonNull
  public static NavDirections actionDayPlanFragmentToSettingsV2Fragment() {
    return new ActionOnlyNavDirections(ResourceIds.fourthNoArgsAction);
  }

  @NonNull
  public static NavDirections toRouteMap() {
    return new ActionOnlyNavDirections(ResourceIds.actionToRouteMap);
  }

  @NonNull
  public static ActionToRentalLoading toRentalLoading() {
    // Returns a builder-style action whose callGetRental flag counts as true until
    // setCallGetRental is called on the result.
    return new ActionToRentalLoading();
  }

  @NonNull
  public static NavDirections toRentalSummary() {
    return new ActionOnlyNavDirections(ResourceIds.actionToRentalSummary);
  }

  @NonNull
  public static NavDirections toWalkOn() {
    return new ActionOnlyNavDirections(ResourceIds.actionToWalkOn);
  }

  @NonNull
  public static ActionToViaWebView toViaWebView(@NonNull String url, boolean isIgnorSslError,
      boolean isExitOnBack, int toolbarBgColor, boolean isAutoRefreshEnabled,
      int autoRefreshDelay, boolean isOnlyCameraAllowed, @NonNull HashMap params, int screenId,
      boolean isNavigationEnabled) {
    // All ten values are positional and required. url must be non-null or the constructor throws.
    // params is stored exactly as given, null included.
    return new ActionToViaWebView(url, isIgnorSslError, isExitOnBack, toolbarBgColor,
        isAutoRefreshEnabled, autoRefreshDelay, isOnlyCameraAllowed, params, screenId,
        isNavigationEnabled);
  }

  @NonNull
  public static ActionToWalkOnWebView toWalkOnWebView(@NonNull String url, boolean isIgnorSslError,
      boolean isExitOnBack, int toolbarBgColor, boolean isAutoRefreshEnabled,
      int autoRefreshDelay, boolean isOnlyCameraAllowed, @NonNull HashMap params, int screenId,
      boolean isNavigationEnabled) {
    // Takes the same ten arguments as toViaWebView; the returned object differs only in the action
    // id it reports and in its toString label.
    return new ActionToWalkOnWebView(url, isIgnorSslError, isExitOnBack, toolbarBgColor,
        isAutoRefreshEnabled, autoRefreshDelay, isOnlyCameraAllowed, params, screenId,
        isNavigationEnabled);
  }

  /**
   * Argument holder for the web-view action. Each value is boxed into the map under its argument
   * name, and those same names become the Bundle keys that the destination receives.
   */
  public static class ActionToViaWebView implements NavDirections {
    /**
     * Raw HashMap from argument name to boxed value. It is written only in the constructor, so
     * after construction it holds all ten keys and nothing removes them.
     */
    private final HashMap arguments = new HashMap();

    private ActionToViaWebView(@NonNull String url, boolean isIgnorSslError, boolean isExitOnBack,
        int toolbarBgColor, boolean isAutoRefreshEnabled, int autoRefreshDelay,
        boolean isOnlyCameraAllowed, @NonNull HashMap params, int screenId,
        boolean isNavigationEnabled) {
      // @NonNull is not enforced at runtime, so the check is explicit; it runs before any value is
      // stored, so no partly built action exists.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      this.arguments.put("isIgnorSslError", isIgnorSslError);
      this.arguments.put("isExitOnBack", isExitOnBack);
      this.arguments.put("toolbarBgColor", toolbarBgColor);
      this.arguments.put("isAutoRefreshEnabled", isAutoRefreshEnabled);
      this.arguments.put("autoRefreshDelay", autoRefreshDelay);
      this.arguments.put("isOnlyCameraAllowed", isOnlyCameraAllowed);
      this.arguments.put("params", params);
      this.arguments.put("screenId", screenId);
      this.arguments.put("isNavigationEnabled", isNavigationEnabled);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // For this class each containsKey check is true, because the constructor sets every key; the
      // per-key guard follows the same pattern the optional-argument actions below rely on.
      Bundle __result = new Bundle();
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
        // Colour and delay travel as plain ints with no range check, so any int, negative
        // included, reaches the destination unchanged.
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
        HashMap params = (HashMap) arguments.get("params");
        // Store params as Parcelable when possible (or null), otherwise as Serializable
        if (Parcelable.class.isAssignableFrom(HashMap.class) || params == null) {
          // HashMap does not implement Parcelable, so this branch runs only when params is null.
          // Class.cast accepts null, and the Bundle then holds a null under "params".
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          // Every non-null map lands here, since HashMap implements Serializable; the Bundle
          // stores the map as a Serializable value under "params".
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
      // The id links this action to its destination. equals and hashCode also fold it in, so two
      // actions with equal arguments still differ if their ids differ.
      return ResourceIds.actionToViaWebView;
    }

    @NonNull
    public String getUrl() {
      // Never null here, because the constructor rejects a null url before storing it.
      return (String) arguments.get("url");
    }

    public boolean isIgnorSslError() {
      // This unboxing cast cannot meet a missing key, because the constructor always stores it;
      // the same holds for each primitive getter below.
      return (boolean) arguments.get("isIgnorSslError");
    }

    public boolean isExitOnBack() {
      return (boolean) arguments.get("isExitOnBack");
    }

    public int getToolbarBgColor() {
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

    @NonNull
    public HashMap getParams() {
      // Returns the same map object that was passed to the factory, or null if null was passed.
      // Changes made to that map after construction show up here and in later getArguments calls.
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
      // The test compares getClass rather than using instanceof, so a ViaWebView action never
      // equals a WalkOnWebView action, even when every argument matches.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToViaWebView that = (ActionToViaWebView) object;
      // Key presence is compared before each value. In this class every key is always present, so
      // only the values decide.
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      // Null-aware comparison: url is never null here, but params, compared further down in the
      // same way, may be.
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
      // Maps compare by content through HashMap.equals, so two distinct maps with the same entries
      // count as equal.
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
      // Folds, with multiplier 31, the same fields that equals compares, in the same order, then
      // adds the action id. Booleans add 1 or 0, and a null params adds 0. The int arithmetic may
      // overflow and wrap, which only changes the hash value.
      int result = 1;
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (isIgnorSslError() ? 1 : 0);
      result = 31 * result + (isExitOnBack() ? 1 : 0);
      result = 31 * result + getToolbarBgColor();
      result = 31 * result + (isAutoRefreshEnabled() ? 1 : 0);
      result = 31 * result + getAutoRefreshDelay();
      result = 31 * result + (isOnlyCameraAllowed() ? 1 : 0);
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + getScreenId();
      result = 31 * result + (isNavigationEnabled() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // params prints through HashMap.toString, so the label shows the map's entries, or null.
      return "ActionDayPlanFragmentToViaWebViewFragment(actionId=" + getActionId() + "){"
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

  /**
   * Same arguments, storage and rules as ActionToViaWebView; only getActionId and the toString
   * label differ. A change to one class's arguments has to be repeated in the other to keep them
   * in step.
   */
  public static class ActionToWalkOnWebView implements NavDirections {
    /**
     * Same invariant as in ActionToViaWebView: all ten keys are stored in the constructor and
     * never removed.
     */
    private final HashMap arguments = new HashMap();

    private ActionToWalkOnWebView(@NonNull String url, boolean isIgnorSslError, boolean isExitOnBack,
        int toolbarBgColor, boolean isAutoRefreshEnabled, int autoRefreshDelay,
        boolean isOnlyCameraAllowed, @NonNull HashMap params, int screenId,
        boolean isNavigationEnabled) {
      // Null url is rejected before any key is stored, so getUrl never returns null.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      this.arguments.put("isIgnorSslError", isIgnorSslError);
      this.arguments.put("isExitOnBack", isExitOnBack);
      this.arguments.put("toolbarBgColor", toolbarBgColor);
      this.arguments.put("isAutoRefreshEnabled", isAutoRefreshEnabled);
      this.arguments.put("autoRefreshDelay", autoRefreshDelay);
      this.arguments.put("isOnlyCameraAllowed", isOnlyCameraAllowed);
      this.arguments.put("params", params);
      this.arguments.put("screenId", screenId);
      this.arguments.put("isNavigationEnabled", isNavigationEnabled);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Each guard is true here as well, so the Bundle always gets all ten keys.
      Bundle __result = new Bundle();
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
        HashMap params = (HashMap) arguments.get("params");
        // Store params as Parcelable when possible (or null), otherwise as Serializable
        if (Parcelable.class.isAssignableFrom(HashMap.class) || params == null) {
          // Taken only for a null params, since HashMap is not Parcelable.
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          // Non-null maps are stored as Serializable.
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
      // Apart from the toString label, this is the only value that separates this action from
      // ActionToViaWebView, and equals compares it too.
      return ResourceIds.actionToWalkOnWebView;
    }

    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    public boolean isIgnorSslError() {
      return (boolean) arguments.get("isIgnorSslError");
    }

    public boolean isExitOnBack() {
      return (boolean) arguments.get("isExitOnBack");
    }

    public int getToolbarBgColor() {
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

    @NonNull
    public HashMap getParams() {
      // Same map reference as was passed in, possibly null; no copy is made.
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
      // The exact class must match, so equal values held by the other web-view action do not make
      // the two equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToWalkOnWebView that = (ActionToWalkOnWebView) object;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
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
      // Same fold as ActionToViaWebView.hashCode. With identical arguments, the two hashes differ
      // only through getActionId.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (isIgnorSslError() ? 1 : 0);
      result = 31 * result + (isExitOnBack() ? 1 : 0);
      result = 31 * result + getToolbarBgColor();
      result = 31 * result + (isAutoRefreshEnabled() ? 1 : 0);
      result = 31 * result + getAutoRefreshDelay();
      result = 31 * result + (isOnlyCameraAllowed() ? 1 : 0);
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + getScreenId();
      result = 31 * result + (isNavigationEnabled() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDayPlanFragmentToWalkOnWebViewFragment(actionId=" + getActionId() + "){"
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

  /**
   * Action with one optional flag, callGetRental, which counts as true whenever it has not been
   * set.
   */
  public static class ActionToRentalLoading implements NavDirections {
    /**
     * Empty until setCallGetRental is called; a missing key means the default of true applies.
     */
    private final HashMap arguments = new HashMap();

    private ActionToRentalLoading() {
    }

    @NonNull
    public ActionToRentalLoading setCallGetRental(boolean callGetRental) {
      // Returns this so the call can be chained on toRentalLoading(). A second call overwrites the
      // earlier value.
      this.arguments.put("callGetRental", callGetRental);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // When the flag was never set, true is written explicitly, so the destination always finds
      // the key. For example, toRentalLoading().getArguments() yields callGetRental=true.
      if (arguments.containsKey("callGetRental")) {
        boolean callGetRental = (boolean) arguments.get("callGetRental");
        __result.putBoolean("callGetRental", callGetRental);
      } else {
        __result.putBoolean("callGetRental", true);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ResourceIds.actionToRentalLoading;
    }

    public boolean isCallGetRental() {
      // Applies the same default as getArguments, so the getter and the Bundle agree whether or
      // not the setter ran.
      return arguments.containsKey("callGetRental") ? (boolean) arguments.get("callGetRental") : true;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToRentalLoading that = (ActionToRentalLoading) object;
      // Key presence is compared first. So an action with callGetRental explicitly set to true
      // does not equal a fresh one, even though both report true and hash the same.
      if (arguments.containsKey("callGetRental") != that.arguments.containsKey("callGetRental")) {
        return false;
      }
      if (isCallGetRental() != that.isCallGetRental()) {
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
      // With the default flag: 31*1+1 = 32, then 32*31 + actionId = 992 + actionId.
      result = 31 * result + (isCallGetRental() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDayPlanFragmentToRentalLoadingFragment(actionId=" + getActionId() + "){"
          + "callGetRental=" + isCallGetRental()
          + "}";
    }
  }

  /**
   * Action with one required string argument, source, set only in the constructor.
   */
  public static class ActionToDataTracking implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionToDataTracking(@NonNull String source) {
      // Rejects null at construction, so getSource and the Bundle never see a null source.
      if (source == null) {
        throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("source", source);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true after construction, since the constructor sets the key and nothing removes it.
      if (arguments.containsKey("source")) {
        String source = (String) arguments.get("source");
        __result.putString("source", source);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ResourceIds.actionToDataTracking;
    }

    @NonNull
    public String getSource() {
      return (String) arguments.get("source");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToDataTracking that = (ActionToDataTracking) object;
      if (arguments.containsKey("source") != that.arguments.containsKey("source")) {
        return false;
      }
      if (getSource() != null ? !getSource().equals(that.getSource()) : that.getSource() != null) {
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
      // For source "a" (hashCode 97): 31*1+97 = 128, then 128*31 + actionId = 3968 + actionId.
      result = 31 * result + (getSource() != null ? getSource().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDayPlanFragmentToDataTrackingFragment(actionId=" + getActionId() + "){"
          + "source=" + getSource()
          + "}";
    }
  }
}
