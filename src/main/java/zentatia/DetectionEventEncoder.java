package zentatia;

import java.io.IOException;

/**
 * This is the shared encoder for DetectionLogEvent. The private constructor leaves INSTANCE as the
 * only instance.
 */
final class DetectionEventEncoder implements s6.d_2<DetectionLogEvent> {
    static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();

    private DetectionEventEncoder() {
    }

    @Override
    public final void a(DetectionLogEvent object, s6.e_2 objectEncoderContext) throws IOException {
        // Encoding is not implemented for this type.
        throw null;
    }

    /**
     * The descriptors map field names to ProtoTag numbers: errorCode 1, isColdCall 2, imageInfo 3,
     * detectorOptions 4.
     */
    private static final s6.c_2 errorCodeDescriptor;
    private static final s6.c_2 isColdCallDescriptor;
    private static final s6.c_2 imageInfoDescriptor;
    private static final s6.c_2 detectorOptionsDescriptor;

    static {
        s6.c_2.b_2 errorCodeBuilder = s6.c_2.a("errorCode");
        ProtoTagBuilder errorCodeTag = new ProtoTagBuilder();
        errorCodeTag.setTag(1);
        errorCodeDescriptor = errorCodeBuilder.b(errorCodeTag.build()).a();
        s6.c_2.b_2 isColdCallBuilder = s6.c_2.a("isColdCall");
        ProtoTagBuilder isColdCallTag = new ProtoTagBuilder();
        isColdCallTag.setTag(2);
        isColdCallDescriptor = isColdCallBuilder.b(isColdCallTag.build()).a();
        s6.c_2.b_2 imageInfoBuilder = s6.c_2.a("imageInfo");
        ProtoTagBuilder imageInfoTag = new ProtoTagBuilder();
        imageInfoTag.setTag(3);
        imageInfoDescriptor = imageInfoBuilder.b(imageInfoTag.build()).a();
        s6.c_2.b_2 detectorOptionsBuilder = s6.c_2.a("detectorOptions");
        ProtoTagBuilder detectorOptionsTag = new ProtoTagBuilder();
        detectorOptionsTag.setTag(4);
        detectorOptionsDescriptor = detectorOptionsBuilder.b(detectorOptionsTag.build()).a();
    }
}
