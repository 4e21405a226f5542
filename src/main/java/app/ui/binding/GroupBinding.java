/*
 * Abstract holder for a label, a divider and a constraint Group. It has three boxed, nullable
 * variables, visibility, enabled state and a title resource id, which subclasses set through the
 * abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class GroupBinding extends ViewDataBinding {

    public final TextView label;
    public final View divider;
    public final Group group;


    protected Boolean visibleFlag;
    protected Boolean enabledFlag;
    protected Integer titleRes;

    protected GroupBinding(Object obj, View view, int i, TextView textView, View divider, Group group) {
        super(obj, view, i);
        this.label = textView;
        this.divider = divider;
        this.group = group;
    }

    public abstract void setVisible(Boolean visible);
    public abstract void setEnabled(Boolean enabled);
    public abstract void setTitleRes(Integer titleRes);

}
