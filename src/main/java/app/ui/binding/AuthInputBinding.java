/*
 * Declares the typed view references and model variables of the auth input layout, leaving their
 * setters to a concrete binding class. The views include the text input field and its layout, a
 * submit button, a constraint barrier and the MotionLayout that holds them. The two-argument
 * inflate supplies DataBindingUtil's default component and delegates to the four-argument form,
 * which inflates authInputLayout and returns the binding created for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.auth.CognitoTimerViewModel;
import app.res.LayoutRes;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.TemporaryPasswordViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public abstract class AuthInputBinding extends ViewDataBinding {
  public final Barrier barrier;

  public final TextView titleText;

  public final MaterialButton submitButton;

  public final TextInputEditText inputField;

  public final ViaTextInputLayout inputLayout;

  public final MotionLayout motionLayout;

  /**
   * Protected so the concrete binding can store and read the three model variables; each stays
   * null until assigned.
   */
  protected BaseLoginViewModel verifyModel;

  protected CognitoTimerViewModel accountModel;

  protected TemporaryPasswordViewModel forgotPasswordModel;

  /**
   * Stores the view references resolved from the inflated layout; _localFieldCount sizes the
   * parent's table of observed fields.
   */
  protected AuthInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView titleText, MaterialButton submitButton,
      TextInputEditText inputField, ViaTextInputLayout inputLayout, MotionLayout motionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.titleText = titleText;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.motionLayout = motionLayout;
  }

  public abstract void setVerifyModel(BaseLoginViewModel verifyModel);

  public abstract void setAccountModel(CognitoTimerViewModel accountModel);

  public abstract void setForgotPasswordModel(TemporaryPasswordViewModel forgotPasswordModel);

  public static AuthInputBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates using the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthInputBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.authInputLayout, root, attachToRoot, bindingComponent);
  }
}
