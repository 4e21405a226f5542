/*
 * Declares the view references of the toolbar recycler layout, two listener variables for a
 * subclass to bind, and static inflate methods that build the binding from that layout resource.
 * The constructor only stores each passed object in its final field. The setters are abstract, so
 * storing a listener and wiring it to views is up to the concrete binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.dismissal.StopActionHandler;
import app.dismissal.StopViewModel;
import app.res.LayoutRes;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

    public final ImageView backImage;

    public final StopButtonBinding backButton;

    public final SingleViewBinding firstCard;

    public final ImageView logoImage;

    public final DividerModel bottomCard;

    public final SingleViewBinding secondCard;

    public final TextView titleView;

    public final StopItemBinding3 headerCard;

    public final MaterialButton actionButton;

    public final ConstraintLayout rootLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    public final RecyclerBaseBinding contentLayout;

    public final TextView subtitleView;

    public final ImageView closeImage;

    public final AppBarLayout appBarLayout;

    /**
     * Nothing in this class assigns these two, so they hold null unless a subclass does.
     */
    protected StopActionHandler stopListener;
    protected StopViewModel offerListener;
    /**
     * Each argument is stored as is, with no null checks, so a missing view or included layout
     * shows up later as a null field.
     */
    protected ToolbarRecyclerBinding(Object bindingComponent, View root, int localFieldCount, ImageView backImage, StopButtonBinding backButton, SingleViewBinding firstCard, ImageView logoImage, DividerModel bottomCard, SingleViewBinding secondCard, TextView titleView, StopItemBinding3 headerCard, MaterialButton actionButton, ConstraintLayout rootLayout, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, MaterialToolbar toolbar, RecyclerBaseBinding contentLayout, TextView subtitleView, ImageView closeImage, AppBarLayout appBarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.backButton = backButton;
        this.firstCard = firstCard;
        this.logoImage = logoImage;
        this.bottomCard = bottomCard;
        this.secondCard = secondCard;
        this.titleView = titleView;
        this.headerCard = headerCard;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.closeImage = closeImage;
        this.appBarLayout = appBarLayout;
    }

    public abstract void setStopListener(StopActionHandler stopListener);
    public abstract void setOfferListener(StopViewModel offerListener);

    /**
     * Uses the default binding component from DataBindingUtil, which is null unless the app has
     * set one.
     */
    public static ToolbarRecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same inflation with an explicit component; attachToRoot decides whether the new view is
     * added to root.
     */
    @Deprecated
    public static ToolbarRecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        // inflateInternal inflates the layout through data binding and returns the binding mapped
        // to it, typed here by inference.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.toolbar_recycler_layout, root, attachToRoot, bindingComponent);
    }
}
