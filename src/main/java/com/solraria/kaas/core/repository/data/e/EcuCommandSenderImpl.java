/*
 * Sends ECU commands through the REST API, using the device cache as a queue of pending commands.
 * sendCommands maps the private commands to cache entities, inserts them, reads the whole cache
 * back and posts every pending command in one batch request. When that request succeeds, the batch
 * is deleted from the cache. On an ApiException the cached commands are retried one at a time,
 * each failing one is dropped, and the cache is then cleared. The result is false for an empty
 * cache, otherwise the API's Boolean, or true after the fallback.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.repository.cache.DeviceCache;
import com.solraria.kaas.core.repository.entity.EcuCommand;
import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

public final class EcuCommandSenderImpl implements EcuCommandSender {
  private final DeviceCache cache;
  private final RestApi api;
  private final EcuCommandPrivateDataMapper mapper;

  public EcuCommandSenderImpl(RestApi api, DeviceCache cache, EcuCommandPrivateDataMapper mapper) {
    this.api = api;
    this.cache = cache;
    this.mapper = mapper;
  }

  @Override
  public final Single<Boolean> sendCommands(List<EcuCommandPrivate> ecuCommands) {
    // If mapping, storing or reading the cache fails, the error flows straight down the chain and
    // the API is never called.
    return Single.just(ecuCommands)
        .map(this.mapper::transform)
        .flatMap(this::storeCommands)
        .flatMap(pending -> sendPending(ecuCommands, pending));
  }

  @Override
  public final void clear() {
    // Drops every stored command, including any still waiting to be sent.
    this.cache.clear();
  }

  private SingleSource<List<EcuCommand>> storeCommands(List<EcuCommand> ecuCommands) throws Exception {
    // The list is copied into an array because the cache's insert takes an EcuCommand array.
    this.cache.insert(ecuCommands
        .toArray(new EcuCommand[ecuCommands.size()]));
    // Returns the whole cache rather than the input, so commands left over from earlier sends go
    // out together with the new ones.
    return this.cache.getAll();
  }

  private SingleSource sendPending(List<EcuCommandPrivate> ecuCommands,
                                          List<EcuCommand> pending) throws Exception {
    // An empty cache means there is nothing to send, so false is returned without any API call.
    if (pending.isEmpty()) {
      return Single.just(Boolean.FALSE);
    }
    // On success every pending command that was sent in the batch is removed from the cache.
    return Single.just(pending)
        .map(EcuCommandSenderImpl::buildRequest)
        .flatMap(this.api::sendEcuCommands)
        .doOnSuccess(result -> this.cache.delete(pending
            .toArray(new EcuCommand[pending.size()])))
        .onErrorResumeNext(this::handleError);
  }

  private static EcuCommandJsonRequest buildRequest(List<EcuCommand> pending) throws Exception {
    // One request carries the whole pending list; for example, three cached commands become a
    // single API call.
    return new EcuCommandJsonRequest.Builder(pending).build();
  }

  // On an API error, the cached commands are sent one by one; a failing one is removed, then the cache is cleared.
  private SingleSource handleError(Throwable throwable) throws Exception {
    // Only an ApiException leads to the one-by-one resend; other throwables are handed to Single.u
    // instead.
    if (!(throwable instanceof ApiException)) {
      // Any throwable other than an ApiException is passed on to the caller as an error, and the
      // cache is left untouched on this path.
      return Single.error(throwable);
    }
    Plop.w("Some ECU command messages are wrong, cleaning them...");
    // concatMap sends the commands strictly one after another. With cached A, B, C where B fails:
    // A is sent, B is deleted and replaced by true, C is sent, and then the cache is emptied.
    return this.cache.getAll()
        .doOnSuccess(EcuCommandSenderImpl::logCommandCount)
        .flattenAsObservable(EcuCommandSenderImpl::asIterable)
        .concatMap(this::sendSingleCommand)
        .toList()
        .doOnSuccess(this::clearCommands)
        .map(EcuCommandSenderImpl::alwaysTrue);
  }

  private static void logCommandCount(List<EcuCommand> cachedCommands) throws Exception {
    // The count fills the %d placeholder, for example "Got 3 ECU commands to send".
    Plop.v("Got %d ECU commands to send", cachedCommands.size());
  }

  private static Iterable<EcuCommand> asIterable(List<EcuCommand> cachedCommands) throws Exception {
    // Lets flattenAsObservable emit each cached command as its own item.
    return cachedCommands;
  }

  private Observable<Boolean> sendSingleCommand(EcuCommand command) throws Exception {
    // Arrays.asList wraps the single command so the same batch request builder serves a one-item
    // list.
    EcuCommandJsonRequest request = new EcuCommandJsonRequest.Builder(Arrays.asList(command)).build();
    return this.api.sendEcuCommands(request)
        .toObservable()
        .onErrorResumeNext((Throwable throwable) -> onCommandError(command, throwable));
  }

  private Observable<Boolean> onCommandError(EcuCommand command, Throwable throwable) throws Exception {
    Plop.w("Got Error for current ECU command: %s", throwable.getLocalizedMessage());
    // Only the failing command is removed, and then true is emitted so this error does not end the
    // one-by-one sequence.
    this.cache.delete(command);
    return Single.just(Boolean.TRUE).toObservable();
  }

  private void clearCommands(List<Boolean> commands) throws Exception {
    // Runs only after every command has been tried, and empties the cache whether each send
    // succeeded or not.
    this.cache.clear();
  }

  private static Boolean alwaysTrue(List<Boolean> results) throws Exception {
    // The fallback reports true whatever the individual send results were.
    return Boolean.TRUE;
  }
}
