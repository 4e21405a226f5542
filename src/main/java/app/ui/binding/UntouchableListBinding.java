/*
 * Abstract data binding holding an UntouchableRecyclerView and a separate empty view; the
 * constructor takes the recycler view before the empty view.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.UntouchableRecyclerView;

public abstract class UntouchableListBinding extends ViewDataBinding {

    public final View emptyView;

    public final UntouchableRecyclerView recyclerView;

    protected UntouchableListBinding(Object obj, View view, int localFieldCount, UntouchableRecyclerView untouchableRecyclerView, View view2) {
        super(obj, view, localFieldCount);
        this.recyclerView = untouchableRecyclerView;
        this.emptyView = view2;
    }
}
