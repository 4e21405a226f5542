/*
 * Abstract binding base for a layout with a divider, a label and a ConstraintLayout Group, driven
 * by three boxed values. Subclasses implement the three setters and decide how each value reaches
 * the views. A null field means that value has not been set yet.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class GroupBinding3 extends ViewDataBinding {

    // --- Variables ------------------------------------------------------------------------------------------------

    protected Boolean visibleFlag;

    protected Boolean enabledFlag;

    protected Integer countValue;

    // --- Views ------------------------------------------------------------------------------------------------

    public final View dividerView;
    public final TextView labelText;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so one call
     * here shows or hides that whole set.
     */
    public final Group itemGroup;

    // --- Lifecycle ------------------------------------------------------------------------------------------------

    protected GroupBinding3(Object component, View root, int id, View divider, TextView label, Group items) {
        // localFieldCount (id) tells the base class how many observable fields the subclass may
        // register.
        super(component, root, id);
        this.dividerView = divider;
        this.labelText = label;
        this.itemGroup = items;
    }

    // --- Variables ------------------------------------------------------------------------------------------------

    public abstract void setVisibleFlag(Boolean visibleFlag);

    public abstract void setEnabledFlag(Boolean enabledFlag);

    public abstract void setCountValue(Integer count);
}
