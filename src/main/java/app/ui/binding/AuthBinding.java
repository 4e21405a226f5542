/*
 * Abstract binding for the layout that inflate loads: two MaterialButtons, a logo ImageView and a
 * message TextView, plus a protected ForgotPasswordViewModel whose setter a concrete subclass
 * implements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;

public abstract class AuthBinding extends ViewDataBinding {

    public final MaterialButton primaryButton;

    public final ImageView logoView;

    public final MaterialButton secondaryButton;

    public final TextView messageText;

    /**
     * Never assigned in this class and exposed through no getter, so it stays null unless subclass
     * code sets it.
     */
    protected ForgotPasswordViewModel authViewModel;

    protected AuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          MaterialButton primaryButton, ImageView logoView,
                          MaterialButton secondaryButton, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.logoView = logoView;
        this.secondaryButton = secondaryButton;
        this.messageText = messageText;
    }

    public abstract void setViewModel(ForgotPasswordViewModel viewModel);

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static AuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuthBinding inflate(LayoutInflater inflater,
                                      Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned
        // binding's root view to a container itself.
        return inflateInternal(inflater, LayoutRes.forgot_password, null, false, component);
    }
}
