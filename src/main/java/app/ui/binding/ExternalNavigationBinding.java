/*
 * Abstract base for an external-navigation binding: it keeps a container, a progress bar, two
 * icons and a title as public final fields, plus loading and viewModel variables whose setters a
 * subclass supplies.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.navigation.ExternalNavigationViewModel;

public abstract class ExternalNavigationBinding extends ViewDataBinding {
    /**
     * A boxed Boolean, so null is a possible value besides true and false.
     */
    protected Boolean loading;
    protected ExternalNavigationViewModel viewModel;
    public final ConstraintLayout container;
    public final ProgressBar progressBar;
    public final ImageView startIcon;
    public final ImageView endIcon;
    public final TextView titleText;

    /**
     * Stores the views passed in by the subclass after the ViewDataBinding constructor runs.
     */
    protected ExternalNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout container, ProgressBar progressBar, ImageView startIcon,
            ImageView endIcon, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.titleText = titleText;
    }

    public abstract void setLoading(Boolean loading);

    public abstract void setViewModel(ExternalNavigationViewModel viewModel);
}
