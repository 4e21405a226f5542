/*
 * Keeps the driver map's rocket zones in step with server multipliers. updateRefresh starts or
 * stops a handler loop, depending on the bus route selection flag. Starting the loop fetches the
 * zones once and then fetches multipliers once a minute. The zone and multiplier responses arrive
 * through onZonesResponse and onMultipliersResponse. Each stores its half and calls
 * applyMultipliers, which joins the two by zone id and posts either an update event with styled
 * zone copies or a remove event. The handler field doubles as the running flag.
 */
package via.driver.service;

import zones.ZoneRemoveEvent;
import zones.ZoneUpdateEvent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cityconfig.FeatureFlags;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.rockets.Zone;
import via.driver.model.rockets.ZoneMultiplierRange;
import via.driver.network.response.rockets.RocketMultipliersResponse;
import via.driver.network.response.rockets.RocketZonesResponse;

class RocketMultiplierController {

    private HeartbeatService heartbeatService;
    private Map<Long, ZoneMultiplierRange> zoneMultipliers;
    private List<Zone> zones;
    /**
     * Non-null only between startRefresh and stopRefresh; refreshMultipliers checks it, so a loop
     * that was stopped in between does not reschedule itself.
     */
    private volatile Handler handler;
    private Runnable refreshRunnable;

    RocketMultiplierController(HeartbeatService heartbeatService) {
        this.heartbeatService = heartbeatService;
        refreshRunnable = () -> refreshMultipliers();
    }

    private boolean isShiftMultiplierEnabled() {
        // Off shift, multipliers show only when the rockets visibility config allows it for both
        // shift modes.
        boolean shiftOffMode = !ViaDriverApp.getShiftManager().isShiftActive()
                && ViaDriverApp.getConfigStore().getConfig().features.map.rockets.visibility.whenBothShiftModesAvailable;

        // On shift, multipliers show only while there are no live tasks.
        boolean shiftOnMode = ViaDriverApp.getShiftManager().isShiftActive() && !heartbeatService.hasLiveTasks(false);

        return shiftOffMode || shiftOnMode;
    }

    private boolean isZoneMultiplierEnabled() {
        return FeatureFlags.isBusRouteSelectionEnabled() && !heartbeatService.hasLiveTasks(false);
    }

    /**
     * Requests rocket multipliers and reschedules itself every minute while the handler is set
     * and rocket ranges are enabled.
     */
    private void refreshMultipliers() {
        if (handler != null && FeatureFlags.isRocketRangesEnabled()) {
            heartbeatService.requests.fetchRocketMultipliers();
            handler.postDelayed(refreshRunnable, 60 * 1000);
        }
    }

    private synchronized void startRefresh() {
        // The guard keeps repeated updateRefresh calls from creating a second handler or a second
        // copy of the loop.
        if (handler == null) {
            handler = new Handler();
            heartbeatService.requests.fetchRocketZones();
            handler.post(refreshRunnable);
        }
    }

    void onZonesResponse(RocketZonesResponse rocketZonesResponse) {
        zones = rocketZonesResponse.getZones();
        applyMultipliers();
    }

    void onMultipliersResponse(RocketMultipliersResponse rocketMultipliersResponse) {
        zoneMultipliers = rocketMultipliersResponse.getZoneMultipliersRange();
        applyMultipliers();
    }

    synchronized void stopRefresh() {
        if (handler != null) {
            // Passing null removes every pending callback, including the next scheduled refresh,
            // so the loop ends here.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    void applyMultipliers() {
        // The shift switch popup flag picks which rule gates display: the shift-based rule or the
        // zone rule.
        boolean enabled = FeatureFlags.isShiftSwitchPopupEnabled()
                ? isShiftMultiplierEnabled() : isZoneMultiplierEnabled();
        // Until both the zones and the multipliers have arrived, the zones are removed rather than
        // partly shown.
        if (enabled && zones != null && zoneMultipliers != null) {
            List<Zone> zoneList = new ArrayList<>();
            for (Zone zone : zones) {
                // Zones with no multiplier entry are left out; if none match, an update event with
                // an empty list is still posted.
                if (zoneMultipliers.containsKey(zone.getZoneId())) {
                    ZoneMultiplierRange range = zoneMultipliers.get(zone.getZoneId());
                    String rocketTheme = ViaDriverApp.getConfigStore().getConfig().features.map.rockets.rocketRanges.colorBase;
                    Zone zoneCopy = new Zone(zone);
                    zoneCopy.setRockerRangesParams(range.getMin(), range.getMax(), range.getStrength(), rocketTheme);
                    zoneCopy.setMultiplier(range.getValue());
                    zoneList.add(zoneCopy);
                }

            }
            AppContext.getAppAdapter().post(new ZoneUpdateEvent(zoneList));
        } else {
            AppContext.getAppAdapter().post(new ZoneRemoveEvent());
        }
    }

    void updateRefresh() {
        if (FeatureFlags.isBusRouteSelectionEnabled()) {
            startRefresh();
        } else {
            stopRefresh();
        }
        // Re-applies with the current data right away, so a flag or shift change shows without
        // waiting for the next response.
        applyMultipliers();
    }
}
