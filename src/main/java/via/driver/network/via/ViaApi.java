/*
 * Declares the driver app's server endpoints as a Retrofit service interface. Each path is a
 * string constant, and each method binds one constant to a POST whose body is the given request
 * object. Retrofit generates the implementation from the annotations. Calling a method only builds
 * a Call, and nothing is sent until the caller executes or enqueues it. The response is
 * deserialized into the Call's type parameter, so endpoints typed ViaBaseResponse yield only the
 * fields that base type declares. Most paths are relative and resolve against the base URL of the
 * Retrofit instance that creates the service.
 */
package via.driver.network.via;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import via.driver.network.ViaBaseResponse;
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

public interface ViaApi {

    /**
     * Paths are interface constants, which makes them implicitly public static final, because
     * Retrofit annotation values must be compile-time constants. Editing one changes the URL for
     * every call made through its method.
     */
    String BULK_OPERATIONS = "ops/driver/bulk";
    String CALL_RIDER = "ops/driver/call/rider";
    String UPDATE_DROPOFF_TASK = "ops/driver/route/task/dropoff/update";
    String UPDATE_PICKUP_TASK = "ops/driver/route/task/pickup/update";
    String UPDATE_WAIT_TASK = "ops/driver/route/task/wait/update";
    String AT_STOP_POINT = "ops/driver/route/stop/arrived";

    String ACCEPT_OFFER = "ops/driver/ride_offer/accept";
    String REJECT_OFFER = "ops/driver/ride_offer/reject";
    String CANCEL_OFFER = "ops/driver/ride/cancel";
    String GET_ROUTE = "ops/driver/route/get";
    String GET_RIDE_HISTORY = "ops/driver/rides/summary/get";
    /**
     * Unlike the other paths, this one starts with a slash. Retrofit therefore resolves it from
     * the host root of the base URL and drops any path segment the base URL has, instead of
     * appending to it.
     */
    String GET_AVAILABLE_SHIFTS = "/ops/driver/available_shifts/get";

    // Authentication related strings:
    String AUTHENTICATE = "account/driver/authenticate";
    String LOGOUT = "account/driver/logout";
    String GET_PLATES = "driver/account/driver/driverapprovedvan/plates";
    String GET_DRIVER_INFO = "account/driver/info/get";
    String GET_CITY_POLYGON = "ops/driver/city/polygon/get";
    String SET_PLATE = "account/driver/plate/set";

    String HEARTBEAT = "ops/driver/heartbeat";
    String STATUS = "ops/driver/app/status";
    String FETCH_OFFER = "ops/driver/ride_offer/fetch";

    // Shift related messages:
    String SHIFT_START_V1 = "ops/driver/shift/start";
    String SHIFT_START_V2 = "ops/driver/go_online/shift/start";
    String SHIFT_END = "ops/driver/shift/end";

    // Breaks related messages:
    String BREAK_REQUEST = "ops/driver/break/request";
    String BREAK_START = "ops/driver/break/start";
    String BREAK_END = "ops/driver/break/end";

    // Promotions related messages:
    String COUPON_CODE = "account/promo/coupon_code";
    String PROMO_DRD_CODE = "account/promo/driver_refer_driver_code";

    // Misc
    String DRIVER_CONFIG = "ops/driver/config";
    String GET_DEMAND = "driver/account/get_demand";
    String FETCH_ZONES = "driver/account/pay/rocket/getzones";
    String GET_VAN_QUEUE_INFO = "ops/driver/queue/info/get";
    String GET_VAN_QUEUE_POLYGONS = "ops/driver/queue/polygon/get";


    /**
     * The task updates, stop arrival, rider call and bulk operation all return the base response
     * type. Callers can read only what ViaBaseResponse declares, usually just success or failure.
     */
    @POST(UPDATE_DROPOFF_TASK)
    Call<ViaBaseResponse> updateDropOffTaskRequest(@Body UpdateDropOffTaskRequestBody updateDropOffTaskRequestBody);

    @POST(UPDATE_PICKUP_TASK)
    Call<ViaBaseResponse> updatePickUpTaskRequest(@Body UpdatePickUpTaskRequestBody updatePickOffTaskRequestBody);

    @POST(UPDATE_WAIT_TASK)
    Call<ViaBaseResponse> updateWaitTaskRequest(@Body UpdateWaitTaskRequestBody updateWaitTaskRequestBody);

    @POST(AT_STOP_POINT)
    Call<ViaBaseResponse> atStopPointRequest(@Body AtStopPointRequestBody atStopPointRequestBody);

    @POST(CALL_RIDER)
    Call<ViaBaseResponse> callRiderRequest(@Body CallRiderRequestBody callRiderRequestBody);


    @POST(BULK_OPERATIONS)
    Call<ViaBaseResponse> bulkRequest(@Body BulkOperationsRequestBody bulkOperationsRequestBody);

    /**
     * Accept and reject parse into different response types. Cancel posts to the ride cancel path
     * rather than a ride_offer path, so its URL does not follow the offer group.
     */
    @POST(ACCEPT_OFFER)
    Call<AcceptOfferResponse> acceptOfferRequest(@Body AcceptOfferRequestBody acceptOfferRequestBody);

    @POST(REJECT_OFFER)
    Call<BaseOfferResponse> rejectOfferRequest(@Body RejectOfferRequestBody rejectOfferRequestBody);

    @POST(CANCEL_OFFER)
    Call<ViaBaseResponse> cancelOfferRequest(@Body CancelOfferRequestBody cancelOfferRequestBody);

    @POST(GET_ROUTE)
    Call<RouteResponse> getRouteRequest(@Body RouteRequestBody routeRequestBody);

    @POST(GET_RIDE_HISTORY)
    Call<GetRideHistoryResponse> getRideHistoryRequest(@Body GetRideHistoryRequestBody getRideHistoryRequestBody);

    @POST(FETCH_OFFER)
    Call<FetchOfferResponse> fetchOfferRequest(@Body FetchOfferRequestBody fetchOfferRequestBody);

    /**
     * The authentication group returns dedicated response types, except logout, which needs only
     * the base response.
     */
    @POST(AUTHENTICATE)
    Call<AuthenticateResponse> authenticateRequest(@Body AuthenticateRequestBody authenticateRequestBody);

    @POST(HEARTBEAT)
    Call<HeartbeatResponse> heartbeatRequest(@Body HeartbeatRequestBody heartbeatRequest);

    @POST(DRIVER_CONFIG)
    Call<ViaConfigResponse> viaConfigRequest(@Body ViaConfigRequestBody viaConfigRequestBody);

    @POST(LOGOUT)
    Call<ViaBaseResponse> logoutRequest(@Body LogoutRequestBody logoutRequestBody);

    /**
     * The client status update carries nothing back beyond the base response.
     */
    @POST(STATUS)
    Call<ViaBaseResponse> updateClientStatusRequest(@Body UpdateClientStatusRequestBody updateClientStatusRequestBody);

    @POST(GET_DEMAND)
    Call<GetDemandResponse> getDemandRequest(@Body GetDemandRequestBody getDemandRequestBody);

    @POST(SHIFT_END)
    Call<EndShiftResponse> endShiftRequest(@Body EndShiftRequestBody endShiftRequestBody);

    /**
     * Both shift-start variants send the same body type and parse the same response type. Choosing
     * between them changes only the URL that is posted to.
     */
    @POST(SHIFT_START_V1)
    Call<StartShiftResponse> startShiftV1Request(@Body StartShiftRequestBody startShiftRequestBody);

    @POST(SHIFT_START_V2)
    Call<StartShiftResponse> startShiftV2Request(@Body StartShiftRequestBody startShiftRequestBody);

    /**
     * Breaks use three separate paths: query, start and end. Only ending a break returns the bare
     * base response.
     */
    @POST(BREAK_REQUEST)
    Call<QueryBreakResponse> queryBreakRequest(@Body QueryBreakRequestBody queryBreakRequestBody);

    @POST(BREAK_START)
    Call<StartBreakResponse> startBreakRequest(@Body StartBreakRequestBody startBreakRequestBody);

    @POST(BREAK_END)
    Call<ViaBaseResponse> endBreakRequest(@Body EndBreakRequestBody endBreakRequestBody);

    @POST(SET_PLATE)
    Call<SetPlateResponse> setPlateRequest(@Body SetPlateRequestBody setPlateRequestBody);

    @POST(GET_PLATES)
    Call<GetPlatesResponse> getPlatesRequest(@Body GetPlatesRequestBody getPlatesRequestBody);

    @POST(GET_DRIVER_INFO)
    Call<GetDriverInfoResponse> getDriverInfoRequest(@Body GetDriverInfoRequestBody getDriverInfoRequestBody);

    @POST(GET_CITY_POLYGON)
    Call<GetCityPolygonResponse> getCityPolygonRequest(@Body GetCityPolygonRequestBody getCityPolygonRequestBody);

    /**
     * The coupon call returns only the base response, while the driver-refers-driver code call has
     * its own response type.
     */
    @POST(COUPON_CODE)
    Call<ViaBaseResponse> giveCouponRequest(@Body GiveCouponRequestBody giveCouponRequestBody);

    @POST(PROMO_DRD_CODE)
    Call<PromoCodeResponse> promoCodeRequest(@Body PromoCodeRequestBody promoCodeRequestBody);

    @POST(FETCH_ZONES)
    Call<RocketZonesResponse> fetchRocketZonesRequest(@Body RocketZonesRequestBody rocketZonesRequestBody);

    @POST(GET_VAN_QUEUE_INFO)
    Call<GetVanQueuesInfoResponse> getVanQueuesInfoRequest(@Body GetVanQueuesInfoRequestBody getVanQueuesInfoRequestBody);

    @POST(GET_VAN_QUEUE_POLYGONS)
    Call<GetVanQueueAreaPolygonsResponse> getVanQueueAreaPolygonsRequest(@Body GetVanQueueAreaPolygonsRequestBody getVanQueueAreaPolygonsRequestBody);

    /**
     * The body type and the response type here come from different request generations, so the
     * server must accept this body and return the shape that AvailableShiftResponse expects.
     */
    @POST(GET_AVAILABLE_SHIFTS)
    Call<AvailableShiftResponse> getAvailableShiftsRequest(@Body AvailableShiftV1RequestBody availableShiftV1RequestBody);
}
