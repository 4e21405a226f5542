/*
 * Static entry points for the four intrinsic measurements. Each one passes its payment data,
 * dialog state, measurable and fixed cross-axis size unchanged to the shared
 * MeasuringIntrinsics.INSTANCE and returns that int result.
 */
package app.layout.node;

public final class IntrinsicMeasureDelegate {
    /**
     * Width variants take the height as the fixed size, and the height variants take the width.
     */
    public static int minIntrinsicWidth(PaymentData paymentData, DialogState dialogState, IntrinsicMeasurable measurable, int height) {
        return MeasuringIntrinsics.INSTANCE.minIntrinsicWidth(paymentData, dialogState, measurable, height);
    }

    public static int minIntrinsicHeight(PaymentData paymentData, DialogState dialogState, IntrinsicMeasurable measurable, int width) {
        return MeasuringIntrinsics.INSTANCE.minIntrinsicHeight(paymentData, dialogState, measurable, width);
    }

    public static int maxIntrinsicWidth(PaymentData paymentData, DialogState dialogState, IntrinsicMeasurable measurable, int height) {
        return MeasuringIntrinsics.INSTANCE.maxIntrinsicWidth(paymentData, dialogState, measurable, height);
    }

    public static int maxIntrinsicHeight(PaymentData paymentData, DialogState dialogState, IntrinsicMeasurable measurable, int width) {
        return MeasuringIntrinsics.INSTANCE.maxIntrinsicHeight(paymentData, dialogState, measurable, width);
    }
}
