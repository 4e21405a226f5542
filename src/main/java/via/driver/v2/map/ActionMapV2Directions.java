/*
 * Builds the navigation actions that lead away from the map screen, each as a NavDirections object
 * that a navigation controller reads through getActionId() and getArguments(). Five actions carry
 * only an id and come straight from ActionOnlyNavDirections. The others are nested classes with
 * private constructors, so outside code gets them only through the static factories here. Each
 * nested class keeps its values in a private raw HashMap that only its constructor writes, if it
 * writes at all. The Bundle, the getters, equals, hashCode and toString are all derived from that
 * one map, so they agree as long as the key strings match across methods.
 */
package via.driver.v2.map;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import app.res.ResourceIds;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Static factories for the actions that leave this map screen. Each object reports its action id
 * through getActionId(), and the classes below also build their arguments through getArguments(). The no-argument
 * actions are built as ActionOnlyNavDirections from an id in ResourceIds alone.
 */
public class ActionMapV2Directions {
  /**
   * Hands source to the private constructor, which throws IllegalArgumentException on null. A bad
   * call therefore fails here, at the call site, rather than later when the navigation controller
   * reads the bundle.
   */
  public static ActionToDataTrackingFragment toDataTracking(String source) {
    return new ActionToDataTrackingFragment(source);
  }

  /**
   * Carries only an action id from ResourceIds and no arguments of its own. toDayPlan, toScanning,
   * toSettings and toTripDetails work the same way, each with its own id.
   */
  public static NavDirections toAccountPage() {
    return new ActionOnlyNavDirections(ResourceIds.firstNoArgsAction);
  }

  public static NavDirections toDayPlan() {
    return new ActionOnlyNavDirections(ResourceIds.secondNoArgsAction);
  }

  /**
   * Takes no parameters, yet the returned action still puts callGetRental=true into its bundle,
   * because its class supplies that default when the value is read.
   */
  public static ActionToRentalLoadingFragment toRentalLoading() {
    return new ActionToRentalLoadingFragment();
  }

  /**
   * Passes the ten values through unchanged. getArguments() later writes each one under a key
   * spelled exactly like its parameter name, so a receiving screen must read those keys. Only url
   * is checked for null; params may be null and is then written as a null entry.
   */
  public static ActionToRentalWebViewFragment toRentalWebView(String url, boolean isIgnorSslError, boolean isExitOnBack, int toolbarBgColor, boolean isAutoRefreshEnabled, int autoRefreshDelay, boolean isOnlyCameraAllowed, HashMap params, int screenId, boolean isNavigationEnabled) {
    return new ActionToRentalWebViewFragment(url, isIgnorSslError, isExitOnBack, toolbarBgColor, isAutoRefreshEnabled, autoRefreshDelay, isOnlyCameraAllowed, params, screenId, isNavigationEnabled);
  }

  /**
   * Same signature and checks as toRentalWebView; the result differs only in its action id and its
   * toString label.
   */
  public static ActionToViaWebViewFragment toViaWebView(String url, boolean isIgnorSslError, boolean isExitOnBack, int toolbarBgColor, boolean isAutoRefreshEnabled, int autoRefreshDelay, boolean isOnlyCameraAllowed, HashMap params, int screenId, boolean isNavigationEnabled) {
    return new ActionToViaWebViewFragment(url, isIgnorSslError, isExitOnBack, toolbarBgColor, isAutoRefreshEnabled, autoRefreshDelay, isOnlyCameraAllowed, params, screenId, isNavigationEnabled);
  }

  /**
   * Third copy of the web view factory. Its class shares keys, bundle layout and hashing with the
   * other two, so adding or renaming an argument means editing all three classes and all three
   * factories in step.
   */
  public static ActionToWalkOnWebViewFragment toWalkOnWebView(String url, boolean isIgnorSslError, boolean isExitOnBack, int toolbarBgColor, boolean isAutoRefreshEnabled, int autoRefreshDelay, boolean isOnlyCameraAllowed, HashMap params, int screenId, boolean isNavigationEnabled) {
    return new ActionToWalkOnWebViewFragment(url, isIgnorSslError, isExitOnBack, toolbarBgColor, isAutoRefreshEnabled, autoRefreshDelay, isOnlyCameraAllowed, params, screenId, isNavigationEnabled);
  }

  public static NavDirections toScanning() {
    return new ActionOnlyNavDirections(ResourceIds.thirdNoArgsAction);
  }

  public static NavDirections toSettings() {
    return new ActionOnlyNavDirections(ResourceIds.fourthNoArgsAction);
  }

  public static NavDirections toTripDetails() {
    return new ActionOnlyNavDirections(ResourceIds.fifthNoArgsAction);
  }

  /**
   * Holds exactly one required String argument, "source". The only constructor is private and
   * rejects null, so every instance built through toDataTracking has the key present with a
   * non-null value.
   */
  public static class ActionToDataTrackingFragment implements NavDirections {
    /**
     * Raw map from argument name to value. getArguments(), getSource(), equals, hashCode and
     * toString all read from it, and only the constructor writes to it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToDataTrackingFragment(String source) {
      // Checked before the put, so no instance can exist with a null source. The exception message
      // is the only hint a caller gets about which argument was wrong.
      if (source == null) {
        throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
      }
      arguments.put("source", source);
    }

    /**
     * Builds a new Bundle on each call, so changes a caller makes to the returned Bundle never
     * reach this object or any later call.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true for instances from the constructor. The guard leaves a missing key out of the
      // Bundle instead of writing it as null.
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

    /**
     * Reads the map directly; for an instance from toDataTracking this never returns null.
     */
    @SuppressWarnings("unchecked")
    public String getSource() {
      return (String) arguments.get("source");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Uses getClass() equality, not instanceof, so only another ActionToDataTrackingFragment can
      // match.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToDataTrackingFragment that = (ActionToDataTrackingFragment) object;
      // Presence is compared before value, so a missing key and a key mapped to null do not count
      // as the same.
      if (arguments.containsKey("source") != that.arguments.containsKey("source")) {
        return false;
      }
      // Null-safe comparison: both null is equal, exactly one null is unequal, and otherwise
      // String.equals decides.
      if (getSource() != null ? !getSource().equals(that.getSource()) : that.getSource() != null) {
        return false;
      }
      // getActionId() returns a constant per class, so once getClass() has matched, this test
      // always passes. It mirrors the id term in hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Worked example for source "a", whose hashCode is 97: 31*1 + 97 = 128, then 31*128 + getActionId() =
     * 3968 + getActionId(). int overflow wraps around, which does no harm to a hash.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSource() != null ? getSource().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label begins with ActionMapV2Fragment rather than this class name; log searches must
      // use that text.
      return "ActionMapV2FragmentToDataTrackingFragment(actionId=" + getActionId() + "){"
          + "source=" + getSource()
          + "}";
    }
  }

  /**
   * Ten arguments for the web view screen. The Rental and WalkOn classes hold the same keys in the
   * same bundle layout; they differ only in getActionId() and in the toString label.
   */
  public static class ActionToViaWebViewFragment implements NavDirections {
    /**
     * Same storage pattern as the data tracking class: a raw map keyed by argument name and
     * written only by the constructor.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Puts all ten keys unconditionally, params included when it is null. Afterwards containsKey
     * holds for every key, and each primitive getter can unbox without meeting a missing value.
     */
    @SuppressWarnings("unchecked")
    private ActionToViaWebViewFragment(String url, boolean isIgnorSslError, boolean isExitOnBack, int toolbarBgColor, boolean isAutoRefreshEnabled, int autoRefreshDelay, boolean isOnlyCameraAllowed, HashMap params, int screenId, boolean isNavigationEnabled) {
      // The only argument that is checked. Every primitive arrives with a value by construction,
      // and params is allowed to be null.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      arguments.put("url", url);
      // Primitives are autoboxed to Boolean or Integer on put; the getters and getArguments()
      // unbox them again with casts.
      arguments.put("isIgnorSslError", isIgnorSslError);
      arguments.put("isExitOnBack", isExitOnBack);
      arguments.put("toolbarBgColor", toolbarBgColor);
      arguments.put("isAutoRefreshEnabled", isAutoRefreshEnabled);
      arguments.put("autoRefreshDelay", autoRefreshDelay);
      arguments.put("isOnlyCameraAllowed", isOnlyCameraAllowed);
      // The caller's map object itself is stored. Entries the caller adds or removes later show up
      // in getParams(), equals, hashCode and the next Bundle built.
      arguments.put("params", params);
      arguments.put("screenId", screenId);
      arguments.put("isNavigationEnabled", isNavigationEnabled);
    }

    /**
     * Writes the ten keys into a fresh Bundle in constructor order. A Bundle is keyed, so only the
     * key names and value types matter to the receiver, not the order.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
      }
      if (arguments.containsKey("isIgnorSslError")) {
        // A cast to boolean on an Object goes through Boolean and then unboxes. A null here would
        // throw NullPointerException; the constructor prevents that by storing a primitive.
        boolean isIgnorSslError = (boolean) arguments.get("isIgnorSslError");
        __result.putBoolean("isIgnorSslError", isIgnorSslError);
      }
      if (arguments.containsKey("isExitOnBack")) {
        boolean isExitOnBack = (boolean) arguments.get("isExitOnBack");
        __result.putBoolean("isExitOnBack", isExitOnBack);
      }
      if (arguments.containsKey("toolbarBgColor")) {
        // int values go in with putInt, so the receiver must read them with getInt under the same
        // key; reading them as another type does not return the stored value.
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
        // The keys and values inside params are not inspected here. When the Bundle is written to
        // a Parcel, Java serialization of the map needs every entry to be serializable as well.
        HashMap params = (HashMap) arguments.get("params");
        // A null map is stored as a null Parcelable
        if (Parcelable.class.isAssignableFrom(HashMap.class) || params == null) {
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else
        if (Serializable.class.isAssignableFrom(HashMap.class)) {
          // Reached by every non-null params, because HashMap implements Serializable but not
          // Parcelable. The receiver gets the map back with getSerializable and a cast to HashMap.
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
      // Constant id from ResourceIds. It is what separates this action from the Rental and WalkOn
      // actions, whose arguments are identical.
      return ResourceIds.actionToViaWebView;
    }

    @SuppressWarnings("unchecked")
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    public boolean isIgnorSslError() {
      // Unboxes without a containsKey test; this works because the constructor always puts this
      // key.
      return (boolean) arguments.get("isIgnorSslError");
    }

    @SuppressWarnings("unchecked")
    public boolean isExitOnBack() {
      return (boolean) arguments.get("isExitOnBack");
    }

    @SuppressWarnings("unchecked")
    public int getToolbarBgColor() {
      return (int) arguments.get("toolbarBgColor");
    }

    @SuppressWarnings("unchecked")
    public boolean isAutoRefreshEnabled() {
      return (boolean) arguments.get("isAutoRefreshEnabled");
    }

    @SuppressWarnings("unchecked")
    public int getAutoRefreshDelay() {
      // Returns the stored value unchanged. Neither this getter nor the constructor checks the
      // range, so zero and negative delays pass straight through to the Bundle.
      return (int) arguments.get("autoRefreshDelay");
    }

    @SuppressWarnings("unchecked")
    public boolean isOnlyCameraAllowed() {
      return (boolean) arguments.get("isOnlyCameraAllowed");
    }

    @SuppressWarnings("unchecked")
    public HashMap getParams() {
      // Returns the very map given to the factory, or null if null was passed.
      return (HashMap) arguments.get("params");
    }

    @SuppressWarnings("unchecked")
    public int getScreenId() {
      return (int) arguments.get("screenId");
    }

    @SuppressWarnings("unchecked")
    public boolean isNavigationEnabled() {
      return (boolean) arguments.get("isNavigationEnabled");
    }

    /**
     * Compares every argument in constructor order, then getActionId(). params is compared with
     * HashMap.equals, so two distinct maps with the same entries count as equal.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Because this is getClass() equality, the Via, Rental and WalkOn classes never equal one
      // another, even when all ten arguments match.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToViaWebViewFragment that = (ActionToViaWebViewFragment) object;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (arguments.containsKey("isIgnorSslError") != that.arguments.containsKey("isIgnorSslError")) {
        return false;
      }
      // For instances from the constructor every presence test passes, so the result is decided by
      // these value comparisons, one argument at a time in constructor order.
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
      // Constant per class, so after the getClass() test this always matches. It is kept in step
      // with the id term at the end of hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Mixes the same fields as equals, in the same order, plus getActionId(). Booleans count as 1 or 0 and
     * ints are added as they are. Changing one method without the other breaks the rule that equal
     * objects hash alike.
     */
    @Override
    public int hashCode() {
      // Worked example: url "a" (hash 97), with every other value false, zero or null, gives 128,
      // then 3968, 123008, 3813248 and 118210688. The next step, 31 * 118210688 = 3664531328,
      // wraps to -630435968.
      int result = 1;
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (isIgnorSslError() ? 1 : 0);
      result = 31 * result + (isExitOnBack() ? 1 : 0);
      result = 31 * result + getToolbarBgColor();
      result = 31 * result + (isAutoRefreshEnabled() ? 1 : 0);
      result = 31 * result + getAutoRefreshDelay();
      result = 31 * result + (isOnlyCameraAllowed() ? 1 : 0);
      // A null params adds 0, the same as an empty map, whose HashMap.hashCode is also 0. equals
      // still tells the two apart, because an empty map does not equal null.
      result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
      result = 31 * result + getScreenId();
      result = 31 * result + (isNavigationEnabled() ? 1 : 0);
      // Last term. The other ten terms are computed identically in all three web view classes, so
      // two of them with the same arguments differ in hash by exactly the difference of their
      // action ids, modulo int wrap-around.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints params through HashMap.toString, so every entry of the map appears in the text.
      return "ActionMapV2FragmentToViaWebViewFragment(actionId=" + getActionId() + "){"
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
   * Same arguments, null rules and bundle layout as ActionToViaWebViewFragment. Only getActionId() and the
   * toString label differ.
   */
  public static class ActionToRentalWebViewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Identical to the Via constructor: url must be non-null, all ten keys are put, and params is
     * stored by reference.
     */
    @SuppressWarnings("unchecked")
    private ActionToRentalWebViewFragment(String url, boolean isIgnorSslError, boolean isExitOnBack, int toolbarBgColor, boolean isAutoRefreshEnabled, int autoRefreshDelay, boolean isOnlyCameraAllowed, HashMap params, int screenId, boolean isNavigationEnabled) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      arguments.put("url", url);
      arguments.put("isIgnorSslError", isIgnorSslError);
      arguments.put("isExitOnBack", isExitOnBack);
      arguments.put("toolbarBgColor", toolbarBgColor);
      arguments.put("isAutoRefreshEnabled", isAutoRefreshEnabled);
      arguments.put("autoRefreshDelay", autoRefreshDelay);
      arguments.put("isOnlyCameraAllowed", isOnlyCameraAllowed);
      arguments.put("params", params);
      arguments.put("screenId", screenId);
      arguments.put("isNavigationEnabled", isNavigationEnabled);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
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
      // Same branch choice as in the Via class. A null map goes in as a null Parcelable, and a
      // non-null map as a Serializable.
      if (arguments.containsKey("params")) {
        HashMap params = (HashMap) arguments.get("params");
        // A null map is stored as a null Parcelable
        if (Parcelable.class.isAssignableFrom(HashMap.class) || params == null) {
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else
        if (Serializable.class.isAssignableFrom(HashMap.class)) {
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
      // This id and the toString label are the only things that distinguish the class from its Via
      // and WalkOn twins.
      return ResourceIds.actionToRentalWebView;
    }

    @SuppressWarnings("unchecked")
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    public boolean isIgnorSslError() {
      // Like every primitive getter in these classes, it would throw NullPointerException if the
      // key were absent; the constructor ensures the key is present.
      return (boolean) arguments.get("isIgnorSslError");
    }

    @SuppressWarnings("unchecked")
    public boolean isExitOnBack() {
      return (boolean) arguments.get("isExitOnBack");
    }

    @SuppressWarnings("unchecked")
    public int getToolbarBgColor() {
      return (int) arguments.get("toolbarBgColor");
    }

    @SuppressWarnings("unchecked")
    public boolean isAutoRefreshEnabled() {
      return (boolean) arguments.get("isAutoRefreshEnabled");
    }

    @SuppressWarnings("unchecked")
    public int getAutoRefreshDelay() {
      return (int) arguments.get("autoRefreshDelay");
    }

    @SuppressWarnings("unchecked")
    public boolean isOnlyCameraAllowed() {
      return (boolean) arguments.get("isOnlyCameraAllowed");
    }

    @SuppressWarnings("unchecked")
    public HashMap getParams() {
      return (HashMap) arguments.get("params");
    }

    @SuppressWarnings("unchecked")
    public int getScreenId() {
      return (int) arguments.get("screenId");
    }

    @SuppressWarnings("unchecked")
    public boolean isNavigationEnabled() {
      return (boolean) arguments.get("isNavigationEnabled");
    }

    /**
     * Same comparison as in ActionToViaWebViewFragment: every argument in order, params by its
     * entries, then getActionId().
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToRentalWebViewFragment that = (ActionToRentalWebViewFragment) object;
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

    /**
     * Same eleven terms in the same order as the Via class, so identical arguments give hashes
     * that differ only through getActionId().
     */
    @Override
    public int hashCode() {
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
      // Label text for logs; like the other classes it carries the ActionMapV2Fragment prefix
      // instead of the nested class name.
      return "ActionMapV2FragmentToRentalWebViewFragment(actionId=" + getActionId() + "){"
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
   * Carries one optional boolean, callGetRental, whose default is true. No method in the class
   * writes to the map, so every instance reports true and sends true in its bundle.
   */
  public static class ActionToRentalLoadingFragment implements NavDirections {
    /**
     * Stays empty for every instance, since neither the constructor nor any other method puts into
     * it.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Leaves the map empty. The default is not stored here; getArguments() and isCallGetRental()
     * supply it when the value is read.
     */
    @SuppressWarnings("unchecked")
    private ActionToRentalLoadingFragment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both this method and isCallGetRental() hard-code the default true. Changing one without
      // the other would make the bundle and the getter disagree.
      if (arguments.containsKey("callGetRental")) {
        boolean callGetRental = (boolean) arguments.get("callGetRental");
        __result.putBoolean("callGetRental", callGetRental);
      } else {
        // Default when the argument was never set
        __result.putBoolean("callGetRental", true);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ResourceIds.actionToRentalLoading;
    }

    @SuppressWarnings("unchecked")
    public boolean isCallGetRental() {
      // Falls back to true when the key is absent, which is the case for every instance the
      // factory builds.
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
      ActionToRentalLoadingFragment that = (ActionToRentalLoadingFragment) object;
      // For instances from toRentalLoading both maps are empty, so this test and the next one
      // pass, and any two such instances compare equal.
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
      // Worked example: isCallGetRental() is true, so 31 * 1 + 1 = 32. The next line gives 31 * 32
      // + getActionId() = 992 + getActionId(), the same hash for every instance.
      result = 31 * result + (isCallGetRental() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the value with its default applied, so the text reads callGetRental=true even though
      // the map holds no entry.
      return "ActionMapV2FragmentToRentalLoadingFragment(actionId=" + getActionId() + "){"
          + "callGetRental=" + isCallGetRental()
          + "}";
    }
  }

  /**
   * Same arguments, null rules and bundle layout as ActionToViaWebViewFragment. Only getActionId() and the
   * toString label differ.
   */
  public static class ActionToWalkOnWebViewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Same checks and storage as the Via constructor: null url throws, the other nine values are
     * put as given, and params is kept by reference.
     */
    @SuppressWarnings("unchecked")
    private ActionToWalkOnWebViewFragment(String url, boolean isIgnorSslError, boolean isExitOnBack, int toolbarBgColor, boolean isAutoRefreshEnabled, int autoRefreshDelay, boolean isOnlyCameraAllowed, HashMap params, int screenId, boolean isNavigationEnabled) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      arguments.put("url", url);
      arguments.put("isIgnorSslError", isIgnorSslError);
      arguments.put("isExitOnBack", isExitOnBack);
      arguments.put("toolbarBgColor", toolbarBgColor);
      arguments.put("isAutoRefreshEnabled", isAutoRefreshEnabled);
      arguments.put("autoRefreshDelay", autoRefreshDelay);
      arguments.put("isOnlyCameraAllowed", isOnlyCameraAllowed);
      arguments.put("params", params);
      arguments.put("screenId", screenId);
      arguments.put("isNavigationEnabled", isNavigationEnabled);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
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
      // Same handling of params as in the Via class. A non-null HashMap ends up stored through
      // putSerializable, and a null one as a null Parcelable.
      if (arguments.containsKey("params")) {
        HashMap params = (HashMap) arguments.get("params");
        // A null map is stored as a null Parcelable
        if (Parcelable.class.isAssignableFrom(HashMap.class) || params == null) {
          __result.putParcelable("params", (Parcelable) Parcelable.class.cast(params));
        } else
        if (Serializable.class.isAssignableFrom(HashMap.class)) {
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
      // Only this id and the toString label set this class apart from the Via and Rental web view
      // actions.
      return ResourceIds.actionToWalkOnWebView;
    }

    @SuppressWarnings("unchecked")
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    public boolean isIgnorSslError() {
      return (boolean) arguments.get("isIgnorSslError");
    }

    @SuppressWarnings("unchecked")
    public boolean isExitOnBack() {
      return (boolean) arguments.get("isExitOnBack");
    }

    @SuppressWarnings("unchecked")
    public int getToolbarBgColor() {
      return (int) arguments.get("toolbarBgColor");
    }

    @SuppressWarnings("unchecked")
    public boolean isAutoRefreshEnabled() {
      return (boolean) arguments.get("isAutoRefreshEnabled");
    }

    @SuppressWarnings("unchecked")
    public int getAutoRefreshDelay() {
      return (int) arguments.get("autoRefreshDelay");
    }

    @SuppressWarnings("unchecked")
    public boolean isOnlyCameraAllowed() {
      return (boolean) arguments.get("isOnlyCameraAllowed");
    }

    @SuppressWarnings("unchecked")
    public HashMap getParams() {
      // Returns the caller's map object or null, as stored by the constructor; changes made
      // through the returned reference also change this action's equals and hashCode.
      return (HashMap) arguments.get("params");
    }

    @SuppressWarnings("unchecked")
    public int getScreenId() {
      return (int) arguments.get("screenId");
    }

    @SuppressWarnings("unchecked")
    public boolean isNavigationEnabled() {
      return (boolean) arguments.get("isNavigationEnabled");
    }

    /**
     * Same comparison as in ActionToViaWebViewFragment: every argument in order, params by its
     * entries, then getActionId().
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToWalkOnWebViewFragment that = (ActionToWalkOnWebViewFragment) object;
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

    /**
     * Mirrors the Via hash term for term, so two objects that are equal under equals always
     * produce the same value here. Any new argument must be added to equals and hashCode together.
     */
    @Override
    public int hashCode() {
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
      // Label text for logs; searches must use the ActionMapV2Fragment prefix shown here.
      return "ActionMapV2FragmentToWalkOnWebViewFragment(actionId=" + getActionId() + "){"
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
}
