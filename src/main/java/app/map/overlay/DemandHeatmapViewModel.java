/*
 * Turns demand data that is fetched on a timer into a heatmap overlay and publishes it as LiveData
 * for the map view to draw. A DemandPoller, started by startPolling or by a switch to the FLEX
 * supplier, requests demand every three minutes, and each success goes through setDemandPoints
 * into refreshHeatmap. refreshHeatmap picks ADD with a fresh random id, UPDATE with the current
 * layer id, or REMOVE. ADD and UPDATE carry options built from the points, a gradient, the
 * configured opacity and a radius based on zoom. setZoom, reload and the update methods rebuild
 * from the points held in the last emitted layer, so the latest HeatmapUpdate is the only heatmap
 * data kept.
 */
package app.map.overlay;

import maps.overlays.Gradient;
import maps.overlays.HeatmapOptions;
import maps.overlays.WeightedLatLng;
import mapstatus.RouteStatus;

import android.graphics.Color;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import via.driver.general.ViaDriverApp;
import via.driver.model.BaseModel;
import via.driver.model.flex.RideSupplier;
import via.driver.model.heatmap.DemandPoint;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.heatmap.GetDemandResponse;
import via.driver.network.via.GetDemandRequestBody;

public class DemandHeatmapViewModel extends BaseMapViewModel {

  /**
   * Time between demand requests; requestDemand schedules the next one as soon as it sends the
   * current one.
   */
  private final static long  REFRESH_INTERVAL_MS   = TimeUnit.MINUTES.toMillis(3);
  /**
   * Ten colors from yellow to red, paired by index with HEATMAP_STOPS; buildGradient takes the
   * same leading slice of both arrays so the lengths always match.
   */
  private final static int[] HEATMAP_COLORS       = {
      Color.rgb(255, 255, 0),
      Color.rgb(255, 229, 0),
      Color.rgb(255, 204, 0),
      Color.rgb(255, 178, 0),
      Color.rgb(255, 153, 0),
      Color.rgb(255, 127, 0),
      Color.rgb(255, 102, 0),
      Color.rgb(255, 76, 0),
      Color.rgb(255, 51, 0),
      Color.rgb(255, 25, 0)
  };
  private final static float[] HEATMAP_STOPS     = {
      0.55f, 0.6f, 0.65f, 0.7f, 0.75f, 0.8f, 0.85f, 0.9f, 0.95f, 1.0f
  };

  /**
   * One emission of heatmapState, telling the view whether to add, update or remove the layer
   * described by layer.
   */
  public class HeatmapUpdate extends BaseModel {
    private final HeatmapOptions layer;
    private final RouteStatus    action;

    HeatmapUpdate(RouteStatus action, HeatmapOptions layer) {
      this.layer = layer;
      this.action = action;
    }

    public HeatmapOptions getLayer() {
      return this.layer;
    }

    public RouteStatus getAction() {
      return this.action;
    }
  }

  /**
   * Last value given to setZoom; getRadius reads it each time a layer is built.
   */
  private float zoom;

  private final MutableLiveData<HeatmapUpdate> heatmapState = new MutableLiveData<>();
  private final DemandPoller demandPoller = new DemandPoller();

  static long getRefreshInterval() {
    return REFRESH_INTERVAL_MS;
  }

  private void addHeatmap(List<WeightedLatLng> heatmapPoints) {
    publish(RouteStatus.ADD, UUID.randomUUID().toString(), heatmapPoints, true);
  }

  /**
   * The color count is the highest point intensity truncated to an int and kept within 1..10; for
   * example, intensities 2.0 and 7.4 give 7 colors with stops 0.55 to 0.85, and the loop stops
   * early once the count reaches 10.
   */
  private Gradient buildGradient(List<WeightedLatLng> points) {
    int numberOfColors = 1;

    for(WeightedLatLng p : points) {
      if (p.getIntensity() > numberOfColors)
        numberOfColors = Math.min(p.getIntensity().intValue(), HEATMAP_COLORS.length);

      if (numberOfColors == 10)
        break;
    }

    int[] colors = new int[numberOfColors];
    System.arraycopy(HEATMAP_COLORS, 0, colors, 0, numberOfColors);

    float[] startPoints = new float[numberOfColors];
    System.arraycopy(HEATMAP_STOPS, 0, startPoints, 0, numberOfColors);

    return new Gradient(colors, startPoints);
  }

  /**
   * The radius grows in steps with zoom; for example, zoom 12.7 gives 30, and anything below 11
   * gives 10.
   */
  private int getRadius() {
    final float z = zoom;
    if (z >= 14) return 50;
    if (z >= 13) return 40;
    if (z >= 12) return 30;
    if (z >= 11) return 20;
    return 10;
  }

  /**
   * The heatmap is hidden when there are no points, when there are live tasks, or when the shift
   * has it disabled. Otherwise it is added if nothing is shown (no value yet, or the last emission
   * was REMOVE), or updated in place, keeping the id and passing the layer's isEnabled flag as the
   * animate argument.
   */
  private void refreshHeatmap(List<WeightedLatLng> heatmapPoints) {
    if (heatmapPoints.isEmpty() || ViaDriverApp.getNavigationManager().hasLiveTasksFor(false) || !ViaDriverApp.getShiftManager().isHeatmapEnabled()) {
      removeHeatmap();
      return;
    }

    if (heatmapState.getValue() == null || heatmapState.getValue().getAction() == RouteStatus.REMOVE)
      addHeatmap(heatmapPoints);
    else {
      updateHeatmap(heatmapPoints, heatmapState.getValue().getLayer().getId(), heatmapState.getValue().getLayer().isEnabled());
    }
  }

  private void publish(RouteStatus action, String id, List<WeightedLatLng> points, boolean animate) {
    HeatmapOptions overlay = new HeatmapOptions(id, points, buildGradient(points),
        ViaDriverApp.getConfigStore().getConfig().features.map.style.heatmaps.opacity, getRadius(), animate);
    // postValue hands the value to the main thread, so this can be called from a network callback.
    heatmapState.postValue(new HeatmapUpdate(action, overlay));
  }

  /**
   * Acts only while a layer is shown. The REMOVE keeps the old id so the view can find the layer,
   * and keeps the points so reload or setZoom can rebuild it later.
   */
  private void removeHeatmap() {
    if (heatmapState.getValue() != null && heatmapState.getValue().getAction() != RouteStatus.REMOVE)
      heatmapState.postValue(new HeatmapUpdate(RouteStatus.REMOVE, new HeatmapOptions(
          heatmapState.getValue().getLayer().getId(),
          heatmapState.getValue().getLayer().getPoints())));
  }

  private void updateHeatmap(List<WeightedLatLng> heatmapPoints, String id, boolean animate) {
    publish(RouteStatus.UPDATE, id, heatmapPoints, animate);
  }

  public LiveData<HeatmapUpdate> getHeatmapState() {
    return heatmapState;
  }

  public boolean hasHeatmap() {
    return heatmapState.getValue() != null && heatmapState.getValue().getAction() != RouteStatus.REMOVE;
  }

  /**
   * Re-emits the shown layer as an animated UPDATE, recomputing gradient, opacity and radius from
   * the stored points.
   */
  public void updateWithAnimation () {
    if (hasHeatmap()) {
      publish(RouteStatus.UPDATE, heatmapState.getValue().getLayer().getId(),
          heatmapState.getValue().getLayer().getPoints(), true);
    }
  }

  public void updateWithoutAnimation () {
    if (hasHeatmap()) {
      publish(RouteStatus.UPDATE, heatmapState.getValue().getLayer().getId(),
          heatmapState.getValue().getLayer().getPoints(), false);
    }
  }

  /**
   * A null list is treated like an empty one and removes the heatmap; each weight is truncated to
   * its int value before it becomes an intensity.
   */
  public void setDemandPoints(List<DemandPoint> points) {
    List<WeightedLatLng> heatmapPoints = new ArrayList<>();

    if (points != null) {
      for (DemandPoint p : points)
        heatmapPoints.add(new WeightedLatLng(p.getLocality().getLatLng(), (double) p.getWeight().intValue()));
    }

    refreshHeatmap(heatmapPoints);
  }

  public void reload() {
    if (heatmapState.getValue() != null)
      refreshHeatmap(heatmapState.getValue().getLayer().getPoints());
  }

  public void onSupplierChanged(RideSupplier supplier) {
    if(supplier == RideSupplier.VIA)
      removeHeatmap();
    demandPoller.onSupplierChanged(supplier);
  }

  public void startPolling() {
    demandPoller.startHandler();
  }

  public void stopPolling() {
    demandPoller.stopHandler();
  }

  public void setZoom(float zoom) {
    this.zoom = zoom;
    if (heatmapState.getValue() != null)
      refreshHeatmap(heatmapState.getValue().getLayer().getPoints());
  }

  /**
   * Owns the polling loop. handler is non-null exactly while polling runs, and the loop lives on
   * that handler's queue.
   */
  private class DemandPoller {
    private Handler handler;
    private final Runnable pollTask = this::requestDemand;

    private void requestDemand() {
      ViaDriverApp.getNetworkManager().via().getDemandRequest(new GetDemandRequestBody(), new ViaCallback<GetDemandResponse>() {
        @Override
        public void onSuccess(GetDemandResponse response) {
          onResponseReceived(response);
        }
        @Override
        public void onError(BaseError error) {
          // keep polling
        }
      });
      // Rescheduled on every run whatever the response, so errors do not stop polling.
      handler.postDelayed(pollTask, getRefreshInterval());
    }

    private void onResponseReceived(GetDemandResponse response) {
      applyDemand(response);
    }

    public void onSupplierChanged(RideSupplier supplier) {
      applySupplier(supplier);
    }

    private void applyDemand(GetDemandResponse response) {
      setDemandPoints(response.getDemandData());
    }

    /**
     * FLEX starts polling, VIA and CURB stop it, and any other supplier leaves it as it is.
     */
    private void applySupplier(RideSupplier supplier) {
      switch (supplier) {
        case FLEX:
          startHandler();
          break;
        case VIA:
        case CURB:
          stopHandler();
          break;
      }
    }

    /**
     * Calling this again while polling runs does nothing. The new Handler uses the calling
     * thread's Looper, and the first request is posted at once.
     */
    void startHandler() {
      if (handler == null) {
        handler = new Handler();
        handler.post(pollTask);
      }
    }

    /**
     * Clearing every pending post ends the loop, and nulling the handler lets a later startHandler
     * begin again.
     */
    void stopHandler() {
      if (handler != null) {
        handler.removeCallbacksAndMessages(null);
        handler = null;
      }
    }
  }
}
