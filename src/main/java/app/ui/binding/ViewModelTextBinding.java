/*
 * Base binding for a layout with a title TextView and a nested IntegerBinding, whose subclass must
 * bind a CapacityTypeTextUiData through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import app.storage.CapacityTypeTextUiData;

public abstract class ViewModelTextBinding extends androidx.databinding.ViewDataBinding {

    public final IntegerBinding mActions;

    public final TextView mTitleView;

    protected CapacityTypeTextUiData mViewModel;
    protected ViewModelTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   IntegerBinding actions, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mActions = actions;
        this.mTitleView = titleView;
    }
    public abstract void setViewModel(CapacityTypeTextUiData viewModel);

}
