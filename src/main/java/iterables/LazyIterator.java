package iterables;

import java.util.Iterator;

/**
 * An Iterator that obtains the underlying iterator from its iterable
 * only when it is first used.
 *
 * @param <T> the element type
 */
public class LazyIterator<T> implements Iterator<T> {

    /**
     * This stays null until the first call of any iterator method.
     */
    private Iterator<? extends T> iterator;
    private final Iterable<? extends T> iterable;

    public LazyIterator(Iterable<? extends T> iterable) {
        this.iterable = iterable;
    }

    /**
     * The iterable is asked for an iterator only once, on first use; later calls reuse it.
     */
    private void ensureIterator() {
        if (this.iterator != null) {
            return;
        }
        this.iterator = iterable.iterator();
    }

    @Override
    public boolean hasNext() {
        ensureIterator();
        return iterator.hasNext();
    }

    @Override
    public T next() {
        ensureIterator();
        return iterator.next();
    }

    @Override
    public void remove() {
        ensureIterator();
        iterator.remove();
    }
}
