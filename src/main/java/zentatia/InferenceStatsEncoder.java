/*
 * Firebase ObjectEncoder for InferenceLogEvent, with a single shared INSTANCE behind a private
 * constructor. At class load, a static block builds three FieldDescriptors (logEventKey,
 * eventCount and inferenceDurationStats), each given a ProtoTagBuilder property with tags 1, 2 and
 * 3.
 */
package zentatia;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

final class InferenceStatsEncoder implements ObjectEncoder<InferenceLogEvent> {
    static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    private InferenceStatsEncoder() {
    }

    @Override
    public final void encode(InferenceLogEvent object, ObjectEncoderContext objectEncoderContext) throws IOException {
        // Encoding is not implemented for this type.
        throw null;
    }

    /**
     * Each descriptor pairs a field name with a proto tag, so the tag number identifies the field
     * in a protobuf encoding.
     */
    private static final FieldDescriptor logEventKeyDescriptor;
    private static final FieldDescriptor eventCountDescriptor;
    private static final FieldDescriptor inferenceDurationStatsDescriptor;

    static {
        // Each field follows the same three steps: create a builder with the name, set a tag on a
        // fresh ProtoTagBuilder, then attach the built tag as a property.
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
