/*
 * Abstract binding base that holds a progress bar and its text label as public final fields, set
 * once by the constructor; subclasses supply the binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressLabelBinding extends ViewDataBinding {

    public final TextView labelView;
    public final ProgressBar progressBar;

    protected ProgressLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , TextView labelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        this.progressBar = progressBar;
    }

}
