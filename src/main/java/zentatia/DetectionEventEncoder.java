/*
 * Firebase ObjectEncoder for DetectionLogEvent, exposed as a single shared INSTANCE behind a
 * private constructor. At class load, a static block builds four FieldDescriptors (errorCode,
 * isColdCall, imageInfo and detectorOptions), each given a ProtoTagBuilder property with tags 1 to
 * 4 in that order.
 */
package zentatia;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

final class DetectionEventEncoder implements ObjectEncoder<DetectionLogEvent> {
    /**
     * Because the constructor is private, this is the only instance.
     */
    static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();

    private DetectionEventEncoder() {
    }

    @Override
    public final void encode(DetectionLogEvent object, ObjectEncoderContext objectEncoderContext) throws IOException {
        // Encoding is not implemented for this type.
        throw null;
    }

    /**
     * Each descriptor pairs a field name with a proto tag, so in a protobuf encoding the number,
     * not the name, identifies the field.
     */
    private static final FieldDescriptor errorCodeDescriptor;
    private static final FieldDescriptor isColdCallDescriptor;
    private static final FieldDescriptor imageInfoDescriptor;
    private static final FieldDescriptor detectorOptionsDescriptor;

    static {
        // Each field follows the same three steps: create a builder with the name, set a tag on a
        // fresh ProtoTagBuilder, then attach the built tag as a property. Tags must stay unique
        // within this type.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoTagBuilder errorCodeTag = new ProtoTagBuilder();
        errorCodeTag.setTag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        ProtoTagBuilder isColdCallTag = new ProtoTagBuilder();
        isColdCallTag.setTag(2);
        isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        ProtoTagBuilder imageInfoTag = new ProtoTagBuilder();
        imageInfoTag.setTag(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        ProtoTagBuilder detectorOptionsTag = new ProtoTagBuilder();
        detectorOptionsTag.setTag(4);
        detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
    }
}
