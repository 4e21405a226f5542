package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.C_2;
import io.reactivex.i_2;

import java.util.List;

/**
 * Virtual key operations. getVirtualKeys alone returns i_2, clearVirtualKeys returns nothing, and
 * every other method returns C_2.
 */
public interface VirtualKeyVersionApi {
  C_2<VirtualKeyEntity> createVirtualKey(CreateVirtualKeyJsonRequest request);

  void clearVirtualKeys();

  C_2<List<VirtualKeyEntity>> fetchVirtualKeys();

  C_2<VirtualKeyEntity> getVirtualKey(String id, boolean forceNew);

  C_2<List<VirtualKeyEntity>> getVirtualKeysByDevice(String deviceId);

  i_2<List<VirtualKeyEntity>> getVirtualKeys();

  C_2<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request);

  C_2<List<VirtualKeyEntity>> saveVirtualKeys(List<VirtualKeyEntity> virtualKeys);

  C_2<VirtualKeyEntity> updateVirtualKey(UpdateVirtualKeyJsonRequest request);
}
