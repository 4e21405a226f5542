/*
 * Hosts a map view built by MapProviderFactory and turns LiveData streams from several view models
 * and app managers into draw, update and remove calls on that host's renderers. onCreate fetches
 * the view models, some scoped to the activity and some to this fragment. onCreateView builds the
 * controllers, inflates the layout and attaches the map view, and each emission of
 * stopMapViewModel's map-loaded LiveData runs bindViewModels, which sets the map listeners and,
 * once, the observers. Camera work goes to MapCameraController and the turn tooltip to
 * TurnTooltipController; both receive this fragment and call back into its package-private
 * getters. Most change handlers switch on an ADD, UPDATE or REMOVE status to pick the matching
 * renderer call.
 */
package via.driver.ui.fragment.map;

import map.render.MapOptionsHolder;
import map.render.MapViewHostBase;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutRes;
import res.ResourceIds;

import app.ui.binding.FrameLayoutBinding;
import app.ui.binding.InfoRowBinding2;
import app.ui.binding.MainScreenBinding2;

import app.cityconfig.FeatureFlags;
import mapprovider.MapProviderFactory;

import app.settings.UserSettings;

import app.shift.ShiftManager;
import app.shift.SupplierChange;

import app.core.TaskActionListener;
import app.core.TaskPresenter;

import app.common.AnalyticsTracker;
import app.common.ResourceUtils;

import app.map.overlay.DemandHeatmapViewModel;
import app.map.overlay.MapViewModel;
import app.map.overlay.RouteLayerViewModel;
import app.map.overlay.RouteMarkersViewModel;
import overlay.RouteOverlayViewModel;
import app.map.overlay.ThemeViewModel;
import app.map.overlay.VanQueueMapController;
import app.map.overlay.VehicleMarkerViewModel;

import app.navigation.route.LocationPair;
import app.navigation.route.RouteSnapshot;

import app.navigation.ui.ArrowViewData;
import app.navigation.ui.RouteViewData;
import app.navigation.ui.ViaLayerType;

import app.ride.map.MapViewState;
import app.ride.map.RideDetailsViewModel;
import app.ride.map.RideView;
import app.ride.map.BitmapUtils;
import app.ride.map.ZoneMarkerRenderer;

import maps.overlays.GroundOverlayOptions;
import maps.overlays.LatLng2;
import maps.overlays.LatLngAltitude;
import maps.overlays.LatLngBearing;
import maps.overlays.LatLngBounds2;
import maps.overlays.MarkerOptions;
import maps.overlays.PolygonOptions;
import maps.overlays.PolylineOptions;
import maps.overlays.WeightedLatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import callback.DialogCallback;

import org.greenrobot.eventbus.Subscribe;

import markers.MarkersUpdate;
import mapstatus.RouteStatus;

import mapevents.MapInitErrorEvent;

import app.map.MapDisplay.DayPeriod;

import util.Tuple;

import zones.ZoneRemoveEvent;
import zones.ZoneUpdateEvent;

import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import dialogs.DialogManager;
import manager.FragmentListener;

import via.driver.analytics.event.RecenterButtonTapped;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.location.Locality;
import via.driver.model.rockets.Zone;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.model.settings.MapNightMode;
import via.driver.network.response.RouteResponse;
import via.driver.payrollIndicator.PayrollIndicatorViewModel;
import via.driver.ui.activity.BaseBindingActivity;
import via.driver.v2.map.MapInitViewModel;
import via.driver.v2.settings.SettingsV2ViewModel;

/**
 * Implements RideView, so the ride screen drives the map through the overrides near the end of the
 * class (stop selection, loading, tracking, route points), while the private handlers above react
 * to LiveData and EventBus input.
 */
public class MapFragment extends Fragment implements RideView {

    /**
     * Created once per fragment instance; because onCreate calls setRetainInstance(true), the same
     * host outlives configuration changes while attachView rebinds it to each new layout in
     * onCreateView.
     */
    private final MapViewHostBase mapViewHost = MapProviderFactory.create();

    /**
     * When true, every snapped vehicle marker update in onSingleMarkerChange also moves the camera
     * to the marker; setLoading sets it back to true.
     */
    boolean shouldFollow = true;
    private FrameLayoutBinding binding;
    private TaskPresenter presenter;
    /**
     * Handed to DialogManager by registerClickManagers on each onCreateView; it starts empty.
     */
    private HashMap<String, DialogCallback> clickManagers = new HashMap<>();
    protected FragmentListener fragmentListener;
    private DialogManager fragmentHelper;
    /**
     * Created in initControllers, so it is null until the first onCreateView runs.
     */
    TurnTooltipController tooltipController;
    private MapCameraController cameraController;
    boolean cameraAnimationAllowed;
    private TaskPresenter.TaskView taskView;
    private TooltipBindingHost bindingHost;
    /**
     * Method references are created once with the fragment and reused each time bindLayout sets
     * them on the activity's map controls.
     */
    private View.OnClickListener recenterClickListener = this::showOverlay;
    private View.OnClickListener overviewClickListener = this::onOverviewTapped;
    private app.ride.map.MapViewModel stopMapViewModel;
    private MapZonesViewModel zonesViewModel;
    private RouteOverlayViewModel routeOverlayViewModel;
    private VehicleMarkerViewModel vehicleMarkerViewModel;
    private MapViewModel mapViewModel;
    private RouteLayerViewModel routeLayerViewModel;
    private VanQueueMapController vanQueueMapController;
    private RouteMarkersViewModel routeMarkersViewModel;
    private DemandHeatmapViewModel demandHeatmapViewModel;
    private RideDetailsViewModel rideDetailsViewModel;
    private PayrollIndicatorViewModel payrollIndicatorViewModel;
    private ThemeViewModel themeViewModel;
    private SettingsV2ViewModel settingsViewModel;
    private MapInitViewModel mapInitViewModel;
    /**
     * Set by the first bindViewModels call so the one-time observer block after the map listeners
     * is skipped on later calls.
     */
    private boolean viewModelsBound;

    /**
     * Destination pin placed by onStopSelected; setMapVisible passes its id to the layer renderer
     * and clears the field.
     */
    @Nullable
    private MarkerOptions tapMarker;

    /**
     * The observers are held as fields so every registration in bindViewModels passes the same
     * instance for these streams.
     */
    private Observer<DayPeriod> dayPeriodObserver = dayPeriod -> MapFragment.this.onDayPeriodChange(dayPeriod);

    private Observer<RouteResponse> routeObserver = response -> MapFragment.this.onRouteResponse(response);

    private Observer<LocationPair> locationPairObserver = locationPair -> MapFragment.this.onLocationChanged(locationPair);

    private Observer<SupplierChange> supplierChangeObserver = change -> MapFragment.this.onSupplierChange(change);

    private Observer<ShiftStatus> shiftStatusObserver = status -> MapFragment.this.onShiftStatusChange(status);

    private Observer<RouteSnapshot> routeSnapshotObserver = snapshot -> MapFragment.this.onRouteSnapshot(snapshot);

    private Observer<Boolean> payrollObserver = visible -> MapFragment.this.onPayrollVisibleChange(visible);

    /**
     * Read once when the fragment is constructed; it decides whether bindLayout wires the zoom
     * icons and whether showViewState can expand the controls.
     */
    private boolean zoomControlsEnabled = FeatureFlags.isMapZoomControlsShown();

    /**
     * Called for each route response: recomputes control visibility, refreshes vehicle icons,
     * hands the response to the marker, heatmap, tooltip and arrow owners, then pushes the camera
     * mode and the response's stop-card flag to mapViewModel.
     */
    private void onRouteResponse(RouteResponse response) {
        updateStatusVisibility();
        // The first argument is true only when the camera bearing is exactly 0, so the map is
        // north-up; a bearing of 0.5 degrees already gives false. The second reports whether the
        // route overlay is animating.
        vehicleMarkerViewModel.refreshIcons(mapViewHost.getOverlayRenderer().getState().getBearing() == 0, shouldAnimate());
        routeMarkersViewModel.showRoute(response);
        demandHeatmapViewModel.reload();
        tooltipController.clearIfNoRoute(response.getRoutes());
        routeLayerViewModel.requestTurnArrows(response.getRoutes());

        // Once the vehicle marker stops tracking, the camera mode is updated, changed or not.
        if (vehicleMarkerViewModel.isPaused()) {
            cameraController.updateCameraMode2(false);
        }

        // Sends whether the camera is in 3D mode together with whether this response has
        // actionable stop cards.
        mapViewModel.setCameraMode(cameraController.isThreeDMode(),
                response.hasActionableStopCards());

    }

    /**
     * On a supplier change the zones are cleared by calling removeZones directly with a fresh
     * event, then markers, route markers and the heatmap are refreshed for the new supplier.
     */
    private void onSupplierChange(SupplierChange change) {
        updateStatusVisibility();
        removeZones(new ZoneRemoveEvent());
        vehicleMarkerViewModel.refreshIcons(mapViewHost.getOverlayRenderer().getState().getBearing() == 0, shouldAnimate());
        routeMarkersViewModel.refreshRoute();
        demandHeatmapViewModel.onSupplierChanged(change.getNewSupplier());
    }

    /**
     * Builds an ACTION_VIEW intent for the URL; when the fragment is not attached getActivity
     * returns null and the URL is dropped without error.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));

        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Handles the passed-route stream: ADD and UPDATE share one path that draws only the main line
     * (alternate false), and REMOVE removes it by the route id.
     */
    private void onRouteLayerChange(Pair<RouteStatus, RouteViewData> pair) {
        switch (pair.first) {
            case ADD:
            case UPDATE:
                updateRouteLine(pair.first, pair.second, false, false);
                break;
            case REMOVE:
                removeMapObject(pair.second.getId());
                break;
        }
    }

    private void onPayrollVisibleChange(boolean visible) {
        mapViewModel.setPayrollVisible(visible);
    }

    /**
     * Builds one ZoneMarkerRenderer per event. Compact markers get a label-only icon from the
     * marker text; others get a full zone icon from zone, selection, text and colour. Every marker
     * is keyed by the zone id text, the same key the REMOVE branch passes to setTooltip, so later
     * events reach the same marker.
     */
    private void onMarkersChange(MapZonesViewModel.MarkersEvent event) {
        ZoneMarkerRenderer renderer = new ZoneMarkerRenderer();

        MarkerOptions options;
        switch (event.getAction()) {
            case ADD:
                for (MapZonesViewModel.ZoneMarker model: event.getMarkers()) {
                    String zoneId = model.getZoneIdText();

                    // Positioned at the zone centre on the shared MARKERS layer, with the model's
                    // z-index deciding overlap between zone markers.
                    options = new MarkerOptions(zoneId)
                            .setIcon(model.isCompact() ? renderer.createLabelMarker(model.getMarkerText())
                                    : renderer.createZoneMarker(model.getZone(), model.isSelected(), model.getMarkerText(), model.getColorRes()))
                            .setPosition(model.getZone().getCenter())
                            .layer(ViaLayerType.MARKERS.getLayerId())
                            .setZIndex(model.getZIndex());

                    // ADD uses render, while UPDATE below rebuilds identical options and hands
                    // them to update2.
                    mapViewHost.getLayerRenderer().render(options);
                }
                break;
            case REMOVE:
                for (MapZonesViewModel.ZoneMarker model: event.getMarkers()) {
                    mapViewHost.getLayerRenderer().setTooltip(model.getZoneIdText());
                }
                break;
            case UPDATE:
                for (MapZonesViewModel.ZoneMarker model: event.getMarkers()) {
                    String zoneId = model.getZoneIdText();

                    options = new MarkerOptions(zoneId)
                            .setIcon(model.isCompact() ? renderer.createLabelMarker(model.getMarkerText())
                                    : renderer.createZoneMarker(model.getZone(), model.isSelected(), model.getMarkerText(), model.getColorRes()))
                            .setPosition(model.getZone().getCenter())
                            .layer(ViaLayerType.MARKERS.getLayerId())
                            .setZIndex(model.getZIndex());

                    mapViewHost.getLayerRenderer().update2(options);
                }
                break;
        }
    }

    /**
     * Zone polygons keyed by zone id: ADD loads them and UPDATE refreshes them on the tile
     * renderer, while REMOVE passes only the id to setTileUrl.
     */
    private void onPolygonsChange(MapZonesViewModel.PolygonsEvent event) {
        PolygonOptions options;
        switch (event.getAction()) {
            case ADD:
                for (MapZonesViewModel.ZonePolygon model: event.getPolygons()) {
                    String zoneId = model.getZoneId();

                    // Only ADD sets clickable, from the event's ranges flag; the UPDATE branch
                    // builds options without that call.
                    options = new PolygonOptions(zoneId).setPoints(model.getZone().getLatLngPolygon())
                            .setStrokeColor(model.getColor())
                            .setStrokeWidth(model.getWidth())
                            .setZIndex(model.getZIndex())
                            .setFillColor(model.getFillColor())
                            .layer("custom_via_polygon_layer_1")
                            .clickable(event.getRangesEnabled());

                    mapViewHost.getTileRenderer().load(options);
                }
                break;
            case REMOVE:
                for (MapZonesViewModel.ZonePolygon model: event.getPolygons()) {
                    String zoneId = model.getZoneId();
                    mapViewHost.getTileRenderer().setTileUrl(zoneId);
                }
                break;
            case UPDATE:
                for (MapZonesViewModel.ZonePolygon model: event.getPolygons()) {
                    String zoneId = model.getZoneId();

                    options = new PolygonOptions(zoneId).setPoints(model.getZone().getLatLngPolygon())
                            .setStrokeColor(model.getColor())
                            .setStrokeWidth(model.getWidth())
                            .layer("custom_via_polygon_layer_1")
                            .setZIndex(model.getZIndex())
                            .setFillColor(model.getFillColor());

                    mapViewHost.getTileRenderer().refresh(options);
                }
                break;
        }
    }

    /**
     * Snapshots are ignored while no shift is active; otherwise route points, stop points,
     * location and the current bottom padding go to the route layer view model.
     */
    private void onRouteSnapshot(RouteSnapshot snapshot) {
        if (ViaDriverApp.getShiftManager().isShiftActive()) {
            routeLayerViewModel.updateRoute(snapshot.getRoutePoints(),
                    snapshot.getStopPoints(), snapshot.getLocation(), getBottomPadding());
        }
    }

    /**
     * Status dispatcher used by onSingleMarkerChange: ADD renders, UPDATE goes to update2, REMOVE
     * passes only the marker id to setTooltip.
     */
    private void updateMarker(RouteStatus status, MarkerOptions marker) {
        switch (status) {
            case ADD:
                getMapViewHost().getLayerRenderer().render(marker);
                break;
            case UPDATE:
                getMapViewHost().getLayerRenderer().update2(marker);
                break;
            case REMOVE:
                getMapViewHost().getLayerRenderer().setTooltip(marker.getId());
                break;
        }
    }

    /**
     * Decides from ShiftManager's current state. Only V1 pre-shift data moves the shift selection
     * panel; a null pre-shift value or another version leaves it alone.
     */
    private void onShiftStatusChange(ShiftStatus status) {
        ShiftManager shiftManager = ViaDriverApp.getShiftManager();

        //handle route panel position on v1
        if (shiftManager.getPreShiftDataLive().getValue() != null) {
            if (shiftManager.getPreShiftDataLive().getValue().getVersion() == ShiftManager.ShiftVersion.V1) {
                if (!shiftManager.isShiftActive()) {
                    // Offset is the route panel margin dimension plus the bottom panel's current
                    // height, e.g. a 16 px margin and a 240 px panel give 256; before the panel is
                    // laid out its height is 0, so only the margin applies.
                    mapViewModel.showShiftSelection(ResourceUtils.getDimensionSize(DimenIds.route_panel_margin) + getMainBinding().bottomPanel.getRoot().getHeight());
                } else {
                    mapViewModel.hideShiftSelection();
                }
            }
        }
    }

    /**
     * Route markers arrive in batches sharing one status; only ADD and REMOVE have branches, so an
     * UPDATE batch reaches no renderer call here.
     */
    private void onMarkersUpdated(MarkersUpdate change) {
        for (MarkerOptions marker: change.getMarkers()) {
            switch (change.getStatus()) {
                case ADD:
                    getMapViewHost().getLayerRenderer().render(marker);
                    break;
                case REMOVE:
                    getMapViewHost().getLayerRenderer().setTooltip(marker.getId());
                    break;
            }
        }
    }

    /**
     * Runs when the stop point cache emits. The day period may still be null if the payment
     * manager has not published one, and that null is passed on as is.
     */
    private void refreshMapState() {
        routeOverlayViewModel.reset();
        DayPeriod dayPeriod = ViaDriverApp.getPaymentManagerInstance().getDayPeriod().getValue();

        routeLayerViewModel.onCameraChanged(dayPeriod, getBottomPadding());
        vanQueueMapController.onTimeOfDayChanged(dayPeriod);
        // The value read through the renderer state's getWidth is passed on as the current zoom,
        // as the other zone methods do.
        updateZonesZoom(getMapViewHost().getOverlayRenderer().getState().getWidth());
        tooltipController.onCameraSettled();
    }

    /**
     * The theme view model maps the day period to a style, which is handed to the host's selection
     * handler.
     */
    private void onDayPeriodChange(DayPeriod dayPeriod) {
        mapViewHost.getSelectionHandler().handle(themeViewModel.styleFor(dayPeriod));
    }

    /**
     * Inflates the map layout with no parent and attachToParent false, since onCreateView returns
     * its root. The map controls belong to the activity's main binding reached through
     * bindingHost, so onAttach must have set bindingHost and onCreate must have created
     * mapViewModel first.
     */
    private void bindLayout(LayoutInflater inflater) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_map, null, false);
        binding.setLifecycleOwner(this);
        getMainBinding().mapControls.setPrimaryClickListener(recenterClickListener);
        getMainBinding().mapControls.setSecondaryClickListener(overviewClickListener);
        getMainBinding().mapControls.setStateModel(mapViewModel.getMapViewState());

        if (zoomControlsEnabled) {
            bindZoomControls();
        }
    }

    /**
     * The vehicle marker and its polyline are always changed together so they stay in step; REMOVE
     * passes only their ids.
     */
    private void onVehicleMarkerChange(VehicleMarkerViewModel.OriginalLocationData data) {
        switch (data.getStatus()) {
            case ADD:
                mapViewHost.getLayerRenderer().render(data.getMarker());
                mapViewHost.getShapeRenderer().draw(data.getPolyline());
                break;
            case UPDATE:
                mapViewHost.getLayerRenderer().update2(data.getMarker());
                mapViewHost.getShapeRenderer().update(data.getPolyline());
                break;
            case REMOVE:
                mapViewHost.getLayerRenderer().setTooltip(data.getMarker().getId());
                mapViewHost.getShapeRenderer().setLabel(data.getPolyline().getId());
                break;
        }
    }

    private void registerClickManagers() {
        fragmentHelper.setDialogs(clickManagers);
    }

    /**
     * ADD and UPDATE both go through updateQueueMarker, which re-reads the change type to choose
     * render or update2.
     */
    private void onVanQueueMarkers(Collection<VanQueueMapController.QueueMarkerChange> collection) {
        for (VanQueueMapController.QueueMarkerChange change: collection) {
            switch (change.getType()) {
                case ADD:
                    updateQueueMarker(change);
                    break;
                case UPDATE:
                    updateQueueMarker(change);
                    break;
                case REMOVE:
                    mapViewHost.getLayerRenderer().setTooltip(change.getMarker().getId());
                    break;
            }
        }
    }

    /**
     * Attaches the map into binding.layout with the cache clearer, the ready callback, a
     * MapFragmentCallback for this fragment, the day style and the provider name; onInitStarted is
     * paired with onInitFinished in onMapViewReady. Also called again by onMapInitError.
     */
    private void initMapView() {
        mapViewHost.attachView(getChildFragmentManager(),
                binding.layout, getLayoutInflater(),
                stopMapViewModel::clearCache,
                () -> MapFragment.this.onMapViewReady(),
                new MapFragmentCallback(this),
                themeViewModel.getDayStyle(), mapViewModel.getProviderName());
        mapInitViewModel.onInitStarted();
    }

    /**
     * Each change may carry several polygons, all handled with the same status.
     */
    private void onVanPolygons(Collection<VanQueueMapController.QueuePolygonChange> collection) {
        for (VanQueueMapController.QueuePolygonChange change: collection) {
            switch (change.getType()) {
                case ADD:
                    for (PolygonOptions polygon: change.getPolygons()) {
                        mapViewHost.getTileRenderer().load(polygon);
                    }
                    break;
                case UPDATE:
                    for (PolygonOptions polygon: change.getPolygons()) {
                        mapViewHost.getTileRenderer().refresh(polygon);
                    }
                    break;
                case REMOVE:
                    for (PolygonOptions polygon: change.getPolygons()) {
                        mapViewHost.getTileRenderer().setTileUrl(polygon.getId());
                    }
                    break;
            }
        }
    }

    /**
     * Uses the activity-scoped settings view model, so its night mode and restart events come from
     * the settings screen of the same activity; a restart event re-applies the camera mode.
     */
    private void initSettingsViewModel() {
        settingsViewModel = ViewModelProviders.of(getActivity()).get(SettingsV2ViewModel.class);
        settingsViewModel.getMapNightMode().observe(this, mode -> onNightModeChanged(mode));
        settingsViewModel.getRestartEvent().observe(this, v -> MapFragment.this.onRefreshRequested(v));
    }

    /**
     * Only the first marker in the update is used, so an empty marker list throws
     * IndexOutOfBoundsException. While shouldFollow is set the camera moves to the marker's
     * position and rotation, then the map config is pushed again.
     */
    private void onSingleMarkerChange(MarkersUpdate change) {
        MarkerOptions marker = change.getMarkers().get(0);
        updateMarker(change.getStatus(),
                marker);
        if (shouldFollow) {
            cameraController.moveCamera(marker.getPosition(), marker.getRotation(), true, false);
            updateMapState();
        }
    }

    /**
     * Left icon is the zoom-in handler, right icon the zoom-out handler.
     */
    private void bindZoomControls() {
        getMainBinding().mapControls.imageCard.leftIcon.setOnClickListener(view -> MapFragment.this.onZoomInClick(view));
        getMainBinding().mapControls.imageCard.rightIcon.setOnClickListener(view -> MapFragment.this.onZoomOutClick(view));
    }

    private void enableFollowMode() {
        cameraController.updateCameraMode2(true);
    }

    /**
     * Each hole tuple's first element is the id of a map object to remove, the same id
     * addRouteLayer pairs with that hole's points.
     */
    private void removeRouteLines(RouteOverlayViewModel.RouteUpdate update) {
        for (Tuple<String, List<LatLng2>> entry: update.getHoles()) {
            removeMapObject(entry.getFirst());
        }
    }

    /**
     * Visible when zones mode has live tasks, or queue mode has live tasks, zones or a heatmap.
     * Example: queue mode with zones but no live tasks shows the controls, while zones mode
     * without live tasks hides them even with zones present.
     */
    private void updateStatusVisibility() {
        boolean visible = (ViaDriverApp.getShiftManager().isZonesMode() && ViaDriverApp.getNavigationManager().isLiveTasksActive()) ||
                (ViaDriverApp.getShiftManager().isQueueMode() &&
                        (ViaDriverApp.getNavigationManager().isLiveTasksActive() || zonesViewModel.hasZones() || demandHeatmapViewModel.hasHeatmap()));

        getMainBinding().mapControls.setVisible(visible);
    }

    /**
     * Called by the map host once its view is ready; closes the init started in initMapView.
     */
    private void onMapViewReady() {
        mapInitViewModel.onInitFinished();
        stopMapViewModel.onMapLoaded();
    }

    /**
     * Ignores the mode value and asks the payment manager to refresh, the same object whose day
     * period LiveData feeds dayPeriodObserver.
     */
    private static void onNightModeChanged(MapNightMode mode) {
        ViaDriverApp.getPaymentManagerInstance().refresh();
    }

    /**
     * Passes the layer's own id to setTileUrl and then removes each hole by its id.
     */
    private void removeRouteLayer(RouteOverlayViewModel.RouteUpdate update) {
        mapViewHost.getTileRenderer().setTileUrl(update.getId());
        removeRouteLines(update);
    }

    private void onRefreshRequested(Void v) {
        applyCameraMode();
    }

    /**
     * Route lines and arrows drawn by updateRouteLine are addressed here by the same main or
     * alternate ids.
     */
    private void removeMapObject(String id) {
        mapViewHost.getVectorRenderer().setVectorTag(id);
    }

    /**
     * Zoom-in icon handler set by bindZoomControls; it calls the overlay renderer's clear().
     */
    private void onZoomInClick(View view) {
        mapViewHost.getOverlayRenderer().clear();
    }

    /**
     * Builds a polygon with holes, where each hole tuple's second element holds its points. Fill
     * colour always comes from a resource; stroke colour is set only when a stroke resource is
     * given. onRouteLayerUpdate routes REMOVE to removeRouteLayer, so this method sees ADD and
     * UPDATE.
     */
    private void addRouteLayer(RouteOverlayViewModel.RouteUpdate update) {
        List<List<LatLng2>> list = new ArrayList<>();
        for (Tuple<String, List<LatLng2>> entry: update.getHoles()) {
            list.add(entry.getSecond());
        }

        PolygonOptions polygon = new PolygonOptions(update.getId()).setPoints(update.getPoints())
                .setHoles(list)
                .layer(update.getLayer())
                .setZIndex(update.getZIndex())
                .setFillColor(getResources().getColor(update.getFillColorRes()));

        if (update.getStrokeColorRes() != null) {
            polygon.setStrokeColor(getResources().getColor(update.getStrokeColorRes()));
        }

        switch (update.getStatus()) {
            case ADD:
                mapViewHost.getTileRenderer().load(polygon);
                break;

            case REMOVE:
                break;

            case UPDATE:
                mapViewHost.getTileRenderer().refresh(polygon);
                break;
        }

    }

    /**
     * Zoom-out icon handler set by bindZoomControls; it calls the overlay renderer's reset().
     */
    private void onZoomOutClick(View view) {
        mapViewHost.getOverlayRenderer().reset();
    }

    /**
     * With the route-line feature flag off nothing is drawn. The alternate flag picks the alt id,
     * colour, width, z-index and border line group, while caps and joint type are shared. Null
     * values leave the polyline defaults. Example: alternate true with altWidth 12 draws under
     * altId at width 12.
     */
    @SuppressWarnings("ConstantConditions")
    private void updateRouteLine(RouteStatus status, RouteViewData routeData, boolean alternate, boolean secondary) {
        if (!FeatureFlags.isMapRouteLineShown()) {
            return;
        }

        PolylineOptions polyline = new PolylineOptions(
                alternate ? routeData.getAltId() : routeData.getId()).setGeodesic(true);

        if (routeData.getStartCap() != null) {
            polyline.setStartCap(routeData.getStartCap());
        }

        if (routeData.getEndCap() != null) {
            polyline.setEndCap(routeData.getEndCap());
        }

        //defaults
        Integer colorRes = routeData.getColorRes();
        Float width = routeData.getWidth();
        Float zIndex = routeData.getZIndex();
        String lineGroup = routeData.getLineGroup();

        if (routeData.getJointType() != null) {
            polyline.setJointType(routeData.getJointType());
        }

        if (alternate) {
            colorRes = routeData.getAltColorRes();
            width = routeData.getAltWidth();
            zIndex = routeData.getAltZIndex();
            lineGroup = routeData.getBorderLineGroup();
        }

        if (width != null) {
            polyline.setWidth(width);
        }

        if (colorRes != null) {
            polyline.setColor(ResourceUtils.getColor(colorRes));
        }

        if (zIndex != null) {
            polyline.setZIndex(zIndex);
        }

        if (lineGroup != null) {
            polyline.setTag(lineGroup);
        }

        // ADD passes the polyline to draw and UPDATE to erase; other statuses do nothing here,
        // since callers send REMOVE to removeMapObject.
        switch (status) {
            case ADD:
                mapViewHost.getVectorRenderer().draw(polyline);
                break;
            case UPDATE:
                mapViewHost.getVectorRenderer().erase(polyline);
                break;
        }
    }

    private void updateTooltipPosition() {
        tooltipController.onMapMoved();
    }

    /**
     * Renders a queue marker icon by inflating the info row layout, filling text, colours and
     * optional pin icon, and drawing the view into a bitmap. A change without details draws
     * nothing.
     */
    private void updateQueueMarker(VanQueueMapController.QueueMarkerChange change) {
        VanQueueMapController.QueueDetails details = change.getDetails();
        if (details == null) {
            return;
        }

        InfoRowBinding2 binding = DataBindingUtil
                .inflate(LayoutInflater.from(getActivity()), LayoutRes.map_info_marker,
                        null, false);
        binding.container.setBackgroundResource(details.getBackgroundRes());

        binding.subtitleView.setText(details.getSubtitle());
        binding.subtitleView.setTextColor(ResourceUtils.getColor(details.getColorRes()));

        binding.titleView.setText(details.getDescription());
        binding.titleView.setTextColor(ResourceUtils.getColor(details.getColorRes()));

        Integer pinIcon = details.getIconRes();
        if (pinIcon != null) {
            // Without an icon resource the layout's own image stays.
            binding.iconView.setImageResource(pinIcon);
        }

        MarkerOptions marker = change.getMarker()
                .setIcon(BitmapUtils.toBitmap(binding.getRoot()));

        switch (change.getType()) {
            case ADD:
                mapViewHost.getLayerRenderer().render(marker);
                break;
            case UPDATE:
                mapViewHost.getLayerRenderer().update2(marker);
                break;
            case REMOVE:
                break;
        }
    }

    /**
     * Runs on every map-loaded emission whatever its value, so listeners are set again for each
     * newly loaded map.
     */
    private void onRouteToggled(Boolean visible) {
        bindViewModels();
    }

    private void updateCameraState() {
        cameraController.onCameraIdle();
    }

    private void onDataReset(Void v) {
        refreshMapState();
    }

    /**
     * Fired when zones are ready; switches the camera into follow mode.
     */
    private void onRecenterRequested(Void v) {
        enableFollowMode();
    }

    /**
     * Polygon snippet clicks select a zone only while rocket ranges are enabled.
     */
    private void onWazeUrl(String id) {
        if (FeatureFlags.isRocketRangesEnabled()) {
            zonesViewModel.onZoneSelected(id);
        }
    }

    /**
     * Only mode 1 opens the route overview; other values are ignored.
     */
    private void onCameraModeChanged(int mode) {
        if (mode == 1) {
            showOverviewRoute();
        }
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    /**
     * After-next-stop route stream; same handling as the passed-route stream.
     */
    private void onRouteUpdate(Pair<RouteStatus, RouteViewData> pair) {
        switch (pair.first) {
            case ADD:
            case UPDATE:
                updateRouteLine(pair.first, pair.second, false, false);
                break;
            case REMOVE:
                removeMapObject(pair.second.getId());
                break;
        }
    }

    /**
     * Each arrow is drawn twice, once under its main id and once under its alternate id, and
     * REMOVE removes both ids.
     */
    private void onRouteArrowsUpdate(Pair<RouteStatus, List<ArrowViewData>> pair) {
        switch (pair.first) {
            case ADD:
            case UPDATE:
                for (ArrowViewData arrow: pair.second) {
                    updateRouteLine(pair.first, arrow.getRouteViewData(), false, true);
                    updateRouteLine(pair.first, arrow.getRouteViewData(), true, true);
                }
                break;
            case REMOVE:
                for (ArrowViewData arrow: pair.second) {
                    removeMapObject(arrow.getRouteViewData().getId());
                    removeMapObject(arrow.getRouteViewData().getAltId());
                }
                break;
        }
    }

    /**
     * onAttach casts the context to BaseBindingActivity before calling this, so a context of any
     * other type fails with ClassCastException at that cast.
     */
    private void attachActivity(BaseBindingActivity activity) {
        try {
            fragmentListener = activity;
        } catch (ClassCastException e) {
            throw new IllegalAccessError("Activity MUST implement IFragmentListener");
        }
    }

    /**
     * onAttach runs before onCreate, so on first attach the presenter is still null and onCreate
     * builds it with this taskView; on a later attach of the retained fragment the existing
     * presenter gets the new view. The host must also implement TooltipBindingHost, because
     * getMainBinding reads through bindingHost; otherwise only a warning is logged.
     */
    private void attachListeners(Context context) {
        if (context instanceof TaskPresenter.TaskView) {
            taskView = (TaskPresenter.TaskView) context;
            if (presenter != null) {
                presenter.setView(taskView);
            }
        }

        if (context instanceof TooltipBindingHost) {
            bindingHost = (TooltipBindingHost) context;
        } else {
            Timber.w("Context must be implementing IMapActionsHandler");
        }
    }

    private void updateMapState() {
        mapViewModel.updateMapConfig();
    }

    /**
     * ADD and UPDATE both rebuild the polygon, REMOVE clears it and its holes; every status then
     * refreshes the vehicle icons for the current bearing and animation state.
     */
    private void onRouteLayerUpdate(RouteOverlayViewModel.RouteUpdate update) {
        switch (update.getStatus()) {
            case ADD:
                addRouteLayer(update);
                break;
            case UPDATE:
                addRouteLayer(update);
                break;
            case REMOVE:
                removeRouteLayer(update);
                break;
        }

        vehicleMarkerViewModel.refreshIcons(mapViewHost.getOverlayRenderer().getState().getBearing() == 0,
                routeOverlayViewModel.isAnimating());
    }

    /**
     * The main route is drawn as a pair: the main line and the alternate line with its border line
     * group, under two ids that REMOVE removes together.
     */
    private void onRouteLineUpdate(Pair<RouteStatus, RouteViewData> pair) {
        switch (pair.first) {
            case ADD:
                updateRouteLine(pair.first, pair.second, false, true);
                updateRouteLine(pair.first, pair.second, true, true);
                break;
            case UPDATE:
                updateRouteLine(pair.first, pair.second, false, true);
                updateRouteLine(pair.first, pair.second, true, true);
                break;
            case REMOVE:
                removeMapObject(pair.second.getId());
                removeMapObject(pair.second.getAltId());
                break;
        }
    }

    private void onExpansionChanged(StopPoint.ExpansionState state) {
        // Peek is true only for the PEEK state; every other expansion state clears it.
        mapViewModel.setPeek(state == StopPoint.ExpansionState.PEEK);
    }

    /**
     * Only ADD recomputes control visibility, because a new heatmap can make queue-mode controls
     * appear.
     */
    private void onHeatmapChanged(DemandHeatmapViewModel.HeatmapUpdate update) {
        switch (update.getAction()) {
            case ADD:
                mapViewHost.getPolygonRenderer().paint(update.getLayer());
                updateStatusVisibility();
                break;
            case UPDATE:
                mapViewHost.getPolygonRenderer().refresh(update.getLayer());
                break;
            case REMOVE:
                mapViewHost.getPolygonRenderer().setTitle(update.getLayer().getId());
                break;
        }
    }

    /**
     * Both current and previous locations are wrapped as bearings; the previous fix supplies the
     * accuracy, so a null previous location throws NullPointerException. Speed is passed as null
     * when the current fix has none.
     */
    private void onLocationChanged(LocationPair pair) {
        Location location = pair.getCurrentLocation();
        Location lastLocation = pair.getPreviousLocation();

        vehicleMarkerViewModel.updateMarkerPosition(new LatLngBearing(location), new LatLngBearing(lastLocation),
                mapViewHost.getOverlayRenderer().getState().getBearing() == 0,
                routeOverlayViewModel.isAnimating(), lastLocation.getAccuracy(),
                location.hasSpeed() ? location.getSpeed() : null);
    }

    /**
     * Every config change ends with the camera mode updated, changed or not.
     */
    private void onMapConfigChanged(MapViewModel.MapConfig mapConfig) {
        Timber.d("onMapConfigurationsUpdate() called with: mapConfig = [" + mapConfig + "]");

        // Each config value is copied into the host's options holder, and the padding call also
        // carries the logo's bottom margin.
        MapOptionsHolder optionsHolder = mapViewHost.getOptionsHolder();
        optionsHolder.setClickable(mapConfig.getCompassEnabled());
        optionsHolder.setRotatable(mapConfig.isMapToolbarEnabled());
        optionsHolder.setVisible(mapConfig.isAllGesturesEnabled());
        optionsHolder.setScrollable(mapConfig.getIndoorLevelPickerEnabled());
        optionsHolder.setZoomable(mapConfig.getIndoorEnabled());
        optionsHolder.setEnabled2(mapConfig.getBuildingsEnabled());
        optionsHolder.setPadding(mapConfig.getPaddingStart(), mapConfig.getPaddingTop(),
                mapConfig.getPaddingEnd(), mapConfig.getPaddingBottom(), mapConfig.getLogoMarginBottom());
        optionsHolder.setTilt(mapConfig.getMaxZoom());
        setPanEnabled(false);
    }

    /**
     * Runs on every route visibility change. The field observers are the same instances each time,
     * so LiveData ignores repeated observe calls with the same owner. The lambdas built inline
     * here are new objects on each call, so the observers after the map listeners are registered
     * only on the first call. The map listeners are set again on each call, as each new map builds
     * new renderers.
     */
    private void bindViewModels() {
        // These three run on every call: the overlay is started, the map config is pushed again,
        // and bearing updates are registered with the camera controller.
        routeOverlayViewModel.start();
        mapViewModel.updateMapConfig();
        cameraController.registerBearingUpdates();

        // Null when the payroll indicator feature is off. This observer uses the view lifecycle
        // owner, unlike the fragment-owned observers below.
        if (payrollIndicatorViewModel != null) {
            payrollIndicatorViewModel.getVisibility().observe(getViewLifecycleOwner(),
                    payrollObserver);
        }

        // Map listeners: stop selection, van queue marker titles, polygon snippets, camera mode
        // changes and camera idle.
        mapViewHost.setSelectListener(stopMapViewModel::selectStop);
        mapViewHost.getLayerRenderer().bindTitle(vanQueueMapController::openWazeForMarker);
        mapViewHost.getTileRenderer().setSnippetListener(id -> MapFragment.this.onWazeUrl(id));
        mapViewHost.getOverlayRenderer().add(i -> MapFragment.this.onCameraModeChanged(i));
        mapViewHost.getOverlayRenderer().attach(() -> MapFragment.this.updateCameraState());

        if (viewModelsBound) {
            return;
        }
        viewModelsBound = true;
        ViaDriverApp.getPaymentManagerInstance().getDayPeriod().observe(this, dayPeriodObserver);
        stopMapViewModel.getStopPointCache().observe(this, v -> MapFragment.this.onDataReset(v));
        routeOverlayViewModel.getRouteUpdates().observe(this, update -> MapFragment.this.onRouteLayerUpdate(update));
        routeMarkersViewModel.getMarkers().observe(this, update -> MapFragment.this.onMarkersUpdated(update));
        vehicleMarkerViewModel.getSnappedLayer().observe(this, update -> MapFragment.this.onSingleMarkerChange(update));
        vehicleMarkerViewModel.getOriginalLocationData().observe(this, update -> MapFragment.this.onVehicleMarkerChange(update));
        routeLayerViewModel.getPassedRouteState().observe(this, pair -> MapFragment.this.onRouteLayerChange(pair));
        routeLayerViewModel.getRouteState().observe(this, pair -> MapFragment.this.onRouteLineUpdate(pair));
        routeLayerViewModel.getAfterNextStopState().observe(this, pair -> MapFragment.this.onRouteUpdate(pair));
        routeLayerViewModel.getArrowsState().observe(this, pair -> MapFragment.this.onRouteArrowsUpdate(pair));
        mapViewModel.getMapConfigLiveData().observe(this, config -> MapFragment.this.onMapConfigChanged(config));
        demandHeatmapViewModel.getHeatmapState().observe(this, update -> MapFragment.this.onHeatmapChanged(update));
        rideDetailsViewModel.getExpansionState().observe(this, state -> MapFragment.this.onExpansionChanged(state));
        vanQueueMapController.getPolygonChanges().observe(this, collection -> MapFragment.this.onVanPolygons(collection));
        vanQueueMapController.getMarkerChanges().observe(this, collection -> MapFragment.this.onVanQueueMarkers(collection));
        vanQueueMapController.getWazeUrlEvent().observe(this, url -> MapFragment.this.openUrl(url));
        zonesViewModel.getPolygonEvents().observe(this, change -> MapFragment.this.onPolygonsChange(change));
        zonesViewModel.getMarkerEvents().observe(this, event -> MapFragment.this.onMarkersChange(event));
        zonesViewModel.getZonesReady().observe(this, v -> MapFragment.this.onRecenterRequested(v));
        ViaDriverApp.getNavigationManager().getRouteLiveData().observe(this, routeObserver);
        ViaDriverApp.getNavigationManager().getLocationLiveData().observe(this, locationPairObserver);
        ViaDriverApp.getShiftManager().getSupplierLive().observe(this, supplierChangeObserver);
        ViaDriverApp.getShiftManager().getShiftStatusLive().observe(this, shiftStatusObserver);
        ViaDriverApp.getNavigationManager().getSnapshotLiveData().observe(this, routeSnapshotObserver);
    }

    /**
     * Guarded because the selection stream can emit before mapViewModel exists.
     */
    private void onMapPaddingChanged(MapViewModel.ConfigVisibilityData data) {
        if (mapViewModel != null) {
            mapViewModel.setNavigationBarData(data);
        }
    }

    public StopPoint currentStopPoint() {
        return stopMapViewModel.getStopPoint();
    }

    /**
     * 3D navigation mode uses the provider padding; the 2D camera uses the default padding.
     */
    float getBottomPadding() {
        if (cameraController.isThreeDMode()) {
            return mapViewModel.getProviderPadding();
        } else {
            return mapViewModel.getDefaultPadding();
        }
    }

    /**
     * Returns an empty list when no heatmap state has been published or the last action was
     * REMOVE; otherwise the points of the current layer.
     */
    List<WeightedLatLng> getHeatmapPoints() {

        List<WeightedLatLng> list = new ArrayList<>();

        return demandHeatmapViewModel.getHeatmapState().getValue() == null ||
                demandHeatmapViewModel.getHeatmapState().getValue().getAction() == RouteStatus.REMOVE
                ? list : demandHeatmapViewModel.getHeatmapState().getValue().getLayer().getPoints();
    }

    /**
     * Overview button handler: mapViewModel enters overview first, then the camera controller
     * picks the matching camera mode.
     */
    public void onOverviewTapped(View view) {
        mapViewModel.enterOverview();
        cameraController.selectCameraMode();
    }

    /**
     * Prefers the snapped vehicle position; before any snap the configured city centre is used
     * with bearing 0.
     */
    LatLngBearing getCityLocation() {
        if (vehicleMarkerViewModel.getSnappedPosition() != null) {
            return vehicleMarkerViewModel.getSnappedPosition();
        } else {
            Locality locality = ViaDriverApp.getConfigStore().getCityConfig().getCityCenter();
            return new LatLngBearing(new LatLng2(locality.getLat(), locality.getLng()), 0);
        }
    }

    MainScreenBinding2 getMainBinding() {
        return bindingHost.getBinding();
    }

    MapViewModel getMapViewModel() {
        return mapViewModel;
    }

    /**
     * The zoom the camera uses while following the van: the 3D zoom in navigation mode, else 2D.
     */
    float getFollowZoomLevel() {
        return cameraController.isThreeDMode() ? mapViewModel.getZoom3d() : mapViewModel.getZoom2d();
    }

    public MapViewHostBase getMapViewHost() {
        return mapViewHost;
    }

    public List<LatLng2> getZoneCenters() {
        return zonesViewModel.getOverviewLatLngs();
    }

    boolean isHeatmapVisible() {
        return demandHeatmapViewModel.hasHeatmap();
    }

    public boolean hasZones() {
        return zonesViewModel.hasZones();
    }

    /**
     * Reads the bounds currently visible through a new projection and asks zones to hide at the
     * current zoom; showZonesOverview is the same call with true.
     */
    public void updateZonesCamera() {
        LatLngBounds2 bounds = mapViewHost
                .createProjection()
                .getProjection()
                .getLatLngBounds();

        float currentZoom = mapViewHost.getOverlayRenderer().getState().getWidth();
        zonesViewModel.setZonesVisible(false,
                currentZoom, isNightMode(), bounds);
    }

    /**
     * Runs on every onCreateView, so a retained fragment gets fresh dialog, tooltip and camera
     * controllers for each new view.
     */
    protected void initControllers() {
        fragmentHelper = new DialogManager(getFragmentManager());
        tooltipController = new TurnTooltipController(this);
        cameraController = new MapCameraController(this);
    }

    /**
     * Updates the camera mode, changed or not; setPanEnabled passes its flag straight to updateCameraMode2.
     */
    public void applyCameraMode() {
        setPanEnabled(false);
    }

    public boolean containsBounds(LatLngBounds2 bounds) {
        return zonesViewModel.containsPoint(bounds);
    }

    /**
     * True only once the host reports content, which the lifecycle methods below check before
     * touching route view models.
     */
    boolean isMapInitialized() {
        return mapViewHost.hasContent();
    }

    public void showZonesOverview() {
        LatLngBounds2 bounds = mapViewHost
                .createProjection()
                .getProjection()
                .getLatLngBounds();
        float currentZoom = mapViewHost.getOverlayRenderer().getState().getWidth();
        zonesViewModel.setZonesVisible(true,
                currentZoom, isNightMode(), bounds);
    }

    /**
     * False when no day period is known yet; true only for NIGHT.
     */
    public boolean isNightMode() {
        return ViaDriverApp.getPaymentManagerInstance().getDayPeriod().getValue() != null && ViaDriverApp.getPaymentManagerInstance().getDayPeriod().getValue() == DayPeriod.NIGHT;
    }

    boolean shouldAnimate() {
        return routeOverlayViewModel.isAnimating();
    }

    /**
     * Reloads zones for the given zoom, night state and the currently visible bounds.
     */
    public void updateZonesZoom(float currentZoom) {
        LatLngBounds2 bounds = mapViewHost
                .createProjection()
                .getProjection()
                .getLatLngBounds();
        zonesViewModel.reloadZones(currentZoom,
                isNightMode(), bounds);
    }

    /**
     * Undoes the state onStopSelected sets: leaves overview, animates the heatmap again, resumes
     * vehicle marker tracking, shows zones and drops the destination pin.
     */
    @Override
    public void setMapVisible(boolean visible) {
        mapViewModel.exitOverview();
        demandHeatmapViewModel.updateWithAnimation();
        vehicleMarkerViewModel.setPaused(false);
        showZonesOverview();

        if (tapMarker != null) {
            mapViewHost.getLayerRenderer().setTooltip(tapMarker.getId());
            tapMarker = null;
        }
    }

    /**
     * Before the map has content there are no markers or layers to clear, so the call is skipped.
     */
    @Override
    public void onRideStarted() {
        if (isMapInitialized()) {
            routeMarkersViewModel.clearMarkers();
            routeLayerViewModel.clearAllLayers();
            tooltipController.hide();
        }
    }

    @Override
    public void setPanEnabled(boolean b) {
        cameraController.updateCameraMode2(b);
    }

    @Override
    public void showRoutePoint(@Nullable RoutePoint point, List<RoutePoint> nextPoints) {
        tooltipController.updateNextTurnTooltip(point, nextPoints);
    }

    /**
     * Fans a zoom change out to zones (with visible bounds and night flag), route layer (with
     * bottom padding), route overlay and heatmap, then refreshes vehicle icons for the current
     * bearing.
     */
    void onZoomChanged(float zoom) {
        LatLngBounds2 bounds = mapViewHost
                .createProjection()
                .getProjection()
                .getLatLngBounds();
        zonesViewModel.onCameraZoomed(zoom, bounds, isNightMode());
        routeLayerViewModel.onZoomChanged(zoom, getBottomPadding());
        routeOverlayViewModel.onZoomChanged(zoom);
        demandHeatmapViewModel.setZoom(zoom);
        vehicleMarkerViewModel.refreshIcons(mapViewHost.getOverlayRenderer().getState().getBearing() == 0, shouldAnimate());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Activity-scoped view models are shared with the activity's other fragments, fragment-scoped
     * ones live with this fragment. The route layer and zones view models need factories built
     * from the host's view model. With setRetainInstance(true) this runs once per instance, not on
     * each configuration change.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = new TaskPresenter(taskView);
        presenter.attach();
        routeOverlayViewModel = ViewModelProviders.of(getActivity()).get(RouteOverlayViewModel.class);
        vehicleMarkerViewModel = ViewModelProviders.of(getActivity()).get(VehicleMarkerViewModel.class);
        rideDetailsViewModel = ViewModelProviders.of(getActivity()).get(RideDetailsViewModel.class);
        themeViewModel = ViewModelProviders.of(this).get(ThemeViewModel.class);
        routeLayerViewModel = ViewModelProviders.of(this,
                new RouteLayerViewModel.RouteViewModelFactory(mapViewHost.getViewModel(),
                        FeatureFlags.getMapsProvider())).get(RouteLayerViewModel.class);
        mapViewModel = ViewModelProviders.of(this).get(MapViewModel.class);
        stopMapViewModel = ViewModelProviders.of(getActivity()).get(app.ride.map.MapViewModel.class);
        vanQueueMapController = ViewModelProviders.of(getActivity()).get(VanQueueMapController.class);
        // Each map-loaded emission runs bindViewModels through onRouteToggled.
        stopMapViewModel.getMapLoaded().observe(this, visible -> MapFragment.this.onRouteToggled(visible));
        stopMapViewModel.getSelection().observe(this, data -> MapFragment.this.onMapPaddingChanged(data));
        routeMarkersViewModel = ViewModelProviders.of(this).get(RouteMarkersViewModel.class);
        demandHeatmapViewModel = ViewModelProviders.of(this).get(DemandHeatmapViewModel.class);
        zonesViewModel = ViewModelProviders.of(this,
                new MapZonesViewModel.ViewModelFactory(mapViewHost.getViewModel())).get(MapZonesViewModel.class);

        // Payroll view model exists only when the feature flag is on; bindViewModels checks for
        // null.
        if (FeatureFlags.isPayrollIndicatorEnabled()) {
            payrollIndicatorViewModel = ViewModelProviders
                    .of(getActivity())
                    .get(PayrollIndicatorViewModel.class);
        }

        initSettingsViewModel();
        mapInitViewModel = new ViewModelProvider(getActivity())
                .get(MapInitViewModel.class);
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: initControllers creates fragmentHelper used by registerClickManagers, and
     * bindLayout creates the binding whose layout initMapView attaches the map into before the
     * host's onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initControllers();
        bindLayout(inflater);
        registerClickManagers();
        initMapView();
        mapViewHost.onCreate(savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public void onDestroyView() {
        mapViewHost.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Exceptions from the host are logged and swallowed so super.onLowMemory always runs.
     */
    @Override
    public void onLowMemory() {
        try {
            mapViewHost.onLowMemory();
        } catch (Exception e) {
            Timber.w("onLowMemory could not be executed. Exception: %s", e.getMessage());
        }

        super.onLowMemory();
    }

    /**
     * Delivered on the main thread while the fragment is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapInitError(MapInitErrorEvent event) {
        //If the map view could not be initialized, try again.
        initMapView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapViewHost.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapViewHost.onResume();
        // Logs the map screen to analytics each time the fragment resumes.
        AnalyticsTracker.getInstance().logMessage(ResourceIds.screen_map);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapViewHost.onSaveState(outState);
    }

    /**
     * Registers for events and starts timers, preference listening and heatmap polling; the route
     * overlay starts only if the map already has content, mirroring the check in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapViewHost.onStart();
        AppContext.getAppAdapter().register(this);
        cameraController.startFollowTimer();
        cameraController.registerPreferenceListener();
        demandHeatmapViewModel.startPolling();

        if (isMapInitialized()) {
            routeOverlayViewModel.start();
        }
    }

    /**
     * Reverses onStart in the same groups before super.onStop; route view models are stopped only
     * when the map has content.
     */
    @Override
    public void onStop() {
        mapViewHost.onStop();
        cameraController.stopFollowTimer();
        AppContext.getAppAdapter().unregister(this);
        cameraController.unregisterPreferenceListener();
        demandHeatmapViewModel.stopPolling();
        if (isMapInitialized()) {
            routeOverlayViewModel.stop();
            routeLayerViewModel.stop();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called for camera mode 1. The tooltip update is posted to the view so it runs after the
     * current pass, and getView must be non-null here. Zones are then told the map is idle at the
     * current zoom and visible bounds.
     */
    public void showOverviewRoute() {
        getView().post(() -> MapFragment.this.updateTooltipPosition());
        cameraController.onUserPanned();
        LatLngBounds2 bounds = mapViewHost
                .createProjection()
                .getProjection()
                .getLatLngBounds();
        float currentZoom = mapViewHost.getOverlayRenderer().getState().getWidth();
        zonesViewModel.onMapIdle(currentZoom, bounds);
    }


    /**
     * Recenter button handler: records the tap in analytics, then starts the navigation camera.
     */
    @Override
    public void showOverlay(View view) {
        RecenterButtonTapped event = new RecenterButtonTapped();
        AnalyticsTracker.getInstance().dispatchEvent(event);
        cameraController.startNavigationCamera();
    }

    /**
     * Sticky event: removing it stops the same event from being delivered again on the next
     * registration. The null check lets this run before onCreate has created zonesViewModel.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void removeZones(ZoneRemoveEvent event) {
        AppContext.getAppAdapter().removeStickyEvent(event);
        if (zonesViewModel != null) {
            zonesViewModel.clearAll();
        }
    }

    /**
     * Listeners are stored before the cast to BaseBindingActivity, so taskView and bindingHost are
     * set even if that cast then fails.
     */
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListeners(context);
        attachActivity((BaseBindingActivity) context);
    }

    /**
     * The presenter is the listener for map tasks, so it must exist, which onCreate ensures.
     */
    @Override
    public TaskActionListener createMapTaskListener() {
        return presenter;
    }

    /**
     * Recomputes control visibility, consumes the sticky event and renders its zones at the
     * current zoom, night flag and visible bounds.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateZones(ZoneUpdateEvent event) {
        updateStatusVisibility();
        AppContext.getAppAdapter().removeStickyEvent(event);
        List<Zone> update = event.getZones();
        LatLngBounds2 bounds = mapViewHost
                .createProjection()
                .getProjection()
                .getLatLngBounds();
        zonesViewModel.renderZones(update, mapViewHost.getOverlayRenderer().getState().getWidth(),
                isNightMode(), bounds);
    }

    /**
     * Pauses vehicle tracking, freezes the heatmap, hides zones and drops a destination pin under
     * a new random id. With a known location the camera fits both stop and vehicle using the
     * default padding; without one it centres on the stop using the bottom padding.
     */
    @Override
    public void onStopSelected(LatLng2 center, int index) {
        vehicleMarkerViewModel.setPaused(true);
        demandHeatmapViewModel.updateWithoutAnimation();
        updateZonesCamera();
        Location location = ViaDriverApp.getNavigationManager().getLocation();
        LatLngBearing bearing = null;
        if (location != null) {
            bearing = new LatLngBearing(location);
            // Ground overlay options are applied at the vehicle position only when the map is
            // rotated or the user locks the map to north.
            if ((mapViewHost.getOverlayRenderer().getState().getBearing() != 0) ||
                    (UserSettings.getInstance().isLockOnNorth())) {
                mapViewHost.getOverlayRenderer().apply(new GroundOverlayOptions()
                        .setPosition(bearing)
                        .setHeight(0));
            }
        }

        tapMarker = new MarkerOptions(UUID.randomUUID().toString())
                .layer(ViaLayerType.MARKERS.getLayerId())
                .setIcon(ResourceUtils.loadBitmap(DrawableIds.ic_pin_destination))
                .setPosition(center);
        getMapViewHost().getLayerRenderer().render(tapMarker);

        mapViewModel.enterOverview();

        if (bearing != null) {
            LatLngBounds2 bounds = new LatLngBounds2()
                    .include(center)
                    .include(bearing);
            mapViewHost.getOverlayRenderer().animate(bounds,
                    mapViewModel.getDefaultPadding(), 0, 0,
                    null);
        } else {
            mapViewHost.getOverlayRenderer().load(new LatLngAltitude(center, getBottomPadding()), null);
        }
    }

    /**
     * Resets shouldFollow and, once the map exists, updates the camera mode, changed or not.
     */
    @Override
    public void setLoading(boolean b) {
        shouldFollow = true;
        if (isMapInitialized()) {
            cameraController.updateCameraMode2(false);
        }
    }

    /**
     * Lets the route layer clear itself for the new tracking state; the turn tooltip is hidden
     * only when tracking starts.
     */
    @Override
    public void setTrackingEnabled(boolean isTracking) {
        routeLayerViewModel.clearIfNeeded(isTracking);
        if (isTracking) {
            tooltipController.hide();
        }
    }

    /**
     * Controls expand only in the PANNED state and only when zoom controls are enabled; every
     * other state collapses them.
     */
    public void showViewState(MapViewState.ViewState state) {
        boolean visible = state == MapViewState.ViewState.PANNED && zoomControlsEnabled;
        getMainBinding().mapControls.setExpanded(visible);
    }
}
