package zentatia;

import java.io.IOException;

/**
 * This is the shared encoder for BaseSingleViewBinding. The private constructor leaves INSTANCE as
 * the only instance.
 */
final class LabelerOptionsEncoder implements s6.d_2<BaseSingleViewBinding> {
    static final LabelerOptionsEncoder INSTANCE = new LabelerOptionsEncoder();

    private LabelerOptionsEncoder() {
    }

    @Override
    public final void a(BaseSingleViewBinding object, s6.e_2 objectEncoderContext) throws IOException {
        // Encoding is not implemented for this type.
        throw null;
    }

    /**
     * The descriptors map field names to ProtoTag numbers: maxLabels 1, confidenceThreshold 2,
     * customLocalModelOptions 3.
     */
    private static final s6.c_2 maxLabelsDescriptor;
    private static final s6.c_2 confidenceThresholdDescriptor;
    private static final s6.c_2 customLocalModelOptionsDescriptor;

    static {
        s6.c_2.b_2 maxLabelsBuilder = s6.c_2.a("maxLabels");
        ProtoTagBuilder maxLabelsTag = new ProtoTagBuilder();
        maxLabelsTag.setTag(1);
        maxLabelsDescriptor = maxLabelsBuilder.b(maxLabelsTag.build()).a();
        s6.c_2.b_2 confidenceThresholdBuilder = s6.c_2.a("confidenceThreshold");
        ProtoTagBuilder confidenceThresholdTag = new ProtoTagBuilder();
        confidenceThresholdTag.setTag(2);
        confidenceThresholdDescriptor = confidenceThresholdBuilder.b(confidenceThresholdTag.build()).a();
        s6.c_2.b_2 customLocalModelOptionsBuilder = s6.c_2.a("customLocalModelOptions");
        ProtoTagBuilder customLocalModelOptionsTag = new ProtoTagBuilder();
        customLocalModelOptionsTag.setTag(3);
        customLocalModelOptionsDescriptor = customLocalModelOptionsBuilder.b(customLocalModelOptionsTag.build()).a();
    }
}
