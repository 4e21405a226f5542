/*
 * Single-pass stream over an Iterable. of checks for null and wraps the Iterable in a
 * LazyIterator, and forEach drains that one shared iterator. Items consumed by one forEach call
 * are not seen again by a later call, and close does nothing.
 */
package util.stream;

import java.util.function.Consumer;
import iterables.LazyIterator;
import java.io.Closeable;
import java.util.Iterator;
import params.StreamParams;

public class IterableStream<T> implements Closeable {
    private final Iterator<? extends T> iterator;

    private IterableStream(Iterable<? extends T> iterable) {
        this(null, new LazyIterator(iterable));
    }

    public static <T> IterableStream<T> of(Iterable<? extends T> iterable) {
        // Throws NullPointerException on a null iterable, before any iterator is created.
        Preconditions.requireNonNull(iterable);
        return new IterableStream<>(iterable);
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
    }

    public void forEach(Consumer<? super T> consumer) {
        while (this.iterator.hasNext()) {
            consumer.accept(this.iterator.next());
        }
    }

    IterableStream(StreamParams params, Iterator<? extends T> iterator) {
        this.iterator = iterator;
    }
}
