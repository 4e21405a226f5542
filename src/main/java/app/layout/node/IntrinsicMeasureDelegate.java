package app.layout.node;

/**
 * Each method forwards unchanged to the shared MeasuringIntrinsics instance, so the intrinsic
 * logic and its rules all live there.
 */
public final class IntrinsicMeasureDelegate {
    public static int minIntrinsicWidth(PaymentData paymentData, DialogState dialogState, IntrinsicMeasurable measurable, int i) {
        return MeasuringIntrinsics.INSTANCE.minIntrinsicWidth(paymentData, dialogState, measurable, i);
    }

    public static int minIntrinsicHeight(PaymentData paymentData, DialogState dialogState, IntrinsicMeasurable measurable, int i) {
        return MeasuringIntrinsics.INSTANCE.minIntrinsicHeight(paymentData, dialogState, measurable, i);
    }

    public static int maxIntrinsicWidth(PaymentData paymentData, DialogState dialogState, IntrinsicMeasurable measurable, int i) {
        return MeasuringIntrinsics.INSTANCE.maxIntrinsicWidth(paymentData, dialogState, measurable, i);
    }

    public static int maxIntrinsicHeight(PaymentData paymentData, DialogState dialogState, IntrinsicMeasurable measurable, int i) {
        return MeasuringIntrinsics.INSTANCE.maxIntrinsicHeight(paymentData, dialogState, measurable, i);
    }
}
