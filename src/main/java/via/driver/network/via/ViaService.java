/*
 * Turns each driver API call into a request object and hands it to the base class's sendRequest.
 * Each method follows the same path: it calls the matching method on getService() with the body,
 * wraps the result with the caller's callback, and sends it. The task-update, stop-point and route
 * requests also receive the shared mBaseOfflineClient. Route requests additionally receive their
 * OfflineRequestData. Queued offline requests return through onReleaseQueue, which packs them into
 * one bulk call. Only the heartbeat checks its input first.
 */
package via.driver.network.via;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.model.error.ErrorType;
import via.driver.model.location.LocationObservation;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.offline.BaseOfflineClient;
import via.driver.network.offline.BaseOfflineNetworkClient;
import via.driver.network.offline.OfflineRequestData;
import via.driver.network.offline.ViaBaseOfflineRequest;
import via.driver.network.offline.ViaOfflineClient;
import via.driver.network.response.GetDriverInfoResponse;
import via.driver.network.response.HeartbeatResponse;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.auth.AuthenticateResponse;
import via.driver.network.response.auth.GetCityPolygonResponse;
import via.driver.network.response.auth.GetPlatesResponse;
import via.driver.network.response.auth.SetPlateResponse;
import via.driver.network.response.config.ViaConfigResponse;
import via.driver.network.response.heatmap.GetDemandResponse;
import via.driver.network.response.history.GetRideHistoryResponse;
import via.driver.network.response.offer.AcceptOfferResponse;
import via.driver.network.response.offer.BaseOfferResponse;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.network.response.on_break.QueryBreakResponse;
import via.driver.network.response.on_break.StartBreakResponse;
import via.driver.network.response.promo.PromoCodeResponse;
import via.driver.network.response.queue.GetVanQueueAreaPolygonsResponse;
import via.driver.network.response.queue.GetVanQueuesInfoResponse;
import via.driver.network.response.rockets.RocketZonesResponse;
import via.driver.network.response.shift.EndShiftResponse;
import via.driver.network.response.shift.StartShiftResponse;
import via.driver.v2.network.feng.AvailableShiftResponse;

/**
 * Binds the offline-capable client base to the ViaApi service type. Also implements IViaApi, so
 * callers can depend on the interface instead of this class.
 */
public class ViaService extends BaseOfflineNetworkClient<ViaApi> implements IViaApi {

    public ViaService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected void onEmptyBaseUrl() {
        // Reacts to the base class reporting an empty base URL by clearing the city configuration
        // held by the shared config adapter.
        AppContext.getConfigAdapter().resetCityConfig();
    }

    @Override
    protected BaseOfflineClient getBaseOfflineClient() {
        // Builds a fresh ViaOfflineClient bound to this service on each call. Requests below that
        // take mBaseOfflineClient are given the client kept in that base-class field.
        return new ViaOfflineClient(this);
    }

    @Override
    public List<ViaBaseOfflineRequest<? extends ViaBaseResponse, ? extends BaseError>> separate(ViaBaseRequest<?, ?> request) {
        // Returns a new, empty list for any request; the argument is never read.
        final List<ViaBaseOfflineRequest<? extends ViaBaseResponse, ? extends BaseError>> requests = new ArrayList<>();

        return requests;
    }

    @Override
    public void onReleaseQueue(HashMap<OfflineRequestData, Boolean> requests, ViaCallback<ViaBaseResponse> callback) {
        // Collects only the queued entries that are ready to go out, so they can be sent together
        // in one bulk call instead of one call each.
        final ArrayList<BulkOperationsRequestBody.RequestData> requestData = new ArrayList<>();

        // HashMap iteration order is unspecified, so items land in the bulk body in hash order,
        // not in the order they were queued.
        for (Map.Entry<OfflineRequestData, Boolean> entry : requests.entrySet()) {
            final OfflineRequestData data = entry.getKey();
            final Boolean pendingMode = entry.getValue();

            // The Boolean is unboxed here, so a null value throws NullPointerException. Entries
            // marked true (pending) are left out. For example, values false, true, false yield a
            // body with two items.
            if (!pendingMode) {
                requestData.add(new BulkOperationsRequestBody.RequestData(data));
            }
        }

        // Runs even when every entry was pending or the map was empty, in which case an empty bulk
        // body is sent.
        bulkRequest(new BulkOperationsRequestBody(requestData), callback);
    }

    @Override
    public void authenticateRequest(AuthenticateRequestBody body, ViaCallback<AuthenticateResponse> callback) {
        // getService() supplies the call for this endpoint. The request wrapper pairs it with the
        // callback, and sendRequest decides how and when it runs.
        sendRequest(new AuthenticateRequest(getService().authenticateRequest(body), callback));
    }

    @Override
    public void startShiftV1Request(StartShiftRequestBody body, ViaCallback<StartShiftResponse> callback) {
        sendRequest(new StartShiftV1Request(getService().startShiftV1Request(body), callback));
    }

    @Override
    public void startShiftV2Request(StartShiftRequestBody body, ViaCallback<StartShiftResponse> callback) {
        sendRequest(new StartShiftV2Request(getService().startShiftV2Request(body), callback));
    }

    @Override
    public void getAvailableShiftsRequest(AvailableShiftV1RequestBody body, ViaCallback<AvailableShiftResponse> callback) {
        sendRequest(new GetAvailableShiftsRequest(getService().getAvailableShiftsRequest(body), callback));
    }

    @Override
    public void viaConfigRequest(ViaConfigRequestBody body, ViaCallback<ViaConfigResponse> callback) {
        sendRequest(new ViaConfigRequest(getService().viaConfigRequest(body), callback));
    }

    @Override
    public void fetchOfferRequest(FetchOfferRequestBody body, ViaCallback<FetchOfferResponse> callback) {
        sendRequest(new FetchOfferRequest(getService().fetchOfferRequest(body), callback));
    }

    @Override
    public void acceptOfferRequest(AcceptOfferRequestBody body, ViaCallback<AcceptOfferResponse> callback) {
        sendRequest(new AcceptOfferRequest(getService().acceptOfferRequest(body), callback));
    }

    @Override
    public void rejectOfferRequest(RejectOfferRequestBody body, ViaCallback<BaseOfferResponse> callback) {
        sendRequest(new RejectOfferRequest(getService().rejectOfferRequest(body), callback));
    }

    @Override
    public void updatePickUpTaskRequest(UpdatePickUpTaskRequestBody body, ViaCallback<ViaBaseResponse> callback) {
        // Task updates also get the offline client, so the wrapper has access to it alongside the
        // call and callback.
        sendRequest(new UpdatePickUpTaskRequest(getService().updatePickUpTaskRequest(body), callback, mBaseOfflineClient));
    }

    @Override
    public void callRiderRequest(CallRiderRequestBody body, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new CallRiderRequest(getService().callRiderRequest(body), callback));
    }

    @Override
    public void atStopPointRequest(AtStopPointRequestBody body, ViaCallback<ViaBaseResponse> callback, boolean busDriver) {
        // The busDriver flag is passed through untouched to the request wrapper; this method does
        // not act on it.
        sendRequest(new AtStopPointRequest(getService().atStopPointRequest(body), callback, mBaseOfflineClient, busDriver));
    }

    @Override
    public void giveCouponRequest(GiveCouponRequestBody body, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new GiveCouponRequest(getService().giveCouponRequest(body), callback));
    }

    @Override
    public void promoCodeRequest(PromoCodeRequestBody body, ViaCallback<PromoCodeResponse> callback) {
        sendRequest(new PromoCodeRequest(getService().promoCodeRequest(body), callback));
    }

    @Override
    public void setPlateRequest(SetPlateRequestBody body, ViaCallback<SetPlateResponse> callback) {
        sendRequest(new SetPlateRequest(getService().setPlateRequest(body), callback));
    }

    @Override
    public void getPlatesRequest(GetPlatesRequestBody body, ViaCallback<GetPlatesResponse> callback) {
        sendRequest(new GetPlatesRequest(getService().getPlatesRequest(body), callback));
    }

    @Override
    public void heartbeatRequest(HeartbeatRequestBody body, ViaCallback<HeartbeatResponse> callback) {
        // Heartbeats must carry at least one location observation. The list is checked before any
        // network work is done.
        final List<LocationObservation> locationData = body.getLocationData();
        if(locationData == null || locationData.isEmpty()) {
            Timber.e("LocationData should has at least one item");
            // A null or empty list is logged and then reported to the callback as
            // IllegalRequestParameters. Nothing is sent in that case.
            callback.onError(new ViaError(ErrorType.IllegalRequestParameters, "LocationData should have at least one item"));
        } else if (getService() != null) {
            sendRequest(new HeartbeatRequest(getService().heartbeatRequest(body), callback));
        }
    }

    @Override
    public void getVanQueuesInfoRequest(GetVanQueuesInfoRequestBody body, ViaCallback<GetVanQueuesInfoResponse> callback) {
        sendRequest(new GetVanQueuesInfoRequest(getService().getVanQueuesInfoRequest(body), callback));
    }

    @Override
    public void getVanQueueAreaPolygonsRequest(GetVanQueueAreaPolygonsRequestBody body, ViaCallback<GetVanQueueAreaPolygonsResponse> callback) {
        sendRequest(new GetVanQueueAreaPolygonsRequest(getService().getVanQueueAreaPolygonsRequest(body), callback));
    }

    @Override
    public void logoutRequest(LogoutRequestBody body, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new LogoutRequest(getService().logoutRequest(body), callback));
    }

    @Override
    public void bulkRequest(BulkOperationsRequestBody body, ViaCallback<ViaBaseResponse> callback) {
        // Also the send path for onReleaseQueue. Queued offline work therefore reaches the server
        // through this same BulkOperationsRequest wrapper.
        sendRequest(new BulkOperationsRequest(getService().bulkRequest(body), callback));
    }

    @Override
    public void getRouteRequest(OfflineRequestData data, RouteRequestBody body, ViaCallback<RouteResponse> callback) {
        // The cast relies on mBaseOfflineClient being a ViaOfflineClient, which is what
        // getBaseOfflineClient in this class builds. Any other type would throw
        // ClassCastException. The offline record data is forwarded with the call.
        sendRequest(new RouteRequest(getService().getRouteRequest(body), callback, (ViaOfflineClient) mBaseOfflineClient, data));
    }

    @Override
    public void getRideHistoryRequest(GetRideHistoryRequestBody body, ViaCallback<GetRideHistoryResponse> callback) {
        sendRequest(new GetRideHistoryRequest(getService().getRideHistoryRequest(body), callback));
    }

    @Override
    public void getDriverInfoRequest(GetDriverInfoRequestBody body, ViaCallback<GetDriverInfoResponse> callback) {
        sendRequest(new GetDriverInfoRequest(getService().getDriverInfoRequest(body), callback));
    }

    @Override
    public void getDemandRequest(GetDemandRequestBody body, ViaCallback<GetDemandResponse> callback) {
        sendRequest(new GetDemandRequest(getService().getDemandRequest(body), callback));
    }

    @Override
    public void queryBreakRequest(QueryBreakRequestBody body, ViaCallback<QueryBreakResponse> callback) {
        sendRequest(new QueryBreakRequest(getService().queryBreakRequest(body), callback));
    }

    @Override
    public void startBreakRequest(StartBreakRequestBody body, ViaCallback<StartBreakResponse> callback) {
        sendRequest(new StartBreakRequest(getService().startBreakRequest(body), callback));
    }

    @Override
    public void endBreakRequest(EndBreakRequestBody body, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new EndBreakRequest(getService().endBreakRequest(body), callback));
    }

    @Override
    public void getCityPolygonRequest(GetCityPolygonRequestBody body, ViaCallback<GetCityPolygonResponse> callback) {
        // The city polygon call uses the auth response package but otherwise follows the plain
        // wrap-and-send pattern with no offline client.
        sendRequest(new GetCityPolygonRequest(getService().getCityPolygonRequest(body), callback));
    }

    @Override
    public void updateWaitTaskRequest(UpdateWaitTaskRequestBody body, ViaCallback<ViaBaseResponse> callback) {
        // Like the pick-up update, the wait-task update carries the offline client into its
        // wrapper.
        sendRequest(new UpdateWaitTaskRequest(getService().updateWaitTaskRequest(body), callback, mBaseOfflineClient));
    }

    @Override
    public void updateDropOffTaskRequest(UpdateDropOffTaskRequestBody body, ViaCallback<ViaBaseResponse> callback) {
        // The drop-off update is the third task update built with the offline client; the three
        // share the same constructor shape.
        sendRequest(new UpdateDropOffTaskRequest(getService().updateDropOffTaskRequest(body), callback, mBaseOfflineClient));
    }

    @Override
    public void cancelOfferRequest(CancelOfferRequestBody body, ViaCallback<ViaBaseResponse> callback) {
        // Unlike accept and reject, whose callbacks take offer response types, cancelling an offer
        // reports through a plain ViaBaseResponse callback.
        sendRequest(new CancelOfferRequest(getService().cancelOfferRequest(body), callback));
    }

    @Override
    public void updateClientStatusRequest(UpdateClientStatusRequestBody body, ViaCallback<ViaBaseResponse> callback) {
        sendRequest(new UpdateClientStatusRequest(getService().updateClientStatusRequest(body), callback));
    }

    @Override
    public void endShiftRequest(EndShiftRequestBody body, ViaCallback<EndShiftResponse> callback) {
        // Ending a shift returns an EndShiftResponse. It is sent like the shift-start calls, with
        // no offline client attached.
        sendRequest(new EndShiftRequest(getService().endShiftRequest(body), callback));
    }

    @Override
    public void fetchRocketZonesRequest(RocketZonesRequestBody body, ViaCallback<RocketZonesResponse> callback) {
        // The service method is named fetchRocketZonesRequest while the wrapper is
        // RocketZonesRequest. Renaming either one means updating both this call and the IViaApi
        // override.
        sendRequest(new RocketZonesRequest(getService().fetchRocketZonesRequest(body), callback));
    }
}
