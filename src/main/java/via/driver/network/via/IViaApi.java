/*
 * Declares the callback-based calls the driver client makes to the server. Each method takes a
 * request body and a ViaCallback typed to the expected response, and returns nothing, so the
 * result reaches the caller only through that callback. The body classes in this package build on
 * BaseRequestBodyV1 and choose which extra fields it adds. Matching request classes pair a
 * Retrofit Call with the callback. Route fetches and the pickup, drop-off and wait task updates
 * are also tied to offline handling, through OfflineRequestData or a BaseOfflineClient.
 */
package via.driver.network.via;

import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.offline.OfflineRequestData;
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
 * Every method is void, so any follow-up work on a response or failure must live inside the
 * callback passed in.
 */
public interface IViaApi {

    /**
     * RouteRequest, which holds this data, passes it to ViaOfflineClient on error only when it is
     * non-null. With null data, a failure is only reported and is not handed to the offline
     * client.
     */
    void getRouteRequest(OfflineRequestData offlineRequestData, RouteRequestBody body, ViaCallback<RouteResponse> callback);

    void viaConfigRequest(ViaConfigRequestBody body, ViaCallback<ViaConfigResponse> callback);

    void authenticateRequest(AuthenticateRequestBody body, ViaCallback<AuthenticateResponse> callback);

    /**
     * Both shift-start variants share StartShiftRequestBody and StartShiftResponse, so switching
     * between them needs no change to the payload that callers build.
     */
    void startShiftV1Request(StartShiftRequestBody body, final ViaCallback<StartShiftResponse> callback);

    void startShiftV2Request(StartShiftRequestBody body, final ViaCallback<StartShiftResponse> callback);

    void endShiftRequest(EndShiftRequestBody body, final ViaCallback<EndShiftResponse> callback);

    void endBreakRequest(EndBreakRequestBody body, final ViaCallback<ViaBaseResponse> callback);

    void callRiderRequest(final CallRiderRequestBody callRiderBody, final ViaCallback<ViaBaseResponse> callback);

    void fetchOfferRequest(FetchOfferRequestBody body, final ViaCallback<FetchOfferResponse> callback);

    /**
     * The three offer actions use different response types (AcceptOfferResponse, ViaBaseResponse,
     * BaseOfferResponse), so their callbacks cannot be shared.
     */
    void acceptOfferRequest( AcceptOfferRequestBody offerIdBody, ViaCallback<AcceptOfferResponse> callback);

    void cancelOfferRequest(CancelOfferRequestBody body, final ViaCallback<ViaBaseResponse> callback);

    void rejectOfferRequest(RejectOfferRequestBody body, ViaCallback<BaseOfferResponse> callback);

    /**
     * Drop-off, pickup and wait updates are the request classes here built on
     * ViaBaseOfflineRequest with a BaseOfflineClient, rather than on plain ViaBaseRequest.
     */
    void updateDropOffTaskRequest(UpdateDropOffTaskRequestBody body, ViaCallback<ViaBaseResponse> callback);

    void updatePickUpTaskRequest(UpdatePickUpTaskRequestBody body, ViaCallback<ViaBaseResponse> callback);

    /**
     * The wait update body takes only a task id and always sends the COMPLETED status.
     */
    void updateWaitTaskRequest(UpdateWaitTaskRequestBody body, ViaCallback<ViaBaseResponse> callback);

    void startBreakRequest(StartBreakRequestBody body, ViaCallback<StartBreakResponse> callback);

    void bulkRequest(BulkOperationsRequestBody body, ViaCallback<ViaBaseResponse> callback);

    void updateClientStatusRequest(UpdateClientStatusRequestBody body, final ViaCallback<ViaBaseResponse> callback);

    void queryBreakRequest(QueryBreakRequestBody body, final ViaCallback<QueryBreakResponse> callback);

    void promoCodeRequest(PromoCodeRequestBody body, final ViaCallback<PromoCodeResponse> callback);

    void giveCouponRequest(GiveCouponRequestBody body, final ViaCallback<ViaBaseResponse> callback);

    void logoutRequest(LogoutRequestBody body, final ViaCallback<ViaBaseResponse> callback);

    void getDemandRequest(GetDemandRequestBody body, final ViaCallback<GetDemandResponse> callback);

    void getVanQueuesInfoRequest(GetVanQueuesInfoRequestBody body, final ViaCallback<GetVanQueuesInfoResponse> callback);

    void getVanQueueAreaPolygonsRequest(GetVanQueueAreaPolygonsRequestBody body, final ViaCallback<GetVanQueueAreaPolygonsResponse> callback);

    void fetchRocketZonesRequest(RocketZonesRequestBody body, final ViaCallback<RocketZonesResponse> callback);

    void getPlatesRequest(GetPlatesRequestBody body, ViaCallback<GetPlatesResponse> callback);

    void setPlateRequest(SetPlateRequestBody body, ViaCallback<SetPlateResponse> callback);

    void getDriverInfoRequest(GetDriverInfoRequestBody body, ViaCallback<GetDriverInfoResponse> callback);

    void heartbeatRequest(HeartbeatRequestBody body, ViaCallback<HeartbeatResponse> callback);

    void getRideHistoryRequest(GetRideHistoryRequestBody body, ViaCallback<GetRideHistoryResponse> callback);

    void getAvailableShiftsRequest(AvailableShiftV1RequestBody body, ViaCallback<AvailableShiftResponse> callback);

    /**
     * This is the only method whose callback is not the last parameter; the isOnline flag comes
     * after it.
     */
    void atStopPointRequest(AtStopPointRequestBody body, ViaCallback<ViaBaseResponse> callback, boolean isOnline);

    void getCityPolygonRequest(GetCityPolygonRequestBody body, ViaCallback<GetCityPolygonResponse> callback);

}
