/*
 * RtcSyncDataSource that hands each request straight to the REST API and returns the API's Single
 * unchanged, with no caching or mapping.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

public final class RtcSyncRemoteDataSource implements RtcSyncDataSource {
  private final RestApi api;

  public RtcSyncRemoteDataSource(RestApi restApi) {
    this.api = restApi;
  }

  @Override
  public final Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request) {
    return this.api.getRtcSync(request);
  }
}
