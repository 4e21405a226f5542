package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.C_2;

/**
 * Abstraction over RTC sync lookups, implemented by RtcSyncRemoteDataSource.
 */
public interface RtcSyncDataSource {
  C_2<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request);
}
