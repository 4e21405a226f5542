/*
 * Maps a position to a screen point and exposes the visible region;
 * MapViewHostBase.createProjection returns one.
 */
package map.render;

import android.graphics.PointF;

public interface ScreenProjector {
    PointF toScreenPoint(maps.overlays.LatLng2 point);

    maps.overlays.VisibleRegion getProjection();
}
