/*
 * Abstract binding base for the list_screen layout. It exposes the image, coordinator, motion
 * layout, recycler view, label and app bar as public final fields, and holds a SupportViewModel
 * that concrete subclasses receive through setViewModel. The short inflate overload supplies the
 * default DataBindingComponent to the deprecated long overload, which inflates
 * LayoutRes.list_screen and casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutRes;
import via.driver.ui.viewmodel.SupportViewModel;

public abstract class ListScreenBinding extends androidx.databinding.ViewDataBinding {
    protected SupportViewModel viewModel;

    public final ImageView image;

    public final CoordinatorLayout coordinator;

    public final MotionLayout motionLayout;

    public final RecyclerView recyclerView;

    public final TextView label;

    public final AppBarLayout appBar;

    protected ListScreenBinding(Object obj, View view, int i10, ImageView imageView, CoordinatorLayout coordinatorLayout, MotionLayout motionLayout, RecyclerView recyclerView, TextView textView, AppBarLayout appBarLayout) {
        super(obj, view, i10);
        this.image = imageView;
        this.coordinator = coordinatorLayout;
        this.motionLayout = motionLayout;
        this.recyclerView = recyclerView;
        this.label = textView;
        this.appBar = appBarLayout;
    }

    /**
     * The boolean decides whether the inflated root is attached to viewGroup.
     */
    public static ListScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z10) {
        return inflate(layoutInflater, viewGroup, z10, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z10, Object obj) {
        // inflateInternal picks the binding class generated for the layout, and the cast relies on
        // that class extending ListScreenBinding.
        return (ListScreenBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.list_screen, viewGroup, z10, obj);
    }

    public abstract void setViewModel(SupportViewModel supportViewModel);

    /**
     * Returns the protected viewModel field, which stays null until a subclass assigns it.
     */
    public SupportViewModel getViewModel() {
        return viewModel;
    }
}
