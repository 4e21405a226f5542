/*
 * A completion callback that OverlayRenderer implementations receive through bind.
 */
package map.render;

public interface CompletionCallback {
    void onComplete();
}
