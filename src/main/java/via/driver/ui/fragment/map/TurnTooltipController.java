/*
 * Keeps one next-turn label on the map ahead of the van. It finds the route point a configured
 * distance ahead, draws its instruction into one reused inflated view, snapshots that view as a
 * marker bitmap, and moves, restyles or fades the marker as the route and camera change. tooltips
 * holds the markers with the last one as current, animators holds running fade-outs, and state
 * records the side, text scale and night mode of the last added marker so updateTooltip can tell
 * what changed. The camera code calls show, hide, updateLastTooltipPosition and onCameraSettled
 * through mapFragment.tooltipController.
 */
package via.driver.ui.fragment.map;

import listener.AnimatorEndListener;
import app.maps.MapScaleUtils;
import app.maps.NavigationGeoUtils;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.ride.map.BitmapUtils;
import app.common.ResourceUtils;
import app.common.StringHelper;
import app.cityconfig.FeatureFlags;
import app.navigation.ui.ViaLayerType;
import app.settings.UserSettings;
import app.ui.binding.SingleTextBinding3;

import map.render.ScreenProjector;

import maps.overlays.LatLng2;
import maps.overlays.MarkerOptions;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;

class TurnTooltipController {

    /**
     * Each side pairs a day and a night background with the marker anchor used in addTooltip.
     */
    public enum TooltipSide {
        TR(DrawableIds.turn_label_white_b_no_turn,
                DrawableIds.nightmode_turn_label_white_b_no_turn,
                MarkerOptions.Anchor.BOTTOM_LEFT),
        TL(DrawableIds.turn_label_white_tb_no_turn,
                DrawableIds.nightmode_turn_label_white_tb_no_turn,
                MarkerOptions.Anchor.BOTTOM_RIGHT),;

        int mBgDayRes;
        int mBgNightRes;
        MarkerOptions.Anchor mAnchor;


        TooltipSide(int bgDayRes, int bgNightRes, MarkerOptions.Anchor anchor) {
            this.mBgDayRes = bgDayRes;
            this.mBgNightRes = bgNightRes;
            this.mAnchor = anchor;
        }
    }

    /**
     * Replaced on every addTooltip; updateTooltip and chooseSide read it, so both need a tooltip
     * to have been added first.
     */
    private class TooltipState {
        TooltipSide side;
        float textSize;
        boolean nightMode;

        public float getTextSize() {
            return textSize;
        }

        public TooltipSide getSide() {
            return side;
        }

        public boolean isNightMode() {
            return nightMode;
        }

        public TooltipState setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public TooltipState setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TooltipState setSide(TooltipSide side) {
            this.side = side;
            return this;
        }
    }

    private TooltipState state;
    /**
     * The last entry is the current tooltip; entries leave the list as soon as their fade starts.
     */
    private List<MarkerOptions> tooltips = new ArrayList<>();
    /**
     * A fade's animator stays here until its end callback removes it.
     */
    private List<ValueAnimator> animators = new ArrayList<>();
    /**
     * Inflated once and reused for every marker, so its text view always holds the last drawn
     * text, size and background.
     */
    private SingleTextBinding3 tooltipBinding;
    private MapFragment mapFragment;

    TurnTooltipController(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    /**
     * The bitmap is taken from the shared view right after binding, so the marker keeps that look
     * even when the view is later rebound.
     */
    private void addTooltip(LatLng2 latLng, TooltipSide side, String text, float textSize) {
        bindTooltipView(text, side, textSize);
        MarkerOptions tooltipMarker = new MarkerOptions(UUID.randomUUID().toString())
                .setPosition(latLng)
                .setSnippet(ViaLayerType.TOOLTIPS.getLayerId())
                .setAlpha(getTooltipAlpha())
                .setAnchor(side.mAnchor)
                .setRotation(ViaLayerType.TOOLTIPS.getFloatValue())
                .setIcon(BitmapUtils.toBitmap(tooltipBinding.getRoot()));

        tooltips.add(tooltipMarker);
        mapFragment.getMapViewHost().getLayerRenderer().render(tooltipMarker);
        state = new TooltipState().setSide(side)
                .setTextSize(textSize)
                .setNightMode(mapFragment.isNightMode());
    }

    /**
     * Example: a 25-character instruction becomes its first 19 characters plus "...", 22 in total;
     * blank or short text is returned unchanged.
     */
    private String truncateText(String text) {
        if (!StringHelper.isBlank(text) && text.length() > 19) {
            text = text.substring(0, 19) + "...";
        }
        return text;
    }

    /**
     * Hidden (0) unless the renderer width equals the follow zoom; updateLastTooltipPosition and
     * removeTooltip treat alpha 0 as hidden.
     */
    private float getTooltipAlpha() {
        float currentZoomLevel = mapFragment.getMapViewHost().getOverlayRenderer().getState().getWidth();
        return currentZoomLevel != mapFragment.getFollowZoomLevel() ? 0 : 1;
    }

    /**
     * Returns null while the newest fade runs, so show, hide and reposition calls leave the list
     * alone until it ends.
     */
    private MarkerOptions getLastTooltip() {

        return tooltips.isEmpty() || isLastAnimationRunning() ? null : tooltips.get(tooltips.size() - 1);
    }

    /**
     * Nothing is looked up when the current point is a stop, there are no points ahead, or the
     * view model hides the next turn.
     */
    private RoutePoint findNextTurnPoint(RoutePoint curSot, List<RoutePoint> pointsAhead) {
        RoutePoint nextTurnPoint = null;
        if (curSot != null && !curSot.isStopPoint()
                && pointsAhead != null && !pointsAhead.isEmpty()
                && !mapFragment.getMapViewModel().isNextTurnHidden()) {

            int tooltipDistance = ViaDriverApp.getConfigStore().getConfig().features.map.mapShowNextTurnTooltipsDistance;

            // With the arrow flag, the arrow edge is added; e.g. 100 m plus 50 m gives 150 m,
            // converted to feet for getPointAhead.
            int overlayEdgeLength = FeatureFlags.isNextTurnArrowShown() ?
                    tooltipDistance + ViaDriverApp.getConfigStore().getConfig().features.map.mapNextTurnArrowEdgeLengthMeters : tooltipDistance;

            nextTurnPoint = NavigationGeoUtils.getPointAhead(curSot, pointsAhead,
                    NavigationGeoUtils.metersToFeet(overlayEdgeLength));
        }
        return nextTurnPoint;
    }

    /**
     * The first placement compares the point with the renderer's centre on screen: left of it
     * gives TR, otherwise TL.
     */
    private TooltipSide chooseSide(LatLng2 latLng, boolean isInit) {
        ScreenProjector projector = mapFragment.getMapViewHost().createProjection();
        PointF tooltipPosition = projector.toScreenPoint(latLng);
        PointF centerMarkerPosition;
        if (isInit) {
            centerMarkerPosition = projector.toScreenPoint(mapFragment.getMapViewHost().getOverlayRenderer().getState().getPosition());
            return tooltipPosition.x < centerMarkerPosition.x ? TooltipSide.TR : TooltipSide.TL;
        } else {
            PointF leftPixel = projector.toScreenPoint(projector.getProjection().getNearLeft());
            PointF rightPixel = projector.toScreenPoint(projector.getProjection().getNearRight());
            float right = rightPixel.x;
            float left = leftPixel.x;
            float tooltipX = tooltipPosition.x;
            // Later placements switch side only near a screen edge. Example: left 0 and right 1000
            // give a margin of 200; x 850 gives TL, x 150 gives TR, x 500 keeps the stored side.
            int frameWidth = (int) right - (int) left;
            int percent = (int) (frameWidth * 0.2f);
            return tooltipX + percent > right ? TooltipSide.TL :
                    tooltipX - percent < left ? TooltipSide.TR :
                            state.getSide();
        }
    }

    /**
     * A tooltip that is already hidden, or one removed without animation, is dropped at once
     * through setTooltip with its id.
     */
    private void removeTooltip(final MarkerOptions markerOptions, boolean animate) {
        if (!animate || markerOptions.getAlpha() == 0) {
            mapFragment.getMapViewHost().getLayerRenderer().setTooltip(markerOptions.getId());
            tooltips.remove(markerOptions);
        } else if (tooltips.contains(markerOptions)) {
            // fade the tooltip out before removing it
            ValueAnimator valueAnimator = ValueAnimator.ofInt(100, 0);
            // The alpha steps from 100 to 0 over 700 ms; setTooltip runs with its id when the fade
            // ends.
            valueAnimator.setDuration(700L);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> onAnimationUpdate(markerOptions, animation));
            valueAnimator.addListener(new AnimatorEndListener(
                    () -> doNothing(),
                    () -> onAnimationEnd(markerOptions, valueAnimator)));
            animators.add(valueAnimator);
            valueAnimator.start();
            // Taken off the list at once, so a replacement added next becomes the last entry while
            // the old one still fades.
            tooltips.remove(markerOptions);
        }
    }

    private boolean isLastAnimationRunning() {
        return !animators.isEmpty() && animators.get(animators.size() - 1).isRunning();
    }

    /**
     * Maps the animated 100..0 value onto alpha 1..0 and pushes each step to the layer renderer.
     */
    private void onAnimationUpdate(final MarkerOptions markerOptions, ValueAnimator valueAnimator) {
        if (markerOptions != null) {
            int val = (int) valueAnimator.getAnimatedValue();
            markerOptions.setAlpha(val / 100f);
            mapFragment.getMapViewHost().getLayerRenderer().update2(markerOptions);
        }
    }

    private static void doNothing() {

    }

    /**
     * Drops the faded marker's id through setTooltip and forgets its animator, so
     * isLastAnimationRunning stops blocking.
     */
    private void onAnimationEnd(final MarkerOptions markerOptions, ValueAnimator valueAnimator) {
        mapFragment.getMapViewHost().getLayerRenderer().setTooltip(markerOptions.getId());
        animators.remove(valueAnimator);
    }

    /**
     * Operates on the last marker, so the list must not be empty.
     */
    private void updateTooltip(LatLng2 latLng, String text, TooltipSide side, float textSize) {
        MarkerOptions tooltipMarker = tooltips.get(tooltips.size() - 1);

        LatLng2 tooltipPosition = tooltipMarker.getPosition();
        boolean isBgRequired =
                !side.equals(state.getSide());
        boolean isChangingPositionRequired = !tooltipPosition.equals(latLng);
        boolean isChangingTextSizeRequired =
                textSize != state.getTextSize();
        boolean isChangingNightModeRequired = mapFragment.isNightMode() != state.isNightMode();
        // A new side or position replaces the marker; the old one fades only when the position
        // moved, and is dropped at once for a side-only change.
        if (isBgRequired || isChangingPositionRequired) {
            removeTooltip(tooltipMarker, isChangingPositionRequired);
            addTooltip(latLng, side, text, textSize);
        } else if (isChangingTextSizeRequired || isChangingNightModeRequired) {
            TextView textView = tooltipBinding.textView;
            if (textView != null) {
                tooltipBinding.textView.setTextSize(17.5f * textSize);
                tooltipBinding.textView.setBackgroundResource(mapFragment.isNightMode() ? side.mBgNightRes : side.mBgDayRes);

                tooltipMarker.setIcon(BitmapUtils.toBitmap(tooltipBinding.getRoot()));
                state.setTextSize(textSize);
                state.setNightMode(mapFragment.isNightMode());
                mapFragment.getMapViewHost().getLayerRenderer().update2(tooltipMarker);
            }
        }
    }

    /**
     * Does nothing when there is no tooltip or the last fade is still running.
     */
    private void setLastTooltipSelected(boolean isSelected) {
        if (getLastTooltip() != null) {
            getLastTooltip().setVisible(isSelected);
            mapFragment.getMapViewHost().getLayerRenderer().update2(getLastTooltip());
        }
    }

    /**
     * Re-runs updateTooltip at the marker's own position with the stored side and a text scale of
     * 1.
     */
    private void refreshLastTooltip() {
        MarkerOptions currentTooltip = getLastTooltip();
        if (currentTooltip != null) {
            updateTooltip(currentTooltip.getPosition(), currentTooltip.getTitle(),
                    state.getSide(), 1);
        }
    }

    /**
     * Background follows the current night mode; e.g. a scale of 0.8 gives a text size of 14.
     */
    private void bindTooltipView(String text, TooltipSide side, float textSize) {
        if (tooltipBinding == null) {
            LayoutInflater inflater = LayoutInflater.from(AppContext.getApp());
            tooltipBinding = DataBindingUtil.inflate(inflater, LayoutRes.edge_turn_tooltip, null, false);
        }
        tooltipBinding.textView.setBackgroundResource(mapFragment.isNightMode() ? side.mBgNightRes : side.mBgDayRes);
        tooltipBinding.textView.setText(truncateText(text));
        tooltipBinding.textView.setTextColor(ResourceUtils.getColor(ColorRes.white));
        tooltipBinding.textView.setTextSize(textSize * 17.5f);
    }

    /**
     * Shows the tooltip for the next turn.
     */
    public void show() {
        updateLastTooltipPosition();
        setLastTooltipSelected(true);
    }

    public void hide() {
        setLastTooltipSelected(false);
    }

    /**
     * Refreshes only with the 3D view setting on.
     */
    void onCameraSettled() {
        if (UserSettings.getInstance().is3DViewMode()) {
            refreshLastTooltip();
        }
    }

    public void onMapMoved() {
        updateLastTooltipPosition();
    }

    void clearIfNoRoute(List<RoutePoint> pointsAhead) {
        if (pointsAhead == null || pointsAhead.isEmpty()) {
            clearAll();
        }
    }

    /**
     * Cancels over a copy of the list, so listeners run by cancel cannot change the list being
     * walked.
     */
    void clearAll() {
        for (ValueAnimator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
        for (MarkerOptions tooltip : tooltips) {
            mapFragment.getMapViewHost().getLayerRenderer().setTooltip(tooltip.getId());
        }
        tooltips.clear();
    }

    /**
     * Without a next-turn point, the current tooltip fades out and nothing new is added.
     */
    void updateNextTurnTooltip(RoutePoint curSot, List<RoutePoint> pointsAheadList) {
        RoutePoint nextTurnPoint = findNextTurnPoint(curSot, pointsAheadList);
        LatLng2 nextTurnLatLng = null;
        String instructionText = "";

        if (nextTurnPoint != null) {
            String instruction = nextTurnPoint.getFullTurnInstruction().getInstruction();
            instructionText = StringHelper.capitalize(instruction);
            nextTurnLatLng = nextTurnPoint.getLocality().getLatLng();
        }
        if (nextTurnLatLng == null) {
            if (tooltips.size() != 0) {
                removeTooltip(tooltips.get(tooltips.size() - 1), true);
            }
            return;
        }
        // Text scale comes from where the point sits in the current projection.
        float textScale = MapScaleUtils.getTextScale(nextTurnLatLng, mapFragment.getMapViewHost().createProjection());

        // An existing tooltip keeps its side unless near a screen edge; a first one picks its side
        // from the screen centre.
        if (!tooltips.isEmpty()) {
            updateTooltip(nextTurnLatLng, instructionText, chooseSide(nextTurnLatLng, false), textScale);
        } else {
            addTooltip(nextTurnLatLng, chooseSide(nextTurnLatLng, true), instructionText, textScale);
        }
    }

    /**
     * Skips hidden tooltips and reuses the text already in the shared view, recomputing only side
     * and scale for the current camera.
     */
    void updateLastTooltipPosition() {
        MarkerOptions tooltip = getLastTooltip();
        if (tooltip != null && tooltip.getAlpha() != 0) {
            LatLng2 pos = tooltip.getPosition();
            float textScale = MapScaleUtils.getTextScale(pos, mapFragment.getMapViewHost().createProjection());
            updateTooltip(pos, tooltipBinding.textView.getText().toString(), chooseSide(pos, false), textScale);
        }
    }

}
