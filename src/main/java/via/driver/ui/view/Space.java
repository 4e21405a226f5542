package via.driver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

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
}
