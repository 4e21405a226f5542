/*
 * Holds two MaterialButton views and an InAppUpdateViewModel, which a concrete subclass receives
 * through the abstract setViewModel. Unlike the other bindings here it has no inflate helper, so
 * instances come from the data binding library directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.forceupdate.InAppUpdateViewModel;

public abstract class InAppUpdateBinding extends ViewDataBinding {

    protected InAppUpdateViewModel viewModel;

    public final MaterialButton updateButton;

    public final MaterialButton laterButton;

    protected InAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton updateButton
        , MaterialButton laterButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.updateButton = updateButton;
        this.laterButton = laterButton;
    }

    public abstract void setViewModel(InAppUpdateViewModel ViewModel);
}
