package app.ride.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Renders a view that is not attached to a window (a marker or tooltip layout) into a bitmap, so
 * the map can show it as a marker icon.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Measures the view at its wrapped size, lays it out at that size and draws it. A view that
     * measures to nothing still gives a 1x1 bitmap, which the map accepts.
     */
    public static Bitmap toBitmap(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(view.getMeasuredWidth(), 1);
        int height = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
