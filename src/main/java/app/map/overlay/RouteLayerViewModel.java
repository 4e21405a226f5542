/*
 * Builds the map line layers for a driver's route and publishes each layer as a LiveData pair of
 * action (ADD, UPDATE or REMOVE) and view data. updateRoute splits the remaining route at the next
 * stop into a current line and an after-next-stop line, and builds a passed line from the points
 * already driven; all three are cleared when the route-line flag is off or the shift is OFF. Turn
 * arrows come from a RouteUpdateTask run on the serial executor: its callback emits a REMOVE of
 * the old arrows, then an ADD of the new ones. ADD gets new random ids, while UPDATE and REMOVE
 * reuse the ids in the current state, so the view changes the layers it already holds. Zoom and
 * camera changes re-emit every shown layer as UPDATE so widths and arrow visibility follow the new
 * values.
 */
package app.map.overlay;

import android.os.AsyncTask;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.cityconfig.FeatureFlags;
import app.common.ResourceUtils;
import app.navigation.ui.ArrowViewData;
import app.navigation.ui.RouteUiConfig;
import app.navigation.ui.RouteViewData;
import app.navigation.ui.ViaLayerType;
import app.res.DrawableIds;
import app.settings.UserSettings;
import app.map.MapDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import map.render.SphericalGeometry;

import maps.overlays.CustomCap;
import maps.overlays.JointType;
import maps.overlays.LatLng2;
import maps.overlays.RoundCap;

import mapstatus.RouteStatus;
import maplayer.RouteUpdateTask;
import maplayer.TurnArrow;

import via.driver.general.ViaDriverApp;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.route.RoutePoint;
import via.driver.network.response.config.features.mapsProvider.SelectedProvider;

public class RouteLayerViewModel extends BaseMapViewModel {
  private final RouteUiConfig  styleProvider;
  private final SphericalGeometry     mapContext;
  /**
   * Guards the read of the current ids and the setting of the new state, so the route and
   * passed-route layers never mix ids from two builds.
   */
  private final Object lock = new Object();
  /**
   * clearRouteTask runs first, so the previous arrows are removed before the new set is added with
   * fresh ids.
   */
  private final RouteUpdateTask.RouteUpdateCallback taskCallback = new RouteUpdateTask.RouteUpdateCallback() {
    @Override
    public void onRouteLoaded(List<TurnArrow> arrows) {
      clearRouteTask();
      if (arrows != null)
        addRouteArrows(arrows);
    }
  };

  private RouteUpdateTask routeTask;
  private float           zoom;
  private float           minZoom;
  /**
   * Route point id of the first turn point found by the last splitRoute, or null if there was
   * none; shouldShowTurnArrow shows only the arrow with this id.
   */
  private Long            turnPointId;

  private MutableLiveData<Pair<RouteStatus, RouteViewData>>      passedRouteState  = new MutableLiveData<>();
  private MutableLiveData<Pair<RouteStatus, RouteViewData>>      routeState        = new MutableLiveData<>();
  private MutableLiveData<Pair<RouteStatus, RouteViewData>>      afterNextStopState        = new MutableLiveData<>();
  private MutableLiveData<Pair<RouteStatus, List<ArrowViewData>>> turnArrowsState   = new MutableLiveData<>();

  private void cancelRouteTask() {
    if (routeTask != null)
      routeTask.cancel(true);
  }

  private void clearRouteTask() {
    routeTask = null;
    removeTurnArrows();
  }

  /**
   * Rebuilds the shown arrows as an UPDATE with their own points, so visibility and widths are
   * recomputed without new ids.
   */
  private void refreshTurnArrows() {
    if (hasTurnArrows())
      setTurnArrows(toTurnArrows(turnArrowsState.getValue().second), RouteStatus.UPDATE);
  }

  private void updateRouteLayers(
      List<RoutePoint> routePoints, LatLng2 vehiclePoint, float zoom) {
    Pair<List<LatLng2>, List<LatLng2>> p = splitRoute(routePoints, vehiclePoint, zoom);
    List<LatLng2> currentRoute = p.first;
    List<LatLng2> afterNextStopRoute = p.second;

    // Only routeState decides ADD versus UPDATE. applyRouteLayers sets both route states together,
    // so once routeState exists afterNextStopState does too, which the UPDATE branch relies on.
    RouteStatus action = !hasRoute() ? RouteStatus.ADD : RouteStatus.UPDATE;
    applyRouteLayers(currentRoute, afterNextStopRoute, action, zoom);
  }

  private void applyRouteLayers(List<LatLng2> currentRoute,
      List<LatLng2> afterNextStopRoute, RouteStatus action, float zoom) {
    synchronized (lock) {
      String routeId = UUID.randomUUID().toString();
      String altRouteId = UUID.randomUUID().toString();
      String afterNextStopRouteId = UUID.randomUUID().toString();

      // UPDATE and REMOVE read ids from the existing states, so calling them before any ADD would
      // dereference a null value.
      switch (action) {
        case UPDATE:
        case REMOVE:
          routeId = routeState.getValue().second.getId();
          altRouteId = routeState.getValue().second.getAltId();
          afterNextStopRouteId = afterNextStopState.getValue().second.getId();
          break;
      }

      // The current route has a main layer and an alternate layer, each with its own id and width:
      // the alternate width adds the route border gap.
      RouteViewData currentRouteViewData = new RouteViewData(routeId, altRouteId,
          ViaLayerType.CURRENT_ROUTE.getLayerId(),
          ViaLayerType.CURRENT_ROUTE_ALT.getLayerId(),
          ViaLayerType.CURRENT_ROUTE.getFloatValue(),
          ViaLayerType.CURRENT_ROUTE_ALT.getFloatValue(),
          styleProvider.getCurrentRouteColor(),
          styleProvider.getCurrentRouteBorderColor(),
          currentRoute, null, new RoundCap(), JointType.ROUND,
          Boolean.TRUE, getAlternateWidth(false), getAlternateWidth(true));

      routeState.setValue(new Pair<>(action, currentRouteViewData));

      // The after-next-stop line has a single layer, so its alternate id, layer, value, color and
      // width are left null.
      RouteViewData afterNextStopViewData = new RouteViewData(afterNextStopRouteId, null,
          ViaLayerType.AFTER_NEXT_STOP_ROUTE.getLayerId(),
          null,
          ViaLayerType.AFTER_NEXT_STOP_ROUTE.getFloatValue(),
          null,
          styleProvider.getRouteAfterNextStopColor(),
          null,
          afterNextStopRoute, null, new RoundCap(), JointType.ROUND,
          Boolean.TRUE, getAlternateWidth(false), null);

      afterNextStopState.setValue(new Pair<>(action, afterNextStopViewData));
    }
  }

  private void updatePassedRouteLayer(
      List<RoutePoint> routePoints, List<RoutePoint> driverRoute, LatLng2 vehiclePoint) {
    List<LatLng2>  passedRoute = buildPassedRoute(routePoints, driverRoute, vehiclePoint);
    RouteStatus action      = !hasPassedRoute() ? RouteStatus.ADD : RouteStatus.UPDATE;

    applyPassedRoute(passedRoute, action);
  }

  /**
   * Reuses the stored id for UPDATE so the view redraws the same passed-route layer.
   */
  private void applyPassedRoute(List<LatLng2> passedRoute, RouteStatus action) {

    synchronized (lock) {
      String passedRouteId = UUID.randomUUID().toString();

      switch (action) {
        case UPDATE:
        case REMOVE:
          passedRouteId = passedRouteState.getValue().second.getId();
          break;
      }

      RouteViewData driverRouteViewData = new RouteViewData(passedRouteId, null,
          ViaLayerType.PASSED_ROUTE.getLayerId(),
          null, ViaLayerType.PASSED_ROUTE.getFloatValue(),
          null, styleProvider.getCurrentPassedRouteColor(),
          null,
          passedRoute, new RoundCap(), null, JointType.ROUND,
          Boolean.TRUE, getAlternateWidth(false), null);

      passedRouteState.setValue(new Pair<>(action, driverRouteViewData));
    }
  }

  private boolean hasTurnArrows() {
    return turnArrowsState.getValue() != null && turnArrowsState.getValue().first != RouteStatus.REMOVE;
  }

  /**
   * Returns empty lists when there are fewer than two points. The first point is skipped unless it
   * is itself a stop. Points up to and including the first stop go into the current route; later
   * points go into the after-next-stop route, which starts with the last non-null point so the two
   * lines join. Example: vehicle V and points A, B, C (a stop) and D give current [V, B, C] and
   * after [C, D].
   */
  private Pair<List<LatLng2>,List<LatLng2>> splitRoute(
      List<RoutePoint> routePoints, LatLng2 lastPoint, float zoom) {
    List<LatLng2> currentRoute = new ArrayList<>();
    List<LatLng2> afterNextStopRoute = new ArrayList<>();

    if (routePoints == null || routePoints.size() <= 1)
      return new Pair<>(currentRoute, afterNextStopRoute);

    if (lastPoint != null)
      currentRoute.add(lastPoint);

    int     index    = routePoints.get(0).getStopPointId() != 0 ? 0 : 1;
    boolean afterStop = false;

    turnPointId = null;

    for (; index < routePoints.size(); index++) {
      // Records only the first turn point and refreshes any shown arrows so their visibility
      // follows the new id.
      if (turnPointId == null && routePoints.get(index).isTurnPoint()) {
        turnPointId = routePoints.get(index).getRoutePointId();
        refreshTurnArrows();
      }

      RoutePoint point = routePoints.get(index);
      LatLng2 lp    = point.getLocality().getLatLng();

      if(!afterStop)
        currentRoute.add(lp);
      else {
        if(afterNextStopRoute.isEmpty() && lastPoint != null)
          afterNextStopRoute.add(lastPoint);

        afterNextStopRoute.add(lp);
      }

      // The stop point itself stays in the current route; only points after it go to the next
      // list.
      afterStop = afterStop || (point.getStopPointId() != 0);

      if (lp == null)
        continue;

      lastPoint = lp;
    }
    return new Pair<>(currentRoute,afterNextStopRoute);
  }

  /**
   * Stays empty while the upcoming route has fewer than two points; otherwise the driven points
   * are followed by the vehicle point, the same point the current route starts from, so the two
   * lines meet.
   */
  private List<LatLng2> buildPassedRoute(
      List<RoutePoint> routePoints, List<RoutePoint> driverRoute, LatLng2 lastPoint) {
    List<LatLng2> passedRoute = new ArrayList<>();

    if (driverRoute == null || driverRoute.size() <= 1)
      return passedRoute;

    for(RoutePoint p : routePoints)
      passedRoute.add(p.getLocality().getLatLng());

    if (lastPoint != null)
      passedRoute.add(lastPoint);

    return passedRoute;
  }

  private void removeTurnArrows() {
    // Always emits, even with no arrows, in which case the REMOVE carries an empty list.
    turnArrowsState.setValue(new Pair<>(RouteStatus.REMOVE, copyTurnArrows()));
  }

  /**
   * Each copy keeps only the layer ids and the route point id, which is all the view needs to
   * remove a layer.
   */
  private ArrayList<ArrowViewData> copyTurnArrows() {
    ArrayList<ArrowViewData> arrows = new ArrayList<>();

    if (turnArrowsState.getValue() != null) {
      for (ArrowViewData arrow : turnArrowsState.getValue().second) {
        arrows.add(new ArrowViewData(new RouteViewData(
            arrow.getRouteViewData().getId(),
            arrow.getRouteViewData().getAltId()),arrow.getId()));
      }
    }

    return arrows;
  }

  private Pair<String,String> findArrowIdentity(long id) {
    if (turnArrowsState.getValue() != null) {
      for (ArrowViewData a : turnArrowsState.getValue().second) {
        if (id == a.getId())
          return new Pair<>(a.getRouteViewData().getId(), a.getRouteViewData().getAltId());
      }
    }
    return null;
  }

  /**
   * Arrow width: the narrow or wide line width, switching at zoom above 14, plus the arrow border
   * gap when withBorder is set; for example, zoom 15 uses the wide width.
   */
  private float getRouteWidth(boolean withBorder) {
    boolean needBolder = this.zoom > 14;
    float routeWidth = ResourceUtils.getDimensionSize(needBolder?
        styleProvider.getRouteLineWideWidth():styleProvider.getRouteLineNarrowWidth());

    if (withBorder) {
      float borderWidth = ResourceUtils.getDimensionSize(needBolder?
          styleProvider.getArrowRouteLineWideBorderGap() :
          styleProvider.getArrowRouteLineNarrowBorderGap());
      routeWidth += borderWidth;
    }
    return routeWidth;
  }

  /**
   * The same zoom switch as getRouteWidth, but with the route line border gap, for route layers
   * rather than arrows.
   */
  private float getAlternateWidth(boolean withBorder) {
    boolean needBolder = this.zoom > 14;
    float routeWidth = ResourceUtils.getDimensionSize(needBolder?
        styleProvider.getRouteLineWideWidth():styleProvider.getRouteLineNarrowWidth());

    if (withBorder) {
      float borderWidth = ResourceUtils.getDimensionSize(needBolder?
          styleProvider.getRouteLineWideBorderGap() :
          styleProvider.getRouteLineNarrowBorderGap());
      routeWidth += borderWidth;
    }
    return routeWidth;
  }

  private List<TurnArrow> toTurnArrows(List<ArrowViewData> data) {
    List<TurnArrow> turnArrows = new ArrayList<>();

    for (ArrowViewData d : data)
      turnArrows.add(new TurnArrow(d.getId(), d.getRouteViewData().getPoints()));

    return turnArrows;
  }

  private boolean hasAfterNextStop() {
    return afterNextStopState.getValue() != null && afterNextStopState.getValue().first != RouteStatus.REMOVE;
  }

  /**
   * An arrow shows only when its point is the recorded first turn point, its position lies on the
   * current route, zoom is at least minZoom, and the route line flag is on.
   */
  private boolean shouldShowTurnArrow(long point, LatLng2 locality) {
    Pair<RouteStatus, RouteViewData> current = routeState.getValue();
    boolean onPath = current != null && current.second.containsPoint(locality);

    return turnPointId != null
        && onPath
        && point == (long) turnPointId
        && zoom >= minZoom
        && FeatureFlags.isMapRouteLineShown();
  }

  private boolean hasRoute() {
    return routeState.getValue() != null && routeState.getValue().first != RouteStatus.REMOVE;
  }

  private boolean hasPassedRoute() {
    return passedRouteState.getValue() != null && passedRouteState.getValue().first != RouteStatus.REMOVE;
  }

  /**
   * For UPDATE or REMOVE, arrows whose route point id is not in the current state are skipped, so
   * those actions never add arrows; ADD gives every arrow two fresh ids.
   */
  private void setTurnArrows(List<TurnArrow> arrows, RouteStatus action) {
    List<ArrowViewData> arrowList = new ArrayList<>();

    for (TurnArrow a : arrows) {
      String arrowId    = UUID.randomUUID().toString();
      String arrowAltId = UUID.randomUUID().toString();
      Long   point      = a.getRoutePointId();

      switch (action) {
        case UPDATE:
        case REMOVE:
          Pair<String,String> identity = findArrowIdentity(point);
          if (identity == null)
            continue;
          arrowId = identity.first;
          arrowAltId = identity.second;
          break;
      }

      RouteViewData data = new RouteViewData(arrowId, arrowAltId,
          ViaLayerType.TURNS_ARROWS.getLayerId(), ViaLayerType.TURNS_ARROWS_ALT.getLayerId(),
          ViaLayerType.TURNS_ARROWS.getFloatValue(),
          ViaLayerType.TURNS_ARROWS_ALT.getFloatValue(),
          styleProvider.getArrowColor(),
          styleProvider.getArrowBorderColor(),
          a.getPoints(),
          new RoundCap(),
          new CustomCap(ResourceUtils.loadBitmap(UserSettings.getInstance().is3DViewMode() ?
              DrawableIds.arrowHead3d : DrawableIds.arrowHead2d)),
          JointType.ROUND,
          shouldShowTurnArrow(point, a.getPosition()), getRouteWidth(false), getRouteWidth(true));

      arrowList.add(new ArrowViewData(data, point));
    }

    Pair<RouteStatus, List<ArrowViewData>> update = new Pair<>(action, arrowList);
    turnArrowsState.setValue(update);
  }

  private void addRouteArrows(List<TurnArrow> arrows) {
    setTurnArrows(arrows, RouteStatus.ADD);
  }

  public void stop() {
    cancelRouteTask();
  }

  public void onCameraChanged(MapDisplay.DayPeriod dayPeriod, float zoom) {
    // Re-emits both route layers with their current points so style values and widths are read
    // again; it does nothing unless both layers are shown.
    if (hasRoute() && hasAfterNextStop())
      applyRouteLayers(
          routeState.getValue().second.getPoints(),
          afterNextStopState.getValue().second.getPoints(),
          RouteStatus.UPDATE, zoom);
  }

  /**
   * Stores both zoom values before re-emitting, because widths and arrow visibility read the
   * fields rather than the arguments.
   */
  public void onZoomChanged(float zoom, float minZoom) {
    this.zoom    = zoom;
    this.minZoom = minZoom;

    if (hasPassedRoute())
      applyPassedRoute(passedRouteState.getValue().second.getPoints(), RouteStatus.UPDATE);
    if (hasRoute() && hasAfterNextStop())
      applyRouteLayers(
          routeState.getValue().second.getPoints(),
          afterNextStopState.getValue().second.getPoints(),
          RouteStatus.UPDATE, minZoom);

    refreshTurnArrows();
  }

  /**
   * Checks only for null, so a layer that was already removed is sent REMOVE again; each REMOVE
   * carries only ids.
   */
  public void clearAllLayers() {
    if (passedRouteState.getValue() != null)
      passedRouteState.setValue(new Pair<>(RouteStatus.REMOVE, new RouteViewData(
          passedRouteState.getValue().second.getId(),
          null)));

    if (routeState.getValue() != null)
      routeState.setValue(new Pair<>(RouteStatus.REMOVE, new RouteViewData(
          routeState.getValue().second.getId(),
          routeState.getValue().second.getAltId())));

    if(afterNextStopState.getValue() != null)
      afterNextStopState.setValue(new Pair<>(RouteStatus.REMOVE, new RouteViewData(
          afterNextStopState.getValue().second.getId(),
          null)));

    removeTurnArrows();
  }

  public void updateRoute(
      List<RoutePoint> routePoints, List<RoutePoint> driverRoute, LatLng2 lastPoint, float zoom) {

    ShiftStatus status = ViaDriverApp.getShiftManager().getShiftStatusLive().getValue();

    // A null shift status does not clear the layers; only an explicit OFF does.
    if (!FeatureFlags.isMapRouteLineShown() || (status != null && status == ShiftStatus.OFF)) {
      clearAllLayers();
    }
    else {
      // The passed route is built first, from routePoints, and the current route from driverRoute.
      updatePassedRouteLayer(routePoints, driverRoute, lastPoint);
      updateRouteLayers(driverRoute, lastPoint, zoom);
    }
  }

  public void clearIfNeeded(boolean condition) {
    if (condition)
      clearAllLayers();
  }

  public LiveData<Pair<RouteStatus, RouteViewData>> getAfterNextStopState() {
    return afterNextStopState;
  }

  public LiveData<Pair<RouteStatus, List<ArrowViewData>>> getArrowsState() {
    return turnArrowsState;
  }

  public LiveData<Pair<RouteStatus, RouteViewData>> getRouteState() {
    return routeState;
  }

  public LiveData<Pair<RouteStatus, RouteViewData>> getPassedRouteState() {
    return passedRouteState;
  }

  /**
   * With the arrow flag off, any running task is cancelled and the arrows are removed. With null
   * points, the current arrows and task are left as they are. Otherwise the previous task is
   * cancelled before a new one starts, and the serial executor runs these tasks one at a time.
   */
  public void requestTurnArrows(List<RoutePoint> routePoints) {
    if (!FeatureFlags.isNextTurnArrowShown()) {
      cancelRouteTask();
      removeTurnArrows();
      return;
    }

    if (routePoints == null)
      return;

    cancelRouteTask();
    routeTask = new RouteUpdateTask(mapContext, routePoints, taskCallback);
    routeTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
  }

  /**
   * Private so instances come only from RouteViewModelFactory, which supplies the geometry and the
   * provider that RouteUiConfig reads its styles from.
   */
  private RouteLayerViewModel(final SphericalGeometry mapContext, final SelectedProvider selectedProvider) {
    this.mapContext     = mapContext;
    this.styleProvider = new RouteUiConfig(selectedProvider);
  }

  public static class RouteViewModelFactory implements ViewModelProvider.Factory {
    private final SphericalGeometry            mapContext;
    private final SelectedProvider selectedProvider;

    public RouteViewModelFactory(final SphericalGeometry            mapContext,
                                 final SelectedProvider selectedProvider) {
      this.mapContext     = mapContext;
      this.selectedProvider = selectedProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) new RouteLayerViewModel(mapContext, selectedProvider);
    }

    /**
     * Both overloads that take CreationExtras delegate to the interface's default implementation.
     */
    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
      return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    @Override
    public ViewModel create(kotlin.reflect.KClass modelClass, CreationExtras extras) {
      return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
  }

}
