package app.common;

import app.cityconfig.FeatureFlags;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.rockets.Zone;

import app.res.DimenIds;
import map.render.SphericalGeometry;
import maps.overlays.LatLng2;
import maps.overlays.LatLngBounds2;

public class ZoneRenderer {
    private SphericalGeometry zoneManager;

    public ZoneRenderer(SphericalGeometry zoneManager) {
        this.zoneManager = zoneManager;
    }

    /**
     * This does the following:
     * 1. Filters based on only those that have their centers visible.
     * 2. Sorts by RangeMax in descending order.
     * 3. Limits number of max pins to the "numberOfHighestPinsShown", unless there are zones with duplicate RangeMax values.
     * <p>
     * Limiting number of pins will depend on duplicate RangeMax values:
     * a. If there are no duplicate RangeMax values among the first "maxNumberOfHighestPinsShown" zones, limit to the first "numberOfHighestPinsShown".
     * b. If there are duplicate RangeMax values there, limit to the first "maxNumberOfHighestPinsShown".
     * "rangeMaxZones" refers to all zones from which we pull down the pins.
     **/
    public List<Zone> getVisibleZones(final List<Zone> rangeMaxZones, final LatLngBounds2 boundingBox) {
        final List<Zone> visibleZonesSortedByRangeMax = filterAndSortZones(rangeMaxZones, boundingBox);
        return limitToHighestPins(visibleZonesSortedByRangeMax, visibleZonesSortedByRangeMax);
    }
     /*
        Filter based on centers inside bounding box and sort on RangeMax.
     */
    private List<Zone> filterAndSortZones(
            final List<Zone> zones,
            final LatLngBounds2 _boundingBox) {
        final List<Zone> visibleZones;

        if ((zones != null) && !zones.isEmpty()) {
            final TreeMap<Double, List<Zone>> sortedVisibleZones = new TreeMap<>(); // Default is ascending order.

            for (Zone zone : zones) {
                if (isCenterInside(_boundingBox, zone.getCenter())){
                    final Double key = Double.valueOf(zone.getRangeMax());

                    List<Zone> entry;
                    entry = (sortedVisibleZones.get(key) == null) ? new ArrayList<Zone>() : sortedVisibleZones.get(key);
                    entry.add(zone);
                    sortedVisibleZones.put(key, entry);
                }
            }

            // Now we flatten back to one array with only 1 level of nesting, while maintaining the order.
            final NavigableMap<Double, List<Zone>> sortedTreeMap = sortedVisibleZones.descendingMap();
            visibleZones = new ArrayList<>();

            for (List<Zone> innerList : sortedTreeMap.values()) {
                visibleZones.addAll(innerList);
            }
        } else {
            visibleZones = new ArrayList<Zone>();
        }

        return visibleZones;
    }

    public List<Zone> sortAndLimitZones(final List<Zone> zones) {
        final TreeMap<Double, List<Zone>> sortedZones = new TreeMap<>(); // Default is ascending order.

        for (Zone zone : zones) {
            final Double key = Double.valueOf(zone.getRangeMax());
            List<Zone> entry;

            entry = (sortedZones.get(key) == null) ? new ArrayList<Zone>() : sortedZones.get(key);
            entry.add(zone);
            sortedZones.put(key, entry);
        }

        // Now we flatten back to one array with only 1 level of nesting, while maintaining the order.
        final NavigableMap<Double, List<Zone>> sortedTreeMap = sortedZones.descendingMap();
        final List<Zone> localSortedRangeMaxZones = new ArrayList<>();

        for (List<Zone> innerList : sortedTreeMap.values()) {
            localSortedRangeMaxZones.addAll(innerList);
        }

        return limitToHighestPins(localSortedRangeMaxZones, localSortedRangeMaxZones);
    }

    private List<Zone> limitToHighestPins(final List<Zone> listToLimit, List<Zone> defaultList) {
        final int numberOfHighestPinsShown, maxNumberOfHighestPinsShown;
        List<Zone> limitedList = defaultList;

        if ((listToLimit != null) && !listToLimit.isEmpty()) {
            numberOfHighestPinsShown = ViaDriverApp.getConfigStore().getConfig().features.map.rockets.rocketRanges.numberOfHighestPinsShown;
            maxNumberOfHighestPinsShown = ViaDriverApp.getConfigStore().getConfig().features.map.rockets.rocketRanges.maxNumberOfHighestPinsShown;

            if (listToLimit.size() >= maxNumberOfHighestPinsShown &&
                    hasDuplicateRangeMax(listToLimit, maxNumberOfHighestPinsShown)) {
                limitedList = listToLimit.subList(0, maxNumberOfHighestPinsShown);

            } else if (listToLimit.size() >= numberOfHighestPinsShown) {
                limitedList = listToLimit.subList(0, numberOfHighestPinsShown);
            }
        }

        return limitedList;
    }

    public boolean hasDuplicateRangeMax(final List<Zone> visibleZones, final int maxNumberOfHighestPinsShown) {
        double prevValue = 0;
        boolean hasDuplicateRangeMax = false;

        // Subset based on maxNumberOfPins.
        final List<Zone> possibleDupliRangeMaxZones = visibleZones.subList(0, maxNumberOfHighestPinsShown);

        for (Zone entry : possibleDupliRangeMaxZones) {
            if (entry.getRangeMax() == prevValue) {
                hasDuplicateRangeMax = true;
                break;
            }

            prevValue = entry.getRangeMax();
        }

        return hasDuplicateRangeMax;
    }

    public float getZoneStrokeWidth(final float mapZoom) {
        final float defaultStrokeWidth = AppContext.getApp().getResources().getDimension(DimenIds.zone_stroke_width_default);
        final float maxStrokeWidth = AppContext.getApp().getResources().getDimension(DimenIds.zone_stroke_width_max);

        float thickness;

        if (mapZoom <= 9) {
            thickness = maxStrokeWidth;
        } else if (mapZoom >= 14) {
            thickness = defaultStrokeWidth;
        } else {
            thickness = (defaultStrokeWidth - maxStrokeWidth) / 5 * (mapZoom - 9) + maxStrokeWidth;
        }

        Timber.d("Zoom level is %s, stroke width %s", mapZoom, thickness);

        return thickness;
    }

    public int getZoneFillColor(final boolean useRangeMax, final Zone rangeMaxZone) {
        int alpha;
        if (useRangeMax) {
            return ColorUtils.setAlphaComponent(Color.parseColor(rangeMaxZone.getColorBase()),
                (int) (rangeMaxZone.getStrength() * 255.0));
        }
        alpha = (int) (rangeMaxZone.calculateAlphaCoefficient() * 2.55);
        return Color.argb(alpha, 32, 184, 233);
    }

    public boolean isCenterInside(final LatLngBounds2 boundingBox, final LatLng2 targetCoordinates) {
        return zoneManager.containsPoint(boundingBox, targetCoordinates);
    }

    public boolean isZoneVisibleAtZoom(float zoom) {
        return FeatureFlags.isBusRouteSelectionEnabled() && !ViaDriverApp.getNavigationManager().isLiveTasksActive()  &&
            zoom < 16.0F;
    }

    public List<Zone> filterActiveMultiplierZones(List<Zone> rocketZones){
        final List<Zone> filteredList = new ArrayList<>();
        for (Zone rocketZone : rocketZones) {
            if(rocketZone.getMultiplier() != 1.0){
                filteredList.add(rocketZone);
            }
        }

        return filteredList;
    }
}
