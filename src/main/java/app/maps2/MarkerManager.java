/*
 * Keeps the map's markers keyed by the caller's marker id, so each id has at most one Marker on
 * the map. render removes any marker with the same id before adding, update2 edits an existing
 * marker in place or falls back to render, and setTooltip removes one. Marker clicks are traced
 * back to their id by searching the same map. Failures inside render, update2 and setTooltip are
 * logged rather than thrown.
 */
package app.maps2;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;


import map.render.LayerRenderer;
import map.render.TitleCallback;

import maps.overlays.MarkerOptions;

import android.graphics.PointF;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MarkerManager extends LayerRenderer<GoogleMap, MapProjection> {
    /**
     * The only record of which ids are on the map; a marker missing here cannot be updated,
     * removed or reported on click.
     */
    private final Map<String, Marker> markers;

    public MarkerManager(GoogleMap model, MapProjection config) {
        super(model, config);
        markers = new HashMap<>();
    }

    @Override
    public void render(MarkerOptions mark) {
        try {
            // Removing first keeps a re-render of the same id from leaving the old marker behind;
            // if the add below then fails, the id ends up with no marker at all.
            setTooltip(mark.getId());

            PointF anchor = anchorToPoint(mark.getAnchor());
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions()
                    .position(styleConfig.toItem(mark.getPosition()))
                    .anchor(anchor.x, anchor.y)
                    .flat(mark.isFlat())
                    .rotation(mark.getRotation())
                    .alpha(mark.getAlpha())
                    .zIndex(mark.getZIndex())
                    .visible(mark.isVisible());

            // A non-null icon color selects the default pin in that hue and the bitmap is ignored.
            if (mark.getIconColor() != null) {
                markerOptions.icon(
                        com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(mark.getIconColor())
                );
            } else {
                markerOptions.icon(
                        com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(mark.getIcon())
                );
            }

            Marker marker = renderedItems.addMarker(markerOptions);
            markers.put(mark.getId(), marker);
        } catch (Exception e) {
            Log.e("MarkerManager", "Could not add marker: " + e.getMessage());
        }
    }

    @Override
    public void setTooltip(String markerId) {
        if (markers.containsKey(markerId)) {
            try {
                // The entry is dropped even if removal throws, so the id can be rendered again.
                markers.get(markerId).remove();
            } catch (Exception e) {
                Log.e("MarkerManager", "Could not remove marker");
            }
            markers.remove(markerId);
        }
    }

    @Override
    public void bindTitle(TitleCallback titleCallback) {
        renderedItems.setOnMarkerClickListener(
                marker -> reportMarkerId(titleCallback, marker)
        );
    }

    @Override
    public void onDestroy() {
        // No-op
    }

    @Override
    public void update2(MarkerOptions markerModel) {
        // Updating an id never rendered, or one whose render failed, creates it.
        if (!markers.containsKey(markerModel.getId())) {
            render(markerModel);
            return;
        }

        Marker marker = markers.get(markerModel.getId());
        // A failure part way leaves the properties set before it applied, and the marker stays in
        // markers.
        try {
            PointF anchor = anchorToPoint(markerModel.getAnchor());

            marker.setVisible(markerModel.isVisible());
            marker.setPosition(styleConfig.toItem(markerModel.getPosition()));
            marker.setZIndex(markerModel.getZIndex());
            marker.setRotation(markerModel.getRotation());
            marker.setAlpha(markerModel.getAlpha());
            marker.setAnchor(anchor.x, anchor.y);

            if (markerModel.getIconColor() != null) {
                marker.setIcon(
                        com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(markerModel.getIconColor())
                );
            } else {
                marker.setIcon(
                        com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(markerModel.getIcon())
                );
            }
        } catch (Exception e) {
            Log.e("MarkerManager", "Could not get marker");
        }
    }

    private boolean reportMarkerId(TitleCallback titleCallback, Marker markerTag) {
        for (Map.Entry<String, Marker> entry : markers.entrySet()) {
            if (Objects.equals(markerTag, entry.getValue())) {
                titleCallback.onTitle(entry.getKey());
                break;
            }
        }
        // Returning true consumes every marker click, even one with no matching id, so the map's
        // default behaviour for a marker click does not run.
        return true;
    }

    private PointF anchorToPoint(
            MarkerOptions.Anchor anchor
    ) {
        // Values are fractions of the icon's width and height from its top-left corner: BOTTOM
        // gives (0.5, 1), putting the icon's bottom centre on the position. Any unlisted value
        // falls to (0, 0), and a null anchor throws NullPointerException, which render and update2
        // catch and log.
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
