/*
 * Adds no behaviour of its own; both constructors pass straight to ConstraintLayout, so it lays
 * out exactly as one.
 */
package via.driver.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root layout of the sliding refer-a-driver screen (fragment_refer_driver.xml).
 */
public class SlidingConstraintLayout extends ConstraintLayout {

    public SlidingConstraintLayout(Context context) {
        super(context);
    }

    /**
     * Inflation from XML uses this constructor.
     */
    public SlidingConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
