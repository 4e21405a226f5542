package com.solraria.kaas.core.repository;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

/**
 * Clock synchronisation messages for the vehicle box, from the key server.
 */
public interface RtcSyncRepository extends Parcelable {

    Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request);
}
