/*
 * Turns protocol-level traffic into request and response calls. Outgoing GET and POST requests
 * become read and write operations on the transfer queue, each tagged with a fresh request id.
 * Incoming read-notify announcements from SegProtocol are answered by queuing a notification
 * transfer, which is accepted only when a caller has registered the resource through
 * observeAndReadResource, and the resulting Response is pushed to that resource's PublishSubject.
 * The two maps keyed by resource name are the state shared between registering callers and the
 * announcement observer set up in the constructor.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import io.reactivex.subjects.PublishSubject;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.ConnectionScope;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegCode;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;
import com.solraria.kaas.logging.Plop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

@ConnectionScope
public class TransferServiceImpl implements TransferService {

    private final TransferOperationQueue transferOperationQueue;
    private final OperationsProvider operationsProvider;
    /**
     * Maps a resource name to the subject its read notifications are published on; an entry is
     * created once and is not removed in this class.
     */
    private final HashMap<String, PublishSubject<Response>> notificationPublishers;
    /**
     * Notification settings registered for each resource; only the first registration's timeout
     * and subscriber are kept.
     */
    private final HashMap<String, Notification> resourceNotificationMap;
    private final SegProtocol segProtocol;

    /**
     * Static, so ids are unique across every instance of this class and start at 1; each send()
     * call takes one, even for methods that end in an error.
     */
    private static AtomicInteger requestId = new AtomicInteger(1);


    @Inject
    public TransferServiceImpl(SegProtocol segProtocol,
                               TransferOperationQueue transferOperationQueue,
                               OperationsProvider operationsProvider) {
        this.transferOperationQueue = transferOperationQueue;
        this.operationsProvider = operationsProvider;
        this.notificationPublishers = new HashMap<>();
        this.resourceNotificationMap = new HashMap<>();
        this.segProtocol = segProtocol;
        // Announcements with code REQUEST_READ_NOTIFY go to the observer below, while
        // REQUEST_NOTIFY ones are left to observeResource.
        segProtocol.availableResourceForReading()
                .filter(response -> response.getCode() == SegCode.REQUEST_READ_NOTIFY)
                .subscribe(availableResourceObserver());
    }

    /**
     * Observes resources announced for reading. Each one is read through a queued notification operation
     * and published via the publisher registered for its resource.
     */
    private Observer<SegResponse> availableResourceObserver() {
        return new Observer<SegResponse>() {
            // Holds only the subscription of the most recently queued notification operation; each
            // onNext overwrites it, so disposeQueue can cancel just that one.
            private Disposable d;

            @Override
            public void onSubscribe(Disposable d) {
            }

            // Builds the answer to an announcement by copying its request id, payload length and
            // resource; lambda true gives RESPONSE_OK, false gives RESPONSE_NOT_ALLOWED.
            private SegResponse buildNotificationResponse(SegResponse response, boolean lambda) {
                SegCode segCode = lambda ? SegCode.RESPONSE_OK : SegCode.RESPONSE_NOT_ALLOWED;
                return new SegResponse(segCode,
                        response.getRequestId(),
                        response.getPayloadLength(),
                        response.getResource());
            }

            private void disposeQueue() {
                if (Utils.nonNull(d) && !d.isDisposed()) {
                    d.dispose();
                    d = null;
                }
            }

            @Override
            public void onComplete() {
                disposeQueue();
            }

            @Override
            public void onError(Throwable e) {
                Plop.tag("TransferService");
                Plop.e(e, "Observer stream for incoming SPROT notification has been interrupted!");
                disposeQueue();
            }

            @Override
            public void onNext(SegResponse notification) {
                // A registered publisher decides whether the transfer is accepted; without one the
                // reply code is RESPONSE_NOT_ALLOWED.
                boolean availableNotification = notificationPublishers.containsKey(notification.getResource());
                Notification noti = resourceNotificationMap.get(notification.getResource());
                // Without registered settings, a default notification with a 2-second timeout is
                // used, the same value as Notification.Builder's default.
                if (Utils.isNull(noti)) {
                    noti = new Notification.Builder(notification.getResource()).timeout(2, TimeUnit.SECONDS).build();
                }
                d = transferOperationQueue.queue(
                        operationsProvider.provideNotificationTransferOperation(buildNotificationResponse(notification, availableNotification), noti)
                ).subscribe(
                        response -> {
                            if (notificationPublishers.containsKey(response.getResource())) {
                                notificationPublishers.get(response.getResource()).onNext(response);
                            } else {
                                Plop.tag("TransferService");
                                Plop.w("No observer for resource %s", notification.getResource());
                            }
                        },
                        err -> {
                            // Failures are only logged and are not passed to the resource's
                            // subject, so its subscribers see no error from here.
                            Plop.tag("TransferService");
                            Plop.e(err, "Queued notification operation has been interrupted!");
                        }
                );
            }
        };
    }

    @Override
    public Flowable<Response> observeAndReadResource(Notification notification) {
        // The first call for a resource creates its subject and stores its settings; later calls
        // reuse both and ignore their own timeout and subscriber.
        if (!notificationPublishers.containsKey(notification.getResource())) {
            notificationPublishers.put(notification.getResource(), PublishSubject.create());
            resourceNotificationMap.put(notification.getResource(), notification);
        }
        PublishSubject<Response> subject = notificationPublishers.get(notification.getResource());
        if (Utils.isNull(subject)) {
            return Flowable.error(new NullPointerException("No resources found with the name"
                    + notification.getResource()));
        }
        // PublishSubject delivers only to current subscribers, so responses read before anyone
        // subscribes are lost; DROP discards items the downstream has not requested, and share()
        // lets all subscribers of this returned Flowable use one upstream subscription.
        return subject.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .toFlowable(BackpressureStrategy.DROP).share();
    }

    @Override
    public Flowable<Response> observeResource(Notification notification) {
        // Reads nothing: it only reports REQUEST_NOTIFY announcements as Responses with NO_ERROR
        // and no content.
        return segProtocol.availableResourceForReading()
                .filter(response -> response.getCode() == SegCode.REQUEST_NOTIFY)
                .filter(notification1 -> notification1.getResource().matches(notification.getResource()))
                .map(segResponse -> new Response(SegProtocolError.NO_ERROR, segResponse.getResource()))
                .toFlowable(BackpressureStrategy.DROP);
    }

    @Override
    public Single<Response> send(Request request) {
        int requestId = this.requestId.getAndIncrement();

        switch (request.getMethod()) {
            case GET:
                // firstOrError keeps the queue's first emission; if the operation completes
                // without one, the Single fails with NoSuchElementException.
                return transferOperationQueue.queue(operationsProvider.provideReadTransferOperation(request, requestId)).firstOrError();
            case POST:
                return transferOperationQueue.queue(operationsProvider.provideWriteTransferOperation(request, requestId)).firstOrError();
            case DELETE:
                return Single.error(new UnsupportedOperationException("DELETE method not yet available"));
            default:
                return Single.error(new IllegalArgumentException("Request method type is not implemented: " + request.getMethod()));
        }
    }

}
