/*
 * Holds the four views of the rental action card layout and its two variables, and offers inflate
 * methods for that layout. Subclasses implement the two setters, which store into the protected
 * fields that the getters return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.rental.RentalActionCard;
import app.res.LayoutRes;
import rental.DismissHandler;

/**
 * Base binding for view_rental_action: the rental action card shown as an overlay (image, title,
 * subtitle and a button that dismisses it).
 */
public abstract class ViewRentalActionBinding extends ViewDataBinding {

    /**
     * These views come from the subclass constructor's mapped bindings and are final, so they stay
     * fixed for the binding's life.
     */
    public final ImageView actionImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final MaterialButton actionButton;

    /**
     * Written only through the abstract setters. The getters return whatever was last stored,
     * which is null before any set.
     */
    protected RentalActionCard action;
    protected DismissHandler dismissHandler;

    protected ViewRentalActionBinding(Object component, View root, int localFieldCount, ImageView actionImage, TextView titleText, TextView subtitleText, MaterialButton actionButton) {
        super(component, root, localFieldCount);
        this.actionImage = actionImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    public static ViewRentalActionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewRentalActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRentalActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Every overload ends here and inflates view_rental_action with the given component. The
        // shorter overloads pass the default component.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.view_rental_action, root, attachToRoot, component);
    }

    public abstract void setAction(RentalActionCard action);

    public abstract void setDismissHandler(DismissHandler dismissHandler);

    public RentalActionCard getAction() {
        return action;
    }

    public DismissHandler getDismissHandler() {
        return dismissHandler;
    }
}
