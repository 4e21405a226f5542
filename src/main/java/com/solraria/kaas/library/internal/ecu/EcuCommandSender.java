/*
 * Watches for device notifications on resources whose path matches "se/get/" plus digits and
 * fetches each one over the transfer service. Each successful payload is Base64-encoded with the
 * shared device id and uploaded to the repository in 10-second batches. start builds one pipeline
 * and keeps it in disposable, and stop disposes it. A failed fetch is logged and dropped. A failed
 * batch upload is logged and turned into FALSE, so neither failure ends the pipeline.
 */
package com.solraria.kaas.library.internal.ecu;

import org.reactivestreams.Publisher;

import android.util.Base64;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class EcuCommandSender {
    private final EcuCommandRepository repository;
    /**
     * Null until the first start. After that it holds the subscription of the running pipeline.
     */
    private Disposable disposable;

    @Inject
    public EcuCommandSender(EcuCommandRepository repository) {
        this.repository = repository;
    }

    public final void start(TransferService transferService, VirtualKeyPrivate virtualKey) {
        // Disposes the pipeline from any earlier start, so two subscriptions never forward the
        // same notifications twice.
        if (Checks.isActive(disposable) && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The string is a regular expression in which "\/" matches a plain slash, so paths such as
        // "se/get/3" or "se/get/12" produce notifications.
        Notification notification = new Notification.Builder("se\\/get\\/[1-9]+").build();

        // Fetches run concurrently through flatMap. buffer emits a list every 10 seconds,
        // including an empty list when nothing arrived in that window, and each list goes to
        // sendCommands.
        disposable = transferService.observeResource(notification)
                .map(response -> toResourceRequest(virtualKey, response))
                .flatMap(request -> sendCommand(transferService, request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .filter(EcuCommandSender::isSuccessful)
                .map(response -> toCommand(virtualKey, response))
                .buffer(10L, TimeUnit.SECONDS)
                .flatMap(this::sendCommands)
                .subscribe(EcuCommandSender::onSuccess, EcuCommandSender::onError);
    }

    public final void stop() {
        if (Checks.isActive(disposable) && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The Single becomes a Flowable so flatMap can merge it. A send error is replaced by an empty
     * stream, so one failed fetch adds nothing and the notification stream stays alive.
     */
    private static Publisher<Response> sendCommand(TransferService service, Request request) throws Exception {
        return service.send(request).toFlowable().onErrorResumeNext((EcuCommandSender::recoverSend));
    }

    private static Publisher<Response> recoverSend(Throwable throwable) throws Exception {
        Plop.w(throwable);

        return Flowable.empty();
    }

    private static boolean isSuccessful(Response response) throws Exception {
        return response.getErrorCode().isSuccessful();
    }

    /**
     * Nothing is done with the value here, because logResult has already logged it.
     */
    private static void onSuccess(Boolean success) throws Exception { }

    private static void onError(Throwable throwable) throws Exception {
        Plop.e(throwable);
    }

    /**
     * For RCK_2 modules the request targets the exact resource named in the notification, for
     * example "se/get/3". Every other module type fetches the fixed "se/get", whatever the
     * notification said. Both requests time out after 5 seconds.
     */
    private static Request toResourceRequest(VirtualKeyPrivate virtualKey, Response response) throws Exception {
        URI uri;
        if (virtualKey.getSharedDeviceModuleType() == ModuleType.RCK_2) {
            uri = URI.create(response.getResource());
        } else {
            uri = URI.create("se/get");
        }

        return new Request.Builder(uri)
                .get()
                .timeout(5, TimeUnit.SECONDS)
                .build();
    }

    private static EcuCommandPrivate toCommand(VirtualKeyPrivate virtualKey, Response response) throws Exception {
        EcuCommandPrivate ecuCommand = new EcuCommandPrivate();
        ecuCommand.setSharedDeviceId(virtualKey.getSharedDeviceId());
        // The raw response bytes are stored as single-line Base64, because NO_WRAP adds no line
        // breaks.
        ecuCommand.setEncodedCommand(Base64.encodeToString(response.getContent(), Base64.NO_WRAP));

        return ecuCommand;
    }

    /**
     * An empty list arrives whenever a 10-second window collected nothing. It is answered with
     * TRUE and never reaches the repository.
     */
    private Publisher<Boolean> sendCommands(List<EcuCommandPrivate> commands) throws Exception {
        if (commands.isEmpty()) {
            return Flowable.just(Boolean.TRUE);
        } else {
            Plop.d("Sending %d ecu commands to Keycore...", commands.size());

            // A repository error is turned into FALSE by recoverCommands, so the outer flatMap
            // sees a normal item and the whole pipeline keeps running.
            return repository.sendEcuCommands(commands)
                    .toFlowable()
                    .onErrorResumeNext(EcuCommandSender::recoverCommands)
                    .doOnNext(EcuCommandSender::logResult);
        }
    }

    private static Publisher<Boolean> recoverCommands(Throwable throwable) throws Exception {
        Plop.w(throwable);

        return Flowable.just(Boolean.FALSE);
    }

    private static void logResult(Boolean success) throws Exception {
        if (success) {
            Plop.i("Ecu commands was successfully sent to Keycore");
        } else {
            Plop.w("Ecu commands was not successfully sent to Keycore");
        }
    }
}
