/*
 * Description of one transfer request: method, target URI, optional body, timeout in milliseconds
 * and an optional progress subscriber, created only through the nested Builder. The content array
 * is held and returned as given, and toString prints all of its bytes but leaves out the
 * subscriber.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import org.reactivestreams.Subscriber;

import androidx.annotation.Keep;

import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@Keep
public class Request {
    private final Method method;
    private final URI uri;
    private final byte[] content;
    private final long timeout;
    private final Subscriber<ProgressEvent> progressEventSubscriber;

    public byte[] getContent() {
        return content;
    }

    public Method getMethod() {
        return method;
    }

    public Subscriber<ProgressEvent> getProgressEventSubscriber() { return progressEventSubscriber; }

    public long getTimeout() { return timeout; }

    public URI getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return "Request{" +
                "method=" + method +
                ", uri=" + uri +
                ", content=" + Arrays.toString(content) +
                ", timeout=" + timeout +
                '}';
    }

    private Request(Method method, URI uri, byte[] content, long timeout, Subscriber<ProgressEvent> progressEventSubscriber) {
        this.method = method;
        this.uri = uri;
        this.content = content;
        this.timeout = timeout;
        this.progressEventSubscriber = progressEventSubscriber;
    }

    public static class Builder {
        private final URI uri;
        private Method method;
        private byte[] content;
        private Subscriber<ProgressEvent> progressEventSubscriber;
        /**
         * This is the same 2000 ms default as Notification.Builder and is used when timeout() is
         * never called; method stays null unless get() or post() is called.
         */
        private long timeout = 2_000; // [ms]

        public Builder(URI uri) {
            this.uri = uri;
        }

        public Request build() {
            return new Request(method, uri, content, timeout, progressEventSubscriber);
        }

        /**
         * Clears any body set by an earlier post(), so whichever of get() and post() is called
         * last decides both method and content.
         */
        public Builder get() {
            method = Method.GET;
            content = null;
            return this;
        }

        public Builder post(byte[] content) {
            method = Method.POST;
            this.content = content;
            return this;
        }

        public Builder progressEventSubscriber(Subscriber<ProgressEvent> progressEventSubscriber) {
            this.progressEventSubscriber = progressEventSubscriber;
            return this;
        }

        /**
         * Takes an int, unlike Notification's long; TimeUnit.toMillis truncates, so timeout(3,
         * SECONDS) stores 3000 and sub-millisecond values store 0.
         */
        public Builder timeout(int timeout, TimeUnit timeoutUnit) {
            this.timeout = timeoutUnit.toMillis(timeout);
            return this;
        }
    }
}
