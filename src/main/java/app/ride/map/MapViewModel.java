/*
 * Holds map-screen state for observers: a stop point that is set and read directly, plus streams
 * for map loading, stop selection, cache clearing and overlay visibility selection. Each trigger
 * method uses postValue, so it can be called from any thread and observers get the value on the
 * main thread. The selection stream is a plain MutableLiveData that keeps its last value. The
 * others use the SingleLiveEvent types.
 */
package app.ride.map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import app.cityconfig.FeatureFlags;
import app.common.AnalyticsTracker;
import app.util4.SingleLiveEvent;
import app.util4.VoidSingleLiveEvent;

import maps.overlays.LatLng2;

import via.driver.analytics.event.MapLoad;
import via.driver.model.route.StopPoint;

public class MapViewModel extends ViewModel {
    private StopPoint stopPoint;

    private VoidSingleLiveEvent stopPointCache = new VoidSingleLiveEvent();
    private SingleLiveEvent<Boolean> mapLoaded = new SingleLiveEvent<>();
    private SingleLiveEvent<LatLng2> selectedStop = new SingleLiveEvent<>();
    private MutableLiveData<app.map.overlay.MapViewModel.ConfigVisibilityData> selection = new MutableLiveData<>();

    public StopPoint getStopPoint() {
        return stopPoint;
    }

    public SingleLiveEvent<LatLng2> getSelectedStop() {
        return selectedStop;
    }

    public SingleLiveEvent<Boolean> getMapLoaded() {
        return mapLoaded;
    }

    public LiveData<app.map.overlay.MapViewModel.ConfigVisibilityData> getSelection() {
        return selection;
    }

    public VoidSingleLiveEvent getStopPointCache() {
        return stopPointCache;
    }

    public void selectStop(LatLng2 position) {
        selectedStop.postValue(position);
    }

    /**
     * Logs a MapLoad analytics event tagged with the configured maps provider, then signals
     * observers that the map has loaded.
     */
    public void onMapLoaded() {
        AnalyticsTracker.getInstance().dispatchEvent(new MapLoad(FeatureFlags.getMapsProvider()));
        mapLoaded.postValue(true);
    }

    public void select(app.map.overlay.MapViewModel.ConfigVisibilityData visibilityData) {
        this.selection.postValue(visibilityData);
    }

    public void clearCache() {
        stopPointCache.postNullValue();
    }

    public void setStopPoint(StopPoint stopPoint) {
        this.stopPoint = stopPoint;
    }
}
