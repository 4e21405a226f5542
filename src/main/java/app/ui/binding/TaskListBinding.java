/*
 * Abstract binding for the task list layout that exposes its ConstraintLayout container and
 * RecyclerView and carries one TaskListViewModel variable. Inflation casts the library's result to
 * this type, so the object built for the layout must extend it and implement setViewModel, the
 * method meant to fill the field that getViewModel returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import languages.TaskListViewModel;

public abstract class TaskListBinding extends ViewDataBinding {

	public final ConstraintLayout container;
	public final RecyclerView recyclerView;

	/**
	 * Null until setViewModel's implementation stores a value, so getViewModel may return null.
	 */
	protected TaskListViewModel viewModel;

	protected TaskListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, RecyclerView recyclerView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
		this.recyclerView = recyclerView;
	}

	public static TaskListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Uses the default binding component, which is null unless one was set on DataBindingUtil.
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static TaskListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
		return (TaskListBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.task_list, parent, attachToParent, bindingComponent);
	}

	public abstract void setViewModel(TaskListViewModel viewModel);

    public TaskListViewModel getViewModel() {
        return viewModel;
    }
}
