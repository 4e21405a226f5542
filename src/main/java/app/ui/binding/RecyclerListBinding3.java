/*
 * Abstract binding for the recycler list layout, exposing its RecyclerView, ConstraintLayout
 * container and empty-state text view, with no bound variables. Inflation goes through the data
 * binding library, which must produce a subclass of this type for the cast to hold.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;

public abstract class RecyclerListBinding3 extends ViewDataBinding {

	public final RecyclerView recyclerView;
	public final ConstraintLayout container;
	public final TextView emptyText;

	protected RecyclerListBinding3(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, ConstraintLayout container, TextView emptyText) {
		super(_bindingComponent, _root, _localFieldCount);

		this.recyclerView = recyclerView;
		this.container = container;
		this.emptyText = emptyText;
	}

	public static RecyclerListBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Passes the default binding component, which is null unless DataBindingUtil has one set.
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static RecyclerListBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
		// With attachToParent false the root comes back unattached, but parent still supplies its
		// layout parameters.
		return (RecyclerListBinding3)ViewDataBinding.inflateInternal(inflater, LayoutRes.recycler_list, parent, attachToParent, bindingComponent);
	}

}
