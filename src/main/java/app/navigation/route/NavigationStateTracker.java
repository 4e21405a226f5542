/*
 * Computes the banner and arrival state from the route, the current location and the snapshot's
 * stop points. update measures the distance to the next turn-or-stop point, marks whether the
 * route is near it, records the current stop's distance, and decides the arrival state and the
 * upcoming-turn peek. updateNavigationText then picks the turn icon and text with their fallbacks
 * and publishes. All results go into a single NavigationState instance that is re-published after
 * each update, and distanceToTurn keeps the last measured distance in feet.
 */
package app.navigation.route;

import android.location.Location;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.constants.NavigationConstants;
import app.res.ResourceIds2;
import app.common.StringHelper;
import via.driver.general.AppContext;
import app.cityconfig.FeatureFlags;
import app.maps.NavigationGeoUtils;
import app.maps.TurnInstructions;
import maps.overlays.LatLng2;

import java.util.List;

import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.model.route.TurnInstruction;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.config.features.AutoImHere;

/** Responsible for maintaining navigation state */
class NavigationStateTracker {
    /**
     * Feet to the next turn-or-stop point from the last update; resetDistance sets it back to
     * zero.
     */
    private float distanceToTurn;
    private MutableLiveData<NavigationState> stateLiveData = new MutableLiveData<>();
    /**
     * The one instance every publish sends; it is changed in place, never replaced.
     */
    private NavigationState state;

    NavigationStateTracker() {
        state = new NavigationState();
    }

    /**
     * Route distance to the stop: location to the second point, plus the legs between later points
     * until a stop point. Example: [P0, P1, P2, S3] gives d(loc,P1)+d(P1,P2)+d(P2,S3); if P1 is
     * itself a stop the total is just d(loc,P1). Fewer than two points gives an accuracy-only
     * state.
     */
    private ArrivalState computeStopArrivalState(long stopPointId, Location location, List<RoutePoint> stopRoutePoints) {
        // the distance is measured from the second route point onwards
        if (stopRoutePoints.size() < 2) {
            return new ArrivalState(location.getAccuracy());
        }

        LatLng2 from = new LatLng2(location.getLatitude(), location.getLongitude());
        RoutePoint nextRoutepoint = stopRoutePoints.get(1);
        float distanceToNextRoutePoint = NavigationGeoUtils.distanceMeters(nextRoutepoint.getLocality().getLatLng(), from);
        float distanceFromNextRoutePointToStop = 0f;
        float totalDistanceToStop = distanceFromNextRoutePointToStop;

        // The loop ends at size-1 because each leg needs the following point.
        for(int i = 1; i < stopRoutePoints.size()-1; i++) {
            RoutePoint routePoint = stopRoutePoints.get(i);
            if(routePoint.isStopPoint()) break;;
            RoutePoint pivotRoutePoint = stopRoutePoints.get(i+1);
            totalDistanceToStop += NavigationGeoUtils.distanceMeters(routePoint.getLocality().getLatLng(), pivotRoutePoint.getLocality().getLatLng());
        }

        totalDistanceToStop += distanceToNextRoutePoint; //add distance to next route point
        float accuracy = location.getAccuracy();
        ArrivalState state = new ArrivalState(stopPointId, false, ArrivalState.ArrivalTrigger.NONE, totalDistanceToStop, accuracy);

        AutoImHere autoImHere = ViaDriverApp.getConfigStore().getConfig().features.ride.autoIMHere;

        // With good accuracy only auto-arrival can trigger; with poorer accuracy only the peek
        // can. Example: with a 10 m accuracy requirement and a 50 m trigger, an 8 m fix 30 m from
        // the stop gives AUTO_IM_HERE; a 15 m fix at the same distance gives PEEK only if it is
        // under the peek threshold.
        if (location.getAccuracy() < autoImHere.getGpsAccuracyRequiredInMeters()) {
            if (totalDistanceToStop < autoImHere.getDistanceThresholdToTriggerInMeters()) {
                state = new ArrivalState(stopPointId, true, ArrivalState.ArrivalTrigger.AUTO_IM_HERE, totalDistanceToStop, accuracy);
            }
        } else {
            if (totalDistanceToStop < autoImHere.getDistanceThresholdToTriggerPeekStateInMeters()) {
                state = new ArrivalState(stopPointId,
                        true,
                        ArrivalState.ArrivalTrigger.PEEK,
                        totalDistanceToStop, accuracy);
            } else {
                state = new ArrivalState(stopPointId,
                        false,
                        ArrivalState.ArrivalTrigger.NONE,
                        totalDistanceToStop, accuracy);
            }
        }
        return state;
    }

    /**
     * Feet-based peek check. When the next turn-or-stop point is a stop, the distance to it is
     * used as is; otherwise the next route point's distance to the stop is added. Example: 200 ft
     * to a turn plus 300 ft onward gives 500 ft, compared with the configured metre limit
     * converted to feet.
     */
    private ArrivalState computeIAmHereState(long stopPointId, float nextRoutePointDistanceToStopPoint,
                                             float distanceInFeet, boolean isNextTurnOrStop, Location location) {
        float distance = isNextTurnOrStop ? distanceInFeet : distanceInFeet + nextRoutePointDistanceToStopPoint;
        boolean shouldShowIAmHere = distance <= NavigationGeoUtils.metersToFeet(ViaDriverApp.getConfigStore().getConfig().features.ride.iAmHerePeekStateTriggerMaxDistance);
        ArrivalState state;

        state = new ArrivalState(stopPointId,
                shouldShowIAmHere,
                shouldShowIAmHere ? ArrivalState.ArrivalTrigger.PEEK : ArrivalState.ArrivalTrigger.NONE,
                null, location.getAccuracy());

        return state;
    }

    private void publishState() {
        stateLiveData.setValue(state);
    }

    private void setNextTurn(TurnInstruction nextTurn) {
        state.setNextTurn(nextTurn);
    }

    private void setDisplayText(String text) {
        state.setDisplayText(text);
    }

    private void setSubtitle(String text) {
        state.setSubtitle(text);
    }

    private void updateStopState(RouteResponse routeResponse, float distanceInFeet,
                                 boolean isNextTurnOrStop, Location location, List<RoutePoint> stopRoutePoints) {
        // A route with no stops or a single stop is treated as holding only the return-home point.
        boolean routeHasOnlyReturnHomePoint = routeResponse.getStops() == null || routeResponse.getStops().size() == 1;
        ArrivalState state;
        StopPoint routeStopPoint = routeResponse.getCurrentStopPoint();

        // Arrival is computed only for a current stop that still has tasks and whose arrival is
        // not reported; otherwise an accuracy-only state replaces the previous one.
        if (routeStopPoint != null && !routeResponse.isNoMoreTasksLeftAtStopPoint(routeStopPoint, routeHasOnlyReturnHomePoint)
                && !routeStopPoint.isReportedArrived()) {
            // The flag chooses between the route-distance computation in metres and the feet-based
            // peek check.
            if (FeatureFlags.isAutoIMHereEnabled()) {
                state = computeStopArrivalState(routeStopPoint.getStopPointId(), location, stopRoutePoints);
            } else {
                state = computeIAmHereState(routeStopPoint.getStopPointId(), routeResponse.getNextRoutePoint().getDistanceToNextStopPointFeet(), distanceInFeet, isNextTurnOrStop, location);
            }
            this.state.setArrivalState(state);
        } else {
            this.state.setArrivalState(new ArrivalState(location.getAccuracy()));
        }
    }

    private void setUpcomingTurn(TurnInstruction upcomingTurn) {
        // A null upcoming turn is ignored, so the previous upcoming turn stays in the state.
        if (upcomingTurn != null) {
            this.state.setUpcomingTurn(upcomingTurn);
        }
    }

    LiveData<NavigationState> getStateLiveData() {
        return stateLiveData;
    }

    float getDistanceToTurn() {
        return distanceToTurn;
    }

    ArrivalState getState() {
        return state.getArrivalState();
    }

    void resetDistance() {
        distanceToTurn = 0;
    }

    void updateNavigationText(RouteResponse route) {
        String nextTurnString = "", nextTurnInstruction = "", subtitle = "";
        TurnInstruction nextTurn;
        boolean hasNextTurnOrStop = route != null && route.getNextTurnOrStopRoutePoint() != null;
        RoutePoint upcomingRoutePoint = null;
        if (route != null) {
            if (hasNextTurnOrStop) {
                long stopPointId = route.getNextTurnOrStopRoutePoint().getStopPointId();
                // A non-zero stop id marks a stop point, shown with the stop icon and the stop's
                // intersection description, or its sub-address when that is empty.
                if (stopPointId != 0L) {
                    nextTurn = TurnInstructions.stopInstruction();
                    StopPoint stopPoint = route.getStopPointById(stopPointId);
                    if (stopPoint != null) {
                        subtitle = !TextUtils.isEmpty(stopPoint.getStopLocation().getIntersectionDescription()) ?
                                stopPoint.getStopLocation().getIntersectionDescription() :
                                stopPoint.getStopLocation().getSubAddress();
                    }
                } else {
                    // For a turn the subtitle becomes the turn's own instruction text, which then
                    // also serves as the banner text below.
                    nextTurn = route.getNextTurnOrStopRoutePoint().getTurnInstruction();
                    subtitle = nextTurn.getInstruction();
                }

                TurnInstruction upcomingTurn = null;
                if (route.getUpcomingTurnOrStopRoutePoint() != null) {
                    upcomingRoutePoint = route.getUpcomingTurnOrStopRoutePoint();
                    upcomingTurn = upcomingRoutePoint.getStopPointId() != 0L ?
                            TurnInstructions.stopInstruction() : upcomingRoutePoint.getTurnInstruction();
                }

                setNextTurn(nextTurn);
                setUpcomingTurn(upcomingTurn);
            }

            // The banner uses the subtitle when one was found, otherwise the route's own next-turn
            // instruction.
            nextTurnInstruction = StringHelper.isBlank(subtitle) ?
                    route.getNextTurnInstruction() : subtitle;
            nextTurnString = StringHelper.capitalize(nextTurnInstruction);

            // With bus route selection enabled and no live tasks, the banner is replaced by a
            // no-live-tasks title, and the subtitle follows the configured mode: any value other
            // than "off" picks the enabled text.
            if (FeatureFlags.isBusRouteSelectionEnabled() && !route.hasLiveTasks(false)) {
                nextTurnString = AppContext.getResources().getString(ResourceIds2.no_live_tasks_title);
                if (!AppContext.getConfigAdapter().getResString(ResourceIds2.bus_route_subtitle_mode).equals("off")) {
                    setSubtitle(AppContext.getResources().getString(ResourceIds2.bus_route_subtitle_enabled));
                } else {
                    setSubtitle(AppContext.getResources().getString(ResourceIds2.bus_route_subtitle_disabled));
                }
            }
        }

        // A blank banner, including the no-route case, falls back to the default turn and a
        // no-connection subtitle when offline.
        if (StringHelper.isBlank(nextTurnString)) {
            setNextTurn(TurnInstructions.createDefault());
            setSubtitle(ViaDriverApp.getConnectivityMonitor().isConnected() ? "" : AppContext.getResources().getString(ResourceIds2.no_connection));
        }

        state.setHasNextTurn(hasNextTurnOrStop);
        setDisplayText(nextTurnString);
        publishState();
    }

    void update(RouteResponse routeResponse, List<RoutePoint> stopRoutePoints, Location location) {
        // Without a route, a next point, a next turn-or-stop point or a location nothing is
        // computed or published, so the previous state stays.
        if (routeResponse == null || routeResponse.getNextRoutePoint() == null) return;
        if (routeResponse.getNextTurnOrStopRoutePoint() == null || location == null) return;

        RoutePoint nextTurnOrStopRoutePoint = routeResponse.getNextTurnOrStopRoutePoint();
        LatLng2 from = new LatLng2(location);

        float distanceInFeet = NavigationGeoUtils.distanceInFeet(nextTurnOrStopRoutePoint.getLocality().getLatLng(), from);
        boolean isNextTurnOrStop = nextTurnOrStopRoutePoint.getStopPointId() != 0L;
        boolean isUpcomingTurnElastic = false;
        // Approaching the point counts as near even beyond the configured advance-trigger
        // distance.
        boolean isMovingCloserToTheStop = NavigationGeoUtils.isApproachingTurn(location, nextTurnOrStopRoutePoint.getLocality().getLatLng());

        boolean isNearRoutePoint = distanceInFeet <= NavigationGeoUtils.metersToFeet(ViaDriverApp.getConfigStore().getConfig().features.sounds.trigger.turnAdvancedTriggerMaxDistance) || isMovingCloserToTheStop;
        routeResponse.setIsNearRoutePoint(isNearRoutePoint);

        if (routeResponse.getCurrentStopPoint() != null) {
            routeResponse.getCurrentStopPoint().setDistanceInMeters(NavigationGeoUtils.distanceMeters(routeResponse.getCurrentStopPoint().getStopLocation().getLocality().getLatLng(), from));
        }

        updateStopState(routeResponse, distanceInFeet, isNextTurnOrStop, location, stopRoutePoints);

        if (routeResponse.getUpcomingTurnOrStopRoutePoint() != null) {
            float distanceInMeters = NavigationGeoUtils.distanceMeters(routeResponse.getUpcomingTurnOrStopRoutePoint().getLocality().getLatLng(), routeResponse.getNextTurnOrStopRoutePoint().getLocality().getLatLng());
            String maxDistance = AppContext.getConfigAdapter().getResString(ResourceIds2.upcoming_turn_max_distance);
            // A blank configured value falls back to the default limit; a non-numeric one makes
            // Float.parseFloat throw NumberFormatException.
            isUpcomingTurnElastic = distanceInMeters <= (StringHelper.isBlank(maxDistance) ? NavigationConstants.DEFAULT_UPCOMING_TURN_MAX_DISTANCE.floatValue() : Float.parseFloat(maxDistance));
        }

        // Peek is shown only when the upcoming turn-or-stop point lies within that limit of the
        // next one; with no upcoming point it is false.
        this.state.setPeekVisible(isUpcomingTurnElastic);

        distanceToTurn = distanceInFeet;
        boolean arrivedAtTheStop = routeResponse.getCurrentStopPoint() != null && routeResponse.getCurrentStopPoint().isReportedArrived();
        // The distance subtitle set here stays unless updateNavigationText overrides it for the
        // bus-route or fallback cases.
        String subtitle = arrivedAtTheStop ? AppContext.getResources().getString(ResourceIds2.arrived_at_stop) :
                NavigationGeoUtils.formatDistance(distanceInFeet, isNextTurnOrStop);
        setSubtitle(subtitle);

        updateNavigationText(routeResponse);
    }
}
