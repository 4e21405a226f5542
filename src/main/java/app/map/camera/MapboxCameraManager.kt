/*
 * Drives a Mapbox map camera through the shared overlay-renderer interface and reports camera
 * movement back to listeners. Positioning calls convert the caller's types through the mapper
 * (config). They either ease the camera and remember the animation so the next call cancels it, or
 * set the camera at once. While an idle or move listener is attached, a camera-change listener and
 * a touch listener on the MapView share the flags touchDown, gestureInProgress, cameraChanging and
 * userMoved. The first change of a movement is reported to the move listener, and a 500 ms
 * debounce job reports idle once changes stop and no finger is down.
 */
package app.map.camera

import android.animation.Animator
import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.plugin.animation.Cancelable
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import map.render.CancellableCallback
import map.render.CameraIdleListener
import map.render.CompletionCallback
import map.render.OverlayRenderer
import map.render.ZoomCallback
import maps.overlays.GroundOverlayOptions
import maps.overlays.LatLngAltitude
import maps.overlays.LatLngBounds2

class MapboxCameraManager(map: MapboxMap, utils: MapboxCameraMapper, private val mapView: MapView)
    : OverlayRenderer<MapboxMap, MapboxCameraMapper>(map, utils) {

    /**
     * Handle of the most recent eased camera move; each positioning call cancels it before
     * starting its own, so an older animation still running cannot override the new position.
     */
    private var currentAnimation: Cancelable? = null
    /**
     * True between a touch ACTION_DOWN and its UP or CANCEL on the map view; it picks the move
     * reason and holds back the idle report while a finger is down.
     */
    private var touchDown = false
    /**
     * Set when a touch lands while the camera is already moving, so the next camera change is
     * reported as a fresh move mid-movement; cleared after that report and on touch up.
     */
    private var gestureInProgress = false
    /**
     * True from any camera change until the debounce job runs 500 ms after the last one.
     */
    private var cameraChanging = false
    /**
     * True once the start of the current movement has been reported; cleared when idle is reported
     * or on touch up, which re-arms the next report.
     */
    private var userMoved = false
    /**
     * The idle and move listeners share one set of internal listeners, installed when the first of
     * them is set and removed only once both are null.
     */
    private var idleListener: CameraIdleListener? = null
    private var moveListener: ZoomCallback? = null
    /**
     * Internal listener installed by registerCameraListeners, kept so it can be removed again.
     */
    private var cameraChangeListener: OnCameraChangeListener? = null
    /**
     * Separate listener installed by bind, independent of the idle and move listeners.
     */
    private var cameraChangedListener: OnCameraChangeListener? = null
    /**
     * Pending debounce coroutine, replaced on each camera change.
     */
    private var idleJob: Job? = null

    /**
     * Eases from the current camera to options built from cameraPosition and the current state
     * over 3000 ms; the callback gets onConfirm when the animation ends and onCancel when it is
     * cancelled.
     */
    override fun render(cameraPosition: GroundOverlayOptions, mapUpdateCallback: CancellableCallback?) {
        val cameraState = model.cameraState
        val cameraOptions = config.toCameraOptions(cameraPosition, cameraState)
        currentAnimation?.cancel()
        currentAnimation = model.easeTo(cameraOptions,
                MapAnimationOptions.Builder().animatorListener(CameraAnimatorListener(mapUpdateCallback)).duration(3000L).build())
    }

    override fun animate(bounds: LatLngBounds2, padding: Int, bearing: Float, tilt: Float, callback: CancellableCallback?) {
        // Invalid bounds are rejected at once with onCancel, before any conversion.
        if(!isValidBounds(bounds)) {
            callback?.onCancel()
            return
        }
        val coordinateBounds = config.toCoordinateBounds(bounds)
        // If conversion yields null, no animation starts and the callback gets no call.
        if(coordinateBounds != null) {
            // The camera is fitted to the bounds using padding as edge insets plus the given
            // bearing and tilt; the ease uses the default duration because none is set.
            val cameraOptions = model.cameraForCoordinateBounds(coordinateBounds, config.edgeInsetsOf(padding),
                    bearing.toDouble(), tilt.toDouble())
            currentAnimation?.cancel()
            currentAnimation = model.easeTo(cameraOptions,
                    MapAnimationOptions.Builder().animatorListener(CameraAnimatorListener(callback)).build())
        }
    }

    override fun load(latLngZoom: LatLngAltitude, mapUpdateCallback: CancellableCallback?) {
        // The altitude of latLngZoom is used as the zoom level, e.g. altitude 14 centers the map
        // there at zoom 14, eased over 3000 ms.
        val cameraOptions = CameraOptions.Builder().center(config.toItem(latLngZoom)).zoom(latLngZoom.altitude.toDouble()).build()
        currentAnimation?.cancel()
        currentAnimation = model.easeTo(cameraOptions,
                MapAnimationOptions.Builder().duration(3000L).animatorListener(CameraAnimatorListener(mapUpdateCallback)).build())
    }

    /**
     * Packs the camera state into a GroundOverlayOptions: height holds the bearing, bearing holds
     * the pitch, position holds the center and width holds the zoom, so readers must unpack the
     * same fields.
     */
    override fun getState(): GroundOverlayOptions {
        val cameraState = model.cameraState
        return GroundOverlayOptions().setHeight(cameraState.bearing.toFloat())
                .setPosition(config.toLatLng(cameraState.center)).setBearing(cameraState.pitch.toFloat())
                .setWidth(cameraState.zoom.toFloat())
    }

    override fun apply(cameraPosition: GroundOverlayOptions?) {
        val cameraState = model.cameraState
        val cameraOptions = config.toCameraOptions(cameraPosition, cameraState)
        // Cancels any running ease first so it cannot move the camera away from the position set
        // at once below.
        currentAnimation?.cancel()
        model.setCamera(cameraOptions)
    }

    override fun fitBounds(bounds: LatLngBounds2, padding: Int) {
        if(isValidBounds(bounds)) {
            val coordinateBounds = config.toCoordinateBounds(bounds)
            if(coordinateBounds != null) {
                val cameraOptions = model.cameraForCoordinateBounds(coordinateBounds, config.edgeInsetsOf(padding))
                // Exceptions from the jump are logged and swallowed, so fitBounds returns
                // normally.
                try {
                    currentAnimation?.cancel()
                    model.setCamera(cameraOptions)
                }catch (ex: Exception) {
                    Log.w("CameraManager", "moveCamera: ", ex)
                }
            }
        }
    }

    /**
     * Same center-and-zoom conversion as load, but jumps without animation.
     */
    override fun remove(latLngZoom: LatLngAltitude) {
        val cameraOptions = CameraOptions.Builder().center(config.toItem(latLngZoom)).zoom(latLngZoom.altitude.toDouble()).build()
        currentAnimation?.cancel()
        model.setCamera(cameraOptions)
    }

    override fun clear() {
       // Zooms in by one level from the current zoom.
       animateZoom(model.cameraState.zoom + 1.0)
    }

    override fun reset() {
        // Zooms out by one level, floored at 0: zoom 0.4 gives max(-0.6, 0.0) = 0.0.
        animateZoom(Math.max(model.cameraState.zoom - 1.0, 0.0))
    }

    override fun attach(listener: CameraIdleListener?) {
        if(listener != null) {
            // Registering before storing matters: registerCameraListeners installs only while both
            // listener fields are still null, so assigning first would skip installation.
            registerCameraListeners()
            this.idleListener = listener
        }else {
            // Clearing before unregistering lets the both-null check in unregisterCameraListeners
            // pass when no move listener remains.
            this.idleListener = null
            unregisterCameraListeners()
        }
    }

    override fun bind(listener: CompletionCallback?) {
        if(listener != null) {
            // Every camera change calls onComplete; any previously bound wrapper is removed first
            // so at most one is active.
            val cameraChangedListener = OnCameraChangeListener  { listener.onComplete() }
            this.cameraChangedListener?.let { model.removeOnCameraChangeListener(it) }
            model.addOnCameraChangeListener(cameraChangedListener)
            this.cameraChangedListener = cameraChangedListener
        }else {
            val cameraChangedListener = this.cameraChangedListener
            if(cameraChangedListener != null) {
                model.removeOnCameraChangeListener(cameraChangedListener)
                this.cameraChangedListener = null
            }
        }
    }

    override fun add(listener: ZoomCallback?) {
        if(listener != null) {
            // Same ordering as attach: register while the field is still null, clear before
            // unregistering.
            registerCameraListeners()
            this.moveListener = listener
        }else {
            moveListener = null
            unregisterCameraListeners()
        }
    }

    override fun release() {
        // Only the tracked animation is cancelled; listeners stay attached.
        currentAnimation?.cancel()
    }

    override fun onDestroy() {
        // Stops a pending idle report so it cannot fire after destruction, then removes both
        // camera-change listeners.
        idleJob?.cancel()
        idleJob = null
        cameraChangedListener?.let {
            model.removeOnCameraChangeListener(it)
            this.cameraChangedListener = null
        }
        cameraChangeListener?.let {
            model.removeOnCameraChangeListener(it)
            this.cameraChangeListener = null
        }
    }

    private fun animateZoom(newZoom: Double) {
        val cameraOptions = CameraOptions.Builder().zoom(newZoom).build()
        model.easeTo(cameraOptions)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun unregisterCameraListeners() {
        // Removes the shared listeners only once neither the idle nor the move listener remains.
        if(idleListener == null && moveListener == null) {
            cameraChangeListener?.let {
                model.removeOnCameraChangeListener(it)
                this.cameraChangeListener = null
            }
            mapView.setOnTouchListener(null)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun registerCameraListeners() {
        // Installs the shared listeners only on the first attach; if either listener is already
        // set, they are in place.
        if(idleListener == null && moveListener == null) {
            val cameraChangeListener = CustomOnCameraChangeListener()
            model.addOnCameraChangeListener(cameraChangeListener)
            mapView.setOnTouchListener(MapTouchListener())
            this.cameraChangeListener = cameraChangeListener
        }
    }

    /**
     * Turns raw camera-change events into one move-start report per movement and a debounced idle
     * report.
     */
    inner class CustomOnCameraChangeListener: OnCameraChangeListener {

        override fun onCameraChanged(eventData: CameraChangedEventData) {
            // Reports the first change after idle (neither userMoved nor cameraChanging), or the
            // first change after a touch landed mid-movement.
            if((!userMoved && !cameraChanging) || gestureInProgress) {
                // 1 when the move started while touching the map, 3 otherwise
                val reason = if(touchDown) 1 else 3
                moveListener?.onZoomChanged(reason)
                userMoved = true
                gestureInProgress = false
            }
            cameraChanging = true
            // Each change restarts the 500 ms timer, so idle fires 500 ms after the last change:
            // changes at 0, 100 and 200 ms run the job at 700 ms.
            idleJob?.cancel()
            idleJob = GlobalScope.launch(Dispatchers.Main) {
                delay(500)
                // With a finger still down, idle is left to the touch-up branch of
                // MapTouchListener, which sends it once cameraChanging is false.
                if(!touchDown) {
                    userMoved = false
                    // The idle listener is called back on Main.
                    withContext(Dispatchers.Main) {
                        idleListener?.onCameraIdle()
                    }
                }
                cameraChanging = false
            }
        }
    }

    /**
     * Tracks finger state on the map view for the camera-change listener.
     */
    inner class MapTouchListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            when(event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDown = true
                    // A touch during an ongoing move marks a new gesture for the move report.
                    if(cameraChanging) gestureInProgress = true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Covers a gesture whose debounce ran out while the finger was down: the
                    // camera has stopped and the move was reported, so idle is sent here.
                    if (!cameraChanging && userMoved) {
                        idleListener?.onCameraIdle()
                    }
                    touchDown = false
                    gestureInProgress = false
                    userMoved = false
                }
            }
            // Returning false leaves the event unconsumed, so the MapView still handles its own
            // gestures.
            return false
        }
    }

    /**
     * Bridges animator end and cancel events to the caller's callback; a null callback makes both
     * no-ops.
     */
    private class CameraAnimatorListener(private val callback: CancellableCallback?) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            callback?.onConfirm()
        }

        override fun onAnimationCancel(animation: Animator) {
            callback?.onCancel()
        }
    }
}
