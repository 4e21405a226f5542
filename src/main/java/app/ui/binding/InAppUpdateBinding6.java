/*
 * Abstract data binding for the in-app update screen. It holds the included toolbar binding, an
 * icon, two text views used as buttons, and a view model that subclasses store through
 * setViewModel. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.in_app_update_screen. The three-argument form passes DataBindingUtil's default
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.R;
import via.driver.v2.forceupdate.InAppUpdateViewModel;

public abstract class InAppUpdateBinding6 extends ViewDataBinding {

    public final InAppUpdateBinding includedToolbar;
    public final ImageView icon;
    public final TextView primaryButton;
    public final TextView secondaryButton;
    /**
     * Returned by getViewModel; nothing in this class assigns it, so it holds whatever a
     * subclass's setViewModel stores.
     */
    protected InAppUpdateViewModel viewModel;

    protected InAppUpdateBinding6(
            Object component, View root, int localCount,
            InAppUpdateBinding includedToolbar,
            ImageView icon,
            TextView primaryButton,
            TextView secondaryButton) {
        super(component, root, localCount);
        this.includedToolbar = includedToolbar;
        this.icon = icon;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public static InAppUpdateBinding6 inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InAppUpdateBinding6 inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent,
            Object component) {
        // inflateInternal returns a plain ViewDataBinding, and the cast succeeds only when the
        // binding built for in_app_update_screen is a subclass of this type.
        return (InAppUpdateBinding6) ViewDataBinding.inflateInternal(inflater, R.layout.in_app_update_screen, parent, attachToParent, component);
    }

    public abstract void setViewModel(InAppUpdateViewModel viewModel);

    public InAppUpdateViewModel getViewModel() {
        return viewModel;
    }
}
