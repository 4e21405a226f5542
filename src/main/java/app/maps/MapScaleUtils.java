package app.maps;

import android.graphics.PointF;

import maps.overlays.LatLng2;
import maps.overlays.VisibleRegion;

import map.render.ScreenProjector;

/**
 * Scale of map labels at a point: on a tilted map the far edge of the visible region spans more
 * ground than the near edge, so a label there is drawn smaller. A flat map gives 1 everywhere.
 */
public final class MapScaleUtils {

    private MapScaleUtils() {
    }

    public static float getTextScale(LatLng2 point, ScreenProjector projector) {
        VisibleRegion region = projector.getProjection();
        float nearWidth = NavigationGeoUtils.distanceMeters(region.getNearLeft(), region.getNearRight());
        float farWidth = NavigationGeoUtils.distanceMeters(region.getFarLeft(), region.getFarRight());
        float nearY = projector.toScreenPoint(region.getNearLeft()).y;
        float farY = projector.toScreenPoint(region.getFarLeft()).y;
        if (nearY == farY || nearWidth <= 0) {
            return 1f;
        }
        PointF screenPoint = projector.toScreenPoint(point);
        // 0 at the far edge, 1 at the near edge.
        float depth = Math.max(0f, Math.min(1f, (screenPoint.y - farY) / (nearY - farY)));
        float widthAtPoint = farWidth + depth * (nearWidth - farWidth);
        return widthAtPoint <= 0 ? 1f : nearWidth / widthAtPoint;
    }
}
