/*
 * Abstract data binding for a layout with two material buttons, a divider and a title text view,
 * which it exposes as final fields set once in the constructor. The static inflate methods load
 * the LayoutRes.auth_buttons layout through ViewDataBinding.inflateInternal and cast the result to
 * this type. A concrete subclass supplies the views and implements setBusy and setAuthState.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

import com.google.android.material.button.MaterialButton;

public abstract class AuthButtonsBinding extends ViewDataBinding {

    public final MaterialButton primaryButton;
    public final View divider;
    public final MaterialButton secondaryButton;
    public final TextView titleView;

    /**
     * Nullable: it may hold no view model, and a subclass reads it when it binds.
     */
    @Nullable
    protected via.driver.ui.fragment.auth.BarcodeLoginViewModel authState;

    protected boolean dirty;

    protected AuthButtonsBinding(Object dataBindingComponent, View rootView, int localFieldCount
        , MaterialButton primaryButton
        , View divider
        , MaterialButton secondaryButton
        , TextView titleView
        ) {
        super(dataBindingComponent, rootView, localFieldCount);

        this.primaryButton = primaryButton;
        this.divider = divider;
        this.secondaryButton = secondaryButton;
        this.titleView = titleView;
    }

    public static AuthButtonsBinding inflateDefault(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with the process-wide default binding component from DataBindingUtil.
        return inflateWith(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuthButtonsBinding inflateWith(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // The cast holds only if inflating this layout id yields a subclass of this binding.
        return (AuthButtonsBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.auth_buttons, root, attachToRoot, dataBindingComponent);
    }

    public abstract void setBusy(boolean isBusy);

    public abstract void setAuthState(@Nullable via.driver.ui.fragment.auth.BarcodeLoginViewModel authData);
}
