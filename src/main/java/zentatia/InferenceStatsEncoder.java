package zentatia;

import java.io.IOException;

/**
 * This is the shared encoder for InferenceLogEvent. The private constructor leaves INSTANCE as the
 * only instance.
 */
final class InferenceStatsEncoder implements s6.d_2<InferenceLogEvent> {
    static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    private InferenceStatsEncoder() {
    }

    @Override
    public final void a(InferenceLogEvent object, s6.e_2 objectEncoderContext) throws IOException {
        // Encoding is not implemented for this type.
        throw null;
    }

    /**
     * Each descriptor pairs a field name with a ProtoTag number: logEventKey 1, eventCount 2,
     * inferenceDurationStats 3.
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
