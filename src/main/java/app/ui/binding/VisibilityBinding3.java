/*
 * Declares a binding with a container, a label and a constraint-layout Group, plus visible,
 * enabled and count properties that a subclass binds to them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class VisibilityBinding3 extends ViewDataBinding {

    // region Elements

    public final View root;

    public final TextView label;

    public final Group group;

    // endregion Elements

    // region ViewProperties

    protected Boolean visible;
    protected Boolean enabled;
    protected Integer count;

    // endregion ViewProperties

    // region LifeCycle

    protected VisibilityBinding3(Object _bindingComponent, android.view.View _root, int _localFieldCount
            , View container, android.widget.TextView title, Group group) {
        super(_bindingComponent, _root, _localFieldCount);
        // The root field takes the container argument, not the _root passed to the base class.
        this.root = container;
        this.label = title;
        this.group = group;
    }

    // endregion LifeCycle

    // region Setters

    public abstract void setVisible(Boolean visible);

    public abstract void setEnabled(Boolean enabled);

    public abstract void setCount(Integer count);

    // endregion Setters
}
