package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.BaseJsonResponse;
import com.solraria.kaas.core.repository.net.response.CreateVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetEcuMessagesJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetVirtualKeysJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.ServerTimeJsonResponse;
import com.solraria.kaas.core.repository.net.response.UpdateVirtualKeyJsonResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * HTTP Client.
 *
 */
interface RestApiService {
  /**
   * GET {@code http://_baseurl_/mobilevkapi/1/virtualkeys}
   */
  @GET("mobilevkapi/1/virtualkeys")
  Single<Response<GetVirtualKeysJsonResponse>> getVirtualKeys();

  /**
   * GET {@code http://_baseurl_/mobilevkapi/1/middlewarepublickey}
   */
  @GET("mobilevkapi/1/middlewarepublickey")
  Single<Response<GetMiddlewarePublicKeyJsonResponse>> getMiddlewarePublicKey();

  /**
   * PUT {@code http://_baseurl_/mobilevkapi/1/virtualkeys/:virtual_key_id}
   */
  @PUT("mobilevkapi/1/virtualkeys/{virtual_key_id}")
  Single<Response<UpdateVirtualKeyJsonResponse>> updateVirtualKey(@Path("virtual_key_id") long virtualKeyId, @Body UpdateVirtualKeyJsonRequest request);

  /**
   * POST {@code http://_baseurl_/mobilevkapi/1/virtualkeys/:virtual_key_id/revoke}
   */
  @POST("mobilevkapi/1/virtualkeys/{virtual_key_id}/revoke")
  Single<Response<RevokeVirtualKeyJsonResponse>> revokeVirtualKey(@Path("virtual_key_id") String virtualKeyId);

  /**
   * GET {@code http://_baseurl_/mobilevkapi/1/servertime}
   */
  @GET("mobilevkapi/1/servertime")
  Single<Response<ServerTimeJsonResponse>> getServerTime();

  /**
   * POST {@code http://_baseurl_/mobilevkapi/1/virtualkeys}
   */
  @POST("mobilevkapi/1/virtualkeys")
  Single<Response<CreateVirtualKeyJsonResponse>> createVirtualKey(@Body CreateVirtualKeyJsonRequest request);

  /**
   * GET {@code http://_baseurl_/syncgateway/v1/syncgateway/ecumessages/shareddevice/:shared_device_id}
   */
  @GET("syncgateway/v1/syncgateway/ecumessages/shareddevice/{shared_device_id}")
  Single<Response<GetEcuMessagesJsonResponse>> getEcuMessages(@Path("shared_device_id") String sharedDeviceId);

  /**
   * GET {@code http://_baseurl_/1/syncgateway/ecumessages/mobile}.
   */
  @GET("/1/syncgateway/ecumessages/mobile")
  Single<Response<GetEcuMessagesJsonResponse>> getEcuMessages(@Query("sharedDevices") List<String> sharedDeviceIds);

  /**
   * PUT {@code http://_baseurl_/mobilevkapi/1/clientdevices}.
   */
  @PUT("mobilevkapi/1/clientdevices")
  Single<Response<BaseJsonResponse>> updateClientDevice(@Body UpdateClientDeviceJsonRequest request);

  /**
   * GET {@code http://_baseurl_/1/syncgateway/ecumessages/rtc/sync
   * ?sharedDeviceId}.
   */
  @GET("/1/syncgateway/ecumessages/rtc/sync")
  Single<Response<GetRtcSyncJsonResponse>> getRtcSync(@Query("sharedDeviceId") String sharedDeviceId, @Query("requestId") String requestId, @Query("functionCode") Integer functionCode);

  /**
   * POST {@code http://_baseurl_/1/syncgateway/ecumessages/mobile}.
   */
  @POST("/1/syncgateway/ecumessages/mobile")
  Single<Response<BaseJsonResponse>> sendEcuCommands(@Body EcuCommandJsonRequest request);
}
