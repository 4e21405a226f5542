/*
 * Holds typed references to the icon, title, list and container views of the content_list layout,
 * plus a slot for a MoreOptionsViewModel. Callers get an instance from inflate, which inflates
 * that layout and returns its binding. They then hand a view model to setViewModel, whose body a
 * concrete subclass supplies.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dayplan.MoreOptionsViewModel;
import app.res.LayoutRes;

public abstract class ContentListBinding extends ViewDataBinding {

    /**
     * Protected so that the concrete class implementing setViewModel can store and read the
     * current view model.
     */
    protected MoreOptionsViewModel viewModel;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ConstraintLayout container;

    /**
     * Each view is assigned once here into a final field, so it stays the same object for the life
     * of the binding.
     */
    protected ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView title, RecyclerView list, ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.list = list;
        this.container = container;
    }

    /**
     * Uses DataBindingUtil's default binding component, and the four-argument overload does the
     * inflation.
     */
    public static ContentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ContentListBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.content_list, parent, attachToParent, component);
    }

    public abstract void setViewModel(@Nullable MoreOptionsViewModel viewModel);
}
