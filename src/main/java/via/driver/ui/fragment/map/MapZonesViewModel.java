/*
 * Turns zone lists into map overlays, one polygon and one marker per drawn zone, and publishes
 * them as ADD, REMOVE and UPDATE events through LiveData for an observer to draw. The fragment
 * feeds in new zone lists through renderZones, and camera changes through onCameraZoomed,
 * setZonesVisible and onMapIdle. The first two always route through renderZones; onMapIdle does so
 * only when no overlays exist, and otherwise just moves the selection on existing markers.
 * renderZones chooses a change test according to the rocket-ranges feature flag, and on a change
 * it clears every overlay and rebuilds it from scratch. The markers, polygons, displayedZones and
 * previousZones lists are shared state between these paths. Instances come from ViewModelFactory
 * because the constructor is private.
 */
package via.driver.ui.fragment.map;

import map.render.SphericalGeometry;

import maps.overlays.LatLng2;
import maps.overlays.LatLngBounds2;

import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.cityconfig.FeatureFlags;

import app.common.AnalyticsTracker;
import app.common.ZoneRenderer;

import app.map.overlay.BaseMapViewModel;

import app.res.ColorRes;

import timber.log.Timber;

import via.driver.analytics.event.rockets.RocketRateRangesMapZoneTapped;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.BaseModel;
import via.driver.model.rockets.Zone;

public class MapZonesViewModel extends BaseMapViewModel {

    /**
     * Overlay changes reach observers only through these LiveData values; setValue is used
     * throughout, so every entry point must be called on the main thread.
     */
    private final MutableLiveData<PolygonsEvent> polygonEvents = new MutableLiveData<>();
    private final MutableLiveData<MarkersEvent> markerEvents = new MutableLiveData<>();
    /**
     * Carries no data; only the emission matters, and notifyZonesReady sends it at most once per
     * instance.
     */
    private final MutableLiveData<Void> zonesReady = new MutableLiveData<>();
    private ZoneRenderer zoneHelper;
    /**
     * Last full list given to renderZones; reloadZones re-renders it, and null means no list has
     * been rendered yet.
     */
    private List<Zone> zones;
    /**
     * Multiplier mode of the last non-empty showZones; shouldUpdateZones compares against it and
     * refreshZones reuses it for reloads.
     */
    private boolean multiplierMode;
    private List<ZoneMarker> markers = new ArrayList<>();
    private List<ZonePolygon> polygons = new ArrayList<>();
    /**
     * Zones that currently have polygons; filled by addPolygons and used for tap lookup, bounds
     * checks and selection refreshes.
     */
    private List<Zone> displayedZones = new ArrayList<>();
    /**
     * Zones last marked selected on the markers; zonesChanged and refreshZones compare against it
     * to skip rebuilds or updates that would change nothing.
     */
    private List<Zone> previousZones = new ArrayList<>();
    /**
     * Set by setZonesVisible; when false, renderZones clears every overlay whatever the zoom.
     */
    private boolean polygonsVisible = true;
    private boolean zonesReadySent;

    /**
     * Private, so instances are created only through ViewModelFactory, which supplies the geometry
     * for ZoneRenderer.
     */
    private MapZonesViewModel(SphericalGeometry sphericalGeometry) {
        zoneHelper = new ZoneRenderer(sphericalGeometry);
    }

    public MutableLiveData<Void> getZonesReady() {
        return zonesReady;
    }

    public MutableLiveData<MarkersEvent> getMarkerEvents() {
        return markerEvents;
    }

    public MutableLiveData<PolygonsEvent> getPolygonEvents() {
        return polygonEvents;
    }

    /**
     * Flattens every polygon vertex of the zones into one list. With ranges enabled only the zones
     * kept by sortAndLimitZones contribute; otherwise all stored zones do. Returns an empty list
     * before the first renderZones or when the list is empty.
     */
    public ArrayList<LatLng2> getOverviewLatLngs() {
        List<Zone> zonesOrdered = null;
        ArrayList<LatLng2> latLngs = new ArrayList<>();
        if (FeatureFlags.isRocketRangesEnabled()) {
            if (zones != null && !zones.isEmpty()) {
                zonesOrdered = zoneHelper.sortAndLimitZones(zones);
            }
        } else {
            zonesOrdered = zones;
        }

        if (zonesOrdered != null && !zonesOrdered.isEmpty()) {
            for (Zone zone : zonesOrdered) {
                for (LatLng2 latLng : zone.getLatLngPolygon()) {
                    latLngs.add(latLng);
                }
            }
            Timber.d("[Overview] include zones");
        }

        return latLngs;
    }

    boolean hasZones() {
        return zones != null && !zones.isEmpty();
    }

    /**
     * Returns true as soon as one displayed zone's center lies inside the bounds, as judged by
     * ZoneRenderer.isCenterInside; returns false when nothing is displayed.
     */
    boolean containsPoint(LatLngBounds2 latLngBounds) {
        if (displayedZones != null) {
            for (Zone zone : displayedZones) {
                if (zoneHelper.isCenterInside(latLngBounds, zone.getCenter())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Re-renders on every zoom. Without ranges, the existing polygons also get a zoom-dependent
     * stroke width. With ranges, the width set when the polygons were built is kept.
     */
    void onCameraZoomed(float zoom, LatLngBounds2 latLngBounds, boolean isMultiplierMode) {
        reloadZones(zoom, isMultiplierMode, latLngBounds);
        if (!FeatureFlags.isRocketRangesEnabled()) {
            scalePolygons(zoom);
        }
    }

    /**
     * Only ranges mode reacts to the camera settling: refreshZones then recomputes which displayed
     * zones are in view.
     */
    void onMapIdle(float zoom, LatLngBounds2 latLngBounds) {
        if (FeatureFlags.isRocketRangesEnabled()) {
            refreshZones(zoom, latLngBounds);
        }
    }

    /**
     * markerId is the zone id as decimal text, the same form as ZoneMarker.getZoneIdText; a null
     * or unknown id does nothing. A match is sent to analytics and becomes the only selected
     * marker. For example, id "42" selects zone 42 and deselects every other marker.
     */
    void onZoneSelected(String markerId) {
        if (markerId == null) {
            return;
        }
        Zone zoneSelected = null;
        for (Zone zone : displayedZones) {
            if (markerId.equals(String.valueOf(zone.getZoneId()))) {
                zoneSelected = zone;
                break;
            }
        }
        if (zoneSelected != null) {
            List<Zone> zonesTouched = new ArrayList<>();
            zonesTouched.add(zoneSelected);
            trackZoneTapped(zoneSelected);
            updateSelection(zonesTouched);
        }
    }

    /**
     * Sends REMOVE events for the existing overlays before emptying the lists, so observers can
     * take them off the map; previousZones is emptied as well.
     */
    void clearAll() {
        clearPolygons();
        clearMarkers();
        displayedZones.clear();
        previousZones.clear();
    }

    /**
     * The flag is stored before the reload so that renderZones sees the new value.
     */
    void setZonesVisible(boolean isZoneVisible, float zoom, boolean isMultiplierMode, LatLngBounds2 latLngBounds) {
        polygonsVisible = isZoneVisible;
        reloadZones(zoom, isMultiplierMode, latLngBounds);
    }

    /**
     * Central render path; a null list is ignored and the previously stored zones are kept.
     * Drawing requires both the user toggle and a zoom accepted by ZoneRenderer. Polygons are
     * drawn for every zone kept by filterActiveMultiplierZones, while with ranges only the
     * in-bounds subset becomes the selected markers.
     */
    void renderZones(List<Zone> allZones, float zoom, boolean isMultiplierMode, LatLngBounds2 latLngBounds) {
        if (allZones == null) {
            return;
        }

        boolean zonesRange = FeatureFlags.isRocketRangesEnabled();
        boolean isZoneVisible = polygonsVisible && zoneHelper.isZoneVisibleAtZoom(zoom);
        List<Zone> allZoneVisible = zoneHelper.filterActiveMultiplierZones(allZones);
        List<Zone> zonesVisible = allZoneVisible;

        if (zonesRange) {
            zonesVisible = zoneHelper.getVisibleZones(allZoneVisible, latLngBounds);
        }

        // With ranges, the in-bounds set is compared with previousZones; otherwise the full list,
        // the presence of overlays and the multiplier mode are checked. This must run before zones
        // is overwritten, because shouldUpdateZones compares the new list against the old field.
        boolean zonesChanged = zonesRange ? zonesChanged(zonesVisible) : shouldUpdateZones(allZones, isMultiplierMode);
        zones = allZones;

        // Hiding takes precedence over change detection: when zones are not visible everything is
        // cleared, even if nothing changed.
        if (!isZoneVisible) {
            Timber.d("Hide zones");
            clearAll();
        } else if (zonesChanged) {
            clearAll();
            showZones(allZoneVisible, zonesVisible, zoom, isMultiplierMode);
            notifyZonesReady();
        }
    }
    /**
     * Does nothing until renderZones has stored a list; otherwise it re-runs renderZones with the
     * given camera state.
     */
    void reloadZones(float zoom, boolean isMultiplierMode, LatLngBounds2 latLngBounds2) {
        if (zones != null) {
            renderZones(zones, zoom, isMultiplierMode, latLngBounds2);
        }
    }

    /**
     * Changes the width on the existing ZonePolygon objects and sends UPDATE with the field list
     * itself, even when that list is empty.
     */
    private void scalePolygons(float zoom) {
        float width = zoneHelper.getZoneStrokeWidth(zoom);
        for (ZonePolygon polygon : polygons) {
            ZonePolygon.setWidth(polygon, width);
        }
        polygonEvents.setValue(new PolygonsEvent(OverlayChangeType.UPDATE, polygons));
    }

    /**
     * The REMOVE event gets a copy because markers is cleared right after; passing the field would
     * hand observers an emptied list.
     */
    private void clearMarkers() {
        if (markers != null && !markers.isEmpty()) {
            markerEvents.setValue(new MarkersEvent(OverlayChangeType.REMOVE, new ArrayList<>(markers)));
            markers.clear();
        }
    }

    private void clearPolygons() {
        if (polygons != null && !polygons.isEmpty()) {
            // The event gets its own copy, the field list is cleared right after
            List<ZonePolygon> polygons = new ArrayList<>();
            polygons.addAll(this.polygons);
            polygonEvents.setValue(new PolygonsEvent(OverlayChangeType.REMOVE, polygons));
            this.polygons.clear();
        }
    }

    /**
     * Builds one marker per drawn zone, marking it selected when it is in zones, so without ranges
     * every marker starts selected. The ADD event carries the field list rather than a copy, and
     * zones is then recorded as previousZones for the next change check.
     */
    private void addMarkers(List<Zone> allZones, List<Zone> zones, boolean isMultiplierMode, boolean rangesEnable) {
        for (Zone zone : allZones) {
            String markerText = zone.getMarkerText(rangesEnable);
            int colorRes = resolveColor(isMultiplierMode ? ColorRes.marker_multiplier : ColorRes.marker_default);
            boolean selected = zones.contains(zone);
            // By the constructor's argument order, rangesEnable becomes showLabel and
            // isMultiplierMode becomes showMarker.
            markers.add(new ZoneMarker(zone, selected, rangesEnable, isMultiplierMode, markerText, colorRes));
        }

        markerEvents.setValue(new MarkersEvent(OverlayChangeType.ADD, markers));
        previousZones = zones;
    }

    /**
     * A null or empty drawn list adds nothing and leaves multiplierMode unchanged. Polygons are
     * added first because addPolygons fills displayedZones, which notifyZonesReady checks after
     * this returns.
     */
    private void showZones(List<Zone> allZones, List<Zone> zones, float zoom, boolean isMultiplierMode) {
        if (allZones != null && !allZones.isEmpty()) {
            boolean zonesRange = FeatureFlags.isRocketRangesEnabled();
            multiplierMode = isMultiplierMode;

            addPolygons(allZones, zonesRange, zoom);
            addMarkers(allZones, zones, multiplierMode, zonesRange);
        }
    }

    /**
     * The stroke width is fixed from the zoom at creation time. With ranges, the stroke colour
     * comes from the configured string; otherwise it comes from the zone_base resource.
     */
    private void addPolygons(List<Zone> zones, boolean zonesRange, float zoom) {
        float width = zoneHelper.getZoneStrokeWidth(zoom);
        String colorRanges =  ViaDriverApp.getConfigStore().getConfig().features.map.rockets.rocketRanges.colorBase;
        // Color.parseColor runs in both modes, so the configured value must parse even when its
        // result is then replaced; an unparseable string throws IllegalArgumentException.
        int colorRangesParsed = Color.parseColor(colorRanges);

        if (!zonesRange) {
            colorRangesParsed = ContextCompat.getColor(
                    AppContext.getApp(), ColorRes.zone_base);
        }
        for (Zone zone : zones) {
            int color = zoneHelper.getZoneFillColor(zonesRange, zone);
            ZonePolygon polygon = new ZonePolygon(zone, color, polygonsVisible, width, colorRangesParsed);
            polygons.add(polygon);
        }

        // The ADD event carries the live polygons list, which scalePolygons and clearPolygons
        // later modify.
        polygonEvents.setValue(new PolygonsEvent(OverlayChangeType.ADD, polygons));
        displayedZones.addAll(zones);
    }

    private int resolveColor(int colorId) {
        return ContextCompat.getColor(AppContext.getApp(), colorId);
    }

    /**
     * Skips the update only when the multiplier mode is unchanged and either the same list arrives
     * again while polygons and markers exist, or an empty list arrives while nothing is displayed.
     * For example, re-sending an equal list in the same mode returns false, while switching the
     * mode returns true.
     */
    private boolean shouldUpdateZones(List<Zone> zones, boolean isMultiplierMode) {
        boolean noDisplayedZones = displayedZones == null || displayedZones.isEmpty();
        boolean noPolygonsOrMarkers = polygons == null || polygons.isEmpty() || markers == null || markers.isEmpty();

        if (zones != null && ((zones.equals(this.zones) && !noPolygonsOrMarkers) || (zones.isEmpty() && noDisplayedZones))) {
            if (multiplierMode == isMultiplierMode) {
                Timber.d("Same zones and multipliers, no need to update");
                return false;
            }
        }

        return true;
    }

    /**
     * List.equals is order-sensitive, so the same zones in a different order count as a change.
     */
    private boolean zonesChanged(List<Zone> zones) {
        return !zones.equals(previousZones);
    }

    /**
     * Reports the range bounds, the ranges-style marker text, the strength and the id.
     * getMarkerText(true) is used whatever the current flag.
     */
    private void trackZoneTapped(Zone zoneTapped) {
        RocketRateRangesMapZoneTapped rateTappedMapEvent = new RocketRateRangesMapZoneTapped(
                zoneTapped.getRangeMin(), zoneTapped.getRangeMax(),
                zoneTapped.getMarkerText(true), String.valueOf(zoneTapped.getStrength()), String.valueOf(zoneTapped.getZoneId()));
        AnalyticsTracker.getInstance().dispatchEvent(rateTappedMapEvent);
    }

    /**
     * Fires once per instance. A render that displays no zones does not use up that one emission,
     * so a later non-empty render still fires it.
     */
    private void notifyZonesReady() {
        if (!zonesReadySent && displayedZones != null && !displayedZones.isEmpty()) {
            zonesReadySent = true;
            zonesReady.setValue(null);
        }
    }

    /**
     * Matches markers by id text: each marker in zones is set selected and every other marker
     * unselected, then UPDATE is sent with the field list. Storing zones as previousZones means
     * refreshZones sees no change until the visible set moves.
     */
    private void updateSelection(List<Zone> zones) {
        List<String> selected = new ArrayList<>();

        for (Zone zone : zones) {
            selected.add(String.valueOf(zone.getZoneId()));
        }
        for (ZoneMarker marker : markers) {
            marker.selected = selected.contains(marker.getZoneIdText());
        }

        markerEvents.setValue(new MarkersEvent(OverlayChangeType.UPDATE, markers));
        previousZones = zones;
    }

    /**
     * Without any overlays, this falls back to a full reload using the last multiplier mode.
     */
    private void refreshZones(float zoom, LatLngBounds2 latLngBounds2) {
        boolean isZoneVisible = zoneHelper.isZoneVisibleAtZoom(zoom);
        boolean noPolygonsOrMarkers = polygons == null || polygons.isEmpty() || markers == null || markers.isEmpty();
        boolean noDisplayedZones = displayedZones == null || displayedZones.isEmpty();

        // Otherwise only the selection moves: displayed zones inside the bounds become selected,
        // without rebuilding polygons, and only when the zoom allows zones at all.
        if (noPolygonsOrMarkers || noDisplayedZones) {
            reloadZones(zoom, multiplierMode, latLngBounds2);
        } else {
            List<Zone> zones = zoneHelper.getVisibleZones(displayedZones, latLngBounds2);
            boolean zonesChanged = !zones.equals(previousZones);
            if (isZoneVisible) {
                if (!noPolygonsOrMarkers && zonesChanged) {
                    updateSelection(zones);
                }
            }
        }
    }

    public class PolygonsEvent extends BaseModel {

        private final List<ZonePolygon> polygons;
        private final OverlayChangeType action;
        private boolean rangesEnabled;

        PolygonsEvent(OverlayChangeType action, List<ZonePolygon> polygons) {
            this.polygons = polygons;
            this.action = action;
            rangesEnabled = FeatureFlags.isRocketRangesEnabled();
        }

        public List<ZonePolygon> getPolygons() {
            return polygons;
        }

        public OverlayChangeType getAction() {
            return action;
        }

        public boolean getRangesEnabled() {
            return this.rangesEnabled;
        }
    }

    public class MarkersEvent extends BaseModel {

        private final List<ZoneMarker> markers;
        private final OverlayChangeType action;

        MarkersEvent(OverlayChangeType action, List<ZoneMarker> markers) {
            this.markers = markers;
            this.action = action;
        }

        public List<ZoneMarker> getMarkers() {
            return markers;
        }

        public OverlayChangeType getAction() {
            return action;
        }
    }

    /**
     * Drawing data for one zone: the fill comes from ZoneRenderer, the stroke colour from
     * addPolygons, and the width can be changed afterwards by scalePolygons.
     */
    public class ZonePolygon {

        private final String zoneId;
        private final Zone zone;
        private int fillColor;
        private boolean enabled;
        private float width;
        private int color;

        public ZonePolygon(Zone zone, int fillColor, boolean enabled, float width, int color) {
            zoneId = String.valueOf(zone.getZoneId());
            this.zone = zone;
            this.fillColor = fillColor;
            this.enabled = enabled;
            this.width = width;
            this.color = color;
        }

        static void setWidth(ZonePolygon polygon, float width) {
            polygon.width = width;
        }

        public int getFillColor() {
            return fillColor;
        }

        public String getZoneId() {
            return zoneId;
        }

        public int getColor() {
            return color;
        }
        public float getWidth() {
            return width;
        }

        public Zone getZone() {
            return zone;
        }
        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Enabled zones are drawn above disabled ones.
         */
        public float getZIndex() {
            return enabled ? 1f : 0f;
        }
    }

    /**
     * Drawing data for one zone's marker; the fields are package-visible so that updateSelection
     * can change the selection in place.
     */
    public class ZoneMarker {

        Zone zone;
        long zoneId;
        boolean showLabel;
        boolean showMarker;
        String markerText;
        int colorRes;
        /**
         * The only field changed after construction, rewritten by updateSelection.
         */
        boolean selected;

        ZoneMarker(Zone zone, boolean selected, boolean showLabel, boolean showMarker, String markerText, int colorRes) {
            this.zoneId = zone.getZoneId();
            this.zone = zone;
            this.showLabel = showLabel;
            this.showMarker = showMarker;
            this.markerText = markerText;
            this.colorRes = colorRes;
            this.selected = selected;
        }

        public String getZoneIdText() {
            return String.valueOf(this.zoneId);
        }

        public String getMarkerText() {
            return markerText;
        }

        public int getColorRes() {
            return colorRes;
        }

        public Zone getZone() {
            return zone;
        }

        public boolean isShowMarker() {
            return showMarker;
        }

        public boolean isShowLabel() {
            return showLabel;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Without a marker the zone shows only its label.
         */
        public boolean isCompact() {
            return !showMarker;
        }

        /**
         * The selected zone's marker is drawn above the others.
         */
        public float getZIndex() {
            return selected ? 1f : 0f;
        }
    }

    /**
     * Passes the SphericalGeometry it was given to each new MapZonesViewModel.
     */
    public static class ViewModelFactory implements ViewModelProvider.Factory {

        private final SphericalGeometry fragmentOwner;

        public ViewModelFactory(SphericalGeometry fragmentOwner) {
            this.fragmentOwner = fragmentOwner;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored; the unchecked cast holds only when the provider requests
            // MapZonesViewModel or one of its supertypes.
            return (T) new MapZonesViewModel(fragmentOwner);
        }
    }
}
