/*
 * Creates a fresh android.graphics.RenderNode carrying the given name on each call.
 */
package compose.indication;

import android.graphics.RenderNode;

public final class RenderNodeFactory {
    public static RenderNode create(String name) {
        return new RenderNode(name);
    }
}
