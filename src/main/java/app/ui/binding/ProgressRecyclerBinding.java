/*
 * Binds a screen made of a progress bar and a list inside a constraint layout to a
 * SwitchServiceViewModel. inflate builds it from the progress-recycler layout with the default
 * binding component. setViewModel, implemented by subclasses, supplies the model, and getViewModel
 * reads it back from the protected field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.zenvatra.SwitchServiceViewModel;
import app.res.LayoutRes;

public abstract class ProgressRecyclerBinding extends ViewDataBinding {

    public final RecyclerView itemList;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    /**
     * Defaults to null, and nothing in this class assigns it, so getViewModel returns null until a
     * subclass or package code does.
     */
    protected SwitchServiceViewModel viewModel;

    protected ProgressRecyclerBinding(Object bindings, View rootElement, int bindingIndex, ProgressBar progressBar, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        super(bindings, rootElement, bindingIndex);
        this.progressBar = progressBar;
        this.root = constraintLayout;
        this.itemList = recyclerView;
    }
    public abstract void setViewModel(SwitchServiceViewModel switchServiceViewModel);
    public static ProgressRecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bool) {
        // Delegates to the deprecated overload with DataBindingUtil's default component, which is
        // null unless the app installs one.
        return inflate(layoutInflater, viewGroup, bool, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProgressRecyclerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bool, Object component) {
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.progressRecyclerLayout, viewGroup, bool, component);
    }

    public SwitchServiceViewModel getViewModel() {
        return viewModel;
    }
}
