/*
 * Abstract data-binding base for the driver auth header layout. It exposes the title, icon and
 * subtitle views and holds two bindable values, a LineSelectionViewModel and one of its
 * SearchItems, which subclasses assign through the two abstract setters. Callers create an
 * instance through inflate, which ends in inflateInternal with the driver_auth_header layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.ui.fragment.auth.LineSelectionViewModel;

public abstract class DriverAuthHeaderBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;

    @Bindable
    protected LineSelectionViewModel authViewModel;
    @Bindable
    protected LineSelectionViewModel.SearchItem authItemModel;

    /**
     * The subclass locates the views before this constructor runs, and the final fields keep them
     * for the life of the binding.
     */
    protected DriverAuthHeaderBinding(Object bindingComponent, View root, int localFieldCount,
                                      TextView titleView, ImageView iconView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItemModel(@Nullable LineSelectionViewModel.SearchItem itemModel);

    public abstract void setAuthViewModel(@Nullable LineSelectionViewModel authViewModel);

    public static DriverAuthHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so adapters from a custom DataBindingComponent
        // apply only when inflateWithComponent is called directly.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DriverAuthHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root,
                                                               boolean attachToRoot,
                                                               @Nullable Object bindingComponent) {
        // The cast holds only if the inflated layout's generated binding extends this class;
        // attachToRoot follows the usual LayoutInflater rule.
        return (DriverAuthHeaderBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.driver_auth_header, root, attachToRoot, bindingComponent);
    }
}
