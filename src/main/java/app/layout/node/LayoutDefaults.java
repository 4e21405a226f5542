/*
 * Two helpers that turn a size, a map and a placement function into a MeasureResult through the
 * MeasureScope.
 */
package app.layout.node;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class LayoutDefaults {

    /**
     * Passes null for the extra layoutWithRulers argument.
     */
    public static MeasureResult layout(MeasureScope measureScope, int width, int height, Map map, Function1 function1) {
        return measureScope.layoutWithRulers(width, height, map, null, function1);
    }

    public static MeasureResult layout$default(MeasureScope measureScope, int width, int height, Map map, Function1 function1, int defaultsMask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: layout");
        }
        // Bit 4 of defaultsMask means the caller omitted map, so an empty map replaces whatever
        // was passed. A non-null obj has already thrown before this point.
        if ((defaultsMask & 4) != 0) {
            map = MapsKt.emptyMap();
        }
        return measureScope.layout(width, height, map, function1);
    }
}
