/*
 * Base that handles a StringPair against a held value and keeps a ValueCallback2 listener for
 * results of type V.
 */
package map.render;

public abstract class SelectionHandler<T, V> {

    protected ValueCallback2<V> listener;
    protected T value;

    public SelectionHandler(T value, ValueCallback2<V> listener) {
        this.value = value;
        this.listener = listener;
    }

    public abstract void handle(StringPair pair);

    public interface ValueCallback2<V> {
        void onValue(V value);
    }
}
