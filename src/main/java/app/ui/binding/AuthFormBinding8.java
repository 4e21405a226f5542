/*
 * Abstract data-binding base that keeps final references to three text labels and two image views
 * of a layout, plus a protected search-item view model that subclasses receive through
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.ui.fragment.auth.LineSelectionViewModel;

public abstract class AuthFormBinding8 extends ViewDataBinding {
    public final TextView actionText;
    public final ImageView closeIcon;
    public final ImageView iconImage;
    protected LineSelectionViewModel.SearchItem viewModel;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The views arrive in title, icon, subtitle, action, close order, which differs from the field
     * order, so subclasses must pass them in exactly this sequence.
     */
    protected AuthFormBinding8(final Object bindingComponent, final View root, final int localFieldCount, final TextView titleText, final ImageView iconImage, final TextView subtitleText, final TextView actionText, final ImageView closeIcon) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.closeIcon = closeIcon;
    }

    public abstract void setViewModel(final LineSelectionViewModel.SearchItem viewModel);
}
