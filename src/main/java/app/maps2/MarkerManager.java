package app.maps2;

import X4.c_2;

import Z4.j_2;
import Z4.k_2;

import map.render.LayerRenderer;
import map.render.TitleCallback;

import maps.overlays.MarkerOptions;

import android.graphics.PointF;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MarkerManager extends LayerRenderer<c_2, MapProjection> {
    /**
     * Marker id to rendered marker, at most one per id.
     */
    private final Map<String, j_2> markers;

    public MarkerManager(c_2 model, MapProjection config) {
        super(model, config);
        markers = new HashMap<>();
    }

    @Override
    public void render(MarkerOptions mark) {
        try {
            // Any marker already under this id is removed first, so rendering again replaces it
            // instead of duplicating it.
            setTooltip(mark.getId());

            PointF anchor = anchorToPoint(mark.getAnchor());
            k_2 markerOptions = new k_2()
                    .q1(config.toItem(mark.getPosition()))
                    .O(anchor.x, anchor.y)
                    .Q(mark.isFlat())
                    .t1(mark.getRotation())
                    .E(mark.getAlpha())
                    .r1(mark.getZIndex())
                    .s1(mark.isVisible());

            // A colour, when set, takes precedence over the icon.
            if (mark.getIconColor() != null) {
                markerOptions.m1(
                        Z4.c_2.b(mark.getIconColor())
                );
            } else {
                markerOptions.m1(
                        Z4.c_2.a(mark.getIcon())
                );
            }

            j_2 marker = renderedItems.b(markerOptions);
            markers.put(mark.getId(), marker);
        } catch (Exception e) {
            Log.e("MarkerManager", "Could not add marker: " + e.getMessage());
        }
    }

    @Override
    public void setTooltip(String markerId) {
        if (markers.containsKey(markerId)) {
            try {
                // The entry is dropped even if removing the marker throws, which frees the id.
                markers.get(markerId).a();
            } catch (Exception e) {
                Log.e("MarkerManager", "Could not remove marker");
            }
            markers.remove(markerId);
        }
    }

    @Override
    public void bindTitle(TitleCallback titleCallback) {
        renderedItems.s(
                marker -> reportMarkerId(titleCallback, marker)
        );
    }

    @Override
    public void onDestroy() {
        // No-op
    }

    @Override
    public void update2(MarkerOptions markerModel) {
        // An unknown id falls back to render, so this also adds markers.
        if (!markers.containsKey(markerModel.getId())) {
            render(markerModel);
            return;
        }

        j_2 marker = markers.get(markerModel.getId());
        try {
            PointF anchor = anchorToPoint(markerModel.getAnchor());

            marker.h(markerModel.isVisible());
            marker.e(config.toItem(markerModel.getPosition()));
            marker.f(markerModel.getZIndex());
            marker.g(markerModel.getMarkerRotation());
            marker.b(markerModel.getAlpha());
            marker.c(anchor.x, anchor.y);

            if (markerModel.getIconColor() != null) {
                marker.d(
                        Z4.c_2.b(markerModel.getIconColor())
                );
            } else {
                marker.d(
                        Z4.c_2.a(markerModel.getIcon())
                );
            }
        } catch (Exception e) {
            Log.e("MarkerManager", "Could not get marker");
        }
    }

    /**
     * Linear search over all markers. Returns true for every click, even when no id matches.
     */
    private boolean reportMarkerId(TitleCallback titleCallback, j_2 markerTag) {
        for (Map.Entry<String, j_2> entry : markers.entrySet()) {
            if (Objects.equals(markerTag, entry.getValue())) {
                titleCallback.onTitle(entry.getKey());
                break;
            }
        }
        return true;
    }

    private PointF anchorToPoint(
            MarkerOptions.Anchor anchor
    ) {
        // Fractions in 0..1 along width and height. A null anchor throws NullPointerException, and
        // unlisted anchors get (0, 0).
        switch (anchor) {
            case TOP:
                return new PointF(.5f, 0.f);
            case BOTTOM_LEFT:
                return new PointF(0.f, 1.f);
            case BOTTOM:
                return new PointF(.5f, 1.f);
            case LEFT:
                return new PointF(0.f, 0.5f);
            case BOTTOM_RIGHT:
                return new PointF(1.f, 1.f);
            case CENTER:
                return new PointF(.5f, .5f);
            case RIGHT:
                return new PointF(1.f, 0.5f);
            case TOP_RIGHT:
                return new PointF(1.f, 0.f);
            default:
                return new PointF(0.f, 0.f);
        }
    }
}
