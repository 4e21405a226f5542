/*
 * Abstract binding with a message text, a container layout and an icon, plus one Boolean state
 * variable that subclasses set through setState and keep in stateValue.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ShiftStatusBinding2 extends ViewDataBinding {

    public final TextView messageView;
    public final ConstraintLayout containerLayout;
    public final ImageView iconView;

    protected ShiftStatusBinding2(
            Object component,
            View view,
            int fieldCount,
            TextView messageView,
            ConstraintLayout containerLayout,
            ImageView iconView) {
        super(component, view, fieldCount);
        this.messageView = messageView;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
    }

    /**
     * The value is a boxed Boolean, so it can be null as well as true or false, and it starts
     * null.
     */
    protected Boolean stateValue;

    public abstract void setState(Boolean state);
}
