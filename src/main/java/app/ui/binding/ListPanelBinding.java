/*
 * Abstract data-binding holder for a list panel layout. It keeps final references to an image
 * view, a constraint container, a divider, a recycler view and a progress bar, plus a protected
 * view-model slot that a concrete subclass fills through setModel. Inflation first resolves the
 * default binding component, then hands the layout resource to ViewDataBinding.inflateInternal and
 * casts the result back to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.zenvatra.SwitchServiceViewModel;

public abstract class ListPanelBinding extends androidx.databinding.ViewDataBinding {
    
                                            public final ImageView imageView;                                 public final ConstraintLayout container;                                 public final View divider;                                 public final RecyclerView recyclerView;                                 public final ProgressBar progressBar;                                
    /**
     * Only the subclass reads or writes this slot; setModel is the only declared way to assign it.
     */
    protected SwitchServiceViewModel model;
    
    /**
     * localFieldCount is passed straight to ViewDataBinding, where it sizes the table of observed
     * fields. The views are stored as given, with no null checks.
     */
    protected ListPanelBinding(Object bindingComponent, View root, int localFieldCount
                , ImageView imageView, ConstraintLayout container, View divider, RecyclerView recyclerView, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }
    
    public abstract void setModel(SwitchServiceViewModel model);
    
    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ListPanelBinding.inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated()
    public static ListPanelBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root,
                    boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the layout resource is bound to a subclass of this type; any
        // other binding class makes the cast throw ClassCastException.
        return ((ListPanelBinding)(androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.list_panel, root, attachToRoot, bindingComponent)));
    }
    
}
