/*
 * Firebase ObjectEncoder typed on BaseSingleViewBinding, with a single shared INSTANCE behind a
 * private constructor. At class load, a static block builds three FieldDescriptors (maxLabels,
 * confidenceThreshold and customLocalModelOptions), each given a ProtoTagBuilder property with
 * tags 1, 2 and 3.
 */
package zentatia;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

final class LabelerOptionsEncoder implements ObjectEncoder<BaseSingleViewBinding> {
    static final LabelerOptionsEncoder INSTANCE = new LabelerOptionsEncoder();

    private LabelerOptionsEncoder() {
    }

    @Override
    public final void encode(BaseSingleViewBinding object, ObjectEncoderContext objectEncoderContext) throws IOException {
        // Encoding is not implemented for this type.
        throw null;
    }

    /**
     * Each descriptor pairs a field name with a proto tag, so the tag number identifies the field
     * in a protobuf encoding.
     */
    private static final FieldDescriptor maxLabelsDescriptor;
    private static final FieldDescriptor confidenceThresholdDescriptor;
    private static final FieldDescriptor customLocalModelOptionsDescriptor;

    static {
        // Each field follows the same three steps: create a builder with the name, set a tag on a
        // fresh ProtoTagBuilder, then attach the built tag as a property; tags must stay unique
        // within this type.
        FieldDescriptor.Builder maxLabelsBuilder = FieldDescriptor.builder("maxLabels");
        ProtoTagBuilder maxLabelsTag = new ProtoTagBuilder();
        maxLabelsTag.setTag(1);
        maxLabelsDescriptor = maxLabelsBuilder.withProperty(maxLabelsTag.build()).build();
        FieldDescriptor.Builder confidenceThresholdBuilder = FieldDescriptor.builder("confidenceThreshold");
        ProtoTagBuilder confidenceThresholdTag = new ProtoTagBuilder();
        confidenceThresholdTag.setTag(2);
        confidenceThresholdDescriptor = confidenceThresholdBuilder.withProperty(confidenceThresholdTag.build()).build();
        FieldDescriptor.Builder customLocalModelOptionsBuilder = FieldDescriptor.builder("customLocalModelOptions");
        ProtoTagBuilder customLocalModelOptionsTag = new ProtoTagBuilder();
        customLocalModelOptionsTag.setTag(3);
        customLocalModelOptionsDescriptor = customLocalModelOptionsBuilder.withProperty(customLocalModelOptionsTag.build()).build();
    }
}
