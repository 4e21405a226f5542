/*
 * Abstract binding for the upcoming stops fragment layout, holding a RecyclerView, a
 * CoordinatorLayout and an AppBarLayout. It also holds an UpcomingStopsViewModel that subclasses
 * set and getViewModel() reads back. The inflate overloads build it from fragment_upcoming_stops.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutRes;
import via.driver.v2.stops.UpcomingStopsViewModel;

public abstract class UpcomingStopsFragmentBinding extends androidx.databinding.ViewDataBinding {

    protected UpcomingStopsViewModel viewModel;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;

    /**
     * Parameter order is recycler view, coordinator layout, then app bar, the reverse of the field
     * declarations, so subclasses must pass views in this order.
     */
    protected UpcomingStopsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , CoordinatorLayout coordinatorLayout
            , AppBarLayout appBarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
    }

    public abstract void setViewModel(UpcomingStopsViewModel viewModel);

    public static UpcomingStopsFragmentBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UpcomingStopsFragmentBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        // The cast narrows the inflateInternal result to this binding type.
        return (UpcomingStopsFragmentBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_upcoming_stops, container, attachToParent, component);
    }

    public UpcomingStopsViewModel getViewModel() {
        // Returns the stored model as is, which is null until the setViewModel implementation
        // assigns one.
        return viewModel;
    }
}
