package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.carrental.CarRentalViewModel;

/**
 * Abstract binding for the car rental card. It exposes the card's views and holds the view model
 * that a subclass binds in setViewModel.
 */
public abstract class CarRentalCardBinding extends ViewDataBinding {
    protected CarRentalViewModel viewModel;
    public final Group contentGroup;
    public final CardView cardView;
    public final View dividerView;
    public final MaterialButton actionButton;
    public final TextView subtitleText;
    public final ImageView iconImage;
    public final View spacerView;
    /**
     * This is the binding of an included layout, not a View. Its own views are reached through it.
     */
    public final CarRentalOptionBinding stateView;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    public final TextView hintText;
    public final MaterialButton secondaryButton;
    public final TextView footerText;
    public final Barrier contentBarrier;
    public final ImageView badgeImage;

    /**
     * All references are fixed here. Several parameters share a type (View, TextView, ImageView,
     * MaterialButton), so a swapped argument still compiles.
     */
    protected CarRentalCardBinding(Object obj, View root, int i, Group contentGroup, CardView cardView, View dividerView, MaterialButton actionButton, TextView subtitleText, ImageView iconImage, View spacerView, CarRentalOptionBinding stateView, TextView titleText, ConstraintLayout rootLayout, TextView hintText, MaterialButton secondaryButton, TextView footerText, Barrier contentBarrier, ImageView badgeImage) {
        super(obj, root, i);
        this.contentGroup = contentGroup;
        this.cardView = cardView;
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.spacerView = spacerView;
        this.stateView = stateView;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.hintText = hintText;
        this.secondaryButton = secondaryButton;
        this.footerText = footerText;
        this.contentBarrier = contentBarrier;
        this.badgeImage = badgeImage;
    }

    public abstract void setViewModel(CarRentalViewModel carRentalViewModel);
}
