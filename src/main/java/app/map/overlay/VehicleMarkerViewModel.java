/*
 * Keeps two vehicle markers and publishes them on two LiveData streams. One is a snapped marker at
 * the map-matched location; the other is an optional half-transparent marker at the raw location,
 * with an accuracy circle. updateMarkerPosition drives both: it holds the heading at low speed,
 * picks the van icon, then adds, jumps or animates each marker. Animations run as Handler
 * callbacks, one Handler per kind, and each frame changes the shared MarkerOptions in place and
 * republishes it. The bearing is stored in the marker's z-index field, and the paused flag blocks
 * what goes through notifyUpdate.
 */
package app.map.overlay;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.ResourceUtils;
import app.maps.NavigationGeoUtils;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.settings.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import maps.overlays.CircleOptions;
import maps.overlays.LatLng2;
import maps.overlays.LatLngBearing;
import maps.overlays.MarkerOptions;

import markers.MarkersUpdate;
import mapstatus.RouteStatus;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;

public class VehicleMarkerViewModel extends BaseMapViewModel
{
	/**
	 * Created on the first update with ride history enabled, and again after a REMOVE was
	 * published.
	 */
	private MarkerOptions originalMarker;
	/**
	 * Created in the constructor with only an id, so its position stays null until the first
	 * updateMarkerPosition; getSnappedPosition relies on this.
	 */
	private MarkerOptions snappedMarker;
	/**
	 * Accuracy circle for the original marker. Each publishOriginal moves its center to the
	 * marker, and updates set its radius from the accuracy.
	 */
	private CircleOptions trailPolyline;

	private Handler snapHandler;
	private Handler originalHandler;
	/**
	 * Holds the last posted animation of either kind; cancelAnimation does nothing until it is
	 * set.
	 */
	private Runnable animationRunnable;

	private MutableLiveData<MarkersUpdate> snappedLayer;
	private MutableLiveData<OriginalLocationData> originalLocationData;

	/**
	 * Last bearing seen at or above the speed threshold, reused while slower. It starts at 0.
	 */
	private float lastHeading = 0.0f;
	/**
	 * While true, notifyUpdate publishes nothing, but markers still move, so the first publish
	 * after unpausing carries the current state.
	 */
	private boolean paused = false;

	/**
	 * Passes the shared marker and circle objects by reference, so later in-place changes show
	 * through an already published value.
	 */
	public class OriginalLocationData
	{
		private final MarkerOptions marker;
		private final CircleOptions polyline;
		private final RouteStatus status;

		OriginalLocationData(final MarkerOptions marker, final CircleOptions polyline, final RouteStatus status)
		{
			this.marker = marker;
			this.polyline = polyline;
			this.status = status;
		}


		public CircleOptions getPolyline()
		{
			return polyline;
		}

		public MarkerOptions getMarker()
		{
			return marker;
		}

		public RouteStatus getStatus()
		{
			return status;
		}

		@Override
		public String toString()
		{
			return "OriginalLocationData{" +
					"position=" + polyline.getCenter() +
					", mStatus=" + status +
					'}';
		}
	}

	public VehicleMarkerViewModel()
	{
		// The no-argument Handler binds to the constructing thread's Looper, so animation frames
		// run on that thread.
		snapHandler = new Handler();
		originalHandler = new Handler();

		snappedLayer = new MutableLiveData<>();
		originalLocationData = new MutableLiveData<>();

		snappedMarker = new MarkerOptions(randomId());
	}

	/**
	 * Cancels any pending animation of this kind. A target more than 200 away by
	 * NavigationGeoUtils.distanceMeters is set in one update; otherwise frames post every 16 ms
	 * for one location-update interval. Start position and bearing are read from the marker as it
	 * stands, so an interrupted animation continues from where it stopped.
	 */
	private void animateMarker(
			MarkerKind kind, LatLng2 endLatLng, float endBearing)
	{
		Handler handler = null;
		MarkerOptions animatedMarker = null;

		switch (kind)
		{
			case ORIGINAL:
				animatedMarker = originalMarker;
				handler = originalHandler;
				break;
			case SNAPPED:
				animatedMarker = snappedMarker;
				handler = snapHandler;
				break;
		}

		if (handler == null)
		{
			handler = new Handler();
		}

		final long start = SystemClock.uptimeMillis();
		float startBearing = animatedMarker.getZIndex();
		float distance;

		if (startBearing < 0)
		{
			startBearing = 360 + startBearing;
		}

		// Shortest turn angle. Example: start 350 and end 10 give |350-10|=340, then
		// |340-180|=160, then 180-160=20.
		distance = startBearing - endBearing;
		distance = Math.abs(distance);                         // The value should always be positive.
		distance = Math.abs(distance - 180f);
		distance = 180f - distance;
		// Picks the turn direction. For 350 to 10: 10-350=-340, plus 360 is 20, which is not above
		// 180, so +20 is applied and the bearing runs from 350 to 370. The last frame sets exactly
		// 10. From 10 to 350 the result is 340, so -20 is applied.
		float gradualIncreaseValue = endBearing - startBearing;

		if (gradualIncreaseValue < 0)
		{
			gradualIncreaseValue = 360 + gradualIncreaseValue;
		}

		float toBeAppliedValue;

		if (gradualIncreaseValue > 180)
		{
			toBeAppliedValue = -distance;
		}
		else
		{
			toBeAppliedValue = distance;
		}

		LatLng2 startLatLng = animatedMarker.getPosition();

		final LatLng2 finalEndLatLng = endLatLng;       // Make it universal, so that it can be read in runnable
		final float finalEndBearing = endBearing;        // Make it universal, so that it can be read in runnable
		final float finalStartBearing = startBearing;     // Make it universal, so that it can be read in runnable
		final float finalToBeAppliedValue = toBeAppliedValue;  // Make it universal, so that it can be read in runnable
		final LatLng2 finalStartLatLng = startLatLng;        // Make it universal, so that it can be read in runnable
		final MarkerOptions finalAnimatedMarker = animatedMarker; // Make it universal, so that it can be read in runnable
		final Handler finalHandler = handler;             // Make it universal, so that it can be read in runnable

		Interpolator interpolator = new LinearInterpolator();

		// Removes any pending animation from this kind's handler.
		cancelAnimation(handler);

		float distanceBetweenLocations = NavigationGeoUtils.distanceMeters(animatedMarker.getPosition(), endLatLng);

		if (distanceBetweenLocations > 200)
		{
			animatedMarker.setZIndex(endBearing).setPosition(endLatLng);
			notifyUpdate(kind, RouteStatus.UPDATE);
			return;
		}

		handler.post(animationRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// Calculate progress using interpolator
				long elapsed = SystemClock.uptimeMillis() - start;
				// Example: 500 ms into a 1000 ms interval gives t=0.5, halfway between start and
				// end. Position uses t and bearing uses the interpolated value; with the linear
				// interpolator these are equal.
				float t = elapsed / (float) ((NavigationGeoUtils.getLocationUpdateInterval()));

				float interpolation = interpolator.getInterpolation(t);

				double lng = t * finalEndLatLng.getLongitude() + (1 - t) *
						finalStartLatLng.getLongitude();
				double lat = t * finalEndLatLng.getLatitude() + (1 - t) *
						finalStartLatLng.getLatitude();

				// Once t reaches 1 the exact targets are set and no further frame is posted.
				if (
						interpolation < 1.0
				)
				{
					LatLng2 newLatLng = new LatLng2(lat, lng);
					float newBearing = finalStartBearing + interpolation * finalToBeAppliedValue;

					finalAnimatedMarker.setZIndex(newBearing).setPosition(newLatLng);

					notifyUpdate(kind, RouteStatus.UPDATE);

					// Post again 16ms later.
					finalHandler.postDelayed(this, 16);
				}
				else
				{
					finalAnimatedMarker.setZIndex(finalEndBearing).setPosition(finalEndLatLng);
					notifyUpdate(kind, RouteStatus.UPDATE);
				}
			}
		});
	}

	private String randomId()
	{
		return UUID.randomUUID().toString();
	}

	/**
	 * Calls to publishOriginal made directly from updateMarkerPosition skip this check and publish
	 * even while paused.
	 */
	private void notifyUpdate(MarkerKind kind, RouteStatus status)
	{
		// Nothing is published while paused

		if (!paused)
		{
			switch (kind)
			{
				case ORIGINAL:
					publishOriginal(status);
					break;
				case SNAPPED:
					publishSnapped(status);
					break;
			}
		}
	}

	/**
	 * Needs trailPolyline and originalMarker to exist. It recenters the circle on the marker and
	 * publishes a new wrapper each time.
	 */
	private void publishOriginal(RouteStatus status)
	{
		trailPolyline.setCenter(originalMarker.getPosition());

		originalLocationData.setValue(
				new OriginalLocationData(
						originalMarker,
						trailPolyline,
						status
				)
		);
	}

	private void publishSnapped(RouteStatus status)
	{
		List<MarkerOptions> markers = new ArrayList<>();
		markers.add(snappedMarker);
		MarkersUpdate update = new MarkersUpdate(markers, status);
		snappedLayer.setValue(update);
	}

	/**
	 * removeCallbacksAndMessages(null) clears everything queued on that handler, not only
	 * animationRunnable.
	 */
	private void cancelAnimation(Handler handler)
	{
		if (animationRunnable != null)
		{
			handler.removeCallbacksAndMessages(null);
		}
	}

	public LatLngBearing getSnappedPosition()
	{
		if (snappedMarker.getPosition() != null)
		{
			return new LatLngBearing(snappedMarker.getPosition(), snappedMarker.getZIndex());
		}
		else
		{
			return null;
		}
	}

	/**
	 * Uses an online icon when ignoreOnOffTrip is set or hasLiveTasksFor(false) is true, with a
	 * fixed-route variant on fixed-route shifts, and an offline icon otherwise. In low-GPS mode
	 * each choice becomes its dotted variant, the night one under night mode. The resource id is
	 * stored through setIconColor.
	 */
	public int getVanIconRes(boolean isNightModeEnabled, boolean ignoreOnOffTrip)
	{
		boolean onOffTrip = ViaDriverApp.getNavigationManager().hasLiveTasksFor(false);
		boolean isOfflineTrip = !ViaDriverApp.getLocationSource().isLowGpsMode();
		int vanIcon = 0;

		if (ignoreOnOffTrip || onOffTrip)
		{
			if (ViaDriverApp.getShiftManager().isFixedRoute())
			{
				vanIcon = DrawableIds.ic_online_fixed_route_van;

				if (!isOfflineTrip)
				{
					vanIcon = isNightModeEnabled ? DrawableIds.ic_dotted_online_fixed_route_van_night : DrawableIds.ic_dotted_online_fixed_route_van;
				}
			}
			else
			{
				vanIcon = DrawableIds.ic_online_van;

				if (!isOfflineTrip)
				{
					vanIcon = isNightModeEnabled ? DrawableIds.ic_dotted_online_van_night : DrawableIds.ic_dotted_online_van;
				}
			}
		}
		else
		{
			vanIcon = DrawableIds.ic_offline_van;

			if (!isOfflineTrip)
			{
				vanIcon = isNightModeEnabled ? DrawableIds.ic_dotted_offline_van_night : DrawableIds.ic_dotted_offline_van;
			}
		}

		return vanIcon;
	}

	public LiveData<OriginalLocationData> getOriginalLocationData()
	{
		return originalLocationData;
	}

	public LiveData<MarkersUpdate> getSnappedLayer()
	{
		return snappedLayer;
	}

	public boolean isPaused()
	{
		return paused;
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	public void updateMarkerPosition(LatLngBearing mapMatchedLocation,
									 LatLngBearing originalLocation,
									 boolean isNightModeEnabled,
									 boolean ignoreOnOffTrip,
									 float originalAccuracy,
									 Float speed
	)
	{

		if (mapMatchedLocation == null)
		{
			Timber.e("markerPointerPosition is null");
			return;
		}

		// A null speed leaves both the bearing and lastHeading unchanged. Below the fixed
		// threshold, the caller's location object gets lastHeading, so a slow vehicle keeps its
		// last heading.
		if (speed != null)
		{
			if (speed < 1.388889f)
			{
				mapMatchedLocation.setBearing(lastHeading);
			}
			else
			{
				lastHeading = mapMatchedLocation.getBearing();
			}
		}

		int mapMatchedMarker = getVanIconRes(isNightModeEnabled, ignoreOnOffTrip);

		boolean shouldShowAnimation = false;

		/* Current Location render */
		{
			// Null until the first publish. While paused no value is ever set, so every call
			// repeats this setup.
			if (snappedLayer.getValue() == null)
			{
				snappedMarker.setPosition(mapMatchedLocation)
						.setFlat(true)
						.setCoordinateSystem(MarkerOptions.CoordinateSystem.MAP)
						.setSnippet("custom_via_marker_layer_9")
						.setSubtitle("VAN_MARKER")
						.setIconColor(mapMatchedMarker)
						.setAnchor(MarkerOptions.Anchor.CENTER)
						.setZIndex(mapMatchedLocation.getBearing())
						.setRotation(9f);

				notifyUpdate(MarkerKind.SNAPPED, RouteStatus.ADD);
			}
			else
			{
				// The first marker of the last update is the shared snappedMarker, so this is its
				// current position.
				LatLng2 sourcePointerPosition = snappedLayer.getValue().getMarkers().get(0).getPosition();
				float removePointerDistanceMark = ViaDriverApp.getConfigStore().getConfig().features.map.gpsSettings.animatedLocationUpdateThreshold;

				float standardVanMovementDistance = NavigationGeoUtils.distanceMeters(sourcePointerPosition, mapMatchedLocation);

				// Moves shorter than the configured threshold animate; longer ones jump. On the
				// very first call the flag stays false.
				if (removePointerDistanceMark > standardVanMovementDistance)
				{
					shouldShowAnimation = true;
				}

				// Brings the bearing into 0..360 for the arithmetic in animateMarker.
				float currentPointerRotation = mapMatchedLocation.getBearing() < 0 ? mapMatchedLocation.getBearing() + 360f : mapMatchedLocation.getBearing();

				if (snappedMarker.getIconColor() != mapMatchedMarker)
				{
					snappedMarker.setIconColor(mapMatchedMarker);
				}

				if (shouldShowAnimation)
				{
					animateMarker(MarkerKind.SNAPPED, mapMatchedLocation, currentPointerRotation);
				}
				else
				{
					snappedMarker.setPosition(mapMatchedLocation).setZIndex(currentPointerRotation);
					notifyUpdate(MarkerKind.SNAPPED, RouteStatus.UPDATE);
				}
			}
		}

		/* Original Location render */
		{
			float originalPointerRotation = originalLocation.getBearing();

			if (AppConfig.getInstance().isRideHistoryEnabled())
			{
				// A new marker and circle are built when nothing has been published yet or the
				// last status was REMOVE.
				if (this.originalLocationData.getValue() == null || this.originalLocationData.getValue().getStatus() == RouteStatus.REMOVE)
				{
					trailPolyline = new CircleOptions(randomId())
							.setZIndex(3)
							.setCenter(originalLocation)
							.setRadius(originalAccuracy)
							.setTag("custom_via_marker_layer_9")
							.setStrokeWidth(ResourceUtils.getDimensionSize(DimenIds.driver_shadow_size))
							.setStrokeColor(ResourceUtils.getColor(ColorRes.dark_blue_ocean));

					originalMarker = new MarkerOptions(randomId())
							.setPosition(originalLocation)
							.setFlat(true)
							.setCoordinateSystem(MarkerOptions.CoordinateSystem.MAP)
							.setSnippet("custom_via_marker_layer_9")
							.setAnchor(MarkerOptions.Anchor.CENTER)
							.setZIndex(originalPointerRotation)
							.setIconColor(mapMatchedMarker)
							.setAlpha(0.5f);

					notifyUpdate(MarkerKind.ORIGINAL, RouteStatus.ADD);
				}
				else
				{
					trailPolyline.setRadius(originalAccuracy);

					if (originalMarker.getIconColor() != mapMatchedMarker)
					{
						originalMarker.setIconColor(mapMatchedMarker);
					}

					if (originalPointerRotation < 0)
					{
						originalPointerRotation = 360 + originalPointerRotation;
					}

					// The animate-or-jump choice made for the snapped marker also governs this
					// one.
					if (shouldShowAnimation)
					{
						animateMarker(MarkerKind.ORIGINAL, originalLocation, originalPointerRotation);
					}
					else
					{
						originalMarker.setPosition(originalLocation).setZIndex(originalPointerRotation);
						// Called directly, so this update is published even while paused.
						publishOriginal(RouteStatus.UPDATE);
					}
				}
			}
			else if (this.originalLocationData.getValue() != null)
			{
				// Published on every call while ride history is off, because the stored value then
				// stays non-null with REMOVE status.
				publishOriginal(RouteStatus.REMOVE);
			}
		}
	}

	@Override
	protected void onCleared()
	{
		super.onCleared();

		// Removes pending animations from both handlers.
		if (animationRunnable != null)
		{
			cancelAnimation(originalHandler);
			cancelAnimation(snapHandler);
		}
	}

	/**
	 * Picks the icon again and republishes only the markers currently shown; the original marker
	 * is skipped when its last status was REMOVE.
	 */
	public void refreshIcons(boolean isNightModeEnabled, boolean ignoreOnOffTrip)
	{
		int mapMatchedMarker = getVanIconRes(isNightModeEnabled, ignoreOnOffTrip);

		if (this.snappedLayer.getValue() != null)
		{
			if (snappedMarker.getIconColor() != mapMatchedMarker)
			{
				snappedMarker.setIconColor(mapMatchedMarker);
			}

			notifyUpdate(MarkerKind.SNAPPED, RouteStatus.UPDATE);
		}

		if (this.originalLocationData.getValue() != null && this.originalLocationData.getValue().getStatus() != RouteStatus.REMOVE)
		{
			if (originalMarker.getIconColor() != mapMatchedMarker)
			{
				originalMarker.setIconColor(mapMatchedMarker);
			}

			notifyUpdate(MarkerKind.ORIGINAL, RouteStatus.UPDATE);
		}
	}

	enum MarkerKind
	{
		ORIGINAL, SNAPPED
	}
}
