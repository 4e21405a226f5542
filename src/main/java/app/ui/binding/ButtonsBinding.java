/*
 * Declares the abstract binding for a layout with a primary and a secondary Material button driven
 * by one nullable BannerModel. Concrete subclasses pass both buttons to the constructor and supply
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import banner.BannerModel;

public abstract class ButtonsBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    /**
     * Left for subclasses to read when binding; it is null until something assigns it.
     */
    @Nullable
    protected BannerModel viewModel;

    protected ButtonsBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, MaterialButton primaryButton, MaterialButton secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public abstract void setViewModel(@Nullable BannerModel bannerModel);
}
