/*
 * Binds the container layout, exposing its two fragment container views and an emergency button
 * view model. Both static factories inflate the layout with no parent and without attaching it. A
 * subclass implements setViewModel and keeps mViewModel, which getViewModel returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import via.driver.R;
import emergency.EmergencyButtonViewModel;

public abstract class ContainerBinding extends ViewDataBinding {

    public final FragmentContainerView firstContainer;
    public final FragmentContainerView secondContainer;

    protected EmergencyButtonViewModel mViewModel;

    protected ContainerBinding(
        Object component,
        View root,
        int localFieldCount,
        FragmentContainerView firstContainer,
        FragmentContainerView secondContainer

    ) {
        super(component, root, localFieldCount);
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    /**
     * Delegates with the default binding component, so the result matches the two-argument factory
     * called with that component.
     */
    public static ContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContainerBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.container, null, false, component);
    }

    public abstract void setViewModel(EmergencyButtonViewModel ViewModel);

    public EmergencyButtonViewModel getViewModel() {
        return mViewModel;
    }
}
