package zones;

/**
 * Posted when no zone multipliers apply any more; the map clears its zones.
 */
public class ZoneRemoveEvent {
}
