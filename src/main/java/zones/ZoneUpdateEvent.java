package zones;

import java.util.List;

import via.driver.model.rockets.Zone;

/**
 * Posted by the rocket multiplier controller with the zones that carry a multiplier; the map
 * lays them out.
 */
public class ZoneUpdateEvent {
    private final List<Zone> zones;

    public ZoneUpdateEvent(List<Zone> zones) {
        this.zones = zones;
    }

    public List<Zone> getZones() {
        return zones;
    }
}
