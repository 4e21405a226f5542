/*
 * Holds the view references and bound variables of a car rental card layout that comes in two
 * shapes, picked by which constructor a subclass calls. Both constructors pass the binding
 * component, root view and local field count to ViewDataBinding. Each assigns the views its shape
 * has and sets every other view field to null, because each final field must be assigned exactly
 * once per constructor. The base setters for the title and offer state only store the value.
 * Binding those values to views, and all of setViewModel, is left to the concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.rental.PreviewUiData;
import via.driver.v2.carrental.CarRentalViewModel;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract card binding with a close button, a progress bar and an image. Subclass setters supply
 * the title, the view model and the PreviewUiData state. The second form of the card (second
 * constructor) holds texts, buttons and an included option state instead; each form leaves the
 * other's views null.
 */
public abstract class CarRentalCardBinding extends ViewDataBinding {

    public final ImageButton closeButton;

    public final ProgressBar loadingProgress;

    public final ImageView cardImage;

    /**
     * The one view field that neither constructor forces to null: both assign it from their own
     * argument.
     */
    public final CardView cardView;

    /**
     * From here to badgeImage, every field is filled only by the second constructor and is null
     * after the first, so binding code that serves both shapes must test for null before touching
     * them.
     */
    public final Group contentGroup;
    public final View dividerView;
    public final MaterialButton actionButton;
    public final TextView subtitleText;
    public final ImageView iconImage;
    public final View spacerView;
    public final CarRentalOptionBinding stateView;
    public final TextView titleText;
    public final ConstraintLayout rootLayout;
    public final TextView hintText;
    public final MaterialButton secondaryButton;
    public final TextView footerText;
    public final Barrier contentBarrier;
    public final ImageView badgeImage;

    protected String title;
    protected CarRentalViewModel viewModel;
    /**
     * Held for subclasses to bind; nothing in this class reads it.
     */
    protected PreviewUiData offerState;
    protected CarRentalCardBinding(Object bindingComponent, View root, int localFieldCount, ImageButton closeButton, ProgressBar loadingProgress, ImageView cardImage, CardView cardView) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.loadingProgress = loadingProgress;
        this.cardImage = cardImage;
        this.cardView = cardView;
        this.contentGroup = null;
        this.dividerView = null;
        this.actionButton = null;
        this.subtitleText = null;
        this.iconImage = null;
        this.spacerView = null;
        this.stateView = null;
        this.titleText = null;
        this.rootLayout = null;
        this.hintText = null;
        this.secondaryButton = null;
        this.footerText = null;
        this.contentBarrier = null;
        this.badgeImage = null;
    }

    /**
     * obj and i play the same roles as bindingComponent and localFieldCount in the first
     * constructor.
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
        this.closeButton = null;
        this.loadingProgress = null;
        this.cardImage = null;
    }

    // The title and offer state belong to the card's first form; a form without them keeps the
    // value and binds nothing from it.
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Abstract, unlike the other two setters, so each subclass chooses how the model is stored and
     * how the change reaches its views.
     */
    public abstract void setViewModel(CarRentalViewModel viewModel);
    public void setOfferState(PreviewUiData offerState) {
        this.offerState = offerState;
    }

}
