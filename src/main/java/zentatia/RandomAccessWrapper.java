package zentatia;

import java.util.List;
import java.util.RandomAccess;

/**
 * A {@link TaskMatch} that is also marked as {@link RandomAccess}.
 */
final class RandomAccessWrapper extends TaskMatch implements RandomAccess {

    /**
     * Construct a new RandomAccessWrapper.
     */
    RandomAccessWrapper(ScheduledWindow accessor, Object owner, List delegate, VelveRenActionData origin) {
        // This adds only the RandomAccess marker; all behaviour comes from TaskMatch.
        super(accessor, owner, delegate, origin);
    }
}
