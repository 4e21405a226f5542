/*
 * VirtualKeyStore that reconciles the SharedDeviceCache with ECU messages fetched from the REST
 * API. Each lookup zips the remote result with the cached one, deletes cached messages missing
 * from the remote list and inserts the remote list. getAllVirtualKeys and clearVirtualKeys always
 * throw UnsupportedOperationException.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.SharedDeviceCache;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.net.RestApi;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import com.jakewharton.rx.ReplayingShare;

public final class EcuMessageRepository implements VirtualKeyStore {
  private final SharedDeviceCache cache;
  private final RestApi api;

  public EcuMessageRepository(RestApi restApi, SharedDeviceCache cachedEcuMessageSource) {
    this.api = restApi;
    this.cache = cachedEcuMessageSource;
  }

  @Override
  public final Flowable<List<EcuMessage>> getAllVirtualKeys() {
    throw new UnsupportedOperationException("Operation is not available!!!");
  }

  @Override
  public final void clearVirtualKeys() {
    throw new UnsupportedOperationException("Operation is not available!!!");
  }

  @Override
  public final Single<List<EcuMessage>> getVirtualKeysByIds(
      List<String> serialNumbers) {
    // zip calls the reconciler only once both sources emit; if either one fails, the Single fails
    // and the reconciler never runs, so the cache is left unchanged.
    return Single.zip(this.api.getEcuMessages(serialNumbers),
        this.cache.getAll()
            .firstOrError(), (remoteMsgs, localMsgs) -> filterNewMessages(remoteMsgs, localMsgs));
  }

  @Override
  public final Flowable<List<EcuMessage>> getVirtualKeysById(
      String serialNumber) {
    // After reconciling, the remote list is replaced by the cache's findByKey stream, so callers
    // read the refreshed cache for this serial number. ReplayingShare lets all subscribers share
    // one upstream subscription and replays the last list to anyone who subscribes late.
    return Single.zip(this.api.getEcuMessages(serialNumber),
        this.cache.findByKey(serialNumber)
            .firstOrError(), (remoteMsgs, localMsgs) -> filterNewMessages(remoteMsgs, localMsgs)).toFlowable()
        .flatMap(remoteMsgs -> getCachedMessages(serialNumber, remoteMsgs))
        .compose(ReplayingShare.instance());
  }

  // Cached messages whose id is not in the remote list are passed to removeMessages; the remote list is then saved.
  private List filterNewMessages(List<EcuMessage> remoteMsgs,
      List<EcuMessage> localMsgs) throws Exception {
    // Example: cached ids 1, 2, 3 against remote ids 2, 3, 4 leave only message 1 here, which is
    // deleted before messages 2, 3 and 4 are inserted.
    List<EcuMessage> newMessages = new ArrayList();
    for (EcuMessage local : localMsgs) {
      boolean isNewMsg = true;
      for (EcuMessage remote : remoteMsgs) {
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
      this.cache.delete(newMessages);
    }
    if (remoteMsgs != null) {
      this.cache.insert(remoteMsgs);
    }
    return remoteMsgs;
  }

  private org.reactivestreams.Publisher getCachedMessages(String serialNumber, List<EcuMessage> remoteMsgs) throws Exception {
    // Streams the cache entries for the serial number, read after the reconciler has already
    // updated the cache.
    return this.cache.findByKey(serialNumber);
  }
}
