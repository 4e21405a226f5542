/*
 * Holds one drawable resource id in a non-final static int field.
 */
package app.drawables;

public final class DrawableIds {
    public static int drawableId = 2131230906;
}
