/*
 * Hosts a Google map fragment and wires the renderer managers to the GoogleMap it delivers.
 * attachView finds the SupportMapFragment in the given FragmentManager and asks for the map
 * asynchronously; when it arrives, setContent hands it to the base class, and onContentChanged
 * builds each manager on that same map. Screen projection and map clicks are adapted from Google
 * types to LatLng2 through viewModel. Most lifecycle hooks are empty; releaseCallbacks is the one
 * that destroys the fragment.
 */
package app.maps2;

import kotlin.Unit;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;



import map.render.ClickCallback;
import map.render.MapRefreshedListener;
import map.render.MapViewHostBase;
import map.render.PointSelectListener;
import map.render.ReadyCallback;
import map.render.ScreenProjector;

import maps.overlays.LatLng2;
import maps.overlays.LatLngBounds2;
import maps.overlays.VisibleRegion;

import ui.binding.BaseLayoutBinding;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class MapComponent extends MapViewHostBase<GoogleMap, MapProjection, BaseLayoutBinding> {
    private SupportMapFragment mapFragment;

    @Override
    protected MapProjection createViewModel() {
        // Reuses an existing viewModel, which must then be a MapProjection or the cast throws
        // ClassCastException.
        return viewModel == null ? new MapProjection() : (MapProjection) viewModel;
    }

    @Override
    protected View createView(
            Context context,
            LayoutInflater inflater,
            String name
    ) {
        // Inflated with no parent and not attached, so the caller places the returned root.
        binding = DataBindingUtil.inflate(inflater, MapLayoutId.layoutId, null, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void attachView(
            FragmentManager manager,
            FrameLayout container,
            LayoutInflater inflater,
            ClickCallback clickCallback,
            ReadyCallback readyCallback,
            MapRefreshedListener refreshListener,
            String name,
            String type
    ) {
        super.attachView(
                manager, container, inflater, clickCallback, readyCallback,
                refreshListener, name, type
        );
        // Without a manager or a fragment at MapFragmentId.fragmentContainerId, no map is
        // requested, so onMapReady never runs.
        if (manager == null) {
            return;
        }
        mapFragment = (SupportMapFragment)
                manager.findFragmentById(MapFragmentId.fragmentContainerId);
        if (mapFragment == null) {
            return;
        }
        // getMapAsync calls back on the main thread once the map is ready.
        mapFragment.getMapAsync(map -> onMapReady(map));
    }

    @Override
    protected void onContentChanged() {
        // StyleManager's refresh calls reach dispatchClick through onRefresh.
        selectionHandler = new StyleManager(content, unit -> onRefresh(unit));
        overlayRenderer = new CameraManager(content, viewModel);
        tileRenderer = new PolygonManager(content, viewModel);
        vectorRenderer = new PolylineManager(content, viewModel);
        layerRenderer = new MarkerManager(content, viewModel);
        optionsHolder = new UiSettingsManager(content);
        polygonRenderer = new HeatmapManager(content, viewModel);
        shapeRenderer = new CircleManager(content, viewModel);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveState(Bundle state) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void releaseCallbacks() {
        super.releaseCallbacks();
        // The base release runs first, then the fragment is destroyed if attachView found one.
        if (mapFragment != null) {
            mapFragment.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public ScreenProjector createProjection() {
        // getProjection returns a snapshot, so the returned projector keeps answering for the
        // camera as it was when createProjection ran; call it again after the camera moves.
        Projection projection = content.getProjection();
        return new ScreenProjector() {
            @Override
            public VisibleRegion getProjection() {
                com.google.android.gms.maps.model.VisibleRegion region = projection.getVisibleRegion();
                // Axis-aligned box from the region's southwest and northeast corners, kept
                // alongside the four corner points below.
                LatLngBounds2 bounds = new LatLngBounds2(
                        viewModel.toLatLng(region.latLngBounds.southwest),
                        viewModel.toLatLng(region.latLngBounds.northeast)
                );
                // Region fields go in the order farLeft, farRight, nearLeft, nearRight. Keep this pairing with VisibleRegion's
                // parameters when editing.
                return new VisibleRegion(
                        viewModel.toLatLng(region.farLeft),
                        viewModel.toLatLng(region.farRight),
                        viewModel.toLatLng(region.nearLeft),
                        viewModel.toLatLng(region.nearRight),
                        bounds
                );
            }

            @Override
            public PointF toScreenPoint(LatLng2 location) {
                // toScreenLocation gives whole-pixel coordinates, copied into a float PointF.
                return new PointF(projection.toScreenLocation(
                        viewModel.toItem(location)
                ));
            }
        };
    }

    @Override
    public void setSelectListener(PointSelectListener listener) {
        // Replaces any earlier map click listener; each tap is reported as a LatLng2.
        content.setOnMapClickListener(latLng -> reportLatLng(listener, latLng));
    }

    private void onMapReady(GoogleMap map) {
        super.setContent(map);
    }

    private void onRefresh(Unit unused) {
        dispatchClick();
    }

    private static void reportLatLng(
            PointSelectListener listener,
            LatLng point
    ) {
        LatLng2 location = new LatLng2(point.latitude, point.longitude);
        listener.onSelect(location);
    }
}
