/*
 * Describes a resource to watch for incoming notifications: its name, a read timeout in
 * milliseconds and an optional progress subscriber, put together through the nested Builder.
 * Equality and hashing use the resource alone, so two notifications for the same resource count as
 * equal whatever their timeout or subscriber.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import org.reactivestreams.Subscriber;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class Notification {
    private final String resource;
    private final long timeout;
    private final Subscriber<ProgressEvent> progressEventSubscriber;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Notification that = (Notification) o;
        // Only resource is compared, which matches what hashCode hashes.
        return Objects.equals(resource, that.resource);
    }

    public Subscriber<ProgressEvent> getProgressEventSubscriber() {
        return progressEventSubscriber;
    }

    public String getResource() {
        return resource;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public int hashCode() {
        return Objects.hash(resource);
    }

    private Notification(String resource, Subscriber<ProgressEvent> progressEventSubscriber, long timeout) {
        this.resource = resource;
        this.progressEventSubscriber = progressEventSubscriber;
        this.timeout = timeout;
    }

    public static class Builder {
        private final String resource;
        private Subscriber<ProgressEvent> progressEventSubscriber;
        /**
         * This 2000 ms default applies when timeout() is never called; progressEventSubscriber
         * stays null unless it is set.
         */
        private long timeout = 2_000; // [ms]

        public Builder(String resource) {
            this.resource = resource;
        }

        public Notification build() {
            return new Notification(resource, progressEventSubscriber, timeout);
        }

        public Builder progressEventSubscriber(Subscriber<ProgressEvent> progressEventSubscriber) {
            this.progressEventSubscriber = progressEventSubscriber;
            return this;
        }

        /**
         * Converts to milliseconds with TimeUnit.toMillis, which truncates: timeout(2, SECONDS)
         * gives 2000, while 500 MICROSECONDS gives 0.
         */
        public Builder timeout(long timeout, TimeUnit timeoutUnit) {
            this.timeout = timeoutUnit.toMillis(timeout);
            return this;
        }
    }
}
