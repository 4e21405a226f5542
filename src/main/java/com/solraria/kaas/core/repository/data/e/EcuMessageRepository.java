package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.entity.EcuMessageEntity;
import com.solraria.kaas.core.repository.net.RestApi;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import k7.a_2;

/**
 * Message source that keeps the cache in step with the server; the no-argument getMessages and
 * clear are unsupported and always throw UnsupportedOperationException.
 */
public final class EcuMessageRepository implements EcuMessageDataSource {
  private final EcuMessageCache cache;
  private final RestApi api;

  public EcuMessageRepository(RestApi restApi, EcuMessageCache cachedEcuMessageSource) {
    this.api = restApi;
    this.cache = cachedEcuMessageSource;
  }

  @Override
  public final Flowable<List<EcuMessageEntity>> getMessages() {
    throw new UnsupportedOperationException("Operation is not available!!!");
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException("Operation is not available!!!");
  }

  @Override
  public final Single<List<EcuMessageEntity>> getMessages(
      List<String> serialNumbers) {
    // Pairs the server reply for all the serial numbers with the no-argument cache read, not a
    // per-serial one; the combiner rewrites the cache and returns the remote list.
    return Single.zip(this.api.getEcuMessages(serialNumbers),
        this.cache.getMessages()
            .firstOrError(), (remoteMsgs, localMsgs) -> filterNewMessages(remoteMsgs, localMsgs));
  }

  @Override
  public final Flowable<List<EcuMessageEntity>> getMessages(
      String serialNumber) {
    // Same pairing for one serial number, but the result is read back from the cache for that
    // serial, so callers get the stored copy rather than the raw reply.
    return Single.zip(this.api.getEcuMessages(serialNumber),
        this.cache.getMessages(serialNumber)
            .firstOrError(), (remoteMsgs, localMsgs) -> filterNewMessages(remoteMsgs, localMsgs)).toFlowable()
        .flatMap(remoteMsgs -> getCachedMessages(serialNumber, remoteMsgs))
        .compose(a_2.e());
  }

  // Cached messages whose id is not in the remote list are passed to removeMessages; the remote list is then saved.
  private List filterNewMessages(List<EcuMessageEntity> remoteMsgs,
      List<EcuMessageEntity> localMsgs) throws Exception {
    // Collects cached entries whose id matches no remote entry; these are the ones handed to
    // removeMessages below.
    List<EcuMessageEntity> newMessages = new ArrayList();
    for (EcuMessageEntity local : localMsgs) {
      boolean isNewMsg = true;
      for (EcuMessageEntity remote : remoteMsgs) {
        if (remote.getId() == local.getId()) {
          isNewMsg = false;
          continue;
        }
      }
      if (isNewMsg) {
        newMessages.add(local);
      }
    }
    if (!newMessages.isEmpty()) {
      this.cache.removeMessages(newMessages);
    }
    if (remoteMsgs != null) {
      this.cache.saveMessages(remoteMsgs);
    }
    return remoteMsgs;
  }

  /**
   * The remote list is ignored; the value comes from the cache, which filterNewMessages has just
   * rewritten.
   */
  private org.reactivestreams.Publisher getCachedMessages(String serialNumber, List<EcuMessageEntity> remoteMsgs) throws Exception {
    return this.cache.getMessages(serialNumber);
  }
}
