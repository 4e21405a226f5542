/*
 * Keeps the view references and model variables of the auth_form layout and inflates that layout
 * through the data binding library. Each of the two constructors fills the views its form has and
 * sets the other form's views to null, so code that reads a view field only one form has must
 * check for null. The setters store a model reference in a protected field for the bindings to
 * read. inflate passes the default component to inflateInternal, which casts the library's result
 * to this type.
 */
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

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Group;

import app.res.LayoutRes;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.ui.view.ViaTextInputLayout;

/**
 * Abstract base holding the view references of the auth_form layout. The subclass implements the
 * setters and fills the protected model fields. The layout comes in two forms: the phone and PIN
 * form (first constructor) and the email form for registration, password reset and login (second
 * constructor); each form leaves the other's views null.
 */
public abstract class AuthFormBinding extends ViewDataBinding {

    public final MaterialButton submitButton;

    public final TextView titleText;

    /**
     * Typed as EditText so both forms fit; the email form passes a TextInputEditText here.
     */
    public final EditText emailInput;

    protected via.driver.ui.fragment.auth.PhoneLoginViewModel authState;

    /**
     * Phone form only: this field, divider, actionButton, topDivider, bottomDivider and rootLayout
     * are null in the email form.
     */
    public final Barrier barrier;

    protected via.driver.ui.fragment.auth.AuthViewModel authFormState;

    /**
     * Holds a PhoneCountryViewModel and is written by setCountryState, not by setRegionState.
     */
    protected app.auth.PhoneCountryViewModel regionState;

    public final View divider;

    public final TextView subtitleText;

    protected via.driver.ui.fragment.auth.BaseLoginViewModel pinState;

    public final MaterialButton actionButton;

    /**
     * Written by setRegionState.
     */
    protected app.auth.CognitoTimerViewModel cognitoTimer;

    public final View topDivider;

    public final View bottomDivider;

    public final ConstraintLayout rootLayout;

    public final EditText passwordInput;

    /**
     * Filled by both forms; the email form passes spacerButtons here.
     */
    public final Space spacer;

    /**
     * Email form only: this field and the next seven view fields, down to confirmInput, are null
     * in the phone form.
     */
    public final ViaTextInputLayout emailLayout;

    public final ViaTextInputLayout passwordLayout;

    public final MaterialButton secondaryButton;

    public final ViaTextInputLayout confirmLayout;

    public final Group formGroup;

    public final TextView footerText;

    public final MotionLayout rootMotionLayout;

    /**
     * A ViaTextInputLayout rather than an edit text; the email form passes
     * confirmNewPasswordLayout here.
     */
    public final ViaTextInputLayout confirmInput;

    /**
     * Written by setLoginViewModel; pinState holds the same type but is a separate reference set
     * by setPinState.
     */
    protected via.driver.ui.fragment.auth.BaseLoginViewModel registerListener;

    /**
     * Written by setRegisterViewModel.
     */
    protected via.driver.ui.fragment.auth.ForgotPasswordViewModel forgotPasswordViewModel;

    /**
     * Written by setResetViewModel.
     */
    protected via.driver.ui.fragment.auth.EmailLoginViewModel loginListener;

    /**
     * Phone form: the twelve views arrive in this order, and each goes to the field of the same
     * name.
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
        // Java requires the super call to come first; the local field count sizes the base class's
        // table of observed local fields.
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
        // Every final field must be assigned exactly once in each constructor, so the email form's
        // views get null here.
        this.emailLayout = null;
        this.passwordLayout = null;
        this.secondaryButton = null;
        this.confirmLayout = null;
        this.formGroup = null;
        this.footerText = null;
        this.rootMotionLayout = null;
        this.confirmInput = null;
    }

    /**
     * The email form. Parameter names differ from the fields they fill: apartmentLayout becomes
     * emailLayout and versionText becomes footerText. Each view lands in its field by position, so
     * the argument order must stay matched.
     */
    protected AuthFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViaTextInputLayout apartmentLayout, ViaTextInputLayout passwordFormInput
        , Space spacerButtons, MaterialButton submitBtn, TextView welcomeMessageText
        , TextView welcomeText, MaterialButton loginBtn, TextInputEditText apartmentInputText
        , ViaTextInputLayout confirmPasswordLayout, Group formGroup, TextView versionText
        , MotionLayout motionLayout, TextInputEditText passwordFormInputText
        , ViaTextInputLayout confirmNewPasswordLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailLayout = apartmentLayout;
        this.passwordLayout = passwordFormInput;
        this.spacer = spacerButtons;
        this.submitButton = submitBtn;
        this.titleText = welcomeMessageText;
        this.subtitleText = welcomeText;
        this.secondaryButton = loginBtn;
        // A TextInputEditText kept in the EditText field, so both forms expose the same field
        // type.
        this.emailInput = apartmentInputText;
        this.confirmLayout = confirmPasswordLayout;
        this.formGroup = formGroup;
        this.footerText = versionText;
        this.rootMotionLayout = motionLayout;
        this.passwordInput = passwordFormInputText;
        this.confirmInput = confirmNewPasswordLayout;
        // The phone form's views get null here, for the same final-field reason.
        this.barrier = null;
        this.divider = null;
        this.actionButton = null;
        this.topDivider = null;
        this.bottomDivider = null;
        this.rootLayout = null;
    }

    // Each form of the layout binds only its own variables; a setter of the other form's variable
    // keeps the value and binds nothing from it.

    public void setPinState(via.driver.ui.fragment.auth.BaseLoginViewModel PinState) {
        // Only stores the reference: this body sets no dirty flag and requests no rebind, and the
        // other setters below work the same way.
        this.pinState = PinState;
    }

    /**
     * Takes a CognitoTimerViewModel and stores it in cognitoTimer, so this call leaves regionState
     * untouched.
     */
    public void setRegionState(app.auth.CognitoTimerViewModel RegionState) {
        this.cognitoTimer = RegionState;
    }

    public void setCountryState(app.auth.PhoneCountryViewModel CountryState) {
        this.regionState = CountryState;
    }

    public void setAuthFormState(via.driver.ui.fragment.auth.AuthViewModel AuthFormState) {
        this.authFormState = AuthFormState;
    }

    public void setAuthState(via.driver.ui.fragment.auth.PhoneLoginViewModel AuthState) {
        this.authState = AuthState;
    }

    public void setRegisterViewModel(via.driver.ui.fragment.auth.ForgotPasswordViewModel RegisterViewModel) {
        this.forgotPasswordViewModel = RegisterViewModel;
    }

    public void setResetViewModel(via.driver.ui.fragment.auth.EmailLoginViewModel ResetViewModel) {
        this.loginListener = ResetViewModel;
    }

    public void setLoginViewModel(via.driver.ui.fragment.auth.BaseLoginViewModel LoginViewModel) {
        this.registerListener = LoginViewModel;
    }

    /**
     * Uses the default component registered with DataBindingUtil, which is null if none was
     * registered.
     */
    public static AuthFormBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuthFormBinding inflateInternal(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the library returns a binding of another class for
        // auth_form.
        return (AuthFormBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.auth_form, root, attachToRoot, component);
    }
}
