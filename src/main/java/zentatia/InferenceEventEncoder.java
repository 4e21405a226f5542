/*
 * Firebase ObjectEncoder typed on DayPlanLoadingLayoutBinding, with a single shared INSTANCE
 * behind a private constructor. At class load, a static block builds three FieldDescriptors
 * (logEventKey, eventCount and inferenceDurationStats), each given a ProtoTagBuilder property with
 * tags 1, 2 and 3.
 */
package zentatia;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

final class InferenceEventEncoder implements ObjectEncoder<DayPlanLoadingLayoutBinding> {
    static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    private InferenceEventEncoder() {
    }

    @Override
    public final void encode(DayPlanLoadingLayoutBinding object, ObjectEncoderContext objectEncoderContext) throws IOException {
        // Encoding is not implemented for this type.
        throw null;
    }

    /**
     * These use the same names and tags as the descriptors in InferenceStatsEncoder.
     */
    private static final FieldDescriptor logEventKeyDescriptor;
    private static final FieldDescriptor eventCountDescriptor;
    private static final FieldDescriptor inferenceDurationStatsDescriptor;

    static {
        // Each descriptor is built by creating a builder with the field name, setting a tag on a
        // new ProtoTagBuilder, and attaching the built tag as a property; tags must stay unique
        // within this type.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        ProtoTagBuilder logEventKeyTag = new ProtoTagBuilder();
        logEventKeyTag.setTag(1);
        logEventKeyDescriptor = logEventKeyBuilder.withProperty(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        ProtoTagBuilder eventCountTag = new ProtoTagBuilder();
        eventCountTag.setTag(2);
        eventCountDescriptor = eventCountBuilder.withProperty(eventCountTag.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        ProtoTagBuilder inferenceDurationStatsTag = new ProtoTagBuilder();
        inferenceDurationStatsTag.setTag(3);
        inferenceDurationStatsDescriptor = inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsTag.build()).build();
    }
}
