/*
 * Wraps the app's offer, route, van queue, rocket and heartbeat network calls, reporting each
 * result to the single injected OfferCallbacks listener. Offer accept, fetch and reject ignore a
 * null id; they then make no request and produce no callback. Heartbeats reuse one request body
 * that setLocationData and setRouteIdentifier update in place, so those setters shape the next
 * sendHeartbeat. The rocket and van-queue fetches drop errors, so their listener methods are
 * called only on success.
 */
package via.driver.service;

import android.location.Location;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.model.location.LocationObservation;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.offline.OfflineRequestData;
import via.driver.network.response.HeartbeatResponse;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.offer.AcceptOfferResponse;
import via.driver.network.response.offer.BaseOfferResponse;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.network.response.queue.GetVanQueueAreaPolygonsResponse;
import via.driver.network.response.queue.GetVanQueuesInfoResponse;
import via.driver.network.response.rockets.RocketMultipliersResponse;
import via.driver.network.response.rockets.RocketZonesResponse;
import via.driver.network.rockets.RocketMultipliersRequestBody;
import via.driver.network.via.AcceptOfferRequestBody;
import via.driver.network.via.FetchOfferRequestBody;
import via.driver.network.via.GetVanQueueAreaPolygonsRequestBody;
import via.driver.network.via.GetVanQueuesInfoRequestBody;
import via.driver.network.via.HeartbeatRequestBody;
import via.driver.network.via.RejectOfferRequestBody;
import via.driver.network.via.RocketZonesRequestBody;
import via.driver.network.via.RouteRequestBody;

@Singleton
public class OfferRepository {

    /**
     * The single receiver for every success and error callback below.
     */
    private OfferCallbacks listener;
    /**
     * One body reused for all heartbeats; its location lists, mock flag and route id are set in
     * place between sends.
     */
    private HeartbeatRequestBody heartbeatBody;

    @Inject
    public OfferRepository(OfferCallbacks listener) {
        this.listener = listener;
        this.heartbeatBody = new HeartbeatRequestBody();
    }

    /**
     * Passes the server's accepted flag on success and the full BaseError on failure.
     */
    void acceptOffer(final Long offerId) {
        if (offerId != null) {
            Timber.d("Accepting Offer");

            ViaDriverApp.getNetworkManager().via().acceptOfferRequest(new AcceptOfferRequestBody(offerId), new ViaCallback<AcceptOfferResponse>() {
                @Override
                public void onSuccess(AcceptOfferResponse acceptOfferResponse) {
                    listener.onOfferAccepted(acceptOfferResponse.getAccepted());
                }

                @Override
                public void onError(BaseError error) {
                    listener.onAcceptOfferError(error);
                }
            });
        }
    }

    /**
     * Unlike accept and reject, a failure here is passed on only as its message string.
     */
    void fetchOffer(final Long offerId) {
        if (offerId != null) {
            Timber.d("Fetching Offer");
            ViaDriverApp.getNetworkManager().via().fetchOfferRequest(new FetchOfferRequestBody(offerId), new ViaCallback<FetchOfferResponse>() {
                @Override
                public void onSuccess(FetchOfferResponse fetchOfferResponse) {
                    listener.onOfferFetched(fetchOfferResponse);
                }

                @Override
                public void onError(BaseError error) {
                    listener.onFetchOfferError(error.getMessage());
                }
            });
        }
    }

    /**
     * Errors are dropped, so onRocketMultipliers is the listener's only signal from this call.
     */
    void fetchRocketMultipliers() {
        ViaDriverApp.getNetworkManager().rockets().fetchMultipliers(new RocketMultipliersRequestBody(), new ViaCallback<RocketMultipliersResponse>() {
            @Override
            public void onSuccess(RocketMultipliersResponse rocketMultipliersResponse) {
                listener.onRocketMultipliers(rocketMultipliersResponse);
            }

            @Override
            public void onError(BaseError error) {

            }
        });
    }

    /**
     * The city's rocket zones, which the multipliers apply to. As with multipliers, failures reach no listener callback.
     */
    void fetchRocketZones() {
        ViaDriverApp.getNetworkManager().via().fetchRocketZonesRequest(new RocketZonesRequestBody(), new ViaCallback<RocketZonesResponse>() {
            @Override
            public void onSuccess(RocketZonesResponse rocketZonesResponse) {
                listener.onRocketZones(rocketZonesResponse);
            }

            @Override
            public void onError(BaseError error) {

            }
        });
    }

    /**
     * The offline data goes to the network layer with a freshly built RouteRequestBody. A failure
     * is reported as the error's message.
     */
    void requestRoute(OfflineRequestData offlineRequestData) {
        Timber.d("Sending RouteRequest");
        ViaDriverApp.getNetworkManager().via().getRouteRequest(offlineRequestData, new RouteRequestBody(), new ViaCallback<RouteResponse>() {
            @Override
            public void onSuccess(RouteResponse routeResponse) {
                listener.onRouteReceived(routeResponse);
            }

            @Override
            public void onError(BaseError error) {
                listener.onRouteError(error.getMessage());
            }
        });
    }

    /**
     * Errors are dropped without any callback.
     */
    void fetchVanQueueAreaPolygons() {
        ViaDriverApp.getNetworkManager().via().getVanQueueAreaPolygonsRequest(new GetVanQueueAreaPolygonsRequestBody(),
                new ViaCallback<GetVanQueueAreaPolygonsResponse>() {
                    @Override
                    public void onSuccess(GetVanQueueAreaPolygonsResponse response) {
                        listener.onVanQueueAreaPolygons(response);
                    }

                    @Override
                    public void onError(BaseError error) {

                    }
                });
    }

    /**
     * As with the area polygons, failures are ignored.
     */
    void fetchVanQueuesInfo() {
        ViaDriverApp.getNetworkManager().via().getVanQueuesInfoRequest(new GetVanQueuesInfoRequestBody(),
                new ViaCallback<GetVanQueuesInfoResponse>() {
                    @Override
                    public void onSuccess(GetVanQueuesInfoResponse getVanQueuesInfoResponse) {
                        listener.onVanQueuesInfo(getVanQueuesInfoResponse);
                    }

                    @Override
                    public void onError(BaseError error) {

                    }
                });
    }

    /**
     * Success carries no data to the listener; failure passes the BaseError.
     */
    void rejectOffer(Long offerId) {
        if (offerId != null) {
            Timber.d("Rejecting Offer");

            ViaDriverApp.getNetworkManager().via().rejectOfferRequest(new RejectOfferRequestBody(offerId), new ViaCallback<BaseOfferResponse>() {
                @Override
                public void onSuccess(BaseOfferResponse baseOfferResponse) {
                    listener.onOfferRejected();
                }

                @Override
                public void onError(BaseError error) {
                    listener.onRejectOfferError(error);
                }
            });
        }
    }

    /**
     * initMandatoryFields runs before every send, on top of whatever location and route data the
     * body already holds. An error reaches the listener without details.
     */
    void sendHeartbeat() {
        heartbeatBody.initMandatoryFields();
        ViaDriverApp.getNetworkManager().via().heartbeatRequest(heartbeatBody, new ViaCallback<HeartbeatResponse>() {
            @Override
            public void onSuccess(HeartbeatResponse response) {
                listener.onHeartbeatResponse(response);
            }

            @Override
            public void onError(BaseError error) {
                listener.onHeartbeatError();
            }
        });
    }

    /**
     * Each location becomes a one-element list, and a null location sets its list to null, so
     * passing null clears that data in the body.
     */
    protected void setLocationData(final Location lastLocation, final Location lastLocationProjection) {
        ArrayList<LocationObservation> locations = lastLocation == null ? null : new ArrayList<LocationObservation>() {{
            add(new LocationObservation(lastLocation));
        }};

        ArrayList<LocationObservation> locationsProjection = lastLocationProjection == null ? null : new ArrayList<LocationObservation>() {{
            add(new LocationObservation(lastLocationProjection));
        }};

        heartbeatBody.setLocationData(locations);
        heartbeatBody.setLocationProjectionData(locationsProjection);

        // The mock flag is read from the extras key "mockLocation", defaulting to false. It is
        // only updated when the location has extras; otherwise the body keeps its previous value.
        if (lastLocation != null && lastLocation.getExtras() != null) {
            boolean mockLocation = lastLocation.getExtras().getBoolean("mockLocation", false);
            heartbeatBody.setMockLocation(mockLocation);
        }
    }

    /**
     * Stored on the body for the heartbeats that follow.
     */
    void setRouteIdentifier(String routeId) {
        heartbeatBody.setRouteIdentifier(routeId);
    }

    /**
     * Only clears the navigation manager's route; no request is sent.
     */
    void clearRoute() {
        ViaDriverApp.getNavigationManager().clearRoute();
    }

    /**
     * One method per outcome; rocket and van-queue failures have no counterpart here.
     */
    protected interface OfferCallbacks {
        void onOfferAccepted(boolean accepted);
        void onVanQueueAreaPolygons(GetVanQueueAreaPolygonsResponse response);
        void onRouteReceived(RouteResponse routeResponse);
        void onAcceptOfferError(BaseError error);
        void onRouteError(String error);
        void onRocketMultipliers(RocketMultipliersResponse rocketMultipliers);
        void onRocketZones(RocketZonesResponse rocketZones);
        void onHeartbeatError();
        void onVanQueuesInfo(GetVanQueuesInfoResponse getVanQueuesInfoResponse);
        void onHeartbeatResponse(HeartbeatResponse heartbeatResponse);
        void onRejectOfferError(BaseError error);
        void onOfferRejected();
        void onFetchOfferError(String error);
        void onOfferFetched(FetchOfferResponse fetchOfferResponse);
    }
}
