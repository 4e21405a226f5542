package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.res.LayoutRes;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VerticalSeekBar;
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
 * contentView is the binding of an included layout. tasks is set only through the abstract
 * setTasks.
 */
public abstract class MainScreenBinding extends ViewDataBinding {
    public final LottieAnimationView animation;
    public final Barrier barrier;
    public final ToolbarLayoutBinding contentView;
    public final CoordinatorLayout coordinator;
    public final RecyclerView recycler;
    protected StoplessTasksDetailsViewModel tasks;
    public final TextView title;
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
    public final LottieCardBinding ridePanel;
    public final MenuBinding statusBar;
    public final TextView titleText;
    public final NetworkStatusBinding notificationPanel;
    public final ToggleBinding2 footerPanel;
    public final View divider;
    public final BaseItemBinding2 toolbar;
    protected boolean mOnDuty;
    protected boolean mSearchVisible;
    protected boolean mChatVisible;
    protected boolean mSoundOn;
    protected boolean mSwitchChecked;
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
    protected boolean mOfferShown;
    protected NextRideNotificationViewModel mNavState;
    protected FakeLocationGeneratorViewModel mJoystickState;
    protected SpontaneousBreakViewModel mSidebarState;
    protected MapSupportViewModel mMapViewModel;
    protected EmergencyButtonViewModel mBottomSheetState;
    protected MenuBaseViewModel mMenuItem;

    public abstract void setTasks(StoplessTasksDetailsViewModel stoplessTasksDetailsViewModel);

    /**
     * Parameter order (title, coordinator, recycler, animation, contentView, barrier) differs from
     * field order. Subclasses must match it.
     */
    protected  MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,  TextView title,  CoordinatorLayout coordinator,  RecyclerView recycler,  LottieAnimationView animation,  ToolbarLayoutBinding contentView,  Barrier barrier) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.coordinator = coordinator;
        this.recycler = recycler;
        this.animation = animation;
        this.contentView = contentView;
        this.barrier = barrier;
        this.rootLayout = null;
        this.actionButton = null;
        this.drawerLayout = null;
        this.fragmentContainer = null;
        this.secondaryFragmentContainer = null;
        this.leftPanel = null;
        this.rightPanel = null;
        this.mapIcon = null;
        this.compassIcon = null;
        this.joystick = null;
        this.mapControls = null;
        this.navigationView = null;
        this.bottomPanel = null;
        this.recenterIcon = null;
        this.bottomList = null;
        this.zoomSeekBar = null;
        this.ridePanel = null;
        this.statusBar = null;
        this.titleText = null;
        this.notificationPanel = null;
        this.footerPanel = null;
        this.divider = null;
        this.toolbar = null;
    }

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
            VerticalSeekBar zoomSeekBar, LottieCardBinding ridePanel, MenuBinding statusBar,
            TextView titleText, NetworkStatusBinding notificationPanel, ToggleBinding2 footerPanel,
            View divider, BaseItemBinding2 toolbar) {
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
        this.animation = null;
        this.barrier = null;
        this.contentView = null;
        this.coordinator = null;
        this.recycler = null;
        this.title = null;
    }

    public static MainScreenBinding inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainScreenBinding inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot,  Object component) {
        // Fails with ClassCastException if main_screen is bound to another type.
        return (MainScreenBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.main_screen, root, attachToRoot, component);

    }

    // The variables of the layout's map form (the second constructor); a form without them keeps the
    // value and binds nothing from it.

    public void setOnDuty(boolean onDuty) {
        this.mOnDuty = onDuty;
    }

    public void setSidebarState(SpontaneousBreakViewModel sidebarState) {
        this.mSidebarState = sidebarState;
    }

    public void setMapViewModel(MapSupportViewModel mapViewModel) {
        this.mMapViewModel = mapViewModel;
    }

    public void setConnectivityStatus(ConnectivityStatus connectivityStatus) {
        this.mConnectivityStatus = connectivityStatus;
    }

    public void setBottomSheetState(EmergencyButtonViewModel bottomSheetState) {
        this.mBottomSheetState = bottomSheetState;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void setJoystickState(FakeLocationGeneratorViewModel joystickState) {
        this.mJoystickState = joystickState;
    }

    public void setSearchVisible(boolean searchVisible) {
        this.mSearchVisible = searchVisible;
    }

    public void setChatVisible(boolean chatVisible) {
        this.mChatVisible = chatVisible;
    }

    public void setSoundOn(boolean soundOn) {
        this.mSoundOn = soundOn;
    }

    public void setSwitchChecked(boolean switchChecked) {
        this.mSwitchChecked = switchChecked;
    }

    public void setRiderTasksVisible(boolean riderTasksVisible) {
        this.mRiderTasksVisible = riderTasksVisible;
    }

    public void setDrawerLocked(boolean drawerLocked) {
        this.mDrawerLocked = drawerLocked;
    }

    public void setMenuVisible(boolean menuVisible) {
        this.mMenuVisible = menuVisible;
    }

    public void setHelpVisible(boolean helpVisible) {
        this.mHelpVisible = helpVisible;
    }

    public void setRecordingOn(boolean recordingOn) {
        this.mRecordingOn = recordingOn;
    }

    public void setJoystickVisible(boolean joystickVisible) {
        this.mJoystickVisible = joystickVisible;
    }

    public void setSeekBarVisible(boolean seekBarVisible) {
        this.mSeekBarVisible = seekBarVisible;
    }

    public void setStatusVisible(boolean statusVisible) {
        this.mStatusVisible = statusVisible;
    }

    public void setRouteVisible(boolean routeVisible) {
        this.mRouteVisible = routeVisible;
    }

    /**
     * The route variable of the map form, as set through setRouteVisible.
     */
    public boolean isRouteActive() {
        return mRouteVisible;
    }

    public boolean isOfferShown() {
        return mOfferShown;
    }

    public void setOfferShown(boolean offerShown) {
        this.mOfferShown = offerShown;
    }

    public void setLanesVisible(boolean lanesVisible) {
        this.mLanesVisible = lanesVisible;
    }

    public void setAlertsVisible(boolean alertsVisible) {
        this.mAlertsVisible = alertsVisible;
    }

    public void setFooterVisible(boolean footerVisible) {
        this.mFooterVisible = footerVisible;
    }

    public void setMenuItem(MenuBaseViewModel menuItem) {
        this.mMenuItem = menuItem;
    }

    public void setMapConfig(MapViewState mapConfig) {
        this.mMapConfig = mapConfig;
    }

    public void setNavState(NextRideNotificationViewModel navState) {
        this.mNavState = navState;
    }

    public StoplessTasksDetailsViewModel getTasks() {
        return tasks;
    }
}
