/*
 * Declares the typed views, the included layout bindings and twenty view-model slots for the main
 * screen layout, with abstract setters implemented by a layout-specific subclass. inflate inflates
 * R.layout.main through the data binding library and casts the result to this type. Views and
 * nested bindings are final and fixed at construction. The view models are protected nullable
 * fields that subclass setters write. Getters exist for sixteen of the twenty: the map state,
 * side, trip and snapper models have setters here but no getter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VerticalSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import via.driver.R;
import comments.CommentsOnShiftViewModel;
import app.map.overlay.ThemeViewModel;
import app.model.DetectPassedStopsViewModel;
import app.navigation.ui.MapCameraViewModel;
import app.timeliness.TimelinessNotificationViewModel;
import emergency.EmergencyButtonViewModel;
import ui.joystick.FakeLocationGeneratorViewModel;
import via.driver.menu.v3.MenuViewModelV2;
import via.driver.ui.joystick.Joystick;
import via.driver.v2.bottombar.BottomBarViewModel;
import via.driver.v2.map.ArrowsAndToolTipViewModel;
import app.map.overlay.MapViewModel;
import via.driver.v2.menu.MapSupportViewModelV2;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.shift.ShiftViewModel;
import via.driver.v2.snapper.SnapperViewModel;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.StopsViewModel;
import via.driver.v2.stops.StudentsScanningViewModel;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;

public abstract class MainBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;
    /**
     * A nested binding of type DriverStatusBinding, not a plain view, so its inner views are
     * reached through it.
     */
    @NonNull
    public final DriverStatusBinding sideMenu;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final Joystick joystick;
    /**
     * A nested StopsBinding for an included layout.
     */
    @NonNull
    public final StopsBinding speedPanel;
    /**
     * A nested SnapperViewBinding for an included layout.
     */
    @NonNull
    public final SnapperViewBinding panel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout mapContainer;
    /**
     * The same NavigationBinding2 type that DayPlanBinding uses for its bottom bar.
     */
    @NonNull
    public final NavigationBinding2 bottomBar;
    @NonNull
    public final FragmentContainerView bottomFragment;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View scrim;
    @NonNull
    public final VerticalSeekBar zoomSeekBar;
    /**
     * Holds an AutoSwitchShiftBinding2, while infoPanel below holds an AutoSwitchShiftBinding. The
     * two are distinct binding types and are not interchangeable.
     */
    @NonNull
    public final AutoSwitchShiftBinding2 overlay;
    @NonNull
    public final AutoSwitchShiftBinding infoPanel;
    /**
     * A nested ImageTextBinding for an included layout.
     */
    @NonNull
    public final ImageTextBinding imageText;
    /**
     * Holds a BottomBarBinding, distinct from the NavigationBinding2 held in bottomBar.
     */
    @NonNull
    public final BottomBarBinding mapControls;

    /**
     * Every view-model slot starts null and stays null until its setter is called, so callers of
     * the getters must handle null.
     */
    @Nullable
    protected CommentsOnShiftViewModel pcViewModel;
    @Nullable
    protected ArrowsAndToolTipViewModel mapStateViewModel;
    @Nullable
    protected FakeLocationGeneratorViewModel sideViewModel;
    @Nullable
    protected StopsViewModel stopsViewModel;
    /**
     * Typed as MapCameraViewModel and written through setTripViewModel.
     */
    @Nullable
    protected MapCameraViewModel tripViewModel;
    /**
     * Typed as TimelinessNotificationViewModel and written through setDetailsModel.
     */
    @Nullable
    protected TimelinessNotificationViewModel detailsModel;
    @Nullable
    protected SnapperViewModel snapperViewModel;
    @Nullable
    protected MapSupportViewModelV2 mapSupportViewModel;
    /**
     * Typed as DetectPassedStopsViewModel and written through setAlertViewModel.
     */
    @Nullable
    protected DetectPassedStopsViewModel alertViewModel;
    @Nullable
    protected BottomBarViewModel bottomBarViewModel;
    @Nullable
    protected MenuViewModelV2 menuViewModel;
    @Nullable
    protected PlanViewModel planViewModel;
    @Nullable
    protected RiderCountViewModel riderCountViewModel;
    @Nullable
    protected ShiftViewModel shiftViewModel;
    @Nullable
    protected StudentsScanningViewModel studentsScanningViewModel;
    /**
     * Typed as EmergencyButtonViewModel, the same type DayPlanBinding keeps in its navModel slot.
     */
    @Nullable
    protected EmergencyButtonViewModel navModel;
    @Nullable
    protected AutoSwitchShiftViewModel autoSwitchShiftViewModel;
    @Nullable
    protected MapViewModel mapViewModel;
    /**
     * Typed as ThemeViewModel and written through setRouteViewModel.
     */
    @Nullable
    protected ThemeViewModel routeViewModel;
    @Nullable
    protected CurrentStopPointViewModel currentStopPointViewModel;

    /**
     * Receives the eighteen views and nested bindings already located by the subclass and stores
     * each one. The local field count is passed to ViewDataBinding, which uses it to size its
     * tracking of observed fields.
     */
    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull FragmentContainerView fragmentContainer, @NonNull DriverStatusBinding sideMenu,
            @NonNull DrawerLayout drawerLayout, @NonNull Joystick joystick,
            @NonNull StopsBinding speedPanel, @NonNull SnapperViewBinding panel,
            @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout mapContainer,
            @NonNull NavigationBinding2 bottomBar,
            @NonNull FragmentContainerView bottomFragment, @NonNull TextView statusText,
            @NonNull ProgressBar progressBar, @NonNull View scrim,
            @NonNull VerticalSeekBar zoomSeekBar, @NonNull AutoSwitchShiftBinding2 overlay,
            @NonNull AutoSwitchShiftBinding infoPanel, @NonNull ImageTextBinding imageText,
            @NonNull BottomBarBinding mapControls) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.sideMenu = sideMenu;
        this.drawerLayout = drawerLayout;
        this.joystick = joystick;
        this.speedPanel = speedPanel;
        this.panel = panel;
        this.rootLayout = rootLayout;
        this.mapContainer = mapContainer;
        this.bottomBar = bottomBar;
        this.bottomFragment = bottomFragment;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.scrim = scrim;
        this.zoomSeekBar = zoomSeekBar;
        this.overlay = overlay;
        this.infoPanel = infoPanel;
        this.imageText = imageText;
        this.mapControls = mapControls;
    }

    /**
     * Each setter is implemented by the subclass and accepts null. The parameter type decides
     * which slot a model belongs in, whatever the slot's name suggests.
     */
    public abstract void setPcViewModel(@Nullable CommentsOnShiftViewModel PcViewModel);

    public abstract void setMapStateViewModel(@Nullable ArrowsAndToolTipViewModel MapStateViewModel);

    public abstract void setSideViewModel(
            @Nullable FakeLocationGeneratorViewModel SideViewModel);

    public abstract void setStopsViewModel(@Nullable StopsViewModel StopsViewModel);

    public abstract void setTripViewModel(@Nullable MapCameraViewModel TripViewModel);

    public abstract void setDetailsModel(
            @Nullable TimelinessNotificationViewModel DetailsModel);

    public abstract void setSnapperViewModel(@Nullable SnapperViewModel SnapperViewModel);

    public abstract void setMapSupportViewModel(
            @Nullable MapSupportViewModelV2 MapSupportViewModel);

    public abstract void setAlertViewModel(@Nullable DetectPassedStopsViewModel AlertViewModel);

    public abstract void setBottomBarViewModel(
            @Nullable BottomBarViewModel BottomBarViewModel);

    public abstract void setMenuViewModel(@Nullable MenuViewModelV2 MenuViewModel);

    public abstract void setPlanViewModel(@Nullable PlanViewModel PlanViewModel);

    public abstract void setRiderCountViewModel(@Nullable RiderCountViewModel RiderCountViewModel);

    public abstract void setShiftViewModel(@Nullable ShiftViewModel ShiftViewModel);

    public abstract void setStudentsScanningViewModel(
            @Nullable StudentsScanningViewModel StudentsScanningViewModel);

    public abstract void setNavModel(@Nullable EmergencyButtonViewModel NavModel);

    public abstract void setAutoSwitchShiftViewModel(
            @Nullable AutoSwitchShiftViewModel AutoSwitchShiftViewModel);

    public abstract void setMapViewModel(@Nullable MapViewModel MapViewModel);

    public abstract void setRouteViewModel(@Nullable ThemeViewModel RouteViewModel);

    public abstract void setCurrentStopPointViewModel(
            @Nullable CurrentStopPointViewModel CurrentStopPointViewModel);

    /**
     * Uses the default binding component registered with DataBindingUtil, so binding adapters that
     * need a component receive that one.
     */
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes an explicit component. inflateInternal returns the binding mapped to R.layout.main,
     * and the cast throws ClassCastException if that layout maps to another binding type.
     */
    @NonNull
    @Deprecated
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ((MainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.main, root, attachToRoot, component));
    }

    /**
     * The getters return the stored field unchanged, including null.
     */
    public DetectPassedStopsViewModel getAlertViewModel() {
        return alertViewModel;
    }

    public AutoSwitchShiftViewModel getAutoSwitchShiftViewModel() {
        return autoSwitchShiftViewModel;
    }

    public BottomBarViewModel getBottomBarViewModel() {
        return bottomBarViewModel;
    }

    public CurrentStopPointViewModel getCurrentStopPointViewModel() {
        return currentStopPointViewModel;
    }

    public TimelinessNotificationViewModel getDetailsModel() {
        return detailsModel;
    }

    public MapSupportViewModelV2 getMapSupportViewModel() {
        return mapSupportViewModel;
    }

    public MapViewModel getMapViewModel() {
        return mapViewModel;
    }

    public MenuViewModelV2 getMenuViewModel() {
        return menuViewModel;
    }

    public EmergencyButtonViewModel getNavModel() {
        return navModel;
    }

    public CommentsOnShiftViewModel getPcViewModel() {
        return pcViewModel;
    }

    public PlanViewModel getPlanViewModel() {
        return planViewModel;
    }

    public RiderCountViewModel getRiderCountViewModel() {
        return riderCountViewModel;
    }

    public ThemeViewModel getRouteViewModel() {
        return routeViewModel;
    }

    public ShiftViewModel getShiftViewModel() {
        return shiftViewModel;
    }

    public StopsViewModel getStopsViewModel() {
        return stopsViewModel;
    }

    public StudentsScanningViewModel getStudentsScanningViewModel() {
        return studentsScanningViewModel;
    }
}
