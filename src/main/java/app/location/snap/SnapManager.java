/*
 * Gives callers one entry point for route snapping, forwarding route, location and stop calls to a
 * FilteredSnapProvider created with each manager.
 */
package app.location.snap;

import android.location.Location;

import java.util.List;

import timber.log.Timber;

import via.driver.model.route.RoutePoint;

public class SnapManager {

    private SnapProvider provider = new FilteredSnapProvider();

    public SnapManager() {
        Timber.d("Snap provider is %s", provider.getClass().getSimpleName());
    }

    public void setRoute(List<RoutePoint> route) {
        provider.setRoute(route);
    }

    public void updateLocation(Location location) {
        provider.updateLocation(location);
    }

    public void stop() {
        provider.stopSnap();
    }

}
