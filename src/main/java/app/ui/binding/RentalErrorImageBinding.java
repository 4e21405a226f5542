package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.carrental.CarRentalViewModel;

/**
 * Binding of fragment_rental_error_image_layout, the picture at the top of the rental error sheet
 * (CarRentalDetailsBindingImpl includes it and hands it its view model). The picture is fixed in the
 * layout, so no view is bound.
 */
public class RentalErrorImageBinding extends ViewDataBinding {

    protected CarRentalViewModel mViewModel;

    public RentalErrorImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    public void setViewModel(@Nullable CarRentalViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    public CarRentalViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 300) {
            return false;
        }
        setViewModel((CarRentalViewModel) variable);
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
