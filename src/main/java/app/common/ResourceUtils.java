/*
 * Static helpers that resolve resource ids through the app-wide resources and theme into
 * drawables, rendered bitmaps, colors, pixel sizes, id arrays and android.resource URIs.
 */
package app.common;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;

import via.driver.general.AppContext;

public class ResourceUtils {
    /**
     * Renders at the drawable's intrinsic size. A drawable with no intrinsic size reports -1,
     * which makes createBitmap throw.
     */
    public static Bitmap loadBitmap(final int resId){
        Drawable drawable = loadDrawable(resId);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        // Draw the drawable onto a bitmap of its intrinsic size.
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);

        return bitmap;
    }

    @ColorInt
    public static int getColor(int resOfColor) {
        return AppContext.getResources().getColor(resOfColor, AppContext.getApp().getTheme());
    }

    public static int getDimensionSize(int dimenResId) {
        // getDimensionPixelSize rounds to whole pixels and keeps at least one pixel for any
        // nonzero size.
        return AppContext.getResources().getDimensionPixelSize(dimenResId);
    }

    public static int getDimension(int dimenResId) {
        return getDimensionSize(dimenResId);
    }

    public static Bitmap getIcon(int drawableResId) {
        return loadBitmap(drawableResId);
    }

    public static Drawable loadDrawable(int drawableResId) {
        return AppContext.getResources().getDrawable(drawableResId, AppContext.getApp().getTheme());
    }

    public static int[] getResourceIdArray(@ArrayRes int resId) {
        final Resources resources = AppContext.getResources();
        final TypedArray typedArray = resources.obtainTypedArray(resId);
        final int[] resourceIds = new int[typedArray.length()];

        for (int i = 0; i < typedArray.length(); i++) {
            // Entries that are not resource references become -1. The TypedArray is recycled
            // afterwards, so it must not be used after that.
            resourceIds[i] = typedArray.getResourceId(i, -1);
        }

        typedArray.recycle();
        return resourceIds;
    }

    public static Uri getResourceUri(int resourceId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + AppContext.getApp().getPackageName() + "/" + resourceId);
    }
}
