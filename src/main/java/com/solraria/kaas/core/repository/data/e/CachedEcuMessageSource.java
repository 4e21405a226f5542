package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.entity.EcuMessageEntity;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

/**
 * Cache-only message source; it never touches the network.
 */
final class CachedEcuMessageSource implements EcuMessageDataSource {
  private final EcuMessageCache cache;

  CachedEcuMessageSource(EcuMessageCache cache) {
    this.cache = cache;
  }

  @Override
  public final Single<List<EcuMessageEntity>> getMessages(List<String> serialNumbers) {
    // The serial numbers are ignored; the no-argument cache read is used for any input.
    return this.cache.getMessages().F();
  }

  @Override
  public final Flowable<List<EcuMessageEntity>> getMessages() {
    return this.cache.getMessages();
  }

  @Override
  public final void clear() {
    this.cache.clear();
  }

  @Override
  public final Flowable<List<EcuMessageEntity>> getMessages(String serialNumber) {
    return this.cache.getMessages(serialNumber);
  }
}
