package com.solraria.kaas.core.repository.net;

import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Single;

import java.util.List;

/**
 * HTTP Client.
 *
 */
@Keep
public interface RestApi extends Parcelable {
  /**
   * Sets the base URL used for the requests.
   *
   * @param id base URL.
   */
  void baseUrl(String id);

  /**
   * Sets up the authentication used for the requests.
   *
   * @param id API id.
   * @param header Authentication header value.
   */
  void setAuthentication(String id, String header);

  /**
   * API Space identifier which is encoded in header.
   */
  String HEADER_AUTH_API = "x-kaas-apikey";

  /**
   * API Secret, e.g. HMAC signature.
   */
  String HEADER_AUTH_SIGNATURE = "x-kaas-signature";

  /**
   * API Signature Type, e.g. HMAC-SHA256.
   */
  String HEADER_SIGNATURE_TYPE = "x-kaas-signature-type";

  /**
   * GET http://_baseurl_/mobilevkapi/1/virtualkeys
   */
  Single<List<VirtualKeyEntity>> getVirtualKeys();

  /**
   * GET http://_baseurl_/mobilevkapi/1/middlewarepublickey
   */
  Single<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey();

  /**
   * PUT http://_baseurl_/mobilevkapi/1/virtualkeys/:virtual_key_id
   */
  Single<VirtualKeyEntity> updateVirtualKey(UpdateVirtualKeyJsonRequest request);

  /**
   * POST http://_baseurl_/mobilevkapi/1/virtualkeys/:virtual_key_id/revoke
   */
  Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request);

  /**
   * GET http://_baseurl_/mobilevkapi/1/servertime
   */
  Single<Long> getServerTime();

  /**
   * POST http://_baseurl_/mobilevkapi/1/virtualkeys
   */
  Single<VirtualKeyEntity> createVirtualKey(CreateVirtualKeyJsonRequest request);

  /**
   * GET http://_baseurl_/syncgateway/v1/syncgateway/ecumessages/shareddevice/:shared_device_id
   */
  Single<List<EcuMessage>> getEcuMessages(String sharedDeviceId);

  /**
   * GET http://_baseurl_/1/syncgateway/ecumessages/mobile.
   */
  Single<List<EcuMessage>> getEcuMessages(List<String> sharedDeviceIds);

  /**
   * PUT http://_baseurl_/mobilevkapi/1/clientdevices.
   */
  Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request);

  /**
   * GET http://_baseurl_/1/syncgateway/ecumessages/rtc/sync.
   */
  Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request);

  /**
   * POST http://_baseurl_/1/syncgateway/ecumessages/mobile.
   */
  Single<Boolean> sendEcuCommands(EcuCommandJsonRequest request);
}
