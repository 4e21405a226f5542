/*
 * Abstract data-binding holder for the login fragment layout. It keeps final references to the
 * email and password inputs and their layouts, the login and register buttons, a title, a spacer
 * and the root MotionLayout. It also has three protected variables that a concrete subclass sets
 * through the abstract setters. Callers get an instance from inflate, which inflates
 * fragment_login through inflateInternal and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.auth.CognitoTimerViewModel;
import app.res.LayoutRes;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.NewPasswordViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public abstract class LoginFragmentBinding extends ViewDataBinding {
    public final Space spacer;
    public final TextView titleView;
    protected BaseLoginViewModel handler;
    protected NewPasswordViewModel viewModel;
    public final MaterialButton loginButton;
    public final TextInputEditText emailInput;
    public final ViaTextInputLayout emailLayout;
    public final MaterialButton registerButton;
    public final MotionLayout rootMotionLayout;
    public final TextInputEditText passwordInput;
    public final ViaTextInputLayout passwordLayout;
    /**
     * Written by subclasses through setUiState.
     */
    protected CognitoTimerViewModel uiState;

    public abstract void setHandler(BaseLoginViewModel handler);

    public abstract void setUiState(CognitoTimerViewModel uiState);

    public abstract void setViewModel(NewPasswordViewModel viewModel);

    /**
     * After the first three arguments, views come in this order: spacer, title, email input, email
     * layout, motion layout, password input, password layout, login button, register button. The
     * input pairs and the two buttons share types, so swapping them would still compile but would
     * wire the wrong fields.
     */
    protected LoginFragmentBinding(Object bindingComponent, View root, int localFieldCount, Space space, TextView textView, TextInputEditText textInputEditText, ViaTextInputLayout viaTextInputLayout, MotionLayout motionLayout, TextInputEditText textInputEditText2, ViaTextInputLayout viaTextInputLayout2, MaterialButton materialButton, MaterialButton materialButton2) {
        super(bindingComponent, root, localFieldCount);
        this.spacer = space;
        this.titleView = textView;
        this.emailInput = textInputEditText;
        this.emailLayout = viaTextInputLayout;
        this.rootMotionLayout = motionLayout;
        this.passwordInput = textInputEditText2;
        this.passwordLayout = viaTextInputLayout2;
        this.loginButton = materialButton;
        this.registerButton = materialButton2;
    }

    /**
     * Uses the default binding component, so callers need not pass one.
     */
    public static LoginFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects the binding that inflateInternal creates for fragment_login to be a
     * LoginFragmentBinding subclass.
     */
    @Deprecated
    public static LoginFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (LoginFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.fragment_login, viewGroup, attachToParent, bindingComponent);
    }
}
