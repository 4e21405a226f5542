/*
 * Abstract binding base holding a title TextView and, optionally, a ConstraintLayout root, set
 * once by one of two constructors.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class SimpleTextBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    /**
     * No setter is declared here, so subclasses read and write it directly.
     */
    protected Boolean mVisible;

    protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        // The one-view constructor leaves rootLayout null, so code reading it must handle that
        // case.
        this.rootLayout = null;
    }

    protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }

}
