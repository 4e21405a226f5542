/*
 * Tints a drawable in place with a resolved color, mutating it first so drawables sharing its
 * state stay unchanged.
 */
package app.storage;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import app.common.ResourceUtils;

public class DrawableUtils {

    public static Drawable tintDrawable(Drawable drawable, int colorResId) {
        drawable.mutate().setColorFilter(ResourceUtils.getColor(colorResId), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }
}
