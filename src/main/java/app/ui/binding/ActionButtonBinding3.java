/*
 * Abstract data binding base for a layout with a MaterialButton, an ImageView icon and a TextView
 * label, plus five boolean state fields. Subclasses supply the setters for those flags; this class
 * only holds the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public abstract class ActionButtonBinding3 extends androidx.databinding.ViewDataBinding {

    protected boolean visible;
    protected boolean checked;
    protected boolean expanded;
    protected boolean enabled;
    protected boolean selected;
    public final MaterialButton button;
    public final ImageView icon;
    public final TextView label;

    /**
     * Hands the component, root view and local field count to ViewDataBinding, then keeps the
     * three views in final fields that callers reach directly.
     */
    protected ActionButtonBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton button
            , ImageView icon
            , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.icon = icon;
        this.label = label;
    }

    public abstract void setVisible(boolean visible);

    public abstract void setExpanded(boolean expanded);

    public abstract void setEnabled(boolean enabled);

    public abstract void setChecked(boolean checked);

    public abstract void setSelected(boolean selected);

}
