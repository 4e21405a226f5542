/*
 * Declares the virtual key operations over VirtualKeyEntity values. Create, update and revoke each
 * take a dedicated JSON request object, while the fetch, lookup and save methods work on entities
 * or lists of entities.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

/**
 * Virtual key operations. getVirtualKeys alone returns Flowable, clearVirtualKeys returns nothing, and
 * every other method returns Single.
 */
public interface VirtualKeyVersionApi {
  Single<VirtualKeyEntity> createVirtualKey(CreateVirtualKeyJsonRequest request);

  void clearVirtualKeys();

  Single<List<VirtualKeyEntity>> fetchVirtualKeys();

  Single<VirtualKeyEntity> getVirtualKey(String id, boolean forceNew);

  Single<List<VirtualKeyEntity>> getVirtualKeysByDevice(String deviceId);

  Flowable<List<VirtualKeyEntity>> getVirtualKeys();

  /**
   * Revoke is the only operation that answers with a response type rather than an entity.
   */
  Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request);

  Single<List<VirtualKeyEntity>> saveVirtualKeys(List<VirtualKeyEntity> virtualKeys);

  Single<VirtualKeyEntity> updateVirtualKey(UpdateVirtualKeyJsonRequest request);
}
