package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VerticalSeekBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

import app.map.overlay.NextRideNotificationViewModel;
import app.model2.SpontaneousBreakViewModel;
import app.ride.map.MapViewState;
import emergency.EmergencyButtonViewModel;
import ui.joystick.FakeLocationGeneratorViewModel;
import via.driver.menu.v3.MenuBaseViewModel;
import via.driver.model.network.ConnectivityStatus;
import via.driver.ui.joystick.Joystick;
import via.driver.ui.view.BottomRecyclerView;
import via.driver.ui.viewmodel.MapSupportViewModel;

/**
 * Base binding for the main screen. The MapControlsBinding, BottomPanelBinding and other
 * Binding-typed fields are nested bindings for included layouts, not plain views.
 */
public abstract class MainScreenBinding extends ViewDataBinding {
  public final CoordinatorLayout rootLayout;
  public final MaterialButton actionButton;
  public final DrawerLayout drawerLayout;
  public final FragmentContainerView fragmentContainer;
  public final FragmentContainerView secondaryFragmentContainer;
  public final FrameLayout leftPanel;
  public final FrameLayout rightPanel;
  public final ImageView mapIcon;
  public final ImageView compassIcon;
  public final Joystick joystick;
  public final MapControlsBinding mapControls;
  public final NavigationView navigationView;
  public final BottomPanelBinding bottomPanel;
  public final ImageView recenterIcon;
  public final BottomRecyclerView bottomList;
  public final VerticalSeekBar zoomSeekBar;
  public final RidePanelBinding ridePanel;
  public final StatusBarBinding statusBar;
  public final TextView titleText;
  public final NetworkStatusBinding notificationPanel;
  public final FooterPanelBinding footerPanel;
  public final View divider;
  public final MapIndicationBinding toolbar;
  /**
   * Primitive booleans default to false, so the getters below report false before the first setter
   * call.
   */
  protected boolean mOnDuty;
  protected boolean mSearchVisible;
  protected boolean mChatVisible;
  protected boolean mSoundOn;
  protected boolean mSwitchChecked;
  /**
   * Object-typed variables stay null until their setter runs.
   */
  protected ConnectivityStatus mConnectivityStatus;
  protected View.OnClickListener mClickListener;
  protected boolean mRiderTasksVisible;
  protected MapViewState mMapConfig;
  protected boolean mDrawerLocked;
  protected boolean mMenuVisible;
  protected boolean mHelpVisible;
  protected boolean mRecordingOn;
  protected boolean mJoystickVisible;
  protected boolean mSeekBarVisible;
  protected boolean mStatusVisible;
  protected boolean mRouteVisible;
  protected boolean mLanesVisible;
  protected boolean mAlertsVisible;
  protected boolean mFooterVisible;
  protected NextRideNotificationViewModel mNavState;
  protected FakeLocationGeneratorViewModel mJoystickState;
  protected SpontaneousBreakViewModel mSidebarState;
  protected MapSupportViewModel mMapViewModel;
  protected EmergencyButtonViewModel mBottomSheetState;
  protected MenuBaseViewModel mMenuItem;
  /**
   * Views arrive positionally in field order. Swapping two arguments of the same type, such as the
   * two FragmentContainerViews or the ImageViews, compiles but binds the wrong view.
   */
  protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout rootLayout, MaterialButton actionButton, DrawerLayout drawerLayout,
      FragmentContainerView fragmentContainer, FragmentContainerView secondaryFragmentContainer,
      FrameLayout leftPanel, FrameLayout rightPanel, ImageView mapIcon, ImageView compassIcon,
      Joystick joystick, MapControlsBinding mapControls, NavigationView navigationView,
      BottomPanelBinding bottomPanel, ImageView recenterIcon, BottomRecyclerView bottomList,
      VerticalSeekBar zoomSeekBar, RidePanelBinding ridePanel, StatusBarBinding statusBar,
      TextView titleText, NetworkStatusBinding notificationPanel, FooterPanelBinding footerPanel,
      View divider, MapIndicationBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.secondaryFragmentContainer = secondaryFragmentContainer;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.mapIcon = mapIcon;
    this.compassIcon = compassIcon;
    this.joystick = joystick;
    this.mapControls = mapControls;
    this.navigationView = navigationView;
    this.bottomPanel = bottomPanel;
    this.recenterIcon = recenterIcon;
    this.bottomList = bottomList;
    this.zoomSeekBar = zoomSeekBar;
    this.ridePanel = ridePanel;
    this.statusBar = statusBar;
    this.titleText = titleText;
    this.notificationPanel = notificationPanel;
    this.footerPanel = footerPanel;
    this.divider = divider;
    this.toolbar = toolbar;
  }

  /**
   * Each setter is implemented by the concrete binding for this layout; the getters below read the
   * protected fields it writes.
   */
  public abstract void setOnDuty(boolean onDuty);

  public abstract void setSidebarState(SpontaneousBreakViewModel sidebarState);

  public abstract void setMapViewModel(MapSupportViewModel mapViewModel);

  public abstract void setConnectivityStatus(ConnectivityStatus connectivityStatus);

  public abstract void setBottomSheetState(EmergencyButtonViewModel bottomSheetState);

  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setJoystickState(FakeLocationGeneratorViewModel joystickState);

  public abstract void setSearchVisible(boolean searchVisible);

  public abstract void setChatVisible(boolean chatVisible);

  public abstract void setSoundOn(boolean soundOn);

  public abstract void setSwitchChecked(boolean switchChecked);

  public abstract void setRiderTasksVisible(boolean riderTasksVisible);

  public abstract void setDrawerLocked(boolean drawerLocked);

  public abstract void setMenuVisible(boolean menuVisible);

  public abstract void setHelpVisible(boolean helpVisible);

  public abstract void setRecordingOn(boolean recordingOn);

  public abstract void setJoystickVisible(boolean joystickVisible);

  public abstract void setSeekBarVisible(boolean seekBarVisible);

  public abstract void setStatusVisible(boolean statusVisible);

  public abstract void setRouteVisible(boolean routeVisible);

  public abstract void setLanesVisible(boolean lanesVisible);

  public abstract void setAlertsVisible(boolean alertsVisible);

  public abstract void setFooterVisible(boolean footerVisible);

  public abstract void setMenuItem(MenuBaseViewModel menuItem);

  public abstract void setMapConfig(MapViewState mapConfig);

  public abstract void setNavState(NextRideNotificationViewModel navState);

  /**
   * Returns the last stored value, not the state of any view.
   */
  public boolean isSearchVisible() {
    return mSearchVisible;
  }

  public boolean isOnDuty() {
    return mOnDuty;
  }

  public boolean isRiderTasksVisible() {
    return mRiderTasksVisible;
  }

  public boolean isMenuVisible() {
    return mMenuVisible;
  }
}
