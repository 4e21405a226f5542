/*
 * Binds one driver screen layout to a set of view models and turns their values and LiveData into
 * view visibilities, text, a scrim colour, seek bar and joystick settings, and variables passed to
 * several included sub-layouts. Each setter and each observed LiveData sets one bit in a 64-bit
 * dirty mask, and requestRebind schedules executeBindings. That pass copies and clears the masks
 * under the object lock, recomputes only the groups whose bits are set, writes the matching views
 * and then runs every included binding. LiveData is registered under slots 0 to 19 through
 * updateLiveDataRegistration, so later value changes come back through onFieldChange as new dirty
 * bits. The overlay, side menu and map controls visibilities depend on each other, combining the
 * stop-list flag, the current stop point and the auto-start flag.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VerticalSeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import app.navigation.ui.MapCameraViewModel;
import comments.CommentsOnShiftViewModel;
import app.model.DetectPassedStopsConfig;
import app.model.DetectPassedStopsViewModel;
import emergency.EmergencyButtonViewModel;
import ui.joystick.FakeLocationGeneratorViewModel;
import ui.joystick.JoystickCallback;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.shift.ui.ShiftProgressData;
import app.map.overlay.ThemeViewModel;
import app.timeliness.TimelinessNotificationViewModel;
import via.driver.menu.v3.MenuViewModelV2;
import via.driver.ui.joystick.Joystick;
import via.driver.v2.bottombar.BottomBarViewModel;
import via.driver.v2.map.ArrowsAndToolTipViewModel;
import app.map.overlay.MapViewModel;
import via.driver.v2.menu.MapSupportViewModelV2;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.shift.ShiftViewModel;
import snapping.SnapResultData;
import via.driver.v2.snapper.SnapperViewModel;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.StopPointUiData;
import via.driver.v2.stops.StopsViewModel;
import via.driver.v2.stops.StudentsScanningViewModel;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;

/**
 * Extends MainBinding, which declares the view, included-binding and view-model fields that the
 * constructor and setters fill. This class adds the coordinator layout reference, the two dirty
 * masks, the change handlers and the binding pass.
 */
public class DriverMenuBinding extends MainBinding {

    /**
     * Tells mapBindings which included layouts sit under which container. Each setIncludes call
     * gives the container's slot in the bindings array, the include tags, the slots that receive
     * the child bindings and the layout resources they are inflated from.
     */
    private static final ViewDataBinding.IncludedLayouts ITEM_MAP;
    /**
     * Maps view ids to bindings-array slots for views that are found by id rather than by tag.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        // The 19 matches the bindings array that mapBindings builds in the constructor, slots 0 to
        // 18.
        ITEM_MAP = new ViewDataBinding.IncludedLayouts(19);
        // Slot 0 is the root drawer layout; its single include's binding is stored in slot 17.
        ITEM_MAP.setIncludes(0, new String[]{"menu_and_support_menu_layout"}, new int[]{17}, new int[]{LayoutRes.menu_and_support_menu_layout});
        // Slot 2, the constraint layout, holds three includes whose bindings fill slots 10, 11 and
        // 12 in order.
        ITEM_MAP.setIncludes(2, new String[]{"timeliness_notification_layout", "layout_snap_state", "leave_terminal_heads_up_notification_layout"}, new int[]{10, 11, 12}, new int[]{LayoutRes.timeliness_notification_layout, LayoutRes.layout_snap_state, LayoutRes.leave_terminal_heads_up_notification_layout});
        // Slot 8, the coordinator layout kept in this class's own field, holds four includes whose
        // bindings fill slots 13 to 16.
        ITEM_MAP.setIncludes(8, new String[]{"bottom_sheet_current_stop_point", "map_fragment_bottom_views", "bottom_summary_bar_v2", "bottom_sheet_switch_shift_loading"}, new int[]{13, 14, 15, 16}, new int[]{LayoutRes.bottom_sheet_current_stop_point, LayoutRes.map_fragment_bottom_views, LayoutRes.bottom_summary_bar_v2, LayoutRes.bottom_sheet_switch_shift_loading});

        VIEW_ID_MAP = new SparseIntArray();
        // The frame layout is reached by id into slot 18, which is why the constructor clears no
        // tag on it.
        VIEW_ID_MAP.put(ResourceIds.frame_layout, 18);
    }

    /**
     * The only view reference declared here; every other view and child binding goes to the
     * superclass constructor.
     */
    private final CoordinatorLayout coordinatorLayout;
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it before any pass. So at
     * the start of executeBindings only bits 0 to 40 can be set: 0 to 19 for observed slots, 20 to
     * 39 for view-model variables and 40 for a full refresh. Higher bits are only ever set on the
     * local copy during a pass.
     */
    private long dirtyFlags = -1L;
    /**
     * Second mask for derived branch results. After the constructor's invalidateAll it is zero,
     * and executeBindings sets its bits only on a local copy, so the field stays zero.
     */
    private long dirtyFlags2 = -1L;
    /**
     * Public entry. mapBindings walks the inflated view tree once and collects the 19 tagged
     * views, id-mapped views and included bindings into an array, using ITEM_MAP and VIEW_ID_MAP.
     */
    public DriverMenuBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 19, ITEM_MAP, VIEW_ID_MAP));
    }

    private DriverMenuBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 20 is the number of observable slots, matching localFieldId 0 to 19 in
        // onFieldChange. The array slots are handed to the superclass in the order of its
        // parameters.
        super(component, view, 20
                , (FragmentContainerView) bindings[9]
                , (DriverStatusBinding) bindings[13]
                , (DrawerLayout) bindings[0]
                , (Joystick) bindings[4]
                , (StopsBinding) bindings[14]
                , (SnapperViewBinding) bindings[11]
                , (ConstraintLayout) bindings[2]
                , (FrameLayout) bindings[18]
                , (NavigationBinding2) bindings[17]
                , (FragmentContainerView) bindings[3]
                , (TextView) bindings[7]
                , (ProgressBar) bindings[6]
                , (View) bindings[1]
                , (VerticalSeekBar) bindings[5]
                , (AutoSwitchShiftBinding2) bindings[16]
                , (AutoSwitchShiftBinding) bindings[12]
                , (ImageTextBinding) bindings[10]
                , (BottomBarBinding) bindings[15]);
        // Tags were only needed so mapBindings could locate each view. Clearing them leaves the
        // views' tag slots free for other uses.
        this.fragmentContainer.setTag(null);
        // setContainedBinding links each included binding to this one, so rebind requests from the
        // include are routed through this binding.
        this.setContainedBinding(this.sideMenu);
        this.drawerLayout.setTag(null);
        this.joystick.setTag(null);
        this.setContainedBinding(this.speedPanel);
        this.setContainedBinding(this.panel);
        this.rootLayout.setTag(null);
        // Slot 8 is not passed to the superclass and is kept here. Its tag is cleared like the
        // others.
        this.coordinatorLayout = (CoordinatorLayout) bindings[8];
        this.coordinatorLayout.setTag(null);
        this.setContainedBinding(this.bottomBar);
        this.bottomFragment.setTag(null);
        this.statusText.setTag(null);
        this.progressBar.setTag(null);
        this.scrim.setTag(null);
        this.zoomSeekBar.setTag(null);
        this.setContainedBinding(this.overlay);
        this.setContainedBinding(this.infoPanel);
        this.setContainedBinding(this.imageText);
        this.setContainedBinding(this.mapControls);
        // Marks the root view as belonging to this binding, so a binding lookup from that view
        // returns this instance.
        this.setRootTag(view);
        // Sets the full-refresh bit and schedules the first pass. Without it nothing would be
        // written to the views until some variable was set.
        this.invalidateAll();
    }

    /**
     * True when this binding or any included binding still has work queued. executeBindings runs
     * all of them, so any one of them makes the whole layout pending.
     */
    @Override
    public boolean hasPendingBindings() {
        // Both masks are read under the same lock that the setters and change handlers use when
        // writing them. The included bindings are asked outside this block and track their own
        // state.
        synchronized (this) {
            if (dirtyFlags != 0 || dirtyFlags2 != 0) {
                return true;
            }
        }
        if (imageText.hasPendingBindings()) {
            return true;
        }
        if (panel.hasPendingBindings()) {
            return true;
        }
        if (infoPanel.hasPendingBindings()) {
            return true;
        }
        if (sideMenu.hasPendingBindings()) {
            return true;
        }
        if (speedPanel.hasPendingBindings()) {
            return true;
        }
        if (mapControls.hasPendingBindings()) {
            return true;
        }
        if (overlay.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forces every value in this layout and in every included layout to be recomputed and
     * rewritten on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 40 alone, and every guard mask in executeBindings contains bit 40, so the
            // next pass runs every block. Example: 0x10008000040 & 0x10000000000 is nonzero, so
            // the scrim background is rebuilt.
            dirtyFlags = 0x10000000000L;
            // The second mask needs nothing kept, because executeBindings rebuilds its branch bits
            // from scratch on a local copy.
            dirtyFlags2 = 0x0L;
        }
        // The included bindings are invalidated too, so a full refresh reaches every nested view
        // and not just this level.
        imageText.invalidateAll();
        panel.invalidateAll();
        infoPanel.invalidateAll();
        sideMenu.invalidateAll();
        speedPanel.invalidateAll();
        mapControls.invalidateAll();
        overlay.invalidateAll();
        bottomBar.invalidateAll();
        // Only schedules executeBindings through the framework's rebind path; nothing is written
        // to the views here.
        requestRebind();
    }

    /**
     * Called when a registered LiveData or included binding reports a change. Returning true marks
     * this binding dirty and makes the framework schedule a pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot number used at registration, and each handler sets bit 1 <<
        // localFieldId. Slots 1, 4, 9, 10, 11, 13, 16 and 17 hold included bindings. The other
        // slots hold LiveData registered in executeBindings, for example slot 0 the auto-start
        // LiveData and slot 8 the mock-enabled LiveData.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((LiveData) object, fieldId);
            case 1:
                return onSwitchShiftStateChanged((SnapperViewBinding) object, fieldId);
            case 2:
                return onSwitchShiftChanged((LiveData) object, fieldId);
            case 3:
                return onShiftStateChanged((LiveData) object, fieldId);
            case 4:
                return onRiderCountBindingChanged((DriverStatusBinding) object, fieldId);
            case 5:
                return onMapStateChanged((LiveData) object, fieldId);
            case 6:
                return onDayNightChanged((LiveData) object, fieldId);
            case 7:
                return onTitleChanged((LiveData) object, fieldId);
            case 8:
                return onNightModeChanged((LiveData) object, fieldId);
            case 9:
                return onNotificationBindingChanged((BottomBarBinding) object, fieldId);
            case 10:
                return onCurrentStopBindingChanged((NavigationBinding2) object, fieldId);
            case 11:
                return onStudentsBindingChanged((AutoSwitchShiftBinding2) object, fieldId);
            case 12:
                return onThemeChanged((LiveData) object, fieldId);
            case 13:
                return onProgressViewModelChanged((StopsBinding) object, fieldId);
            case 14:
                return onStopPointChanged((LiveData) object, fieldId);
            case 15:
                return onShiftSwitchChangedLegacy((LiveData) object, fieldId);
            case 16:
                return onShiftBindingChanged((AutoSwitchShiftBinding) object, fieldId);
            case 17:
                return onSnapperBindingChanged((ImageTextBinding) object, fieldId);
            case 18:
                return onProgressChanged((LiveData) object, fieldId);
            case 19:
                return onSubtitleChanged((LiveData) object, fieldId);
        }
        // Slots outside 0 to 19 are not tracked, so false is returned and no pass is scheduled.
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData registered in executeBindings only delivers updates while it has an owner. Each
        // included binding gets the same owner, so its own LiveData follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        imageText.setLifecycleOwner(lifecycleOwner);
        panel.setLifecycleOwner(lifecycleOwner);
        infoPanel.setLifecycleOwner(lifecycleOwner);
        sideMenu.setLifecycleOwner(lifecycleOwner);
        speedPanel.setLifecycleOwner(lifecycleOwner);
        mapControls.setLifecycleOwner(lifecycleOwner);
        overlay.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }


    /**
     * Slot 0 holds the auto-start LiveData. Only fieldId 0 (the whole value changed) sets bit 0x1,
     * which is part of the auto-start, overlay, stop point and visibility masks. Any other fieldId
     * is ignored and returns false.
     */
    private boolean onLoadingChanged(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is an included binding. Bit 0x2 appears in none of the guard masks in
     * executeBindings, so it only makes this binding pending and starts a pass whose effect is to
     * run the included bindings.
     */
    private boolean onSwitchShiftStateChanged(SnapperViewBinding SnapperViewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the stop-list visible LiveData. Bit 0x4 drives the fragment container and feeds
     * the overlay, side menu and map controls visibilities.
     */
    private boolean onSwitchShiftChanged(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds the shift progress LiveData. Bit 0x8 is only in mask 0x10100000008, which
     * rewrites the progress bar and scrim visibility.
     */
    private boolean onShiftStateChanged(LiveData<ShiftProgressData> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is an included binding. Like the other included-binding bits, 0x10 is tested by no
     * guard mask.
     */
    private boolean onRiderCountBindingChanged(DriverStatusBinding DriverStatusBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the snap result LiveData. Bit 0x20 recomputes the panel's visibility.
     */
    private boolean onMapStateChanged(LiveData<SnapResultData> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 observes the theme LiveData for the scrim colour only. Bit 0x40 is part of the scrim
     * background mask 0x10008000040.
     */
    private boolean onDayNightChanged(LiveData<ThemeViewModel.ThemeMode> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 holds the route id LiveData. Bit 0x80 refreshes the text handed to the speed panel as
     * search text.
     */
    private boolean onTitleChanged(LiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds the mock-enabled LiveData. Bit 0x100 rewrites the seek bar listener together
     * with its enabled flag.
     */
    private boolean onNightModeChanged(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 is an included binding. Bit 0x200 only marks this binding pending.
     */
    private boolean onNotificationBindingChanged(BottomBarBinding BottomBarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 is an included binding. Bit 0x400 only marks this binding pending.
     */
    private boolean onCurrentStopBindingChanged(NavigationBinding2 NavigationBinding2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 is an included binding. Bit 0x800 only marks this binding pending.
     */
    private boolean onStudentsBindingChanged(AutoSwitchShiftBinding2 AutoSwitchShiftBinding2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 registers the theme LiveData a second time. Bit 0x1000 recomputes only the night
     * flag passed to the speed panel, not the scrim colour.
     */
    private boolean onThemeChanged(LiveData<ThemeViewModel.ThemeMode> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 is an included binding. Bit 0x2000 only marks this binding pending.
     */
    private boolean onProgressViewModelChanged(StopsBinding StopsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 holds the current stop point. Bit 0x4000 is only in mask 0x19080004005, so a change
     * reruns the stop point, overlay, side menu and map controls logic.
     */
    private boolean onStopPointChanged(LiveData<StopPointUiData> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 holds the any-visible LiveData from the stops view model. Bit 0x8000 controls the
     * bottom fragment's visibility.
     */
    private boolean onShiftSwitchChangedLegacy(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16 is an included binding. Bit 0x10000 only marks this binding pending.
     */
    private boolean onShiftBindingChanged(AutoSwitchShiftBinding AutoSwitchShiftBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17 is an included binding. Bit 0x20000 only marks this binding pending.
     */
    private boolean onSnapperBindingChanged(ImageTextBinding ImageTextBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18 holds the pedal progress LiveData. Bit 0x40000 rewrites the seek bar progress.
     */
    private boolean onProgressChanged(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 19 holds the stop names LiveData. Bit 0x80000 rewrites the status text but not its
     * visibility, which comes from the alert config instead.
     */
    private boolean onSubtitleChanged(LiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every setter that follows uses the same pattern: store the reference, set the variable's own
     * bit (bits 20 to 39), notify observers of the variable's id, then schedule a pass. Here bit
     * 29 feeds the search text block, and a null view model yields a null search text.
     */
    @Override
    public void setMapStateViewModel(ArrowsAndToolTipViewModel MapStateViewModel) {
        this.mapStateViewModel = MapStateViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 31 is in the auto-start, overlay, stop point and visibility masks, so replacing this
     * view model re-evaluates all four. A null view model reads as auto-start off, which hides the
     * overlay.
     */
    @Override
    public void setAutoSwitchShiftViewModel(AutoSwitchShiftViewModel AutoSwitchShiftViewModel) {
        this.autoSwitchShiftViewModel = AutoSwitchShiftViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 22 is only in the mask that passes this view model to the map controls include.
     */
    @Override
    public void setBottomBarViewModel(BottomBarViewModel BottomBarViewModel) {
        this.bottomBarViewModel = BottomBarViewModel;
        synchronized (this) {
            dirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 26 is only in the mask that hands this view model to the speed panel as its presenter.
     */
    @Override
    public void setTripViewModel(MapCameraViewModel TripViewModel) {
        this.tripViewModel = TripViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Bit 33 passes the same object to both the side menu and the map controls include.
     */
    @Override
    public void setPcViewModel(CommentsOnShiftViewModel PcViewModel) {
        this.pcViewModel = PcViewModel;
        synchronized (this) {
            dirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Bit 39 reruns the stop point read and every visibility that depends on it, and also hands
     * the view model to the side menu.
     */
    @Override
    public void setCurrentStopPointViewModel(CurrentStopPointViewModel CurrentStopPointViewModel) {
        this.currentStopPointViewModel = CurrentStopPointViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8000000000L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Bit 38 rereads the config. The config's detection flag is a plain getter and not observed,
     * so a change inside the same view model appears only after this setter or a full refresh.
     */
    @Override
    public void setAlertViewModel(DetectPassedStopsViewModel AlertViewModel) {
        this.alertViewModel = AlertViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    /**
     * Bit 36 reaches the fragment container, bottom fragment, overlay, side menu, map controls and
     * speed panel, because all of them read this view model's LiveData.
     */
    @Override
    public void setStopsViewModel(StopsViewModel StopsViewModel) {
        this.stopsViewModel = StopsViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    /**
     * Only stores the reference. No dirty bit is set, no notification is sent and no pass is
     * scheduled.
     */
    @Override
    public void setNavModel(EmergencyButtonViewModel NavModel) {
        this.navModel = NavModel;
    }
    /**
     * Bit 23 refreshes the joystick, seek bar progress and seek bar listener together, because all
     * three come from this view model.
     */
    @Override
    public void setSideViewModel(FakeLocationGeneratorViewModel SideViewModel) {
        this.sideViewModel = SideViewModel;
        synchronized (this) {
            dirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Only stores the reference. No dirty bit, notification or rebind request follows.
     */
    @Override
    public void setMapViewModel(MapViewModel MapViewModel) {
        this.mapViewModel = MapViewModel;
    }
    /**
     * Bit 20 hands the same view model to both the speed panel and the bottom bar include.
     */
    @Override
    public void setMenuViewModel(MenuViewModelV2 MenuViewModel) {
        this.menuViewModel = MenuViewModel;
        synchronized (this) {
            dirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }
    /**
     * Bit 28 only reaches the info panel include.
     */
    @Override
    public void setPlanViewModel(PlanViewModel PlanViewModel) {
        this.planViewModel = PlanViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(226);
        super.requestRebind();
    }
    /**
     * Bit 21 hands the same view model to the side menu and the map controls.
     */
    @Override
    public void setRiderCountViewModel(RiderCountViewModel RiderCountViewModel) {
        this.riderCountViewModel = RiderCountViewModel;
        synchronized (this) {
            dirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(239);
        super.requestRebind();
    }
    /**
     * Bit 32 recomputes the progress bar and scrim visibility through the shift progress LiveData.
     */
    @Override
    public void setShiftViewModel(ShiftViewModel ShiftViewModel) {
        this.shiftViewModel = ShiftViewModel;
        synchronized (this) {
            dirtyFlags |= 0x100000000L;
        }
        notifyPropertyChanged(250);
        super.requestRebind();
    }
    /**
     * Bit 30 refreshes both the panel's view model and the panel's visibility.
     */
    @Override
    public void setSnapperViewModel(SnapperViewModel SnapperViewModel) {
        this.snapperViewModel = SnapperViewModel;
        synchronized (this) {
            dirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(261);
        super.requestRebind();
    }
    /**
     * Bit 37 hands the same view model to the side menu and the speed panel.
     */
    @Override
    public void setStudentsScanningViewModel(StudentsScanningViewModel StudentsScanningViewModel) {
        this.studentsScanningViewModel = StudentsScanningViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2000000000L;
        }
        notifyPropertyChanged(275);
        super.requestRebind();
    }
    /**
     * Bit 24 rereads the feature flag, which is a plain getter and not observed, and also hands
     * the view model to the speed panel.
     */
    @Override
    public void setMapSupportViewModel(MapSupportViewModelV2 MapSupportViewModel) {
        this.mapSupportViewModel = MapSupportViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }
    /**
     * Bit 27 rereads the theme LiveData for both the scrim colour and the night flag.
     */
    @Override
    public void setRouteViewModel(ThemeViewModel RouteViewModel) {
        this.routeViewModel = RouteViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }
    /**
     * Bit 25 only reaches the image text include.
     */
    @Override
    public void setDetailsModel(TimelinessNotificationViewModel DetailsModel) {
        this.detailsModel = DetailsModel;
        synchronized (this) {
            dirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    /**
     * Works in three stages. It computes values only for groups whose bits are set, then combines
     * the stop-list, stop point and auto-start results into visibilities, then writes the views
     * whose guard masks match and runs the included bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        long dirtyFlags;
        // Both masks are copied and cleared under the lock. A change that arrives during the pass
        // therefore sets fresh bits on the fields and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            dirtyFlags2 = this.dirtyFlags2;
            this.dirtyFlags2 = 0L;
        }

        // Local copies let the whole pass work with one consistent set of view models even if a
        // setter runs meanwhile.
        MenuViewModelV2 menuViewModelV2 = this.menuViewModel;
        RiderCountViewModel riderCountViewModel = this.riderCountViewModel;
        BottomBarViewModel bottomBarViewModel = this.bottomBarViewModel;
        FakeLocationGeneratorViewModel fakeLocationGeneratorViewModel = this.sideViewModel;
        MapSupportViewModelV2 mapSupportViewModelV2 = this.mapSupportViewModel;
        TimelinessNotificationViewModel timelinessNotificationViewModel = this.detailsModel;
        MapCameraViewModel mapCameraViewModel = this.tripViewModel;
        ThemeViewModel themeViewModel = this.routeViewModel;
        PlanViewModel planViewModel = this.planViewModel;
        ArrowsAndToolTipViewModel mapStateViewModel = this.mapStateViewModel;
        SnapperViewModel snapperViewModel = this.snapperViewModel;
        AutoSwitchShiftViewModel autoSwitchShiftViewModel = this.autoSwitchShiftViewModel;
        ShiftViewModel shiftViewModel = this.shiftViewModel;
        CommentsOnShiftViewModel pcViewModel = this.pcViewModel;
        StopsViewModel stopsViewModel = this.stopsViewModel;
        StudentsScanningViewModel studentsScanningViewModel = this.studentsScanningViewModel;
        DetectPassedStopsViewModel alertViewModel = this.alertViewModel;
        CurrentStopPointViewModel currentStopPointViewModel = this.currentStopPointViewModel;
        // Stays null unless the stop point block reads a value. So a missing view model and an
        // empty LiveData both count as having no stop point.
        StopPointUiData stopPointUiData = null;

        boolean allowMockLocation;
        boolean mockEnabled;
        JoystickCallback joystickCallback;
        SeekBar.OnSeekBarChangeListener seekBarListener;
        int mockProgress;
        // This mask covers bits 8 (mock-enabled), 18 (pedal progress), 23 (the side view model)
        // and 40. The inner checks decide which of the three reads are needed.
        if ((dirtyFlags & 0x10000840100L) != 0L) {
            if ((dirtyFlags & 0x10000800100L) != 0L) {
                LiveData<Boolean> mockEnabledLiveData;
                if (fakeLocationGeneratorViewModel != null) {
                    // read sideViewModel.seekBarListener
                    seekBarListener = fakeLocationGeneratorViewModel.getSeekBarListener();
                    // read sideViewModel.mockEnabled
                    mockEnabledLiveData = fakeLocationGeneratorViewModel.getMockEnabledLiveData();
                } else {
                    mockEnabledLiveData = null;
                    seekBarListener = null;
                }
                // Registering under slot 8 replaces whatever LiveData was in that slot before, so
                // swapping view models moves the observer. A null LiveData just drops the
                // registration, and safeUnbox then turns the missing value into false.
                updateLiveDataRegistration(8, mockEnabledLiveData);
                // read sideViewModel.mockEnabled.getValue()
                mockEnabled = ViewDataBinding.safeUnbox(mockEnabledLiveData != null ? mockEnabledLiveData.getValue() : null);
            } else {
                // Reached when only pedal progress changed. These defaults are never written,
                // because the listener write is guarded by the mask this branch failed.
                seekBarListener = null;
                mockEnabled = false;
            }

            // The callback and allow flag are plain getters. They are read only when the view
            // model itself changes (bit 23) or on a full refresh.
            if ((dirtyFlags & 0x10000800000L) != 0L && fakeLocationGeneratorViewModel != null) {
                // read sideViewModel.allowMockLocation
                allowMockLocation = fakeLocationGeneratorViewModel.isFakeLocationAllowed();
                // read sideViewModel.joystickCallback
                joystickCallback = fakeLocationGeneratorViewModel.getJoystickCallback();
            } else {
                // A null view model hands the joystick adapter a null callback and false.
                joystickCallback = null;
                allowMockLocation = false;
            }

            // Bits 18, 23 and 40: both a pedal progress change and a view-model swap reread the
            // progress.
            if ((dirtyFlags & 0x10000840000L) != 0L) {
                LiveData<Integer> mockProgressLiveData;
                if (fakeLocationGeneratorViewModel != null) {
                    // read sideViewModel.mockProgress
                    mockProgressLiveData = fakeLocationGeneratorViewModel.getPedalProgressLiveData();
                } else {
                    mockProgressLiveData = null;
                }
                // A null LiveData or null value unboxes to 0, so the seek bar is moved to 0.
                updateLiveDataRegistration(18, mockProgressLiveData);
                // read sideViewModel.mockProgress.getValue()
                mockProgress = ViewDataBinding.safeUnbox(mockProgressLiveData != null ? mockProgressLiveData.getValue() : null);
            } else {
                mockProgress = 0;
            }
        } else {
            // No fake-location bit is set here. Every related write is guarded by a sub-mask of
            // the one that just failed, so these defaults are never applied.
            joystickCallback = null;
            seekBarListener = null;
            mockProgress = 0;
            allowMockLocation = false;
            mockEnabled = false;
        }

        boolean mapSupportStatus;
        // Read only when the view model is set or on a full refresh. A null view model yields
        // false.
        if ((dirtyFlags & 0x10001000000L) != 0L && mapSupportViewModelV2 != null) {
            // read mapSupportViewModel.status
            mapSupportStatus = mapSupportViewModelV2.isFeatureEnabled();
        } else {
            mapSupportStatus = false;
        }

        // Starts true so the map controls stay hidden while the stop list or a stop point is
        // shown. Only the visibility block further down can set it false.
        boolean hideMapControls = true;
        boolean isNightTheme;
        int scrimColor;
        // Covers the two theme slots 6 and 12 plus bit 27 for the view model. Each slot is handled
        // by its own sub-block below.
        if ((dirtyFlags & 0x10008001040L) != 0L) {
            // Bits 6, 27 and 40: the scrim colour is rebuilt when slot 6 fires or the view model
            // changes.
            long dayNightDirty = dirtyFlags & 0x10008000040L;
            if (dayNightDirty != 0L) {
                LiveData<ThemeViewModel.ThemeMode> dayNightLiveData;
                if (themeViewModel != null) {
                    // read routeViewModel.dayNight
                    dayNightLiveData = themeViewModel.getThemeMode();
                } else {
                    dayNightLiveData = null;
                }
                // Slot 6 feeds only the scrim colour; slot 12 below feeds only the night flag.
                updateLiveDataRegistration(6, dayNightLiveData);

                // read routeViewModel.dayNight.getValue()
                boolean isDayTheme = (dayNightLiveData != null ? dayNightLiveData.getValue() : null) == ThemeViewModel.ThemeMode.DAY;
                // These branch bits exist only in the local copy, and no guard mask later in the
                // pass tests them.
                if (dayNightDirty != 0L) {
                    if (isDayTheme) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }

                // Any value other than DAY, null included, picks the night scrim colour. For
                // example, a null theme gives the scrim_night colour while isNightTheme below
                // stays false.
                scrimColor = isDayTheme ? ViewDataBinding.getColorFromResource(scrim, ColorRes.scrim_day) : ViewDataBinding.getColorFromResource(scrim, ColorRes.scrim_night);
            } else {
                scrimColor = 0;
            }

            // Runs for bits 12, 27 and 40, so a slot 6 change on its own leaves the night flag
            // alone.
            if ((dirtyFlags & 0x10008001000L) != 0L) {
                LiveData<ThemeViewModel.ThemeMode> themeLiveData;
                if (themeViewModel != null) {
                    // read routeViewModel.dayNight
                    themeLiveData = themeViewModel.getThemeMode();
                } else {
                    themeLiveData = null;
                }
                updateLiveDataRegistration(12, themeLiveData);

                // read routeViewModel.dayNight.getValue()
                isNightTheme = (themeLiveData != null ? themeLiveData.getValue() : null) == ThemeViewModel.ThemeMode.NIGHT;
            } else {
                // When this sub-block is skipped the default is never written, because
                // speedPanel.setLoading uses the same mask 0x10008001000.
                isNightTheme = false;
            }
        } else {
            scrimColor = 0;
            isNightTheme = false;
        }

        String searchText;
        // Bits 7 (route id LiveData), 29 (view model) and 40. The string, null included, goes
        // unchanged to the speed panel's search text.
        if ((dirtyFlags & 0x10020000080L) != 0L) {
            LiveData<String> searchTextLiveData;
            if (mapStateViewModel != null) {
                // read mapStateViewModel.searchText
                searchTextLiveData = mapStateViewModel.getRouteIdLiveData();
            } else {
                searchTextLiveData = null;
            }
            updateLiveDataRegistration(7, searchTextLiveData);
            if (searchTextLiveData != null) {
                searchText = searchTextLiveData.getValue();
            } else {
                searchText = null;
            }
        } else {
            searchText = null;
        }

        // Bits 5 (snap result), 30 (snapper view model) and 40.
        long mapStateDirty = dirtyFlags & 0x10040000020L;
        int mapStateVisibility;
        if (mapStateDirty != 0L) {
            LiveData<SnapResultData> mapStateLiveData;
            if (snapperViewModel != null) {
                // read snapperViewModel.mapState: the snap result, which carries whether the debug ride history
                // (the raw location drawn on the map) is on
                mapStateLiveData = snapperViewModel.getSnapResultLiveData();
            } else {
                mapStateLiveData = null;
            }
            updateLiveDataRegistration(5, mapStateLiveData);

            SnapResultData mapState;
            if (mapStateLiveData != null) {
                // read snapperViewModel.mapState.getValue()
                mapState = mapStateLiveData.getValue();
            } else {
                mapState = null;
            }

            boolean mapStateVisible;
            // A null snap result, an empty LiveData or a missing view model all read as hidden.
            if (mapState != null) {
                // read snapperViewModel.mapState.getValue().isVisible()
                mapStateVisible = mapState.getShouldRecordRideHistory();
            } else {
                mapStateVisible = false;
            }
            if (mapStateDirty != 0L) {
                if (mapStateVisible) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }

            // Example: a true record flag gives VISIBLE for the panel root, and false gives GONE,
            // which also removes the panel from layout.
            mapStateVisibility = mapStateVisible ? View.VISIBLE : View.GONE;
        } else {
            // Placeholder only; the panel visibility write is guarded by this same mask.
            mapStateVisibility = 0;
        }

        // Bits 0 (auto-start LiveData), 2 (stop-list LiveData), 31, 36 and 40. The stop bits are
        // included because the overlay reuses this result together with the stop-list flag.
        long autoSwitchShiftDirty = dirtyFlags & 0x11080000005L;
        boolean autoSwitchShiftEnabled;
        boolean autoSwitchShiftDisabled;
        Boolean autoSwitchShiftEnabledValue;
        LiveData<Boolean> autoSwitchShiftEnabledLiveData;
        if (autoSwitchShiftDirty != 0L) {
            if (autoSwitchShiftViewModel != null) {
                // read autoSwitchShiftViewModel.autoSwitchShiftEnabled
                autoSwitchShiftEnabledLiveData = autoSwitchShiftViewModel.getAutoStartActive();
            } else {
                autoSwitchShiftEnabledLiveData = null;
            }
            // Slot 0 registration. The LiveData and its raw value are kept in outer variables so
            // the map controls block can fall back to them.
            updateLiveDataRegistration(0, autoSwitchShiftEnabledLiveData);

            if (autoSwitchShiftEnabledLiveData != null) {
                // read autoSwitchShiftViewModel.autoSwitchShiftEnabled.getValue()
                autoSwitchShiftEnabledValue = autoSwitchShiftEnabledLiveData.getValue();
            } else {
                autoSwitchShiftEnabledValue = null;
            }
            // A null or missing value unboxes to false, so auto-start counts as off.
            autoSwitchShiftEnabled = ViewDataBinding.safeUnbox(autoSwitchShiftEnabledValue);
            autoSwitchShiftDisabled = !autoSwitchShiftEnabled;
            if (autoSwitchShiftDirty != 0L) {
                if (autoSwitchShiftDisabled) {
                    dirtyFlags |= 0x10000000000000L;
                } else {
                    dirtyFlags |= 0x8000000000000L;
                }
            }
        } else {
            // When only the stop point changed, auto-start reads false here. The map controls
            // block rereads it wherever a result depends on it.
            autoSwitchShiftEnabledValue = null;
            autoSwitchShiftEnabledLiveData = null;
            autoSwitchShiftDisabled = false;
            autoSwitchShiftEnabled = false;
        }

        // Bits 3, 32 and 40. A shift in progress shows both the progress bar and the scrim;
        // otherwise both are GONE.
        long shiftStateDirty = dirtyFlags & 0x10100000008L;
        int shiftStateVisibility;
        if (shiftStateDirty != 0L) {
            LiveData<ShiftProgressData> shiftStateLiveData;
            if (shiftViewModel != null) {
                // read shiftViewModel.shiftState
                shiftStateLiveData = shiftViewModel.getShiftNavigation();
            } else {
                shiftStateLiveData = null;
            }
            updateLiveDataRegistration(3, shiftStateLiveData);

            ShiftProgressData shiftState;
            if (shiftStateLiveData != null) {
                // read shiftViewModel.shiftState.getValue()
                shiftState = shiftStateLiveData.getValue();
            } else {
                shiftState = null;
            }

            boolean shiftStateVisible;
            if (shiftState != null) {
                // read shiftViewModel.shiftState.getValue().isVisible()
                shiftStateVisible = shiftState.isInProgress();
            } else {
                shiftStateVisible = false;
            }
            if (shiftStateDirty != 0L) {
                if (shiftStateVisible) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }

            shiftStateVisibility = shiftStateVisible ? View.VISIBLE : View.GONE;
        } else {
            shiftStateVisibility = 0;
        }

        Boolean attachStopListValue;
        int fragmentContainerVisibility;
        LiveData<Boolean> attachStopListLiveData;
        int bottomFragmentVisibility;
        boolean attachStopList;
        // Bits 2, 15, 36 and 40. The two sub-blocks below read two different LiveData from the
        // stops view model.
        if ((dirtyFlags & 0x11000008004L) != 0L) {
            // Bits 2, 36 and 40. The list flag sets the fragment container's visibility and feeds
            // the overlay and side menu logic.
            long attachStopListDirty = dirtyFlags & 0x11000000004L;
            if (attachStopListDirty != 0L) {
                if (stopsViewModel != null) {
                    // read stopsViewModel.attachStopListFragment
                    attachStopListLiveData = stopsViewModel.getListVisibleState();
                } else {
                    attachStopListLiveData = null;
                }
                updateLiveDataRegistration(2, attachStopListLiveData);

                if (attachStopListLiveData != null) {
                    // read stopsViewModel.attachStopListFragment.getValue()
                    attachStopListValue = attachStopListLiveData.getValue();
                } else {
                    attachStopListValue = null;
                }
                // A null value unboxes to false, which hides the fragment container.
                attachStopList = ViewDataBinding.safeUnbox(attachStopListValue);
                if (attachStopListDirty != 0L) {
                    if (attachStopList) {
                        dirtyFlags |= 0x100000000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000000L;
                    }
                }

                fragmentContainerVisibility = attachStopList ? View.VISIBLE : View.GONE;
            } else {
                // Only slot 15 changed. The list flag defaults to false here and is read again
                // after the stop point block when a later visibility needs it.
                attachStopListLiveData = null;
                attachStopListValue = null;
                fragmentContainerVisibility = 0;
                attachStopList = false;
            }

            // Bits 15, 36 and 40.
            long attachWithAnimationDirty = dirtyFlags & 0x11000008000L;
            if (attachWithAnimationDirty != 0L) {
                LiveData<Boolean> attachWithAnimationLiveData;
                if (stopsViewModel != null) {
                    // read stopsViewModel.attachStopListFragmentWithAnimation
                    attachWithAnimationLiveData = stopsViewModel.getAnyVisibleState();
                } else {
                    attachWithAnimationLiveData = null;
                }
                updateLiveDataRegistration(15, attachWithAnimationLiveData);

                // read stopsViewModel.attachStopListFragmentWithAnimation.getValue()
                boolean attachWithAnimation = ViewDataBinding.safeUnbox(attachWithAnimationLiveData != null ? attachWithAnimationLiveData.getValue() : null);
                if (attachWithAnimationDirty != 0L) {
                    if (attachWithAnimation) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }

                // The mapping is inverted: a true any-visible value makes the bottom fragment
                // GONE, and false or null leaves it VISIBLE.
                bottomFragmentVisibility = attachWithAnimation ? View.GONE : View.VISIBLE;
            } else {
                bottomFragmentVisibility = 0;
            }
        } else {
            attachStopListValue = null;
            attachStopListLiveData = null;
            bottomFragmentVisibility = 0;
            fragmentContainerVisibility = 0;
            attachStopList = false;
        }

        String stopsName;
        int statusTextVisibility;
        // Bits 19 (stop names), 38 (alert view model) and 40. The names are reread on every entry,
        // but the config only for bits 38 and 40.
        if ((dirtyFlags & 0x14000080000L) != 0L) {
            long configDirty = dirtyFlags & 0x14000000000L;
            if (configDirty != 0L) {
                DetectPassedStopsConfig config;
                if (alertViewModel != null) {
                    // read alertViewModel.config
                    config = alertViewModel.getConfig();
                } else {
                    config = null;
                }

                boolean showNotification;
                if (config != null) {
                    // read alertViewModel.config.showNotification
                    showNotification = config.isDetectionActive();
                } else {
                    showNotification = false;
                }
                if (configDirty != 0L) {
                    if (showNotification) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }

                // Active detection shows the status text. A null view model or a null config hides
                // it.
                statusTextVisibility = showNotification ? View.VISIBLE : View.GONE;
            } else {
                statusTextVisibility = 0;
            }

            LiveData<String> stopsNameLiveData;
            if (alertViewModel != null) {
                // read alertViewModel.stopsName
                stopsNameLiveData = alertViewModel.getStopNames();
            } else {
                stopsNameLiveData = null;
            }
            // Slot 19 is registered again on every entry, so the text follows the stop names
            // LiveData of the current alert view model.
            updateLiveDataRegistration(19, stopsNameLiveData);
            if (stopsNameLiveData != null) {
                stopsName = stopsNameLiveData.getValue();
            } else {
                stopsName = null;
            }
        } else {
            stopsName = null;
            statusTextVisibility = 0;
        }

        // Bits 0, 2, 14, 31, 36, 39 and 40. This is the same mask as the side menu and map
        // controls, because their visibility needs the stop point, the list flag and auto-start
        // together.
        long stopPointDirty = dirtyFlags & 0x19080004005L;
        boolean hasStopPoint;
        boolean noStopPoint;
        if (stopPointDirty != 0L) {
            LiveData<StopPointUiData> stopPointLiveData;
            if (currentStopPointViewModel != null) {
                // read currentStopPointViewModel.stopPoint
                stopPointLiveData = currentStopPointViewModel.getStopPointUiData();
            } else {
                stopPointLiveData = null;
            }
            updateLiveDataRegistration(14, stopPointLiveData);

            if (stopPointLiveData != null) {
                // read currentStopPointViewModel.stopPoint.getValue()
                stopPointUiData = stopPointLiveData.getValue();
            }

            // The two flags are always complements; each one steers its own branch bits below.
            hasStopPoint = stopPointUiData != null;
            noStopPoint = stopPointUiData == null;
            // dirtyFlags2 0x4 records that a stop point exists and 0x2 that none exists. The 0x2
            // bit triggers the stop-list reread that follows.
            if (stopPointDirty != 0L) {
                if (hasStopPoint) {
                    dirtyFlags2 |= 0x4L;
                } else {
                    dirtyFlags2 |= 0x2L;
                }
            }
            // Bit 60 marks no stop point and bit 59 a present one. Since one of bit 59 or
            // dirtyFlags2 0x2 is always set here, the reread below always runs after this block.
            if (stopPointDirty != 0L) {
                if (noStopPoint) {
                    dirtyFlags |= 0x1000000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000000L;
                }
            }
        } else {
            // When this block is skipped, the overlay and visibility blocks are skipped too, since
            // their masks are subsets of this one.
            hasStopPoint = false;
            noStopPoint = false;
        }

        // the stop list flag is also needed when a stop point is shown or the auto switch is on
        if ((dirtyFlags & 0x808000000000000L) != 0L || (dirtyFlags2 & 0x2L) != 0L) {
            // Trace: only slot 14 fired, so dirtyFlags is 0x4000. The list block above was skipped
            // and left attachStopList false, but the stop point block then set bit 59 or
            // dirtyFlags2 0x2, so this reread supplies the real list state. With a null stops view
            // model it falls back to the list block's values.
            LiveData<Boolean> stopListLiveData = stopsViewModel != null ? stopsViewModel.getListVisibleState() : attachStopListLiveData;
            updateLiveDataRegistration(2, stopListLiveData);

            // read stopsViewModel.attachStopListFragment.getValue()
            attachStopList = ViewDataBinding.safeUnbox(stopListLiveData != null ? stopListLiveData.getValue() : attachStopListValue);
            // Branch bits are recorded only when the list bits themselves are dirty, matching the
            // earlier list block.
            if ((dirtyFlags & 0x11000000004L) != 0L) {
                if (attachStopList) {
                    dirtyFlags |= 0x100000000000000L;
                } else {
                    dirtyFlags |= 0x80000000000000L;
                }
            }
        }

        // Example: auto-start on with the list hidden gives VISIBLE. Auto-start off, or the list
        // shown, gives GONE.
        long overlayDirty = dirtyFlags & 0x11080000005L;
        int overlayVisibility;
        if (overlayDirty != 0L) {
            boolean hideOverlay;
            if (autoSwitchShiftDisabled) {
                hideOverlay = true;
            } else {
                hideOverlay = attachStopList;
            }
            if (overlayDirty != 0L) {
                if (hideOverlay) {
                    dirtyFlags |= 0x4000000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000000L;
                }
            }

            overlayVisibility = hideOverlay ? View.GONE : View.VISIBLE;
        } else {
            overlayVisibility = 0;
        }

        // hideSideMenu is true when there is no stop point or when the stop list is shown.
        long sideMenuDirty = dirtyFlags & 0x19080004005L;
        boolean hideSideMenu;
        if (sideMenuDirty != 0L) {
            if (noStopPoint) {
                hideSideMenu = true;
            } else {
                hideSideMenu = attachStopList;
            }
            // from here on the flag also counts a shown stop point
            if (hasStopPoint) {
                attachStopList = true;
            }
            // Bit 57 means the side menu is not hidden yet, so its final state still depends on
            // auto-start. The map controls block tests this bit.
            if (sideMenuDirty != 0L) {
                if (hideSideMenu) {
                    dirtyFlags |= 0x400000000000000L;
                } else {
                    dirtyFlags |= 0x200000000000000L;
                }
            }
            // dirtyFlags2 0x8 means neither the list nor a stop point is shown, so the map
            // controls depend on auto-start. 0x10 means they stay hidden.
            if ((dirtyFlags & 0x19080004005L) != 0L) {
                if (attachStopList) {
                    dirtyFlags2 |= 0x10L;
                } else {
                    dirtyFlags2 |= 0x8L;
                }
            }
        } else {
            // Used only by blocks guarded by the same mask, so these defaults never reach a view.
            attachStopList = false;
            hideSideMenu = false;
        }

        int mapControlsVisibility;
        // Auto-start is reread only where a result depends on it: the side menu when not already
        // hidden (bit 57), and the map controls when no list or stop point is shown (dirtyFlags2
        // 0x8). Otherwise both views end up hidden whatever auto-start holds, so a false left by
        // the auto-start block has no effect.
        if ((dirtyFlags & 0x200000000000000L) == 0L && (dirtyFlags2 & 0x8L) == 0L) {
            mapControlsVisibility = 0;
        } else {
            if (autoSwitchShiftViewModel != null) {
                // read autoSwitchShiftViewModel.autoSwitchShiftEnabled
                autoSwitchShiftEnabledLiveData = autoSwitchShiftViewModel.getAutoStartActive();
            }
            // Placeholder. Bit 57 and dirtyFlags2 0x8 are only set under the visibility mask, so
            // the block below always runs after this one and overwrites the value.
            mapControlsVisibility = 0;
            updateLiveDataRegistration(0, autoSwitchShiftEnabledLiveData);
            // Falls back to the raw value saved by the auto-start block when the view model is
            // null; null unboxes to false.
            autoSwitchShiftEnabled = ViewDataBinding.safeUnbox(autoSwitchShiftEnabledLiveData != null ? autoSwitchShiftEnabledLiveData.getValue() : autoSwitchShiftEnabledValue);
        }

        // Stop point present, list hidden and auto-start off gives side menu VISIBLE and map
        // controls GONE. No stop point, list hidden and auto-start off gives side menu GONE and
        // map controls VISIBLE. Auto-start on hides both.
        long visibilityDirty = dirtyFlags & 0x19080004005L;
        int sideMenuVisibility;
        if (visibilityDirty != 0L) {
            boolean hideSideMenuOrAutoSwitch;
            if (hideSideMenu) {
                hideSideMenuOrAutoSwitch = true;
            } else {
                hideSideMenuOrAutoSwitch = autoSwitchShiftEnabled;
            }
            if (!attachStopList) {
                hideMapControls = autoSwitchShiftEnabled;
            }
            // Bit 63 records a visible side menu; no later mask in this pass tests it.
            if (visibilityDirty != 0L && !hideSideMenuOrAutoSwitch) {
                dirtyFlags |= 0x8000000000000000L;
            }
            if ((dirtyFlags & 0x19080004005L) != 0L) {
                if (hideMapControls) {
                    dirtyFlags |= 0x40000000000000L;
                } else {
                    dirtyFlags |= 0x20000000000000L;
                }
            }

            sideMenuVisibility = hideSideMenuOrAutoSwitch ? View.GONE : View.VISIBLE;
            mapControlsVisibility = hideMapControls ? View.GONE : View.VISIBLE;
        } else {
            // Neither visibility is written in this case, because the write uses this same mask.
            sideMenuVisibility = 0;
        }


        // Writes start here. Each guard is the union of the bits a value depends on plus bit 40,
        // so a view is touched only when something it reads has changed.
        if ((dirtyFlags & 0x11000000004L) != 0L) {

            this.fragmentContainer.setVisibility(fragmentContainerVisibility);
        }
        // Both roots share one mask because both visibilities come out of the same combined block.
        if ((dirtyFlags & 0x19080004005L) != 0L) {

            this.sideMenu.getRoot().setVisibility(sideMenuVisibility);
            this.mapControls.getRoot().setVisibility(mapControlsVisibility);
        }
        if ((dirtyFlags & 0x10000200000L) != 0L) {

            this.sideMenu.setRiderCount(riderCountViewModel);
            this.mapControls.setRiderCountViewModel(riderCountViewModel);
        }
        if ((dirtyFlags & 0x12000000000L) != 0L) {

            this.sideMenu.setStudentsScanning(studentsScanningViewModel);
            this.speedPanel.setScanningViewModel(studentsScanningViewModel);
        }
        if ((dirtyFlags & 0x18000000000L) != 0L) {

            this.sideMenu.setCurrentStopPoint(currentStopPointViewModel);
        }
        if ((dirtyFlags & 0x10200000000L) != 0L) {

            this.sideMenu.setPageState(pcViewModel);
            this.mapControls.setPresenter(pcViewModel);
        }
        // The adapter receives the callback and the allow flag together, so a change to either
        // rewrites both.
        if ((dirtyFlags & 0x10000800000L) != 0L) {

            BindingAdapters.setJoystick(this.joystick, joystickCallback, allowMockLocation);
        }
        if ((dirtyFlags & 0x10004000000L) != 0L) {

            this.speedPanel.setPresenter(mapCameraViewModel);
        }
        if ((dirtyFlags & 0x10008001000L) != 0L) {

            // Passes the night-theme flag, which is false for DAY, for null and for a missing
            // theme view model.
            this.speedPanel.setLoading(isNightTheme);
        }
        if ((dirtyFlags & 0x10020000080L) != 0L) {

            this.speedPanel.setSearchText(searchText);
        }
        if ((dirtyFlags & 0x10001000000L) != 0L) {

            this.speedPanel.setEnabledState(mapSupportStatus);
            this.speedPanel.setMapViewModel(mapSupportViewModelV2);
        }
        if ((dirtyFlags & 0x10000100000L) != 0L) {

            this.speedPanel.setMenuViewModel(menuViewModelV2);
            this.bottomBar.setMenuModel(menuViewModelV2);
        }
        if ((dirtyFlags & 0x11000000000L) != 0L) {

            this.speedPanel.setStop(stopsViewModel);
        }
        if ((dirtyFlags & 0x10040000020L) != 0L) {

            this.panel.getRoot().setVisibility(mapStateVisibility);
        }
        if ((dirtyFlags & 0x10040000000L) != 0L) {

            this.panel.setViewModel(snapperViewModel);
        }
        if ((dirtyFlags & 0x11000008000L) != 0L) {

            // Uses the inverted any-visible result computed earlier.
            this.bottomFragment.setVisibility(bottomFragmentVisibility);
        }
        if ((dirtyFlags & 0x14000080000L) != 0L) {

            // Text and visibility have separate masks, so a stop names change rewrites only the
            // text.
            TextViewBindingAdapter.setText(this.statusText, stopsName);
        }
        if ((dirtyFlags & 0x14000000000L) != 0L) {

            this.statusText.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 0x10100000008L) != 0L) {

            // The progress bar and scrim share one visibility derived from whether the shift is in
            // progress.
            this.progressBar.setVisibility(shiftStateVisibility);
            this.scrim.setVisibility(shiftStateVisibility);
        }
        if ((dirtyFlags & 0x10008000040L) != 0L) {

            // The colour int is wrapped as a drawable before being set as the background. This
            // runs only for bits 6, 27 and 40, independently of the scrim's visibility.
            ViewBindingAdapter.setBackground(this.scrim, Converters.convertColorToDrawable(scrimColor));
        }
        if ((dirtyFlags & 0x10000840000L) != 0L) {

            // Follows pedal progress, a view-model swap or a full refresh, and is 0 when the view
            // model or its value is null.
            SeekBarBindingAdapter.setProgress(this.zoomSeekBar, mockProgress);
        }
        if ((dirtyFlags & 0x10000800100L) != 0L) {

            // The adapter receives the listener and the mock-enabled flag together.
            BindingAdapters.setSeekBarListener(this.zoomSeekBar, seekBarListener, mockEnabled);
        }
        if ((dirtyFlags & 0x11080000005L) != 0L) {

            this.overlay.getRoot().setVisibility(overlayVisibility);
        }
        if ((dirtyFlags & 0x10080000000L) != 0L) {

            // The same auto-switch view model is handed to both the overlay and the info panel.
            this.overlay.setViewModel(autoSwitchShiftViewModel);
            this.infoPanel.setSwitchShiftViewModel(autoSwitchShiftViewModel);
        }
        if ((dirtyFlags & 0x10010000000L) != 0L) {

            this.infoPanel.setPlanViewModel(planViewModel);
        }
        if ((dirtyFlags & 0x10002000000L) != 0L) {

            this.imageText.setItem(timelinessNotificationViewModel);
        }
        if ((dirtyFlags & 0x10000400000L) != 0L) {

            this.mapControls.setBottomBarViewModel(bottomBarViewModel);
        }
        // The included bindings run after their variables were set above, so each one sees this
        // pass's values.
        ViewDataBinding.executeBindingsOn(this.imageText);
        ViewDataBinding.executeBindingsOn(this.panel);
        ViewDataBinding.executeBindingsOn(this.infoPanel);
        ViewDataBinding.executeBindingsOn(this.sideMenu);
        ViewDataBinding.executeBindingsOn(this.speedPanel);
        ViewDataBinding.executeBindingsOn(this.mapControls);
        ViewDataBinding.executeBindingsOn(this.overlay);
        ViewDataBinding.executeBindingsOn(this.bottomBar);
    }

    /**
     * Routes a variable id to its typed setter; the cast throws ClassCastException if the object
     * has the wrong type. Ids without a branch return false and change nothing. The nav and map
     * view models have no id here, so they can only be set through their setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setMapStateViewModel((ArrowsAndToolTipViewModel) variable);
        }
        else if (7 == variableId) {
            setAutoSwitchShiftViewModel((AutoSwitchShiftViewModel) variable);
        }
        else if (13 == variableId) {
            setBottomBarViewModel((BottomBarViewModel) variable);
        }
        else if (20 == variableId) {
            setTripViewModel((MapCameraViewModel) variable);
        }
        else if (30 == variableId) {
            setPcViewModel((CommentsOnShiftViewModel) variable);
        }
        else if (36 == variableId) {
            setCurrentStopPointViewModel((CurrentStopPointViewModel) variable);
        }
        else if (43 == variableId) {
            setAlertViewModel((DetectPassedStopsViewModel) variable);
        }
        else if (44 == variableId) {
            setStopsViewModel((StopsViewModel) variable);
        }
        else if (62 == variableId) {
            setSideViewModel((FakeLocationGeneratorViewModel) variable);
        }
        else if (201 == variableId) {
            setMenuViewModel((MenuViewModelV2) variable);
        }
        else if (226 == variableId) {
            setPlanViewModel((PlanViewModel) variable);
        }
        else if (239 == variableId) {
            setRiderCountViewModel((RiderCountViewModel) variable);
        }
        else if (250 == variableId) {
            setShiftViewModel((ShiftViewModel) variable);
        }
        else if (261 == variableId) {
            setSnapperViewModel((SnapperViewModel) variable);
        }
        else if (275 == variableId) {
            setStudentsScanningViewModel((StudentsScanningViewModel) variable);
        }
        else if (279 == variableId) {
            setMapSupportViewModel((MapSupportViewModelV2) variable);
        }
        else if (286 == variableId) {
            setRouteViewModel((ThemeViewModel) variable);
        }
        else if (288 == variableId) {
            setDetailsModel((TimelinessNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
