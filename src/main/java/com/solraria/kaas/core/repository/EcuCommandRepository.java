package com.solraria.kaas.core.repository;

import android.os.Parcelable;

import com.solraria.kaas.core.EcuCommandPrivate;

import io.reactivex.Single;

import java.util.List;

/**
 * Commands from the vehicle box on their way to the key server; kept locally until sent.
 */
public interface EcuCommandRepository extends Parcelable {

    void evictAll();

    Single<Boolean> sendEcuCommands(List<EcuCommandPrivate> ecuCommands);
}
