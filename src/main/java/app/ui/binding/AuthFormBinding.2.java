package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * Base binding for the auth_form layout. It holds the layout's views and three view models for
 * registration, password reset and login, which are set through the abstract setters.
 */
public abstract class AuthFormBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final via.driver.ui.view.ViaTextInputLayout emailLayout;
    @NonNull
    public final via.driver.ui.view.ViaTextInputLayout passwordLayout;
    @NonNull
    public final android.widget.Space spacer;
    @NonNull
    public final com.google.android.material.button.MaterialButton submitButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final com.google.android.material.button.MaterialButton secondaryButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final via.driver.ui.view.ViaTextInputLayout confirmLayout;
    @NonNull
    public final androidx.constraintlayout.widget.Group formGroup;
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout rootMotionLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText passwordInput;
    @NonNull
    public final via.driver.ui.view.ViaTextInputLayout confirmInput;
    @Bindable
    protected via.driver.ui.fragment.auth.BaseLoginViewModel registerListener;
    @Bindable
    protected via.driver.ui.fragment.auth.ForgotPasswordViewModel forgotPasswordViewModel;
    @Bindable
    protected via.driver.ui.fragment.auth.EmailLoginViewModel loginListener;
    /**
     * Parameter names differ from the fields they fill: apartmentLayout becomes emailLayout and
     * versionText becomes footerText. Each view lands in its field by position, so the argument
     * order must stay matched.
     */
    protected AuthFormBinding(@Nullable Object _bindingComponent, @Nullable android.view.View _root, int _localFieldCount
        , via.driver.ui.view.ViaTextInputLayout apartmentLayout, via.driver.ui.view.ViaTextInputLayout passwordFormInput
        , android.widget.Space spacerButtons, com.google.android.material.button.MaterialButton submitBtn, android.widget.TextView welcomeMessageText
        , android.widget.TextView welcomeText, com.google.android.material.button.MaterialButton loginBtn, com.google.android.material.textfield.TextInputEditText apartmentInputText
        , via.driver.ui.view.ViaTextInputLayout confirmPasswordLayout, androidx.constraintlayout.widget.Group formGroup, android.widget.TextView versionText
        , androidx.constraintlayout.motion.widget.MotionLayout motionLayout, com.google.android.material.textfield.TextInputEditText passwordFormInputText
        , via.driver.ui.view.ViaTextInputLayout confirmNewPasswordLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailLayout = apartmentLayout;
        this.passwordLayout = passwordFormInput;
        this.spacer = spacerButtons;
        this.submitButton = submitBtn;
        this.titleText = welcomeMessageText;
        this.subtitleText = welcomeText;
        this.secondaryButton = loginBtn;
        this.emailInput = apartmentInputText;
        this.confirmLayout = confirmPasswordLayout;
        this.formGroup = formGroup;
        this.footerText = versionText;
        this.rootMotionLayout = motionLayout;
        this.passwordInput = passwordFormInputText;
        this.confirmInput = confirmNewPasswordLayout;
    }
    public abstract void setRegisterViewModel(@Nullable via.driver.ui.fragment.auth.BaseLoginViewModel RegisterViewModel);
    public abstract void setResetViewModel(@Nullable via.driver.ui.fragment.auth.ForgotPasswordViewModel ResetViewModel);
    public abstract void setLoginViewModel(@Nullable via.driver.ui.fragment.auth.EmailLoginViewModel LoginViewModel);
    @NonNull
    public static AuthFormBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AuthFormBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while auth_form is bound to a subclass of this class.
        return (AuthFormBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.res.LayoutRes.auth_form, root, attachToRoot, bindingComponent);
    }
}
