/*
 * Implements the shared geometry operations for Google LatLng points, converting LatLng2 in and
 * out and delegating distance, heading and offset math to SphericalUtil.
 */
package app.maps2;

import geo.SphericalUtil;

import map.render.SphericalGeometry;

import maps.overlays.LatLng2;
import maps.overlays.LatLngBounds2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Android Google Maps provider.
 */
public class MapProjection extends SphericalGeometry<LatLng> {
    @Override
    public double distanceMeters(LatLng2 start, LatLng2 destination) {
        LatLng first = toItem(start);
        LatLng second = toItem(destination);
        return SphericalUtil.computeDistanceBetween(first, second);
    }

    @Override
    public double initialBearing(LatLng2 start, LatLng2 destination) {
        LatLng first= toItem(start);
        LatLng second = toItem(destination);
        // Heading from start toward destination in degrees clockwise from north, so a point due
        // east gives 90.
        return SphericalUtil.computeHeading(first, second);
    }

    @Override
    public LatLng2 destinationPoint(LatLng2 start, double distanceMeters, double bearing) {
        LatLng point = toItem(start);
        // A zero distance returns the start point unchanged.
        LatLng result = SphericalUtil.computeOffset(point, distanceMeters, bearing);
        return new LatLng2(result.latitude, result.longitude);
    }

    @Override
    public boolean containsPoint(LatLngBounds2 region, LatLng2 point) {
        // LatLngBounds rejects a southwest latitude above the northeast one with
        // IllegalArgumentException, and contains handles boxes crossing the 180th meridian.
        LatLngBounds bounds = new LatLngBounds(
                toItem(region.getSouthwest()),
                toItem(region.getNortheast())
        );
        return bounds.contains(toItem(point));
    }

    @Override
    public LatLng toItem(
            LatLng2 item
    ) {
        if (item == null) {
            return null;
        }
        return new LatLng(
                item.getLatitude(), item.getLongitude()
        );
    }

    @Override
    public LatLng2 toLatLng(LatLng item) {
        // Unlike toItem, there is no null check, so a null item throws NullPointerException.
        return new LatLng2(item.latitude, item.longitude);
    }
}
