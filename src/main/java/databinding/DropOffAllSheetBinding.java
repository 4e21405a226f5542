/*
 * Declares the typed binding of the drop-off-all sheet: the inflate methods create it from layout
 * drop_off_all_sheet, and it holds the StopsViewModel that DropOffAllSheetBindingImpl's
 * setViewModel stores.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.StopsViewModel;
import via.driver.R;

/**
 * Binding of the drop-off-all sheet (layout drop_off_all_sheet).
 */
public abstract class DropOffAllSheetBinding extends ViewDataBinding {

    /**
     * Null until setViewModel stores one; getViewModel returns it as stored.
     */
    protected StopsViewModel viewModel;

    protected DropOffAllSheetBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public static DropOffAllSheetBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the returned binding's root view is left without a
        // parent.
        return inflate(inflater, null, false);
    }

    public static DropOffAllSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (DropOffAllSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.drop_off_all_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(StopsViewModel viewModel);

    public StopsViewModel getViewModel() {
        return viewModel;
    }
}
