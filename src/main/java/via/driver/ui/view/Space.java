package via.driver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty view that only takes room in a layout (settings_v2.xml's bottomSpace); it draws nothing.
 */
public class Space extends View {

    public Space(Context context) {
        this(context, null);
    }

    public Space(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
    }

    /**
     * Binding adapter for layout_height: sets the view's height to the given pixels (fractions are
     * dropped) and requests a new layout. A view without layout params yet is left as it is.
     */
    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = (int) height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Binding adapter for the spacing of a row's panel (the live ride row's left panel and swipe layout): the given
     * pixels, fractions dropped, as the view's start and end padding.
     */
    public static void setSpacing(View view, float spacing) {
        view.setPaddingRelative((int) spacing, view.getPaddingTop(), (int) spacing, view.getPaddingBottom());
    }
}
