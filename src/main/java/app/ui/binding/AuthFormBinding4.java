/*
 * Abstract data-binding class for the enter_id_and_password_form layout. It holds final references
 * to the form's views: two text inputs with their layouts, two buttons, a title, a spacer and the
 * MotionLayout that contains them. It also declares five view-model variables. The static inflate
 * methods build a concrete instance from that layout. The subclass implements the abstract setters
 * that store each variable, and the getters read back whatever was stored.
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
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public abstract class AuthFormBinding4 extends ViewDataBinding {

	/**
	 * The view references are assigned once in the constructor and never change; they are the
	 * views the concrete subclass located in the inflated layout.
	 */
	public final MaterialButton mSubmitButton;
	public final TextInputEditText mEmailInput;
	public final ViaTextInputLayout mEmailLayout;
	public final MotionLayout mFormLayout;
	public final TextView mTitleView;
	public final MaterialButton mSecondaryButton;
	public final TextInputEditText mPasswordInput;
	public final ViaTextInputLayout mPasswordLayout;
	public final Space mSpacer;
	/**
	 * These variable slots stay null until the matching subclass setter runs; each getter below
	 * returns the slot as is, so callers must allow for null.
	 */
	protected BaseLoginViewModel mPasswordFragment;
	protected BarcodeLoginViewModel mRegisterFragment;
	protected CognitoTimerViewModel mProfileModel;
	protected ForgotPasswordViewModel mVerifyFragment;
	protected PasswordLoginViewModel mLoginFragment;

	protected AuthFormBinding4(Object bindingComponent,
	                           View view,
	                           int localFieldCount,
	                           MaterialButton submitButton,
	                           TextInputEditText emailInput,
	                           ViaTextInputLayout emailLayout,
	                           MotionLayout formLayout,
	                           TextView titleView,
	                           MaterialButton secondaryButton,
	                           TextInputEditText passwordInput,
	                           ViaTextInputLayout passwordLayout,
	                           Space spacer) {
		// localFieldCount goes unchanged to ViewDataBinding, which sizes its observer storage by
		// it; the nine views are only stored here and are not checked for null.
		super(bindingComponent,
				view,
				localFieldCount);
		this.mSubmitButton = submitButton;
		this.mEmailInput = emailInput;
		this.mEmailLayout = emailLayout;
		this.mFormLayout = formLayout;
		this.mTitleView = titleView;
		this.mSecondaryButton = secondaryButton;
		this.mPasswordInput = passwordInput;
		this.mPasswordLayout = passwordLayout;
		this.mSpacer = spacer;
	}

	public static AuthFormBinding4 inflate(LayoutInflater inflater,
	                                       ViewGroup root,
	                                       boolean attachToRoot) {
		// Uses DataBindingUtil's default component, which is the one set with
		// DataBindingUtil.setDefaultComponent, or null if none was set.
		return inflate(inflater,
				root,
				attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}

	/**
	 * The result is cast to AuthFormBinding4 by generic inference. The enter_id_and_password_form layout must yield
	 * a binding of this type, or the cast fails at the call site.
	 */
	@Deprecated
	public static AuthFormBinding4 inflate(LayoutInflater inflater,
	                                       ViewGroup root,
	                                       boolean attachToRoot,
	                                       Object component) {
		// inflateInternal inflates the layout into root, attaching it only when attachToRoot is
		// true, and returns the binding that the data-binding mapper creates for that layout.
		return ViewDataBinding.inflateInternal(inflater,
				LayoutRes.enter_id_and_password_form,
				root,
				attachToRoot,
				component);
	}

	/**
	 * The concrete subclass decides how each new value is stored and which views are rebound
	 * afterwards.
	 */
	public abstract void setPasswordFragment(BaseLoginViewModel passwordFragment);

	public abstract void setRegisterFragment(BarcodeLoginViewModel registerFragment);

	public abstract void setProfileModel(CognitoTimerViewModel profileModel);

	public abstract void setVerifyFragment(ForgotPasswordViewModel verifyFragment);

	public abstract void setLoginFragment(PasswordLoginViewModel loginFragment);

    public PasswordLoginViewModel getLoginFragment() {
        return mLoginFragment;
    }

    public BaseLoginViewModel getPasswordFragment() {
        return mPasswordFragment;
    }

    public CognitoTimerViewModel getProfileModel() {
        return mProfileModel;
    }

    public BarcodeLoginViewModel getRegisterFragment() {
        return mRegisterFragment;
    }

    public ForgotPasswordViewModel getVerifyFragment() {
        return mVerifyFragment;
    }
}
