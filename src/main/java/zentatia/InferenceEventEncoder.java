package zentatia;

import java.io.IOException;

/**
 * This uses the same three fields and tags as InferenceStatsEncoder, applied to
 * DayPlanLoadingLayoutBinding.
 */
final class InferenceEventEncoder implements s6.d_2<DayPlanLoadingLayoutBinding> {
    static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    private InferenceEventEncoder() {
    }

    @Override
    public final void a(DayPlanLoadingLayoutBinding object, s6.e_2 objectEncoderContext) throws IOException {
        // Encoding is not implemented for this type.
        throw null;
    }

    /**
     * logEventKey is tag 1, eventCount tag 2 and inferenceDurationStats tag 3.
     */
    private static final s6.c_2 logEventKeyDescriptor;
    private static final s6.c_2 eventCountDescriptor;
    private static final s6.c_2 inferenceDurationStatsDescriptor;

    static {
        s6.c_2.b_2 logEventKeyBuilder = s6.c_2.a("logEventKey");
        ProtoTagBuilder logEventKeyTag = new ProtoTagBuilder();
        logEventKeyTag.setTag(1);
        logEventKeyDescriptor = logEventKeyBuilder.b(logEventKeyTag.build()).a();
        s6.c_2.b_2 eventCountBuilder = s6.c_2.a("eventCount");
        ProtoTagBuilder eventCountTag = new ProtoTagBuilder();
        eventCountTag.setTag(2);
        eventCountDescriptor = eventCountBuilder.b(eventCountTag.build()).a();
        s6.c_2.b_2 inferenceDurationStatsBuilder = s6.c_2.a("inferenceDurationStats");
        ProtoTagBuilder inferenceDurationStatsTag = new ProtoTagBuilder();
        inferenceDurationStatsTag.setTag(3);
        inferenceDurationStatsDescriptor = inferenceDurationStatsBuilder.b(inferenceDurationStatsTag.build()).a();
    }
}
