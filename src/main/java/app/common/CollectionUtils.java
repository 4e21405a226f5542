/*
 * Static helpers for collections: one returns deep copies of serializable elements, the other
 * compares two collections while ignoring order.
 */
package app.common;

import util.stream.IterableStream;

import org.apache.commons.lang3.SerializationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {
    /**
     * Each element is serialized and read back by Apache Commons Lang, so the returned list holds
     * independent copies.
     */
    public static <T extends Serializable> List<T> toSerializableList(Collection<T> collection) {
        List<T> list = new ArrayList<>();
        IterableStream.of(collection).forEach(r -> addSerialized(list, r));

        return list;
    }

    /**
     * Requires equal sizes and an empty remainder after removing every element of the second
     * collection. removeAll drops all equal copies, so [a, a, b] and [a, b, b] count as the same.
     */
    public static <T> boolean hasSameElements(Collection<T> collection1, Collection<T> collection2) {
        if (collection1.size() != collection2.size()) {
            return false;
        } else {
            List<T> clone = new ArrayList<>(collection1);
            clone.removeAll(collection2);
            return clone.isEmpty();
        }
    }

    private static void addSerialized(List list, Serializable s) {
        list.add(SerializationUtils.clone(s));
    }
}
