/*
 * Iterator over a VelveRenActionData's backing collection that fails fast when that collection is
 * replaced. It records the owner's delegate at construction. Before each hasNext or next, it asks
 * the owner to refresh and throws ConcurrentModificationException if the delegate is no longer the
 * same object. Removal goes through the wrapped iterator, then decrements the multimap's total
 * size and calls removeIfEmpty on the owner.
 */
package zentatia;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

class CheckedIterator implements Iterator {
    final Iterator delegate;
    final Collection expectedList;
    final VelveRenActionData owner;

    CheckedIterator(VelveRenActionData child) {
        this.owner = child;
        this.expectedList = this.owner.delegate;

        Collection parentList = this.expectedList;
        this.delegate = (parentList instanceof List) ? ((List) parentList).listIterator() : parentList.iterator();
    }

    CheckedIterator(VelveRenActionData child, Iterator backingIterator) {
        this.owner = child;
        this.expectedList = this.owner.delegate;

        this.delegate = backingIterator;
    }

    final void checkForComodification() {
        this.owner.refreshIfEmpty();
        if (this.owner.delegate != this.expectedList) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        checkForComodification();
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        checkForComodification();
        return this.delegate.next();
    }

    @Override
    public final void remove() {
        this.delegate.remove();
        this.owner.multimap.totalSize--;
        this.owner.removeIfEmpty();
    }
}
