/*
 * Contract for obtaining an RtcSyncPrivate result, as a Single, from an RtcSyncJsonRequest.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

public interface RtcSyncDataSource {
  Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request);
}
