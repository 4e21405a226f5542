/*
 * Yields the indication instance for a composition, which is always the shared
 * DefaultIndicationInstance whatever indication or interaction source is given.
 */
package compose.indication;

import interaction.InteractionSource;
import runtime.Composer;
import runtime.ComposerTracing;

public final class IndicationKt {
    @annotations.LegacyApi
    public static IndicationInstance rememberUpdatedInstance(Indication indication, InteractionSource interactionSource, Composer composer, int changed) {
        // Opens a replaceable group that endReplaceableGroup must close before returning. The
        // trace start and trace end are each emitted only while tracing is in progress.
        composer.startReplaceableGroup(1257603829);
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(1257603829, changed, -1, "androidx.compose.foundation.Indication.rememberUpdatedInstance (Indication.kt:75)");
        }
        IndicationInstance instance = DefaultIndicationInstance.INSTANCE;
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return instance;
    }
}
