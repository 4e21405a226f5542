/*
 * Abstract binding for the search_box layout. It exposes the text input, and it stores and returns
 * the plate-input view model that subclasses bind through setViewModel. The single-argument
 * inflate uses the default binding component, and both inflate paths create the layout with no
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ui.plateinput.PlateInputViewModel;
import app.res.LayoutRes;

public abstract class SearchBoxBinding extends ViewDataBinding {

    public final EditText inputText;
    protected PlateInputViewModel viewModel;

    protected SearchBoxBinding(Object bindingComponent, View root, int localFieldCount, EditText inputText) {
        super(bindingComponent, root, localFieldCount);
        this.inputText = inputText;
    }

    public static SearchBoxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchBoxBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflated with no parent and never attached, so the caller has to add the root view to a
        // container itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.search_box, null, false, bindingComponent);
    }

    public abstract void setViewModel(PlateInputViewModel viewModel);

    public PlateInputViewModel getViewModel() {
        // Returns only the stored field, which stays null until a subclass's setViewModel assigns
        // it.
        return viewModel;
    }
}
