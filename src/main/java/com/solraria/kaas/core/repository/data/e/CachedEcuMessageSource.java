/*
 * Implements VirtualKeyStore entirely over a SharedDeviceCache, with no network access: every
 * method delegates to the cache's getAll, findByKey or clear.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.SharedDeviceCache;
import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

final class CachedEcuMessageSource implements VirtualKeyStore {
  private final SharedDeviceCache cache;

  CachedEcuMessageSource(SharedDeviceCache cache) {
    this.cache = cache;
  }

  @Override
  public final Single<List<EcuMessage>> getVirtualKeysByIds(List<String> serialNumbers) {
    // firstOrError turns the cache stream into a Single holding only the first list it emits; a
    // stream that completes without emitting produces an error instead.
    return this.cache.getAll().firstOrError();
  }

  @Override
  public final Flowable<List<EcuMessage>> getAllVirtualKeys() {
    // Returns the cache stream as is, so every list it emits reaches subscribers, not just the
    // first.
    return this.cache.getAll();
  }

  @Override
  public final void clearVirtualKeys() {
    this.cache.clear();
  }

  @Override
  public final Flowable<List<EcuMessage>> getVirtualKeysById(String serialNumber) {
    return this.cache.findByKey(serialNumber);
  }
}
