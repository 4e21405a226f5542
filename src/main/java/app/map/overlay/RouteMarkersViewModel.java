/*
 * Builds map markers for a driver's route and publishes them on one LiveData stream as
 * MarkersUpdate batches tagged ADD or REMOVE. showRoute, called directly or through refreshRoute,
 * first sends a REMOVE for the last published batch and then one ADD built from the route points
 * and visible stops. findCurrentLatLng supplies one shared position for every circle marker, while
 * pins sit at each stop, and createMarker sets each marker's layer and coordinate system.
 * clearMarkers and the stream's onActive share pendingRemoval, so a removal sent while no observer
 * is active is not lost.
 */
package app.map.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.ResourceUtils;
import app.common.StringHelper;
import app.navigation.ui.ViaLayerType;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.StringIds;
import app.ride.map.BitmapUtils;
import app.ui.binding.ScanStatusBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import maps.overlays.LatLng2;
import maps.overlays.MarkerOptions;

import markers.MarkersUpdate;
import mapstatus.RouteStatus;

import app.storage.ImageUtils;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopLocation;
import via.driver.model.route.StopPoint;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.VelveRen;
import via.driver.model.task.TaskStatus;
import via.driver.network.response.RouteResponse;

public class RouteMarkersViewModel extends BaseMapViewModel {

    // Markers whose REMOVE was published while no observer was active.
    private final List<MarkerOptions> pendingRemoval = new ArrayList();

    /**
     * LiveData hands a newly active observer only its latest value, so a REMOVE followed by an ADD
     * while inactive would otherwise arrive as the ADD alone, and the old markers would stay
     * drawn.
     */
    private MutableLiveData<MarkersUpdate> markers = new MutableLiveData<MarkersUpdate>() {
        @Override
        protected void onActive() {
            // Removals published while no observer was active are delivered before the latest value.
            if (!pendingRemoval.isEmpty()) {
                // Read before the REMOVE is set because setValue replaces the current value. It is
                // non-null here because clearMarkers queues removals only when a value already
                // exists.
                MarkersUpdate latest = getValue();
                setValue(new MarkersUpdate(new ArrayList<>(pendingRemoval), RouteStatus.REMOVE));
                pendingRemoval.clear();
                setValue(latest);
            }
        }
    };

    // Shifts the candidate slightly until no existing marker shares its position.
    private boolean offsetDuplicate(MarkerOptions candidate, List<MarkerOptions> existing) {
        for (MarkerOptions current : existing) {
            if (current.getPosition().equals(candidate.getPosition())) {
                LatLng2 pos = candidate.getPosition();
                candidate.setPosition(new LatLng2(pos.getLatitude() - 5.999999848427251E-5d, pos.getLongitude() - 5.999999848427251E-5d));
                return offsetDuplicate(candidate, existing);
            }
        }
        return false;
    }

    /**
     * Each marker gets a new random id. Circles go on the dot layer in MAP coordinates, and the
     * rest go on the marker layer in VIEW_PORT coordinates. An iconRes of -1 sets no icon, so the
     * caller sets one.
     */
    private MarkerOptions createMarker(
            LatLng2 position, String subtitle, MarkerOptions.Anchor anchor,
            int iconRes, boolean isCircle
    ) {

        MarkerOptions marker = new MarkerOptions(randomId())
                .setPosition(position)
                .setSubtitle(subtitle)
                .setAnchor(anchor);

        if (isCircle) {
            marker.setSnippet(ViaLayerType.MARKERS_DOT.getLayerId());
            marker.setCoordinateSystem(MarkerOptions.CoordinateSystem.MAP);
        } else {
            marker.setSnippet(ViaLayerType.MARKERS.getLayerId());
            marker.setCoordinateSystem(MarkerOptions.CoordinateSystem.VIEW_PORT);
        }

        if (iconRes != -1) {
            marker.setIcon(ResourceUtils.loadBitmap(iconRes));
        }

        return marker;
    }

    private String randomId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the locality of the first route point, in route order, whose nonzero stop id matches
     * a stop that is not an arrived terminal among several stops. Example: points with stop ids 0,
     * 5 and 7, where stop 5 is an arrived terminal among three stops, give stop 7's position.
     * Returns null when nothing qualifies, including for empty lists.
     */
    private LatLng2 findCurrentLatLng(
            List<RoutePoint> routePoints,
            List<StopPoint> stopPoints
    ) {
        for (RoutePoint routePoint : routePoints) {
            if (routePoint.getStopPointId() != 0) {
                for (StopPoint stopPoint : stopPoints) {
                    if (routePoint.getStopPointId() == stopPoint.getStopPointId()) {
                        if (!(
                                stopPoint.isReportedArrived()
                                        && stopPoint.isTerminalPoint()
                                        && stopPoints.size() != 1
                        )
                        ) {
                            return routePoint.getLocality().getLatLng();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The icon depends only on whether the task is a PickUpTask, and that flag is passed to
     * ImageUtils.getDropoffIconResource.
     */
    private int getPickUpFlag(VelveRen task) {
        return ImageUtils.getDropoffIconResource(task instanceof PickUpTask);
    }

    /**
     * Collects the markers for every stop into one list and publishes it as a single ADD, so an
     * empty stop list still publishes an ADD with no markers.
     */
    private void addStopMarkers(
            List<RoutePoint> routePoints,
            List<StopPoint> stopPoints
    ) {
        List<MarkerOptions> newMarkers = new ArrayList();
        LatLng2 currentLatLng = findCurrentLatLng(routePoints, stopPoints);

        for (StopPoint stopPoint : stopPoints) {
            StopLocation stopLocation = stopPoint.getStopLocation();
            LatLng2 latLng = stopLocation.getLocality().getLatLng();
            boolean hasPickUps = stopPoint.hasPickUps();
            boolean hasDropOffs = stopPoint.hasDropOffs();
            boolean hasBreakTask = stopPoint.hasBreakTask();

            // When no route point qualifies, the first stop's location becomes the shared position
            // and is kept for all later stops.
            if (currentLatLng == null) {
                currentLatLng = latLng;
            }

            // A stop with neither pick-ups nor drop-offs gets a break pair if it has a break task
            // and a terminal pair otherwise. Any other stop gets one pair per live rider task.
            if (!hasPickUps && !hasDropOffs) {
                if (hasBreakTask) {
                    MarkerOptions circleMarker = createMarker(
                            currentLatLng, "TASK_CIRCLE_MARKER",
                            MarkerOptions.Anchor.CENTER,
                            DrawableIds.ic_circle_marker, true
                    );
                    circleMarker.setRotation(0.1f);
                    newMarkers.add(circleMarker);

                    MarkerOptions pinMarker = createMarker(
                            latLng, "TASK_MARKER", MarkerOptions.Anchor.BOTTOM,
                            DrawableIds.pin_flag, false
                    );
                    pinMarker.setRotation(0.2f);
                    newMarkers.add(pinMarker);
                } else {
                    MarkerOptions circleMarker = createMarker(
                            currentLatLng, "TERMINAL_CIRCLE_MARKER", MarkerOptions.Anchor.CENTER,
                            DrawableIds.ic_circle_marker, true
                    );
                    circleMarker.setFlat(true);

                    MarkerOptions pinMarker = createMarker(
                            latLng, "TERMINAL_MARKER", MarkerOptions.Anchor.BOTTOM,
                            -1, false
                    );

                    // Only the exact config string "off" turns this off; any other value counts as
                    // on.
                    boolean friendlyDropOffTextOn = !AppContext.getConfigAdapter().getResString(StringIds.config_friendly_drop_off_text_log).equals("off");
                    MarkerOptions terminalMarker;
                    if (AppContext.getConfigAdapter().isFollowDropOffsEnabled() && friendlyDropOffTextOn) {
                        // Inflated with no parent and handed to BitmapUtils.toBitmap as the
                        // pin icon, so all texts are set before that call.
                        ScanStatusBinding scanStatusBinding = DataBindingUtil.inflate((LayoutInflater) AppContext.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE), LayoutRes.marker_scan_status, null, false);
                        scanStatusBinding.container.setVisibility(View.VISIBLE);
                        scanStatusBinding.subtitleText.setText(AppContext.getResources().getString(StringIds.follow_package_scan_on_rider));
                        String intersectionDescription = stopLocation.getIntersectionDescription();
                        // A blank intersection description is replaced by the sub-address for the
                        // pin title.
                        if (StringHelper.isBlank(intersectionDescription)) {
                            intersectionDescription = stopLocation.getSubAddress();
                        }
                        scanStatusBinding.titleText.setText(intersectionDescription);
                        // In this branch the scan-status icon replaces the dot icon that
                        // createMarker set on the circle.
                        circleMarker = circleMarker.setIcon(ResourceUtils.loadBitmap(DrawableIds.ic_scan_status_marker));
                        terminalMarker = pinMarker.setIcon(BitmapUtils.toBitmap(scanStatusBinding.getRoot()));
                    } else {
                        if (stopPoint.isChargingTerminal()) {
                            pinMarker = pinMarker.setIcon(ResourceUtils.loadBitmap(AppContext.getConfigAdapter().useAlternateChargingIcon() ? DrawableIds.ic_charging_terminal_alt : DrawableIds.ic_charging_terminal));
                        } else {
                            pinMarker = pinMarker.setIcon(ResourceUtils.loadBitmap(DrawableIds.pin_garage));
                        }
                        terminalMarker = pinMarker;
                    }

                    newMarkers.add(circleMarker);
                    newMarkers.add(terminalMarker);
                }
            } else {
                List<VelveRen> tasks = stopPoint.getRiderTasks();

                // Only LIVE tasks produce markers, so a stop whose tasks are all in other states
                // adds nothing.
                for (VelveRen task : tasks) {
                    if (task.getStatus() == TaskStatus.LIVE) {
                        if (task instanceof PickUpTask) {
                        }

                        if (task instanceof DropOffTask) {
                        }

                        MarkerOptions circleMarker = createMarker(
                                currentLatLng, "TASK_CIRCLE_MARKER",
                                MarkerOptions.Anchor.CENTER,
                                DrawableIds.ic_circle_marker, true
                        );
                        circleMarker.setRotation(0.1f);
                        newMarkers.add(circleMarker);

                        MarkerOptions pinMarker = createMarker(
                                latLng, "TASK_MARKER", MarkerOptions.Anchor.BOTTOM,
                                getPickUpFlag(task), false
                        );
                        pinMarker.setRotation(0.2f);
                        // Only task pins are offset, and each is checked against every marker
                        // already in the list, including circles and the markers of earlier stops.
                        offsetDuplicate(pinMarker, newMarkers);
                        newMarkers.add(pinMarker);
                    }
                }


            }
        }

        MarkersUpdate update = new MarkersUpdate(newMarkers, RouteStatus.ADD);
        markers.setValue(update);
    }

    public LiveData<MarkersUpdate> getMarkers() {
        return markers;
    }

    /**
     * The removal goes out before the new batch, so an active observer drops the old markers
     * before the new ones arrive.
     */
    public void showRoute(RouteResponse route) {
        List<RoutePoint> routePoints = route.getRoutes();
        List<StopPoint> stopPoints = route.getMapVisibleStops();
        Timber.i("Removing all markers");
        clearMarkers();
        addStopMarkers(routePoints, stopPoints);
    }

    public void refreshRoute() {
        RouteResponse routeResponse = ViaDriverApp.getNavigationManager().getRoute();

        // With no route from the navigation manager, nothing is cleared and the current markers
        // stay.
        if (routeResponse != null) {
            showRoute(routeResponse);
        }
    }

    /**
     * Resends the last published marker list as a REMOVE, and sends nothing if no value exists
     * yet. If the last value was already a REMOVE, the same markers are removed again.
     */
    public void clearMarkers() {
        if (markers.getValue() != null)
        {
            MarkersUpdate update = new MarkersUpdate(markers.getValue().getMarkers(), RouteStatus.REMOVE);
            // With an active observer, setValue alone delivers the REMOVE, so nothing is queued.
            if (!markers.hasActiveObservers()) {
                pendingRemoval.addAll(update.getMarkers());
            }
            markers.setValue(update);
        }
    }
}
