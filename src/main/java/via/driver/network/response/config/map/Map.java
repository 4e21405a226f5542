/*
 * Roots the map options. It nests objects for rockets, user settings, zoom and 3D settings, style,
 * GPS, van queues and snapping, and each one starts as a new instance. It also adds flags for the
 * route line, navigation instructions, next-turn tooltips, turn arrow overlays, zoom controls,
 * traffic indication and current street tooltips, along with a tooltip distance of 15 and an arrow
 * edge length of 40.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class Map extends BaseModel {

    public Rockets rockets = new Rockets();
    public UserSettings userSettings = new UserSettings();
    public Settings settings = new Settings();
    public Style style = new Style();
    public GpsSettings gpsSettings = new GpsSettings();

    public VanQueues vanQueues = new VanQueues();

    public boolean mapShowRouteLine = true;

    public boolean mapShowNavigationInstructions = true;

    public boolean mapShowNextTurnTooltips = true;

    public int mapShowNextTurnTooltipsDistance = 15;

    public boolean showNextTurnArrowOverlays = true;

    public int mapNextTurnArrowEdgeLengthMeters = 40;

    public boolean showMapZoomControls = false;

    public boolean displayUpdatingTrafficIndication;

    public Snapping snapping = new Snapping();

    public boolean showCurrentStreetTooltips = true;

}
