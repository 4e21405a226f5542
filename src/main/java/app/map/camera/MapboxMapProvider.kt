/*
 * Hosts a Mapbox map view inside the shared map host base: createView inflates the binding, then
 * attachView runs the base setup, wires a style manager and loads the initial style. The map
 * becomes the host's content only after that first style has loaded. onContentChanged builds one
 * renderer per overlay kind around the live map, and they share a single layer sorter.
 * applyStyleLoaded is the style manager's callback; it passes each loaded style to those renderers
 * and then reorders custom layers. A projector converts between coordinates and screen pixels from
 * the current camera, and long presses go to a single selection listener.
 */
package app.map.camera

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.mapbox.maps.plugin.gestures.removeOnMapLongClickListener
import com.mapbox.maps.plugin.scalebar.scaleBar
import com.mapbox.maps.toCameraOptions
import map.binding.MapBinding
import map.render.ClickCallback
import map.render.MapRefreshedListener
import map.render.MapViewHostBase
import map.render.PointSelectListener
import map.render.ReadyCallback
import map.render.ScreenProjector
import maps.overlays.LatLng2
import maps.overlays.LatLngBounds2
import maps.overlays.VisibleRegion

class MapboxMapProvider : MapViewHostBase<MapboxMap, MapboxCameraMapper, MapBinding>() {

    /**
     * Stored by createView and handed to the marker manager in onContentChanged; it stays null
     * until createView runs.
     */
    private var context: Context? = null
    /**
     * Rebuilt on each content change and shared by the polyline, polygon and marker renderers, so
     * they all reorder the same set of custom layers.
     */
    private var layerManager: CustomLayerSorter? = null

    /**
     * Kept so setSelectListener can unregister the previous listener before it adds a new one.
     */
    private var longClickListener: OnMapLongClickListener? = null

    override fun createViewModel(): MapboxCameraMapper {
        // Reuses the mapper the base already holds and creates one only when that is null.
        return mMapUtils ?: MapboxCameraMapper()
    }

    override fun createView(
        context: Context?,
        inflater: LayoutInflater,
        token: String?,
    ): View {
        this.context = context
        // A null parent with attach set to false leaves the root unattached, so the caller decides
        // where the view goes.
        mBinding = MapBinding.inflate(inflater, null, false)
        return mBinding.root
    }

    override fun attachView(
        fragmentManager: FragmentManager?,
        container: FrameLayout?,
        inflater: LayoutInflater?,
        onStyleLoadedListener: ReadyCallback?,
        onMapReadyListener: ClickCallback?,
        onMapRefreshedListener: MapRefreshedListener?,
        initialStyle: String?,
        token: String?,
    ) {
        super.attachView(
            fragmentManager,
            container,
            inflater,
            onStyleLoadedListener,
            onMapReadyListener,
            onMapRefreshedListener,
            initialStyle,
            token,
        )
        // mBinding is only set in createView, so createView must run before attachView reaches
        // this line.
        val map = mBinding.mapView.mapboxMap
        val handler = MapboxStyleManager(map) { applyStyleLoaded(it) }
        selectionHandler = handler
        // With no initial style nothing is loaded here, and content is not assigned by this
        // method.
        initialStyle?.also {
            handler.loadStyle(it) {
                Log.d("MapProvider", "getMap: first style init completed")
                content = map
                applyStyleLoaded(it)
            }
        }
    }

    override fun createProjection(): ScreenProjector {
        return object : ScreenProjector {
            override fun getProjection(): VisibleRegion {
                val map = mMap
                val mapUtils = mMapUtils
                val state = map.cameraState
                val cameraOptions = state.toCameraOptions()
                // Returns the south-west and north-east corners of the area the current camera
                // shows.
                val latLngBounds = map.coordinateBoundsForCamera(cameraOptions)
                val bounds = LatLngBounds2(
                    mapUtils.toLatLng(latLngBounds.southwest),
                    mapUtils.toLatLng(latLngBounds.northeast),
                )
                // The camera center is the middle of the view, so twice its pixel is the far corner
                val coordinateForPixel1 = map.pixelForCoordinate(state.center)
                // Corners of the view in pixels: if the center maps to (540, 960), then end is
                // (1080, 1920), hl is (1080, 0) and hr is (0, 1920).
                val start = ScreenCoordinate(0.0, 0.0)
                val end = ScreenCoordinate(coordinateForPixel1.x * 2, coordinateForPixel1.y * 2)
                val hl = ScreenCoordinate(end.x, start.y)
                val hr = ScreenCoordinate(start.x, end.y)
                return VisibleRegion(
                    mapUtils.toLatLng(map.coordinateForPixel(start)),
                    mapUtils.toLatLng(map.coordinateForPixel(hl)),
                    mapUtils.toLatLng(map.coordinateForPixel(hr)),
                    mapUtils.toLatLng(map.coordinateForPixel(end)),
                    bounds,
                )
            }

            override fun toScreenPoint(latLng: LatLng2): PointF {
                // toItem may return null; both axes then fall back to -1, which puts the point
                // above and to the left of the view.
                val screenCoordinate = mMapUtils.toItem(latLng)?.let {
                    mMap.pixelForCoordinate(it)
                }
                return PointF(
                    screenCoordinate?.x?.toFloat() ?: -1f,
                    screenCoordinate?.y?.toFloat() ?: -1f
                )
            }
        }
    }

    override fun onContentChanged() {
        // The sorter is created first because three renderers take it, and the polyline manager
        // must exist before the polygon overlay, which receives it through a cast.
        layerManager = CustomLayerSorter(mMap)
        overlayRenderer = MapboxCameraManager(mMap, mMapUtils, mBinding.mapView)
        vectorRenderer = MapboxPolylineManager(mMap, mMapUtils, mBinding.mapView, layerManager)
        tileRenderer = MapboxPolygonOverlay(
            mMap,
            mMapUtils,
            mBinding.mapView,
            layerManager,
            vectorRenderer as MapboxPolylineManager
        )
        layerRenderer = AnnotationMarkerManager(mMap, mMapUtils, mBinding.mapView, context, layerManager)
        optionsHolder = MapboxUiSettings(mMap, mBinding.mapView)
        polygonRenderer = MapboxHeatmapManager(mMap, mMapUtils)
        shapeRenderer = MapboxCircleManager(mMap, mMapUtils)
    }

    override fun onCreate(savedInstanceState: Bundle?) {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onSaveState(outState: Bundle?) {}

    override fun onStop() {}

    override fun onDestroyView() {}

    override fun setSelectListener(listener: PointSelectListener) {
        // Removing the old listener keeps at most one long-click listener from this host on the
        // map.
        longClickListener?.also {
            mMap.removeOnMapLongClickListener(it)
        }
        val newListener = OnMapLongClickListener {
            listener.onSelect(mMapUtils.toLatLng(it))
            // Returning true marks the long click as handled.
            true
        }
        mMap.addOnMapLongClickListener(newListener)
        longClickListener = newListener
    }

    private fun applyStyleLoaded(it: Style) {
        val map = mMap
        // Does nothing while the map has no style.
        if (map.style == null) return
        // The scale bar is turned off on every style load, and the casts below are nullable, so
        // renderers that are not built yet are skipped.
        val scaleBar = mBinding.mapView.scaleBar
        scaleBar.updateSettings {
            enabled = false
        }
        (tileRenderer as MapboxPolygonOverlay?)?.onStyleLoaded(it)
        (vectorRenderer as MapboxPolylineManager?)?.onStyleLoaded(it)
        (layerRenderer as AnnotationMarkerManager?)?.reinstallMarkers(it)
        dispatchClick()
        // Runs last so it also sorts any layers that the renderer callbacks above have added.
        layerManager?.reorderCustomLayers()
    }
}
