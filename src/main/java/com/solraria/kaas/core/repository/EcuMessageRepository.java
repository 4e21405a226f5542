package com.solraria.kaas.core.repository;

import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Messages from the key server for the vehicle boxes; fetched from the server and kept locally.
 */
public interface EcuMessageRepository extends Parcelable {

    void evictAll();

    Single<List<EcuMessagePrivate>> getEcuMessages(List<String> ecuIds);

    Flowable<List<EcuMessagePrivate>> getEcuMessages();

    Flowable<List<EcuMessagePrivate>> getEcuMessages(String appInstanceId);
}
