/*
 * Abstract binding for the layout_plan_list layout: an ImageView, a content ConstraintLayout, a
 * divider View and a RecyclerView, plus a TaskListViewModel that subclasses set through
 * setViewModel. The static inflate overloads create it from that layout using the given or default
 * binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import languages.TaskListViewModel;

public abstract class PlanListBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Null until a subclass's setViewModel stores a model; this class only declares it.
     */
    protected TaskListViewModel viewModel;
    public final ImageView imageView;
    public final ConstraintLayout contentLayout;
    public final View divider;
    public final RecyclerView recyclerView;

    /**
     * The views arrive in the same order as the field declarations and are stored as final
     * references.
     */
    protected PlanListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView
            , ConstraintLayout contentLayout
            , View divider
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(TaskListViewModel viewModel);

    public static PlanListBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlanListBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        // The result is attached to container only when attachToParent is true.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.layout_plan_list, container, attachToParent, component);
    }

}
