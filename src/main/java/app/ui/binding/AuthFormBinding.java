package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract base holding the view references of the auth_form layout. The subclass implements the
 * setters and fills the protected model fields.
 */
public abstract class AuthFormBinding extends ViewDataBinding {

    public final MaterialButton submitButton;

    public final TextView titleText;

    public final EditText emailInput;

    protected via.driver.ui.fragment.auth.PhoneLoginViewModel authState;

    public final Barrier barrier;

    protected via.driver.ui.fragment.auth.AuthViewModel authFormState;

    protected app.auth.PhoneCountryViewModel regionState;

    public final View divider;

    public final TextView subtitleText;

    protected via.driver.ui.fragment.auth.BaseLoginViewModel pinState;

    public final MaterialButton actionButton;

    protected app.auth.CognitoTimerViewModel cognitoTimer;

    public final View topDivider;

    public final View bottomDivider;

    public final ConstraintLayout rootLayout;

    public final EditText passwordInput;

    public final Space spacer;

    /**
     * Each view is assigned once and exposed as a final field. _localFieldCount is passed on to
     * size the observable slots.
     */
    protected AuthFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton submitButton
        , TextView titleText
        , EditText emailInput
        , Barrier barrier
        , View divider
        , TextView subtitleText
        , MaterialButton actionButton
        , View topDivider
        , View bottomDivider
        , ConstraintLayout rootLayout
        , EditText passwordInput
        , Space spacer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.barrier = barrier;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.rootLayout = rootLayout;
        this.passwordInput = passwordInput;
        this.spacer = spacer;
    }

    public abstract void setPinState(via.driver.ui.fragment.auth.BaseLoginViewModel PinState);

    /**
     * Takes a CognitoTimerViewModel, the type of cognitoTimer, while setCountryState takes the
     * type of regionState.
     */
    public abstract void setRegionState(app.auth.CognitoTimerViewModel RegionState);

    public abstract void setCountryState(app.auth.PhoneCountryViewModel CountryState);

    public abstract void setAuthFormState(via.driver.ui.fragment.auth.AuthViewModel AuthFormState);

    public abstract void setAuthState(via.driver.ui.fragment.auth.PhoneLoginViewModel AuthState);

    /**
     * Uses the default DataBindingComponent. attachToRoot has the same meaning as in
     * LayoutInflater.inflate.
     */
    public static AuthFormBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuthFormBinding inflateInternal(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast holds only because the layout inflated is auth_form.
        return (AuthFormBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.auth_form, root, attachToRoot, component);
    }
}
