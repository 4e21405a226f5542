/*
 * Pushes the ECU messages stored for a shared device to that device. syncEcuMessages takes the
 * first list the repository emits and asks the device for its last message id at se/msg_id. It
 * keeps only messages with a higher serial number, sorts them ascending, and posts each decoded
 * payload to se/set one after another. All responses are then folded into one SyncResult.
 * lastMessageId is instance state: the id query writes it and filterNew reads it. When the query
 * fails, the filter uses whatever an earlier run left, starting from 0. observeEcuMessages
 * separately exposes the live repository stream on a dedicated thread.
 */
package com.solraria.kaas.library.internal.ecu;

import io.reactivex.schedulers.Schedulers;

import android.util.Base64;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.library.model.SyncResult;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class EcuMessageSync {
    private final EcuMessageRepository repository;
    /**
     * Created once per instance with Schedulers.newThread() and used only by observeEcuMessages.
     */
    private final Scheduler scheduler;
    // Last message id reported by the device; only newer messages are sent
    private long lastMessageId = 0L;

    @Inject
    public EcuMessageSync(EcuMessageRepository repository) {
        this.repository = repository;
        this.scheduler = Schedulers.newThread();
    }

    public final Single<SyncResult> syncEcuMessages(TransferService transferService, VirtualKeyPrivate virtualKey) {
        // firstOrError uses only the first list emitted, and fails if the repository completes
        // without emitting one. concatMap sends the requests strictly one at a time in serial
        // order. Any failed send fails the whole Single instead of producing a SyncResult.
        return this.repository.getEcuMessages(virtualKey.getSharedDeviceId())
                .doOnNext(EcuMessageSync::logLoaded)
                .firstOrError()
                .flatMap(ecuMessages -> this.sendMessages(transferService, ecuMessages))
                .map(this::filterNew)
                .map(EcuMessageSync::sortBySerial)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flattenAsObservable(EcuMessageSync::toIterable)
                .map(EcuMessageSync::toRequest)
                .concatMap(request -> send(transferService, request))
                .toList()
                .map(this::toResult);
    }

    public final Flowable<List<EcuMessagePrivate>> observeEcuMessages(VirtualKeyPrivate virtualKey) {
        Plop.d("Observing ecu messages from Keycore started...");
        // onBackpressureDrop discards lists emitted while the subscriber is not ready, so a slow
        // subscriber can miss intermediate lists.
        return this.repository.getEcuMessages(virtualKey.getSharedDeviceId())
                .onBackpressureDrop()
                .subscribeOn(this.scheduler);
    }

    private static Observable<Response> send(TransferService transferService, Request request) throws Exception {
        return transferService.send(request).toObservable();
    }

    private static Request toRequest(EcuMessagePrivate ecuMessage) throws Exception {
        Plop.v("Sending ecu message: (%d)", ecuMessage.getSerialNumber());

        // The stored Base64 text is decoded back into raw bytes and posted to se/set with an
        // 8-second timeout.
        return new Request.Builder(SET_URI)
                .post(Base64.decode(ecuMessage.getEncodedMessage(), Base64.DEFAULT))
                .timeout(8000, TimeUnit.MILLISECONDS)
                .build();
    }

    private static void logLoaded(List<EcuMessagePrivate> ecuMessages) throws Exception {
        Plop.d("KaaS SDK retrieved %d ecu messages from internal database.", ecuMessages.size());
    }

    private List<EcuMessagePrivate> filterNew(List<EcuMessagePrivate> messages) throws Exception {
        List<EcuMessagePrivate> list = new ArrayList<>();

        for (EcuMessagePrivate message : messages) {
            // The comparison is strict, so a message whose serial equals the device's id counts as
            // already delivered. For example, with lastMessageId 41 and serials 40, 41, 42 and 43,
            // only 42 and 43 are kept.
            if (message.getSerialNumber() > this.lastMessageId) {
                list.add(message);
            }
        }

        Plop.v("KaaS SDK will send %d to the device", list.size());

        return list;
    }

    private static List<EcuMessagePrivate> sortBySerial(List<EcuMessagePrivate> messages) throws Exception {
        // Sorts the given list in place by ascending serial number and returns the same list, so
        // the device receives older messages first.
        Collections.sort(messages, (emp, emp1) ->
                Long.compare(emp.getSerialNumber(), emp1.getSerialNumber()));

        return messages;
    }

    private static Iterable<EcuMessagePrivate> toIterable(List<EcuMessagePrivate> source) throws Exception {
        return source;
    }

    private SingleSource<List<EcuMessagePrivate>> sendMessages(TransferService service, List<EcuMessagePrivate> all) throws Exception {
        // The device is queried only when there is something to send. An empty list passes
        // straight through, filterNew yields nothing, and the result counts as success.
        if (!all.isEmpty()) {
            return service.send(new Request.Builder(MSG_ID_URI).get().build())
                    .map(response -> storeMessageId(all, response));
        } else {
            return Single.just(all);
        }
    }

    private List<EcuMessagePrivate> storeMessageId(List<EcuMessagePrivate> all, Response response) throws Exception {
        // Only a successful reply overwrites lastMessageId. Otherwise the value from an earlier
        // run is kept and used for filtering.
        if (response.getErrorCode().isSuccessful()) {
            this.lastMessageId = Utils.uint32(response.getContent());
        }

        Plop.d("Message id is %d", this.lastMessageId);

        return all;
    }

    private SyncResult toResult(List<Response> responses) throws Exception {
        return new SyncResult(allSucceeded(responses));
    }

    /**
     * An empty list means nothing was sent and counts as success. Otherwise bResult becomes true
     * if any response code differs from NO_ERROR, and the method returns its negation. For
     * example, codes [NO_ERROR, X] give false.
     */
    private static boolean allSucceeded(List<Response> responses) {
        if (responses.isEmpty()) {
            return true;
        }

        boolean bResult = false;
        for (Response response : responses) {
            if (response.getErrorCode() != SegProtocolError.NO_ERROR) {
                bResult = true;
            }
        }

        return !bResult;
    }

    private static final URI MSG_ID_URI = URI.create("se/msg_id");
    private static final URI SET_URI = URI.create("se/set");
}
