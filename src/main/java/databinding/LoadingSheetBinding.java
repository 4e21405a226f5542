/*
 * Declares the typed binding of the loading sheet: the inflate methods create it from layout
 * loading_sheet, and it holds the LoadingViewModel that LoadingSheetBindingImpl's setViewModel
 * stores.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.map.LoadingViewModel;
import via.driver.R;

/**
 * Binding of the loading sheet (layout loading_sheet).
 */
public abstract class LoadingSheetBinding extends ViewDataBinding {

    /**
     * Null until setViewModel stores one; getViewModel returns it as stored.
     */
    protected LoadingViewModel viewModel;

    protected LoadingSheetBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public static LoadingSheetBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the returned binding's root view is left without a
        // parent.
        return inflate(inflater, null, false);
    }

    public static LoadingSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (LoadingSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.loading_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(LoadingViewModel viewModel);

    public LoadingViewModel getViewModel() {
        return viewModel;
    }
}
