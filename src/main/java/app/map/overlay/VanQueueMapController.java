/*
 * Turns lists of van queues into pending map changes: one polygon layer per queue area and one
 * marker per queue terminal, each keyed by queue name and tagged ADD, UPDATE or REMOVE, then
 * published through two LiveData streams. updateQueues diffs each incoming queue against copies of
 * the previous list through updatePolygon and updateMarker, then publishes after the loop. The
 * markerChanges and polygonChanges maps keep state across calls. A REMOVE overwrites an existing
 * entry and is never deleted from the map. onTimeOfDayChanged rebuilds marker details for the new
 * period, and openWazeForMarker emits a Waze link for a marker's position and logs an analytics
 * event.
 */
package app.map.overlay;

import android.location.Location;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.ResourceUtils;
import app.map.MapDisplay;
import app.intents.SystemIntents;
import mapstatus.RouteStatus;
import app.navigation.ui.ViaLayerType;
import app.res.ColorIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StringIds;
import app.util4.SingleLiveEvent;
import maps.overlays.LatLng2;
import maps.overlays.MarkerOptions;
import maps.overlays.PolygonOptions;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.BaseModel;
import via.driver.model.location.ServicePolygon;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.queue.QueueArea;
import via.driver.model.queue.QueueInfo;
import via.driver.model.queue.QueueType;
import via.driver.model.queue.VanQueue;
import via.driver.network.response.config.features.DataTrackingConsentType;

/** 
 * VanQueueMapController is responsible for creating and updating the Van queue markers, as well as firing a waze
 * event
 */

public class VanQueueMapController extends BaseMapViewModel {

    /**
     * Tag set on every polygon built by createPolygonOptions, so all queue polygons share one tag
     * while their ids differ.
     */
    private static final String POLYGON_TAG = "custom_via_polygon_layer_2";

    /**
     * Copies of the queues last passed to updateQueues. The update methods compare against it, so
     * it must still hold the previous list while diffing.
     */
    private List<VanQueue> queues = new ArrayList<>();
    /**
     * Last change per queue name. The whole values() collection is published, so entries that did
     * not change in this update are sent again with every publish. Because values() is a view
     * backed by the HashMap, the published collection also reflects later puts.
     */
    private final HashMap<String, QueueMarkerChange> markerChanges = new HashMap<>();
    private final MutableLiveData<Collection<QueueMarkerChange>> markerChangesLiveData = new MutableLiveData<>();
    /**
     * Last polygon change per queue name, published the same way as markerChanges, including the
     * backed values() view.
     */
    private final Map<String, QueuePolygonChange> polygonChanges = new HashMap<>();
    private final MutableLiveData<Collection<QueuePolygonChange>> polygonChangesLiveData = new MutableLiveData<>();
    /**
     * One-shot event carrying the Waze link built in openWazeForMarker.
     */
    private final SingleLiveEvent<String> wazeUrlEvent = new SingleLiveEvent<>();

    /**
     * An area counts only with a name and a non-empty polygon list. When it fails, updateQueues
     * removes both the polygon and the marker for that queue.
     */
    private boolean hasValidArea(@Nullable QueueArea queueArea) {
        return queueArea != null && queueArea.getPolygons()  != null && !queueArea.getPolygons().isEmpty() &&
                queueArea.getQueueName() != null;
    }

    /**
     * All four fields are required because createMarkerOptions reads the terminal and
     * createQueueDetails reads both description strings.
     */
    private boolean hasValidInfo(@Nullable QueueInfo queueInfo) {
        return queueInfo != null && queueInfo.getQueueName() != null && queueInfo.getTerminal() != null &&
                queueInfo.getLengthDescription() != null && queueInfo.getLengthDescriptionSubtitle() != null;
    }

    /**
     * Adds the queue name and type shared by both analytics events. A null type falls back to the
     * default type string resource.
     */
    private EventParams.ParamsBuilder addCommonParams(EventParams.ParamsBuilder paramsBuilder, String queueName,
                                                      QueueType queueType) {
        return paramsBuilder.putResource(StringIds.queueNameKey, queueName).putResource(StringIds.queueTypeKey,
            queueType == null ? AppContext.getResources().getString(StringIds.defaultQueueType) :
                    queueType.getAnalyticsValue());
    }

    /**
     * If useNightMode is null, the period is read from the payment manager. Night applies only
     * when that value equals NIGHT, so a null value counts as day. Each call also sends a
     * queue-shown analytics event, so every ADD from updateMarker and every UPDATE from
     * onTimeOfDayChanged logs one.
     */
    private QueueDetails createQueueDetails(QueueInfo queueInfo, Boolean useNightMode) {
        boolean wazeEnabled = isWazeEnabled();
        boolean isNightMode;

        if (useNightMode != null) {
            isNightMode = useNightMode;
        } else {
            isNightMode = ViaDriverApp.getPaymentManagerInstance().getDayPeriod().getValue() != null &&
                    ViaDriverApp.getPaymentManagerInstance().getDayPeriod().getValue()
                            == MapDisplay.DayPeriod.NIGHT;
        }

        @DrawableRes int iconRes;
        @ColorRes int scarlet;
        if (isNightMode) {
            scarlet = ColorIds.nightPinColor;
            // There are four icons: night or day, each with or without the Waze variant.
            iconRes = wazeEnabled ? DrawableIds.queueMarkerNightWaze : DrawableIds.queueMarkerNight;
        } else {
            scarlet = ColorIds.dayPinColor;
            iconRes = wazeEnabled ? DrawableIds.queueMarkerDayWaze : DrawableIds.queueMarkerDay;
        }

        QueueType queueType = queueInfo.getQueueType();
        // pinIcon stays null when the queue has no type.
        Integer pinIcon = queueType != null ? (isNightMode ? queueType.pinIconNight : queueType.pinIconDay) : null;

        trackQueueShown(queueInfo.getQueueName(), queueType, queueInfo.getLength(), wazeEnabled);

        // The same pin color is passed as both background and color.
        return new QueueDetails(iconRes, scarlet, scarlet, pinIcon, queueInfo.getLengthDescription(),
                queueInfo.getLengthDescriptionSubtitle());
    }

    /**
     * The marker id is the queue name, which is also the key in markerChanges. The marker sits on
     * the terminal, anchored at its bottom, and the snippet carries the markers layer id.
     */
    private MarkerOptions createMarkerOptions(String queueName, QueueInfo queueInfo) {
        return new MarkerOptions(queueName)
                .setPosition(queueInfo.getTerminal().getLatLng())
                .setFlat(false)
                .setSnippet(ViaLayerType.MARKERS.getLayerId())
                .setAnchor(MarkerOptions.Anchor.BOTTOM);
    }

    /**
     * Each polygon gets a fresh random id, so re-adding an area produces new ids rather than
     * reusing the old ones.
     */
    private PolygonOptions createPolygonOptions(ServicePolygon servicePolygon) {
        return new PolygonOptions(randomId())
                .setPoints(servicePolygon.getLatLngPolygon())
                .setFillColor(ResourceUtils.getColor(ColorIds.polygonFillColor))
                .setStrokeWidth(ResourceUtils.getDimensionSize(DimenIds.polygonStrokeWidth))
                .setTag(POLYGON_TAG)
                .setStrokeColor(ResourceUtils.getColor(ColorIds.polygonStrokeColor));
    }

    /**
     * Linear search over the copies from the previous update. It returns null on the first update
     * or for a queue name not seen before.
     */
    @Nullable
    private VanQueue findQueueByName(String queueName) {
        for (final VanQueue queue : queues) {
            if (queue.getQueueName().equals(queueName))
                return queue;
        }
        return null;
    }

    /**
     * Matches on equality of the terminal position. When two queues share a terminal, the first
     * one in the list wins.
     */
    @Nullable
    private VanQueue findQueueByLocation(LatLng2 queueLocation) {
        for (final VanQueue queue : queues) {
            if (queue.getQueueInfo() != null && queue.getQueueInfo().getTerminal().getLatLng().equals(queueLocation))
                return queue;
        }
        return null;
    }

    private String randomId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Waze needs both the config flag and the installed app. Both are checked again on every call.
     */
    private boolean isWazeEnabled() {
        return ViaDriverApp.getConfigStore().getConfig().features.map.vanQueues.isWazeSupported &&
                SystemIntents.isWazeInstalled();
    }

    private void publishChanges() {
        publishMarkerChanges();
        publishPolygonChanges();
    }

    /**
     * With no recorded changes nothing is set, so observers never get an empty collection.
     */
    private void publishMarkerChanges() {
        if (!markerChanges.isEmpty()) {
            markerChangesLiveData.setValue(markerChanges.values());
        }
    }

    private void publishPolygonChanges() {
        if (!polygonChanges.isEmpty()) {
            polygonChangesLiveData.setValue(polygonChanges.values());
        }
    }

    /**
     * Does nothing if no change was ever recorded for the name. Otherwise it overwrites the entry
     * with a REMOVE that keeps the same MarkerOptions, so the view can find the marker, and leaves
     * details null.
     */
    private void removeMarker(String queueName) {
        QueueMarkerChange marker = markerChanges.get(queueName);
        if (marker != null) {
            QueueMarkerChange updatedMarker = new QueueMarkerChange(RouteStatus.REMOVE, QueueMarkerChange
                    .markerOf(marker));
            markerChanges.put(queueName, updatedMarker);
        }
    }

    /**
     * Same pattern as removeMarker: the REMOVE reuses the recorded polygon list and does nothing
     * when there is no entry.
     */
    private void removePolygon(String queueName) {
        QueuePolygonChange polygon = polygonChanges.get(queueName);
        if (polygon != null) {
            QueuePolygonChange updatedPolygon = new QueuePolygonChange(RouteStatus.REMOVE, QueuePolygonChange
                    .polygonsOf(polygon));
            polygonChanges.put(queueName, updatedPolygon);
        }
    }

    /**
     * Acts only for a queue present in the previous list.
     */
    private void removeQueue(String queueName) {
        if (findQueueByName(queueName) != null) {
            removePolygon(queueName);
            removeMarker(queueName);
        }
    }

    private void trackQueueShown(@NonNull String queueName,
                                 @Nullable QueueType queueType,
                                 int queueLength,
                                 boolean wazeEnabled) {
        EventParams.ParamsBuilder paramsBuilder = addCommonParams(new EventParams.ParamsBuilder(), queueName, queueType)
                .putResource(StringIds.wazeEnabledKey, String.valueOf(wazeEnabled))
                .putResource(StringIds.queueLengthKey, String.valueOf(queueLength))
                .putResource(StringIds.consentKey, DataTrackingConsentType.ANALYTICS.toString());
        AnalyticsTracker.getInstance().sendEvent(StringIds.queueShownEvent, paramsBuilder);
    }

    private void trackWazeNavigation(@NonNull String queueName,
                                     @Nullable QueueType queueType,
                                     int queueLength,
                                     @NonNull LatLng2 userLocation,
                                     @NonNull LatLng2 markerLocation) {
        EventParams.ParamsBuilder paramsBuilder = addCommonParams(new EventParams.ParamsBuilder(), queueName, queueType)
                .putResource(StringIds.queueLengthKey, String.valueOf(queueLength))
                .putResource(StringIds.userLatKey, String.valueOf(userLocation.getLatitude()))
                .putResource(StringIds.userLngKey, String.valueOf(userLocation.getLongitude()))
                .putResource(StringIds.markerLatKey, String.valueOf(markerLocation.getLatitude()))
                .putResource(StringIds.markerLngKey, String.valueOf(markerLocation.getLongitude()));
        AnalyticsTracker.getInstance().sendEvent(StringIds.wazeNavigationEvent, paramsBuilder);
    }

    /**
     * Compares against the previous copy and then either leaves the entry alone or rebuilds it.
     */
    private void updateMarker(VanQueue currentQueue) {
        final String queueName = currentQueue.getQueueName();
        final PlaceInQueue placeInQueue = currentQueue.getPlaceInQueue();
        VanQueue queue = findQueueByName(queueName);
        // Skips work only when info and place in queue match the previous update and a change
        // other than REMOVE already exists. The two place-in-queue checks together mean "both null or equal".
        if (queue != null
                && queue.getQueueInfo() != null
                && queue.getQueueInfo().equals(currentQueue.getQueueInfo())
                && (queue.getPlaceInQueue() == null || queue.getPlaceInQueue().equals(placeInQueue))
                && (placeInQueue == null || placeInQueue.equals(queue.getPlaceInQueue()))
                && markerChanges.get(queueName) != null
                && markerChanges.get(queueName).getType() != RouteStatus.REMOVE) {
            return;
        }
        // Turns any existing entry into REMOVE first. If the driver has a place in this queue,
        // that REMOVE is what gets published and no marker is shown. An entry that is already
        // REMOVE also fails the skip check, so it is rewritten as REMOVE on each update until
        // placeInQueue becomes null.
        removeMarker(queueName);
        // Example: the previous update had no place and an ADD entry; this update has a place. The
        // ADD becomes REMOVE and is not followed by a new ADD.
        if (placeInQueue == null) {
            MarkerOptions marker = createMarkerOptions(queueName, currentQueue.getQueueInfo());
            QueueMarkerChange updatedMarker =
                    new QueueMarkerChange(RouteStatus.ADD, marker, createQueueDetails(currentQueue.getQueueInfo(),
                            null));
            markerChanges.put(queueName, updatedMarker);
        }
    }

    /**
     * Unlike updateMarker, any existing entry satisfies the skip check, including a REMOVE.
     */
    private void updatePolygon(QueueArea currentQueueArea) {
        final String queueName = currentQueueArea.getQueueName();
        VanQueue queue = findQueueByName(queueName);
        if (queue != null && queue.getQueueArea() != null && queue.getQueueArea().equals(currentQueueArea) &&
                polygonChanges.get(queueName) != null) {
            return;
        }
        removePolygon(queueName);
        // The REMOVE goes out before the ADD below takes its place, so the old polygons leave the map.
        publishPolygonChanges();
        // All service polygons of the area go into one change under the queue name.
        List<PolygonOptions> polygons = new ArrayList<>();
        for (ServicePolygon servicePolygon : currentQueueArea.getPolygons()) {
            polygons.add(createPolygonOptions(servicePolygon));
        }
        QueuePolygonChange updatedPolygon = new QueuePolygonChange(RouteStatus.ADD, polygons);
        polygonChanges.put(queueName, updatedPolygon);
    }

    /**
     * Each new queue is diffed against the previous list. The assignment must come last, since
     * findQueueByName reads `queues`. All changes are published after the loop; a replaced area's
     * polygon removal is published on its own first.
     */
    public void updateQueues(List<VanQueue> newQueues) {
        // Queues are processed in list order, and each one writes only its own entries in the two
        // maps.
        for (final VanQueue queue : newQueues) {
            if (hasValidArea(queue.getQueueArea())) {
                updatePolygon(queue.getQueueArea());
                if (hasValidInfo(queue.getQueueInfo())) {
                    updateMarker(queue);
                } else {
                    // A valid area with incomplete info keeps its polygon but drops the marker.
                    removeMarker(queue.getQueueName());
                }
            } else {
                removeQueue(queue.getQueueName());
            }
        }
        // Marker and polygon changes are published together here, after every queue has been
        // diffed.
        publishChanges();
        // Copies: the tracker sets the next place, area and info on these same queues, which would
        // leave the next update nothing to compare against.
        queues = new ArrayList<>();
        for (final VanQueue queue : newQueues) {
            VanQueue copy = new VanQueue(queue.getQueueName());
            copy.setPlaceInQueue(queue.getPlaceInQueue());
            copy.setQueueArea(queue.getQueueArea());
            copy.setQueueInfo(queue.getQueueInfo());
            queues.add(copy);
        }
    }

    /**
     * Returns the pending marker changes as live data; it is updated whenever the queues are set or the time of
     * day changes.
     */
    @NonNull
    public LiveData<Collection<QueueMarkerChange>> getMarkerChanges() {
        return markerChangesLiveData;
    }

    /**
     * Emits the Waze deep link of a queue marker that should be opened for navigation.
     * @return SingleLiveEvent String which holds the Waze url
     */
    @NonNull
    public SingleLiveEvent<String> getWazeUrlEvent() {
        return wazeUrlEvent;
    }

    /**
     * Set at the end of updateQueues, and also in the middle of an update when an area is
     * replaced, each time only when polygonChanges is non-empty.
     */
    @NonNull
    public LiveData<Collection<QueuePolygonChange>> getPolygonChanges() {
        return polygonChangesLiveData;
    }

    /**
     * Does nothing when Waze is disabled or no change is recorded for the name. Any recorded
     * change, whatever its type, supplies the position.
     */
    public void openWazeForMarker(String queueName) {
        if (isWazeEnabled()) {
            QueueMarkerChange marker = markerChanges.get(queueName);
            if (marker != null) {
                MarkerOptions markerOptions = QueueMarkerChange.markerOf(marker);
                final LatLng2 location = markerOptions.getPosition();
                // postValue lets this be called from a background thread. The link is the marker's
                // latitude and longitude joined by a comma.
                wazeUrlEvent.postValue(String.format("https://waze.com/ul?ll=%s,%s", location.getLatitude(),
                        location.getLongitude()));
                // The link is emitted whether or not this lookup succeeds. The analytics event
                // needs both the matching queue and a current device location.
                VanQueue queue = findQueueByLocation(location);
                Location userLocationRaw = ViaDriverApp.getNavigationManager().getLocation();
                if (queue != null && userLocationRaw != null) {
                    LatLng2 userLocation = new LatLng2(userLocationRaw);
                    trackWazeNavigation(queue.getQueueName(), queue.getQueueType(), queue.getQueueInfo().getLength(),
                            userLocation, location);
                }
            }
        }
    }

    /**
     * Rebuilds the details of every known marker that is not removed for the given period and marks them UPDATE. put
     * on an existing key is not a structural change, so replacing entries while iterating is
     * allowed.
     */
    public void onTimeOfDayChanged(MapDisplay.DayPeriod dayPeriod) {
        for (Map.Entry<String, QueueMarkerChange> entry : markerChanges.entrySet()) {
            String queueName = entry.getKey();
            QueueMarkerChange markerChange = entry.getValue();
            VanQueue queue = findQueueByName(queueName);
            // REMOVE changes, and changes whose queue is gone or incomplete, are left as they are.
            if (markerChange.getType() == RouteStatus.REMOVE
                    || queue == null || queue.getQueueInfo() == null || queue.getQueueArea() == null) {
                continue;
            }
            // put on an existing key keeps the iteration valid, as the javadoc notes.
            markerChanges.put(queueName,
                    new QueueMarkerChange(RouteStatus.UPDATE,
                            QueueMarkerChange.markerOf(markerChange),
                            createQueueDetails(queue.getQueueInfo(), dayPeriod == MapDisplay.DayPeriod.NIGHT)));
        }
        // Only markers are republished, because polygons do not depend on the day period.
        publishMarkerChanges();
    }

    /**
     * Immutable display data for one queue marker, built only by createQueueDetails.
     */
    public static class QueueDetails extends BaseModel {
        private final int iconRes;
        private final int backgroundRes;
        private final int colorRes;
        private final Integer pinIcon;
        private final String description;
        private final String subtitle;

        QueueDetails(@DrawableRes int iconRes, @ColorRes int backgroundRes, @ColorRes int colorRes, @Nullable Integer pinIcon,
                     String description, String subtitle) {
            this.iconRes = iconRes;
            this.backgroundRes = backgroundRes;
            this.colorRes = colorRes;
            this.pinIcon = pinIcon;
            this.description = description;
            this.subtitle = subtitle;
        }

        @DrawableRes
        public int getIconRes() {
            return iconRes;
        }

        public String getSubtitle() {
            return subtitle;
        }

        @ColorRes
        public int getColorRes() {
            return colorRes;
        }

        public String getDescription() {
            return description;
        }

        @ColorRes
        public int getBackgroundRes() {
            return backgroundRes;
        }

        @Nullable
        public Integer getPinIcon() {
            return pinIcon;
        }
    }

    /**
     * Pairs a RouteStatus, held in the field named marker, with the MarkerOptions held in marker2
     * and optional details. Changes built by removeMarker carry no details.
     */
    public static class QueueMarkerChange {

        private final RouteStatus marker;
            private final MarkerOptions marker2;
            @Nullable
            private final QueueDetails details;

        QueueMarkerChange(RouteStatus marker, MarkerOptions marker2) {
                this.marker = marker;
                this.marker2 = marker2;
                details = null;
            }

        QueueMarkerChange(RouteStatus marker, MarkerOptions marker2, QueueDetails details) {
                this.marker = marker;
                this.marker2 = marker2;
                this.details = details;
            }

            /**
             * Used by the controller to carry the same MarkerOptions into a REMOVE or UPDATE.
             */
            static MarkerOptions markerOf(QueueMarkerChange change) {
                return change.marker2;
            }

                @Nullable
                public QueueDetails getDetails() {
                    return details;
                }

            @NonNull
            public MarkerOptions getMarker() {
                return marker2;
            }

            @NonNull
            public RouteStatus getType() {
                return marker;
            }
        }

    /**
     * QueuePolygonChange provides the {@link PolygonOptions} and the {@link RouteStatus}
     */
    public static class QueuePolygonChange extends BaseModel {
        private final RouteStatus type;
        @NonNull
        private final List<PolygonOptions> polygons;

        QueuePolygonChange(RouteStatus type, @NonNull List<PolygonOptions> polygons) {
            this.type = type;
            this.polygons = polygons;
        }

        /**
         * Returns the raw List type, so passing it into the constructor in removePolygon is an
         * unchecked conversion.
         */
        static List polygonsOf(QueuePolygonChange change) {
            return change.polygons;
        }

        @NonNull
        public List<PolygonOptions> getPolygons() {
            return polygons;
        }

        public RouteStatus getType() {
            return type;
        }
    }
}
