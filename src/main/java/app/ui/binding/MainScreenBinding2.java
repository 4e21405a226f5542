/*
 * Abstract base for the driver map screen's binding: it holds final references to the screen's
 * views and to the bindings of its included layouts, all handed in through one constructor. Its
 * protected fields are there for a subclass to store screen values in and read them back. It
 * declares the setters a subclass must implement. Its only concrete state handling is a stored
 * offer flag and a read of the route flag.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VerticalSeekBar;

import androidx.annotation.Nullable;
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
 * Base of the driver map screen's binding: its views and included layouts, and the screen values
 * that a subclass's setters push into them. Views arrive positionally in field order.
 */
public abstract class MainScreenBinding2 extends ViewDataBinding {
    /**
     * Each field is final and assigned once in the constructor, so the same view objects serve
     * this binding for its whole life; the constructor stores its arguments without null checks.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialButton actionButton;
    public final DrawerLayout drawerLayout;
    public final FragmentContainerView secondaryFragmentContainer;
    public final FragmentContainerView fragmentContainer;
    public final FrameLayout mapContainer;
    public final FrameLayout frameContainer;
    public final ImageView mapIcon;
    public final ImageView compassIcon;
    public final Joystick joystick;
    /**
     * Fields typed as a binding class belong to included layouts, so their inner views are reached
     * through those bindings rather than directly from here.
     */
    public final MapSupportBinding mapControls;
    public final NavigationView navigationView;
    public final BottomPanelBinding bottomPanel;
    public final ImageView recenterIcon;
    public final BottomRecyclerView bottomRecyclerView;
    public final VerticalSeekBar seekBar;
    public final LottieCardBinding shiftSelection;
    /**
     * statusBar has the same base type that LayoutMenuV3Binding extends, so the menu header it
     * covers is reached through the MenuBinding API.
     */
    public final MenuBinding statusBar;
    public final TextView titleText;
    public final NetworkStatusBinding notificationPanel;
    public final ToggleBinding2 footerPanel;
    public final View divider;
    public final BaseItemBinding2 toolbar;

    /**
     * These protected fields start at Java defaults, false or null, and in this class only
     * mOfferShown is ever written; the others hold whatever a subclass stores.
     */
    protected boolean mAlertsVisible;
    /**
     * The nullable model and listener fields may stay null until set, so any code reading them
     * must check before calling into them.
     */
    @Nullable
    protected EmergencyButtonViewModel mBottomSheetState;
    protected boolean mChatVisible;
    @Nullable
    protected View.OnClickListener mClickListener;
    @Nullable
    protected ConnectivityStatus mConnectivityStatus;
    protected boolean mDrawerLocked;
    protected boolean mHelpVisible;
    @Nullable
    protected FakeLocationGeneratorViewModel mJoystickState;
    protected boolean mJoystickVisible;
    protected boolean mLocationTracking;
    @Nullable
    protected MapViewState mMapConfig;
    protected boolean mMapEnabled;
    @Nullable
    protected MapSupportViewModel mMapViewModel;
    @Nullable
    protected MenuBaseViewModel mMenuItem;
    protected boolean mMenuVisible;
    @Nullable
    protected NextRideNotificationViewModel mNavState;
    protected boolean mOnDuty;
    protected boolean mRecordingOn;
    protected boolean mRiderTasksVisible;
    protected boolean mRouteVisible;
    protected boolean mSearchVisible;
    protected boolean mSeekBarVisible;
    @Nullable
    protected SpontaneousBreakViewModel mSidebarState;
    protected boolean mSoundOn;
    protected boolean mSwitchChecked;
    protected boolean mTripVisible;

    protected MainScreenBinding2(Object bindingComponent, View root, int localFieldCount,
            CoordinatorLayout coordinatorLayout,
            MaterialButton actionButton,
            DrawerLayout drawerLayout,
            FragmentContainerView secondaryFragmentContainer,
            FragmentContainerView fragmentContainer,
            FrameLayout mapContainer,
            FrameLayout frameContainer,
            ImageView mapIcon,
            ImageView compassIcon,
            Joystick joystick,
            MapSupportBinding mapControls,
            NavigationView navigationView,
            BottomPanelBinding bottomPanel,
            ImageView recenterIcon,
            BottomRecyclerView bottomRecyclerView,
            VerticalSeekBar seekBar,
            LottieCardBinding shiftSelection,
            MenuBinding statusBar,
            TextView titleText,
            NetworkStatusBinding notificationPanel,
            ToggleBinding2 footerPanel,
            View divider,
            BaseItemBinding2 toolbar) {
        // localFieldCount tells ViewDataBinding how many observable slots to reserve for change
        // listeners; the subclass passes its own count, as LayoutMenuV3Binding passes 2 for its
        // two LiveData slots.
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.actionButton = actionButton;
        this.drawerLayout = drawerLayout;
        this.secondaryFragmentContainer = secondaryFragmentContainer;
        this.fragmentContainer = fragmentContainer;
        this.mapContainer = mapContainer;
        this.frameContainer = frameContainer;
        this.mapIcon = mapIcon;
        this.compassIcon = compassIcon;
        this.joystick = joystick;
        this.mapControls = mapControls;
        this.navigationView = navigationView;
        this.bottomPanel = bottomPanel;
        this.recenterIcon = recenterIcon;
        this.bottomRecyclerView = bottomRecyclerView;
        this.seekBar = seekBar;
        this.shiftSelection = shiftSelection;
        this.statusBar = statusBar;
        this.titleText = titleText;
        this.notificationPanel = notificationPanel;
        this.footerPanel = footerPanel;
        this.divider = divider;
        this.toolbar = toolbar;
    }

    /**
     * Every setter from here to setJoystickState is abstract, so storing the value, marking it
     * dirty and requesting a rebind are all left to the subclass.
     */
    public abstract void setJoystickVisible(boolean joystickVisible);

    public abstract void setSidebarState(SpontaneousBreakViewModel sidebarState);

    public abstract void setNavState(NextRideNotificationViewModel navState);

    public abstract void setAlertsVisible(boolean alertsVisible);

    public abstract void setChatVisible(boolean chatVisible);

    public abstract void setMapConfig(MapViewState mapConfig);

    public abstract void setBottomSheetState(EmergencyButtonViewModel bottomSheetState);

    public abstract void setConnectivityStatus(ConnectivityStatus connectivityStatus);

    public abstract void setHelpVisible(boolean helpVisible);

    public abstract void setSwitchChecked(boolean switchChecked);

    public abstract void setMenuVisible(boolean menuVisible);

    public abstract void setRouteVisible(boolean routeVisible);

    public abstract void setStatusVisible(boolean statusVisible);

    public abstract void setSeekBarVisible(boolean seekBarVisible);

    public abstract void setFooterVisible(boolean footerVisible);

    public abstract void setMenuItem(MenuBaseViewModel menuItem);

    public abstract void setLanesVisible(boolean lanesVisible);

    public abstract void setRiderTasksVisible(boolean riderTasksVisible);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setOnDuty(boolean onDuty);

    public abstract void setSearchVisible(boolean searchVisible);

    public abstract void setMapViewModel(@Nullable MapSupportViewModel mapViewModel);

    public abstract void setRecordingOn(boolean recordingOn);

    public abstract void setSoundOn(boolean soundOn);

    public abstract void setDrawerLocked(boolean drawerLocked);

    public abstract void setJoystickState(FakeLocationGeneratorViewModel joystickState);

    /** The offer screen is shown over the map. */
    protected boolean mOfferShown;

    /**
     * Returns the flag as last stored, which is false until setOfferShown is first called.
     */
    public boolean isOfferShown() {
        return mOfferShown;
    }

    /**
     * Only stores the flag: it sets no dirty bit and requests no rebind, so no view changes
     * because of this call alone.
     */
    public void setOfferShown(boolean offerShown) {
        this.mOfferShown = offerShown;
    }

    /** A route is shown on the map (setRouteVisible). */
    public boolean isRouteActive() {
        // Reads the field directly, so the result is whatever value a subclass last stored there,
        // and false until one is assigned.
        return mRouteVisible;
    }
}
