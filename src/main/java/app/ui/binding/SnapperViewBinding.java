/*
 * Abstract binding base holding an info TextView and a SnapperViewModel. Subclasses implement
 * setViewModel to store the model into the protected field their binding code reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.snapper.SnapperViewModel;

public abstract class SnapperViewBinding extends ViewDataBinding {

    public final TextView infoText;

    protected SnapperViewModel viewModel;

    protected SnapperViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             TextView infoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoText = infoText;
    }

    public abstract void setViewModel(SnapperViewModel viewModel);
}
