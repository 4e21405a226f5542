/*
 * Keeps the driver map screen's own views and its included layout bindings in step with a set of
 * screen variables and three LiveData values. Each setter stores its value, marks a change bit,
 * announces its property id and asks for a rebind; observed objects mark bits through
 * onFieldChange instead. executeBindings takes and clears the bits under the lock, derives
 * visibilities from combinations of the variables, and writes only the results whose bits are
 * dirty into views and included bindings. It then runs each included binding's own pass. The
 * constructor must end with invalidateAll so that the first pass touches every view.
 */
package app.ui.binding;

import androidx.databinding.adapters.SeekBarBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VerticalSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

import adapters.BindingAdapters;
import app.map.overlay.NextRideNotificationViewModel;
import app.model2.SpontaneousBreakViewModel;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.ride.map.MapViewState;
import emergency.EmergencyButtonViewModel;
import ui.joystick.FakeLocationGeneratorViewModel;
import ui.joystick.JoystickCallback;
import via.driver.menu.v3.MenuBaseViewModel;
import via.driver.model.network.ConnectivityStatus;
import via.driver.ui.joystick.Joystick;
import via.driver.ui.view.BottomRecyclerView;
import via.driver.ui.viewmodel.MapSupportViewModel;

/**
 * Binds the driver map screen, pushing screen values into its own views and into eight included
 * layouts. Changes are tracked as bits in two long words: setters and observed fields set bits,
 * and executeBindings consumes them. Unchecked casts of observed objects to LiveData types happen in
 * onFieldChange.
 */
@SuppressWarnings("unchecked")
public class DriverMapBinding extends MainScreenBinding2 {

    /**
     * Describes the included layouts for each host slot: the include tag names, the binding slots
     * their bindings land in, and their layout resources. mapBindings reads it in the public
     * constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps resource ids of views that carry no binding expressions to their slots in the bindings
     * array, so mapBindings can find them by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        // 27 is the total number of binding slots; it must equal the count passed to mapBindings
        // and cover the highest slot used, which is 26.
        INCLUDES = new ViewDataBinding.IncludedLayouts(27);
        // The root, slot 0, hosts success_view, whose binding lands in slot 20 and is cast to
        // ToggleImageBinding for successBinding.
        INCLUDES.setIncludes(0, new String[]{"success_view"}, new int[]{20}, new int[]{LayoutRes.success_view});
        // Slot 1 (mapLayout) hosts four includes whose bindings land in slots 13, 14, 15 and 18,
        // which the private constructor casts to BottomPanelBinding, NetworkStatusBinding,
        // BaseItemBinding2 and ToggleBinding2.
        INCLUDES.setIncludes(1, new String[]{"payroll_layout", "view_top_layout", "indication_view", "bottom_summary_bar"}, new int[]{13, 14, 15, 18}, new int[]{LayoutRes.payroll_layout, LayoutRes.view_top_layout, LayoutRes.indication_view, LayoutRes.bottom_summary_bar});
        // Slot 8, the CoordinatorLayout, hosts two includes whose bindings go to slots 16 and 17,
        // cast to LottieCardBinding and MapSupportBinding.
        INCLUDES.setIncludes(8, new String[]{"layout_shift_selection", "layout_coordinated_bottom_views"}, new int[]{16, 17}, new int[]{LayoutRes.layout_shift_selection, LayoutRes.layout_coordinated_bottom_views});
        // Slot 12, the NavigationView, hosts the menu include in slot 19, cast to MenuBinding.
        INCLUDES.setIncludes(12, new String[]{"layout_menu_v3"}, new int[]{19}, new int[]{LayoutRes.layout_menu_v3});
        // Slots 21 to 26 hold the drawer, map frame, divider, title text and the two fragment
        // containers, all found by id.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ResourceIds.drawer_layout, 21);
        VIEW_IDS.put(ResourceIds.map_container, 22);
        VIEW_IDS.put(ResourceIds.divider, 23);
        VIEW_IDS.put(ResourceIds.title_text, 24);
        VIEW_IDS.put(ResourceIds.fragment_container_primary, 25);
        VIEW_IDS.put(ResourceIds.fragment_container_secondary, 26);
    }

    /**
     * Root ConstraintLayout from slot 0; its tag is cleared and no values are bound to it.
     */
    private final ConstraintLayout rootLayout7;

    /**
     * Binding of the success_view include from slot 20; its visible flag follows the success
     * LiveData of the bottom sheet state.
     */
    private final ToggleImageBinding successBinding;
    /**
     * ConstraintLayout from slot 1 that hosts four of the includes; its tag is cleared and nothing
     * else is bound to it.
     */
    private final ConstraintLayout mapLayout;
    /**
     * View from slot 6 that takes the same visibility as the shift selection include, by the
     * overlay rule in executeBindings.
     */
    private final View overlayView;

    /**
     * Created on the first pass that has a click listener and reused afterwards, so the action
     * button keeps one listener object and only the delegate inside it changes.
     */
    private ClickDelegate clickDelegate;

    // Bits marking which variables and observed fields changed since the last binding pass
    private long dirtyFlags = -1;

    /**
     * Second word of change bits, written only while executeBindings runs to hold intermediate
     * results. Bits 1 and 2 record chatVisible, 0x400 and 0x800 record mapEnabled, and 4, 8, 64,
     * 128, 256 and 512 record other derived booleans. invalidateAll resets it to zero, replacing
     * the -1 start value.
     */
    private long dirtyFlagsHigh = -1;

    /**
     * Maps the inflated root into 27 slots using INCLUDES and VIEW_IDS, then hands the array to
     * the private constructor, which casts each slot.
     */
    public DriverMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 27, INCLUDES, VIEW_IDS));
    }
    /**
     * The 11 passed to the superclass is the number of observed local field ids, matching cases 0
     * to 10 in onFieldChange. Slot indices here must agree with INCLUDES and VIEW_IDS; a wrong
     * index yields a ClassCastException or a null view.
     */
    private DriverMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
                , (CoordinatorLayout) bindings[8]
                , (MaterialButton) bindings[2]
                , (DrawerLayout) bindings[21]
                , (FragmentContainerView) bindings[26]
                , (FragmentContainerView) bindings[25]
                , (FrameLayout) bindings[22]
                , (FrameLayout) bindings[7]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (Joystick) bindings[3]
                , (MapSupportBinding) bindings[17]
                , (NavigationView) bindings[12]
                , (BottomPanelBinding) bindings[13]
                , (ImageView) bindings[5]
                , (BottomRecyclerView) bindings[9]
                , (VerticalSeekBar) bindings[4]
                , (LottieCardBinding) bindings[16]
                , (MenuBinding) bindings[19]
                , (TextView) bindings[24]
                , (NetworkStatusBinding) bindings[14]
                , (ToggleBinding2) bindings[18]
                , (View) bindings[23]
                , (BaseItemBinding2) bindings[15]
        );
        // Clears the tags that mapBindings used to locate tagged views, so those tags are not read
        // as binding markers again.
        this.coordinatorLayout.setTag(null);
        this.actionButton.setTag(null);
        this.frameContainer.setTag(null);
        this.mapIcon.setTag(null);
        this.compassIcon.setTag(null);
        this.joystick.setTag(null);
        // Each included binding is registered as contained by this one, which makes this binding
        // its parent.
        setContainedBinding(this.mapControls);
        this.rootLayout7 = (ConstraintLayout) bindings[0];
        this.rootLayout7.setTag(null);
        this.successBinding = (ToggleImageBinding) bindings[20];
        setContainedBinding(this.successBinding);
        this.mapLayout = (ConstraintLayout) bindings[1];
        this.mapLayout.setTag(null);
        this.overlayView = (View) bindings[6];
        this.overlayView.setTag(null);
        this.navigationView.setTag(null);
        setContainedBinding(this.bottomPanel);
        this.recenterIcon.setTag(null);
        this.bottomRecyclerView.setTag(null);
        this.seekBar.setTag(null);
        setContainedBinding(this.shiftSelection);
        setContainedBinding(this.statusBar);
        setContainedBinding(this.notificationPanel);
        setContainedBinding(this.footerPanel);
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass; it has to come after every field is
        // assigned, because invalidateAll calls into all the included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 39 acts as the everything bit: each dirty mask tested in executeBindings
            // contains 0x8000000000, so the next pass recomputes and applies every value. For
            // example, after this call dirtyFlags & 0x8000800000 is nonzero, so the recenter icon
            // gets its visibility even though setRiderTasksVisible was never called.
            dirtyFlags = 0x8000000000L;
            dirtyFlagsHigh = 0L;
        }
        // Included bindings are invalidated outside the lock; each one keeps its own flags and
        // schedules through its parent.
        this.bottomPanel.invalidateAll();
        this.notificationPanel.invalidateAll();
        this.toolbar.invalidateAll();
        this.shiftSelection.invalidateAll();
        this.mapControls.invalidateAll();
        this.footerPanel.invalidateAll();
        this.statusBar.invalidateAll();
        this.successBinding.invalidateAll();
        // Schedules a pass instead of running executeBindings right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value in either word means this binding has work. The included bindings
            // are checked only after the lock is released.
            if (dirtyFlags != 0) {
                return true;
            }
            if (dirtyFlagsHigh != 0) {
                return true;
            }
        }
        // Pending work in any single included binding is enough, since executeBindings flushes all
        // of them.
        if (bottomPanel.hasPendingBindings()) {
            return true;
        }
        if (notificationPanel.hasPendingBindings()) {
            return true;
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (shiftSelection.hasPendingBindings()) {
            return true;
        }
        if (mapControls.hasPendingBindings()) {
            return true;
        }
        if (footerPanel.hasPendingBindings()) {
            return true;
        }
        if (statusBar.hasPendingBindings()) {
            return true;
        }
        if (successBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 10 each map to one bit, 1 shifted left by the id, in dirtyFlags.
        // Any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((NetworkStatusBinding) object, fieldId);
            case 1 :
                // Ids 1, 5 and 10 are LiveData objects registered during executeBindings, and each
                // cast follows its registration slot. Field 1 is the success value, 5 is mock
                // enabled and 10 is pedal progress.
                return onChangeLoadingLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                // Id 2 is the map config registered in setMapConfig; a change marks the same bit,
                // 0x4, that the setter marks.
                return onChangeLocationData((MapViewState) object, fieldId);
            case 3 :
                return onChangeHeaderState((BottomPanelBinding) object, fieldId);
            case 4 :
                return onChangeBottomBarState((MenuBinding) object, fieldId);
            case 5 :
                return onChangeEnabledLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeTripState((ToggleBinding2) object, fieldId);
            case 7 :
                return onChangeOverlayState((LottieCardBinding) object, fieldId);
            case 8 :
                return onChangeMenuState((MapSupportBinding) object, fieldId);
            case 9 :
                return onChangeNavigationState((BaseItemBinding2) object, fieldId);
            case 10 :
                return onChangeCountLiveData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(NetworkStatusBinding ViewModelState, int fieldId) {
        // Only fieldId 0, a change of the whole object, counts here; any other field id returns
        // false and leaves the bits alone. Returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingLiveData, int fieldId) {
        // Bit 0x2 is read together with the bottom sheet bit, so a new success value is unboxed
        // again and pushed into successBinding.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationData(MapViewState LocationData, int fieldId) {
        // Bit 0x4 makes the next pass hand mapConfig to the map controls and the bottom panel
        // again.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderState(BottomPanelBinding HeaderState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomBarState(MenuBinding BottomBarState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> EnabledLiveData, int fieldId) {
        // Bit 0x20 makes the next pass reread mock enabled and reapply the seek bar listener.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripState(ToggleBinding2 TripState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOverlayState(LottieCardBinding OverlayState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMenuState(MapSupportBinding MenuState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNavigationState(BaseItemBinding2 NavigationState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountLiveData(androidx.lifecycle.LiveData<java.lang.Integer> CountLiveData, int fieldId) {
        // Bit 0x400 makes the next pass reread pedal progress and set it on the seek bar.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on to every included binding, so their LiveData expressions observe
        // under the same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomPanel.setLifecycleOwner(lifecycleOwner);
        this.notificationPanel.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.shiftSelection.setLifecycleOwner(lifecycleOwner);
        this.mapControls.setLifecycleOwner(lifecycleOwner);
        this.footerPanel.setLifecycleOwner(lifecycleOwner);
        this.statusBar.setLifecycleOwner(lifecycleOwner);
        this.successBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Every setter below follows one pattern: store the value, set its bit under the lock,
     * announce the property id that setVariable also accepts, then schedule a pass. Here bit 38
     * (0x4000000000) appears only in mask 0xc000000000, which pushes mHelpVisible into the map
     * controls.
     */
    @Override
    public void setJoystickVisible(boolean joystickVisible) {
        this.mHelpVisible = joystickVisible;
        synchronized (this) {
            dirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(146);
        super.requestRebind();
    }
    /**
     * Bit 0x4000000 makes the next pass hand mSidebarState to the notification panel as its data
     * model.
     */
    @Override
    public void setSidebarState(SpontaneousBreakViewModel sidebarState) {
        this.mSidebarState = sidebarState;
        synchronized (this) {
            dirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(262);
        super.requestRebind();
    }
    /**
     * Bit 0x1000000 makes the next pass hand mNavState to the notification panel as its model.
     */
    @Override
    public void setNavState(NextRideNotificationViewModel navState) {
        this.mNavState = navState;
        synchronized (this) {
            dirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(238);
        super.requestRebind();
    }
    /**
     * Bit 37 (0x2000000000) makes the next pass push mAlertsVisible into the shift selection and
     * footer panel.
     */
    @Override
    public void setAlertsVisible(boolean alertsVisible) {
        this.mAlertsVisible = alertsVisible;
        synchronized (this) {
            dirtyFlags |= 0x2000000000L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    /**
     * Bit 0x10000000 belongs to the banner mask 0x9010440000. chatVisible feeds
     * chatShownMapDisabled and, through it, the banner flag.
     */
    @Override
    public void setChatVisible(boolean chatVisible) {
        this.mChatVisible = chatVisible;
        synchronized (this) {
            dirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void setMapConfig(MapViewState mapConfig) {
        // updateRegistration moves the field 2 observer from the previous object to this one, so
        // changes to the old state stop arriving; passing null removes the observer. Registration
        // comes before the value is stored.
        this.updateRegistration(2, mapConfig);
        this.mMapConfig = mapConfig;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(219);
        super.requestRebind();
    }
    /**
     * Bit 35 (0x800000000) is in the success mask, so a new state re-registers its success
     * LiveData on field 1. It also reaches mapControls.setMenuModel.
     */
    @Override
    public void setBottomSheetState(EmergencyButtonViewModel bottomSheetState) {
        this.mBottomSheetState = bottomSheetState;
        synchronized (this) {
            dirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    /**
     * Bit 0x40000000 makes the next pass hand the status to the notification panel.
     */
    @Override
    public void setConnectivityStatus(ConnectivityStatus connectivityStatus) {
        this.mConnectivityStatus = connectivityStatus;
        synchronized (this) {
            dirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setHelpVisible(boolean helpVisible) {
        this.mTripVisible = helpVisible;
    }
    /**
     * Bit 0x40000 is in the banner mask; the banner can show only while this value is false.
     */
    @Override
    public void setSwitchChecked(boolean switchChecked) {
        this.mSwitchChecked = switchChecked;
        synchronized (this) {
            dirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }
    /**
     * Bit 32 (0x100000000) is in the icon, overlay, recycler and footer masks, and the value is
     * also pushed directly into the map controls, bottom panel and footer panel.
     */
    @Override
    public void setMenuVisible(boolean menuVisible) {
        this.mMenuVisible = menuVisible;
        synchronized (this) {
            dirtyFlags |= 0x100000000L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    @Override
    public void setRouteVisible(boolean routeVisible) {
        this.mRouteVisible = routeVisible;
    }

    /**
     * The value goes to mMapEnabled, bit 36 (0x1000000000), which appears in the action button,
     * banner, icon and footer masks.
     */
    @Override
    public void setStatusVisible(boolean statusVisible) {
        this.mMapEnabled = statusVisible;
        synchronized (this) {
            dirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(154);
        super.requestRebind();
    }
    /**
     * The value goes to mLocationTracking, bit 0x1000, which is pushed into the map controls.
     */
    @Override
    public void setSeekBarVisible(boolean seekBarVisible) {
        this.mLocationTracking = seekBarVisible;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }
    /**
     * The value goes to mDrawerLocked, bit 0x80000, which sets whether frameContainer is
     * clickable.
     */
    @Override
    public void setFooterVisible(boolean footerVisible) {
        this.mDrawerLocked = footerVisible;
        synchronized (this) {
            dirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }
    /**
     * Bit 0x800 makes the next pass hand the menu item to the map controls and the status bar
     * binding.
     */
    @Override
    public void setMenuItem(MenuBaseViewModel menuItem) {
        this.mMenuItem = menuItem;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    /**
     * The value goes to mOnDuty, bit 0x2000000, which is part of the overlay mask and is also
     * pushed into the map controls and footer panel.
     */
    @Override
    public void setLanesVisible(boolean lanesVisible) {
        this.mOnDuty = lanesVisible;
        synchronized (this) {
            dirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(174);
        super.requestRebind();
    }
    /**
     * Bit 0x800000 makes the next pass set the recenter icon to VISIBLE or GONE.
     */
    @Override
    public void setRiderTasksVisible(boolean riderTasksVisible) {
        this.mRiderTasksVisible = riderTasksVisible;
        synchronized (this) {
            dirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(165);
        super.requestRebind();
    }

    /**
     * Bit 0x80000000 makes the next pass rewrap the listener and set it on the action button.
     */
    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    /**
     * The value goes to mRecordingOn, bit 0x2000, which is pushed into the footer panel.
     */
    @Override
    public void setOnDuty(boolean onDuty) {
        this.mRecordingOn = onDuty;
        synchronized (this) {
            dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(253);
        super.requestRebind();
    }
    /**
     * Bit 0x400000 is in the icon, footer and banner masks, since search visibility takes part in
     * all three rules.
     */
    @Override
    public void setSearchVisible(boolean searchVisible) {
        this.mSearchVisible = searchVisible;
        synchronized (this) {
            dirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    /**
     * Bit 0x20000 makes the next pass hand the view model to the map controls.
     */
    @Override
    public void setMapViewModel(@Nullable MapSupportViewModel mapViewModel) {
        this.mMapViewModel = mapViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }
    /**
     * The value goes to mSeekBarVisible, bit 0x4000, which is pushed into the notification panel.
     */
    @Override
    public void setRecordingOn(boolean recordingOn) {
        this.mSeekBarVisible = recordingOn;
        synchronized (this) {
            dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setSoundOn(boolean soundOn) {
        this.mSoundOn = soundOn;
    }
    @Override
    public void setDrawerLocked(boolean drawerLocked) {
        // The value goes to mJoystickVisible, bit 33 (0x200000000), which is in the action button
        // and footer masks.
        mJoystickVisible = drawerLocked;
        synchronized (this) {
            dirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    /**
     * Bit 0x8000 recomputes the joystick callback, the seek bar listener and progress, and
     * re-registers LiveData fields 5 and 10 on the new state.
     */
    @Override
    public void setJoystickState(FakeLocationGeneratorViewModel joystickState) {
        this.mJoystickState = joystickState;
        synchronized (this) {
            dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * Runs in four phases: take and clear the bits, compute derived values only in branches whose
     * masks hit, apply values only where masks hit, then flush the included bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlagsHigh;
        // Copying and clearing under the lock means that bits set by a setter during this pass
        // stay for the next pass and are not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            dirtyFlagsHigh = this.dirtyFlagsHigh;
            this.dirtyFlagsHigh = 0L;
        }
        // Each variable is read once into a local, so the whole pass works from one set of values.
        MenuBaseViewModel menuItem = this.mMenuItem;
        boolean locationTracking = this.mLocationTracking;
        boolean recordingOn = this.mRecordingOn;
        boolean seekBarVisible = this.mSeekBarVisible;
        FakeLocationGeneratorViewModel joystickState = this.mJoystickState;
        MapSupportViewModel mapViewModel = this.mMapViewModel;
        boolean switchChecked = this.mSwitchChecked;
        boolean drawerLocked = this.mDrawerLocked;
        boolean searchVisible = this.mSearchVisible;
        boolean riderTasksVisible = this.mRiderTasksVisible;
        NextRideNotificationViewModel navState = this.mNavState;
        MapViewState mapConfig = this.mMapConfig;
        boolean onDuty = this.mOnDuty;
        SpontaneousBreakViewModel sidebarState = this.mSidebarState;
        boolean chatVisible = this.mChatVisible;
        ConnectivityStatus connectivityStatus = this.mConnectivityStatus;
        View.OnClickListener clickListener = this.mClickListener;
        boolean menuVisible = this.mMenuVisible;
        boolean joystickVisible = this.mJoystickVisible;
        EmergencyButtonViewModel bottomSheetState = this.mBottomSheetState;
        boolean mapEnabled = this.mMapEnabled;
        boolean alertsVisible = this.mAlertsVisible;
        boolean helpVisible = this.mHelpVisible;
        // noValue is a null Boolean that safeUnbox turns into false; visible is 0, View.VISIBLE,
        // for the footer rule.
        Boolean noValue = null;
        int visible = 0;
        JoystickCallback joystickCallback;
        boolean mockEnabled;
        boolean fakeLocationAllowed;
        SeekBar.OnSeekBarChangeListener seekBarListener;
        int pedalProgress;
        // The joystick block runs when joystickState (0x8000), pedal progress (0x400) or mock
        // enabled (0x20) is dirty. With a null joystickState every result falls back to null,
        // false or 0.
        if ((dirtyFlags & 0x8000008420L) != 0L) {
            if ((dirtyFlags & 0x8000008020L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> mockEnabledLiveData;
                if (joystickState != null) {
                    seekBarListener = joystickState.getSeekBarListener();
                    mockEnabledLiveData = joystickState.getMockEnabledLiveData();
                } else {
                    mockEnabledLiveData = null;
                    seekBarListener = null;
                }
                // Registering here, even with null, moves the field 5 observer to the current
                // state's LiveData, so its later changes arrive as bit 0x20. safeUnbox makes a
                // missing or null value false.
                updateLiveDataRegistration(5, mockEnabledLiveData);
                mockEnabled = ViewDataBinding.safeUnbox(mockEnabledLiveData != null ? mockEnabledLiveData.getValue() : null);
            } else {
                seekBarListener = null;
                mockEnabled = false;
            }
            // The callback and the fake-location flag depend only on joystickState itself, so
            // neither LiveData bit recomputes them.
            if ((dirtyFlags & 0x8000008000L) != 0L && joystickState != null) {
                fakeLocationAllowed = joystickState.isFakeLocationAllowed();
                joystickCallback = joystickState.getJoystickCallback();
            } else {
                joystickCallback = null;
                fakeLocationAllowed = false;
            }
            if ((dirtyFlags & 0x8000008400L) != 0L) {
                androidx.lifecycle.LiveData<Integer> pedalProgressLiveData;
                if (joystickState != null) {
                    pedalProgressLiveData = joystickState.getPedalProgressLiveData();
                } else {
                    pedalProgressLiveData = null;
                }
                // Same pattern on field 10; a missing or null progress becomes 0.
                updateLiveDataRegistration(10, pedalProgressLiveData);
                pedalProgress = ViewDataBinding.safeUnbox(pedalProgressLiveData != null ? pedalProgressLiveData.getValue() : null);
            } else {
                pedalProgress = 0;
            }
        } else {
            joystickCallback = null;
            seekBarListener = null;
            pedalProgress = 0;
            fakeLocationAllowed = false;
            mockEnabled = false;
        }
        // 8 is View.GONE and 0 is View.VISIBLE. For example, riderTasksVisible false gives 8,
        // which hides the recenter icon; bits 49 or 48 record which branch was taken.
        long riderTasksFlags = dirtyFlags & 0x8000800000L;
        int riderTasksVisibility;
        if (riderTasksFlags != 0L) {
            if (riderTasksFlags != 0L) {
                dirtyFlags |= riderTasksVisible ? 562949953421312L : 281474976710656L;
            }
            if (!riderTasksVisible) {
                riderTasksVisibility = 8;
            } else {
                riderTasksVisibility = 0;
            }
        } else {
            riderTasksVisibility = 0;
        }
        // Records chatVisible in dirtyFlagsHigh, bit 2 for true and bit 1 for false; bit 2 later
        // lets mapDisabled be computed for the chat rules.
        long bannerFlags = dirtyFlags & 0x9010440000L;
        if (bannerFlags != 0L && bannerFlags != 0L) {
            if (chatVisible) {
                dirtyFlagsHigh |= 2L;
            } else {
                dirtyFlagsHigh |= 1L;
            }
        }
        ClickDelegate clickDelegateValue;
        // When there is no listener or its bits are clear, clickDelegateValue stays null; if the
        // click bits are dirty, the button's listener is then cleared.
        if ((dirtyFlags & 0x8080000000L) != 0L && clickListener != null) {
            ClickDelegate delegate = this.clickDelegate;
            if (delegate == null) {
                delegate = new ClickDelegate();
                this.clickDelegate = delegate;
            }
            clickDelegateValue = delegate.setDelegate(clickListener);
        } else {
            clickDelegateValue = null;
        }
        boolean menuHidden;
        // Expands menuVisible into derived bits 45 or 44 and 47 or 46; bit 47 (menu visible) later
        // gates mapDisabled and the joystick rule. menuHidden is the negation, recorded in bits 53
        // or 52 and 59 or 58.
        if ((dirtyFlags & 0x9302400000L) != 0L) {
            if ((dirtyFlags & 0x9100400000L) != 0L) {
                dirtyFlags |= menuVisible ? 35184372088832L : 17592186044416L;
            }
            if ((dirtyFlags & 0x9300400000L) != 0L) {
                if (menuVisible) {
                    dirtyFlags |= 0x800000000000L;
                } else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
            menuHidden = !menuVisible;
            if ((dirtyFlags & 0x8102000000L) != 0L) {
                dirtyFlags |= menuHidden ? 9007199254740992L : 4503599627370496L;
            }
            if ((dirtyFlags & 0x9300400000L) != 0L) {
                dirtyFlags |= menuHidden ? 576460752303423488L : 288230376151711744L;
            }
        } else {
            menuHidden = false;
        }
        boolean recyclerHidden = true;
        boolean successVisible;
        // Success needs a new bottom sheet state (bit 35) or a change of its success LiveData (bit
        // 0x2). Registering field 1 keeps the observer on the current state's LiveData.
        if ((dirtyFlags & 0x8800000002L) != 0L) {
            androidx.lifecycle.LiveData<Boolean> successLiveData;
            if (bottomSheetState != null) {
                successLiveData = bottomSheetState.getSuccessLiveData();
            } else {
                successLiveData = null;
            }
            updateLiveDataRegistration(1, successLiveData);
            successVisible = ViewDataBinding.safeUnbox(successLiveData != null ? successLiveData.getValue() : noValue);
        } else {
            successVisible = false;
        }
        // Records mapEnabled in dirtyFlagsHigh, 0x800 for true and 0x400 for false; the
        // actionButtonShown test reads 0x800.
        if ((dirtyFlags & 0x9200000000L) != 0L && (dirtyFlags & 0x400009200000000L) != 0L) {
            if (mapEnabled) {
                dirtyFlagsHigh |= 0x800L;
            } else {
                dirtyFlagsHigh |= 0x400L;
            }
        }
        boolean mapDisabled;
        // mapDisabled is computed only when the menu is visible (bits 58, 47 or 45) or chat is
        // visible (high bit 2); otherwise it stays false. For example, menuVisible true and
        // mapEnabled false give mapDisabled true.
        if ((dirtyFlags & 0x400a00000000000L) != 0L || (dirtyFlagsHigh & 2L) != 0L) {
            if ((dirtyFlags & 0x400009200000000L) != 0L) {
                if (mapEnabled) {
                    dirtyFlagsHigh |= 0x800L;
                } else {
                    dirtyFlagsHigh |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xa00000000000L) != 0L || (dirtyFlagsHigh & 2L) != 0L) {
                mapDisabled = !mapEnabled;
                if ((dirtyFlags & 0x800000000000L) != 0L) {
                    if (mapDisabled) {
                        dirtyFlags |= 0x80000000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000000L;
                    }
                }
            } else {
                mapDisabled = false;
            }
        } else {
            mapDisabled = false;
        }
        // True only when the menu is visible and the map is disabled; bits 43 or 42 record the
        // result.
        long menuFlags = dirtyFlags & 0x9100400000L;
        boolean menuShownMapDisabled;
        if (menuFlags != 0L) {
            if (menuVisible) {
                menuShownMapDisabled = mapDisabled;
            } else {
                menuShownMapDisabled = false;
            }
            if (menuFlags != 0L) {
                dirtyFlags |= menuShownMapDisabled ? 8796093022208L : 4398046511104L;
            }
        } else {
            menuShownMapDisabled = false;
        }
        // The overlay and shift selection show only when the menu is hidden and mOnDuty is true.
        // For example, menuVisible false and onDuty true give 0 (visible), while menuVisible true
        // gives 8 whatever onDuty is.
        long overlayFlags = dirtyFlags & 0x8102000000L;
        int overlayVisibility;
        if (overlayFlags != 0L) {
            boolean showOverlay;
            if (menuHidden) {
                showOverlay = onDuty;
            } else {
                showOverlay = false;
            }
            if (overlayFlags != 0L) {
                dirtyFlags |= showOverlay ? 2305843009213693952L : 1152921504606846976L;
            }
            overlayVisibility = showOverlay ? 0 : 8;
        } else {
            overlayVisibility = 0;
        }
        // True only when chat is visible and the map is disabled; the result goes to high bit 128
        // or 64.
        long chatFlags = dirtyFlags & 0x9010440000L;
        boolean chatShownMapDisabled;
        if (chatFlags != 0L) {
            if (chatVisible) {
                chatShownMapDisabled = mapDisabled;
            } else {
                chatShownMapDisabled = false;
            }
            if (chatFlags != 0L) {
                dirtyFlagsHigh |= chatShownMapDisabled ? 128L : 64L;
            }
        } else {
            chatShownMapDisabled = false;
        }
        boolean actionButtonShown;
        // Reads high bit 0x800, so the result is !joystickVisible (still mJoystickVisible here)
        // only when mapEnabled was recorded as true in this pass, and false otherwise.
        if ((dirtyFlags & 0x40000000000000L) == 0L && (dirtyFlagsHigh & 0x800L) == 0L || (dirtyFlagsHigh & 0x800L) == 0L) {
            actionButtonShown = false;
        } else {
            actionButtonShown = !joystickVisible;
        }
        // The map and compass icons hide only when the menu is visible, the map disabled and
        // search visible. For example, all three true give 8, and any one false gives 0.
        long iconFlags = dirtyFlags & 0x9100400000L;
        int iconVisibility;
        if (iconFlags != 0L) {
            boolean hideIcons;
            if (menuShownMapDisabled) {
                hideIcons = searchVisible;
            } else {
                hideIcons = false;
            }
            if (iconFlags != 0L) {
                dirtyFlags |= hideIcons ? Long.MIN_VALUE : 4611686018427387904L;
            }
            iconVisibility = hideIcons ? 8 : 0;
        } else {
            iconVisibility = 0;
        }
        // joystickVisible is reused as a derived value. With bit 47 (menu visible) it becomes true
        // if the map is disabled and otherwise keeps mJoystickVisible; without bit 47 it becomes
        // false.
        if ((dirtyFlags & 0x800000000000L) != 0L) {
            if (mapDisabled) {
                joystickVisible = true;
            }
        } else {
            joystickVisible = false;
        }
        // True only when chatShownMapDisabled and searchVisible are both true; bit 57 records true
        // and later drives bannerVisible.
        long searchFlags = dirtyFlags & 0x9010440000L;
        boolean searchShown;
        if (searchFlags != 0L) {
            if (chatShownMapDisabled) {
                searchShown = searchVisible;
            } else {
                searchShown = false;
            }
            if (searchFlags != 0L) {
                dirtyFlags |= searchShown ? 144115188075855872L : 72057594037927936L;
            }
        } else {
            searchShown = false;
        }
        int actionButtonVisibility;
        // The action button shows when mapEnabled is true and mJoystickVisible is false. For
        // example, mapEnabled true with mJoystickVisible false gives 0, and mapEnabled false gives
        // 8.
        if ((dirtyFlags & 0x400009200000000L) != 0L) {
            if (!mapEnabled) {
                actionButtonShown = false;
            }
            if ((dirtyFlags & 0x9200000000L) != 0L) {
                dirtyFlags |= actionButtonShown ? 2199023255552L : 1099511627776L;
            }
            actionButtonVisibility = (dirtyFlags & 0x9200000000L) != 0L && !actionButtonShown ? 8 : 0;
        } else {
            actionButtonVisibility = 0;
            actionButtonShown = false;
        }
        // Footer phase: when the menu is hidden, joystickVisible is forced false and
        // actionButtonShown forced true. Both are recorded in high bits 512 or 256 and 8 or 4 for
        // the lines that follow.
        long footerFlags = dirtyFlags & 0x9300400000L;
        if (footerFlags != 0L) {
            if (!menuVisible) {
                joystickVisible = false;
            }
            if (menuHidden) {
                actionButtonShown = true;
            }
            if (footerFlags != 0L) {
                dirtyFlagsHigh |= joystickVisible ? 512L : 256L;
            }
            if (footerFlags != 0L) {
                dirtyFlagsHigh |= actionButtonShown ? 8L : 4L;
            }
        } else {
            joystickVisible = false;
            actionButtonShown = false;
        }
        // bannerVisible ends up as searchShown and not switchChecked. For example, chat visible,
        // map disabled, search visible and switch unchecked give true, and a checked switch gives
        // false.
        boolean bannerVisible = (dirtyFlags & 0x200000000000000L) != 0L ? !switchChecked : false;
        // High bit 4 means actionButtonShown was false in the footer phase; only then is
        // searchHidden set to !searchVisible.
        boolean searchHidden = (dirtyFlagsHigh & 0x204L) != 0L && (dirtyFlagsHigh & 4L) != 0L ? !searchVisible : false;
        if ((dirtyFlags & 0x9010440000L) == 0L || !searchShown) {
            bannerVisible = false;
        }
        int recyclerVisibility;
        int footerVisibility;
        // The recycler shows only when actionButtonShown is false and search is visible, so with
        // the menu hidden it gets 8. The footer hides (8) only when the derived joystickVisible
        // and searchVisible are both true.
        if (footerFlags != 0L) {
            if (!actionButtonShown) {
                recyclerHidden = searchHidden;
            }
            if (!joystickVisible) {
                searchVisible = false;
            }
            if (footerFlags != 0L) {
                dirtyFlags |= recyclerHidden ? 2251799813685248L : 1125899906842624L;
            }
            recyclerVisibility = recyclerHidden ? 8 : 0;
            footerVisibility = searchVisible ? 8 : visible;
        } else {
            recyclerVisibility = 0;
            footerVisibility = 0;
        }
        // Apply phase: each view or included binding is touched only when one of its bits is
        // dirty, so unchanged parts keep their current state.
        if ((dirtyFlags & 0x8080000000L) != 0L) {
            this.actionButton.setOnClickListener(clickDelegateValue);
        }
        if ((dirtyFlags & 0x9200000000L) != 0L) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        if ((0x8000080000L & dirtyFlags) != 0L) {
            this.frameContainer.setClickable(drawerLocked);
        }
        if ((dirtyFlags & 0x9100400000L) != 0L) {
            // The map and compass icons share one visibility value.
            this.mapIcon.setVisibility(iconVisibility);
            this.compassIcon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x8000008000L) != 0L) {
            BindingAdapters.setJoystick(this.joystick, joystickCallback, fakeLocationAllowed);
        }
        // menuVisible goes to the map controls, to the bottom panel as its showing-details flag,
        // and to the footer panel.
        if ((0x8100000000L & dirtyFlags) != 0L) {
            this.mapControls.setMenuVisible(menuVisible);
            this.bottomPanel.setShowingDetails(menuVisible);
            this.footerPanel.setMenuVisible(menuVisible);
        }
        if ((0xc000000000L & dirtyFlags) != 0L) {
            this.mapControls.setHelpVisible(helpVisible);
        }
        if ((0x8000001000L & dirtyFlags) != 0L) {
            this.mapControls.setLocationTracking(locationTracking);
        }
        if ((0x8002000000L & dirtyFlags) != 0L) {
            this.mapControls.setOnDuty(onDuty);
            this.footerPanel.setOnDuty(onDuty);
        }
        if ((0x8000000004L & dirtyFlags) != 0L) {
            this.mapControls.setStateModel(mapConfig);
            this.bottomPanel.setDriverStatus(mapConfig);
        }
        if ((0x8000000800L & dirtyFlags) != 0L) {
            this.mapControls.setMenuItem(menuItem);
            this.statusBar.setMenuModel(menuItem);
        }
        if ((0x8000020000L & dirtyFlags) != 0L) {
            this.mapControls.setMapViewModel(mapViewModel);
        }
        if ((0x8800000000L & dirtyFlags) != 0L) {
            this.mapControls.setMenuModel(bottomSheetState);
        }
        // successVisible is false whenever the bottom sheet state or its LiveData is null.
        if ((dirtyFlags & 0x8800000002L) != 0L) {
            this.successBinding.setVisible(successVisible);
        }
        // The overlay view and the shift selection include's root always get the same visibility.
        if ((dirtyFlags & 0x8102000000L) != 0L) {
            this.overlayView.setVisibility(overlayVisibility);
            this.shiftSelection.getRoot().setVisibility(overlayVisibility);
        }
        if ((dirtyFlags & 0x8000800000L) != 0L) {
            this.recenterIcon.setVisibility(riderTasksVisibility);
        }
        if ((dirtyFlags & 0x9300400000L) != 0L) {
            this.bottomRecyclerView.setVisibility(recyclerVisibility);
            this.footerPanel.getRoot().setVisibility(footerVisibility);
        }
        // Sets the seek bar progress from the pedal value, which is 0 when there is no state or no
        // value.
        if ((dirtyFlags & 0x8000008400L) != 0L) {
            SeekBarBindingAdapter.setProgress(this.seekBar, pedalProgress);
        }
        if ((dirtyFlags & 0x8000008020L) != 0L) {
            BindingAdapters.setSeekBarListener(this.seekBar, seekBarListener, mockEnabled);
        }
        if ((0xa000000000L & dirtyFlags) != 0L) {
            this.shiftSelection.setAlertsVisible(alertsVisible);
            this.footerPanel.setAlertsVisible(alertsVisible);
        }
        if ((0x8040000000L & dirtyFlags) != 0L) {
            this.notificationPanel.setConnectivityStatus(connectivityStatus);
        }
        // Shares the banner mask, so any change to chat, map, switch, search or the all bit
        // resends the flag.
        if ((dirtyFlags & 0x9010440000L) != 0L) {
            this.notificationPanel.setBannerVisible(bannerVisible);
        }
        if ((0x8000004000L & dirtyFlags) != 0L) {
            this.notificationPanel.setSeekBarVisible(seekBarVisible);
        }
        if ((0x8001000000L & dirtyFlags) != 0L) {
            this.notificationPanel.setModel(navState);
        }
        if ((0x8004000000L & dirtyFlags) != 0L) {
            this.notificationPanel.setDataModel(sidebarState);
        }
        if ((dirtyFlags & 0x8000002000L) != 0L) {
            this.footerPanel.setRecordingOn(recordingOn);
        }
        // Included bindings run their own passes last, after this pass has pushed new values into
        // them, so those values take effect in this same pass.
        ViewDataBinding.executeBindingsOn(this.bottomPanel);
        ViewDataBinding.executeBindingsOn(this.notificationPanel);
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.shiftSelection);
        ViewDataBinding.executeBindingsOn(this.mapControls);
        ViewDataBinding.executeBindingsOn(this.footerPanel);
        ViewDataBinding.executeBindingsOn(this.statusBar);
        ViewDataBinding.executeBindingsOn(this.successBinding);
    }
    // Listener Stub Implementations
    public static class ClickDelegate implements View.OnClickListener {

        /**
         * Stores the listener and returns this wrapper, or null for a null listener, so the caller
         * can clear the view's listener rather than install an empty wrapper.
         */
        public ClickDelegate setDelegate(View.OnClickListener value) {

                    mDelegate = value;

                    return value == null ? null : this;
        }
        private View.OnClickListener mDelegate;

        /**
         * Forwards each click to the stored listener.
         */
        @Override
        public void onClick(View arg0) {

                    mDelegate.onClick(arg0);
        }
    }

    /**
     * Dispatches by the same property ids that the setters announce, casting the value to each
     * setter's type. An id this binding does not handle returns false and leaves all state
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (146 == variableId) {
            setJoystickVisible((boolean) variable);
        }
        else if (262 == variableId) {
            setSidebarState((SpontaneousBreakViewModel) variable);
        }
        else if (238 == variableId) {
            setNavState((NextRideNotificationViewModel) variable);
        }
        else if (178 == variableId) {
            setAlertsVisible((boolean) variable);
        }
        else if (75 == variableId) {
            setChatVisible((boolean) variable);
        }
        else if (219 == variableId) {
            setMapConfig((MapViewState) variable);
        }
        else if (51 == variableId) {
            setBottomSheetState((EmergencyButtonViewModel) variable);
        }
        else if (32 == variableId) {
            setConnectivityStatus((ConnectivityStatus) variable);
        }
        else if (126 == variableId) {
            setSwitchChecked((boolean) variable);
        }
        else if (103 == variableId) {
            setMenuVisible((boolean) variable);
        }
        else if (154 == variableId) {
            setStatusVisible((boolean) variable);
        }
        else if (153 == variableId) {
            setSeekBarVisible((boolean) variable);
        }
        else if (183 == variableId) {
            setFooterVisible((boolean) variable);
        }
        else if (201 == variableId) {
            setMenuItem((MenuBaseViewModel) variable);
        }
        else if (174 == variableId) {
            setLanesVisible((boolean) variable);
        }
        else if (165 == variableId) {
            setRiderTasksVisible((boolean) variable);
        }
        else if (52 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (253 == variableId) {
            setOnDuty((boolean) variable);
        }
        else if (74 == variableId) {
            setSearchVisible((boolean) variable);
        }
        else if (279 == variableId) {
            setMapViewModel((MapSupportViewModel) variable);
        }
        else if (142 == variableId) {
            setRecordingOn((boolean) variable);
        }
        else if (108 == variableId) {
            setDrawerLocked((boolean) variable);
        }
        else if (62 == variableId) {
            setJoystickState((FakeLocationGeneratorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
