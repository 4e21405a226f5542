package via.driver.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.res.ResourceIds2;

import java.util.Collection;
import java.util.HashMap;

import requests.RequestState;

import helpers.PermissionManager;
import helpers.LoadingView;

import dialogs.DialogManager;
import manager.FragmentListener;

import via.driver.general.ViaDriverApp;
import via.driver.network.callback.DialogErrorResolver;
import via.driver.ui.fragment.auth.AuthenticationManager;

import app.common.AnalyticsTracker;

public abstract class BaseBindingActivity<Binding extends ViewDataBinding> extends BaseAppActivity implements LoadingView, FragmentListener {
  private boolean resumed;
  protected boolean locationRequestPending;
  private boolean restored;
  private DialogErrorResolver errorResolver;

  private DialogManager dialogManager;
  protected HashMap<String, RequestState> pendingRequests = new HashMap<>();
  private PermissionManager permissionHelper;
  /**
   * Data binding of the activity's layout, created in {@link #bindLayout()}.
   */
  protected Binding binding;

  private final OfferAlert offerAlert = new OfferAlert();

  /**
   * Ask for location request permissions
   */
  public void requestLocationPermission() {
    final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    if (!locationRequestPending) {
      requestPermissions(locationPermissions, 100);
      locationRequestPending = true;
    }
  }

  @Override
  public void hideLoading() {
    dialogManager.hideLoading();
  }

  protected Integer getScreenNameRes() {
    return null;
  }

  @Override
  public void showErrorDialog(String defaultValue, String deepLinkValue) {
    dialogManager.showErrorDialog(defaultValue, deepLinkValue, ResourceIds2.error_dialog_button);
  }

  @Override
  public void dismissDialogs() {
    dialogManager.dismissAllDialogs();
  }

  @Override
  public void navigateBack() {
    onBackPressed();
  }

  @Override
  public void showMessage(String title, String message) {
    dialogManager.showMessageDialog(title, message, ResourceIds2.button_ok);
  }

  /**
   * Signs the driver out; authenticated screens then leave for the sign-in screen.
   */
  @Override
  public void onSessionLost() {
    AuthenticationManager.getInstance().logout();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    restoreState(savedInstanceState);
    createManagers();
    bindLayout();
    initViews();
    initHelpers();

  }


  /**
   * Set the resuming state flag. Also log current screen to analytics.
   */
  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;
    AnalyticsTracker.getInstance().logMessage(getScreenNameRes());
  }

  /**
   * Clear the resuming state flag
   */
  @Override
  protected void onPause() {
    super.onPause();
    resumed = false;
  }

  /**
   * Handle the result of the location permission request
   *
   * @param requestCode  The request code given by the Activity
   * @param permissions  The requested permissions
   * @param grantResults The request result codes for the permissions
   */
  @TargetApi(23)
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == 100) {
      boolean allPermissionsGranted = grantResults.length > 0;

      for (int grantResult : grantResults) {
        if (grantResult == PackageManager.PERMISSION_DENIED) {
          allPermissionsGranted = false;
          break;
        }
      }

      locationRequestPending = false;

      if (allPermissionsGranted) {
        onPermissionGranted();
      } else {
        boolean canDismissPermError = true;
        for (String requestPermName : permissions) {
          if (!shouldShowRequestPermissionRationale(requestPermName)) {
            onPermissionDenied(true);
            canDismissPermError = false;
            break;
          }
        }

        if (canDismissPermError) {
          onPermissionDenied(false);
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (!permissionHelper.handleBackPressed()) {
      super.onBackPressed();
    }
  }

  /**
   * Initiate activities helpers. Called inside {@link #onCreate(Bundle)}.
   */
  private void initHelpers() {
    onPreInit();
    permissionHelper.bindRequests(pendingRequests);
  }

  public DialogErrorResolver getErrorResolver() {
    return errorResolver;
  }

  public HashMap<String, RequestState> getPendingRequests() {
    return this.pendingRequests;
  }

  public DialogManager getDialogManager() {
    return dialogManager;
  }

  /**
   * Get the activity's permission helper.
   *
   * @return The permission helper.
   */
  protected PermissionManager getPermissionHelper() {
    return permissionHelper;
  }

  /**
   * Event dispatch: on pre init. Called inside {@link #onCreate(Bundle)}
   */
  protected void onPreInit() {
    // to be overriden
  }

  /**
   * Dispatch event to handlers: on permission denied
   *
   * @param checkAgain The "Never ask again" flag status response from the user
   */
  protected void onPermissionDenied(boolean checkAgain) { // to be overriden
  }

  /**
   * Dispatch event to handlers: on permission granted
   */
  protected void onPermissionGranted() { // to be overriden
  }

  /**
   * Initialize all activity's managers. Called inside {@link #onCreate(Bundle)}.
   * Override for custom instances.
   */
  protected void createManagers() {
    this.dialogManager = new DialogManager(getSupportFragmentManager());
    this.permissionHelper = new PermissionManager(getSupportFragmentManager());
    this.errorResolver = new DialogErrorResolver(dialogManager);
  }

  /**
   * Get the activity's container id.
   *
   * @return The activity's container id.
   * @see #showFragment
   */
  protected abstract int getContainerId();

  /**
   * Get the activity's layout id. This is needed for the Binding layout.
   *
   * @return The activity's layout id.
   */
  protected abstract int getLayoutId();

  /**
   * Get the activity's resuming state
   *
   * @return true if activity is in resuming state
   */
  public boolean isResumed2() {
    return resumed;
  }

  /**
   * Restore the state flag from the saved state bundle during {@link #onCreate(Bundle)}.
   *
   * @param savedState The saved instance state
   */
  protected void restoreState(Bundle savedState) {
    if (savedState != null) {
      restored = true;
    }
  }

  /**
   * Check if an activity state has been restored.
   *
   * @return true if activity has been restored from a saved state
   * @see #getPendingRequests()
   */
  protected boolean isRestored() {
    return restored;
  }

  /**
   * Check if the given permission is granted
   *
   * @param permission The permission to check
   */
  public boolean hasPermission(String permission) {
    return permissionHelper.hasPermission(permission);
  }

  /**
   * Check if the given permission was requested previously
   *
   * @param permission The permission to check
   */
  public boolean isPermissionHandled(String permission) {
    return permissionHelper.isPermissionHandled(permission);
  }

  /**
   * Request permissions with the given names
   *
   * @param permissions The permission names
   */
  public void requestPermissionList(Collection<String> permissions) {
    permissionHelper.requestPermissions(permissions);
  }

  /**
   * Initialize layout with data binding.
   */
  protected void bindLayout() {
    binding = DataBindingUtil.setContentView(this, getLayoutId());
    binding.setLifecycleOwner(this);
  }

  /**
   * Will be called inside {@code onCreate} after {@link #bindLayout()}.
   */
  protected void initViews() {
  }

  /**
   * Replace the container's fragment.
   *
   * @param fragment The new fragment
   */
  public void showFragment(Fragment fragment, boolean isRootFragment) {
    permissionHelper.showFragment(fragment, isRootFragment, getContainerId(), 0, 0);
  }

  /**
   * Replace the fragment of the given container with enter and exit animations.
   *
   * @param fragment The new fragment
   */
  public void showFragmentAnimated(Fragment fragment, boolean isRootFragment, int containerId, int enterAnim, int exitAnim) {
    permissionHelper.showFragment(fragment, isRootFragment, containerId, enterAnim, exitAnim);
  }

  public ActionBar getActionBarCompat() {
    return super.getSupportActionBar();
  }

  /**
   * Takes out the fragment of the given class name (showFragment tags fragments with it), also when
   * the state is already saved and the back stack can't be popped.
   */
  public void closeFragment(String fragmentName) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
    if (fragment == null) {
      for (Fragment added : fragmentManager.getFragments()) {
        if (added.getClass().getName().equals(fragmentName)) {
          fragment = added;
          break;
        }
      }
    }
    if (fragment != null) {
      fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
  }

  public OfferAlert getOfferAlert() {
    return offerAlert;
  }

  /**
   * The heads-up popup that announces an offer while the offer screen is away; the offer screen
   * dismisses it once it shows the offer again or closes.
   */
  public static class OfferAlert {
    public void dismiss() {
      ViaDriverApp.getDriverNotificationManager().cancelPopup();
    }
  }
}
