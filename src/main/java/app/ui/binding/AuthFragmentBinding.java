/*
 * Holds typed references to the views of the fragment_auth layout and to the login-related view
 * model variables. The setters are left to a concrete subclass, which stores the values and writes
 * them into the views. The static inflate methods build the view tree through
 * ViewDataBinding.inflateInternal and return it cast to this type. Callers then reach the views
 * through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.auth.CognitoTimerViewModel;
import app.res.LayoutRes;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public abstract class AuthFragmentBinding extends ViewDataBinding {

  /**
   * Each protected m-field holds a variable that a subclass setter stores and its bindings read;
   * this class itself never reads them.
   */
  protected BaseLoginViewModel mAuthState;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView subtitleText;

  protected CognitoTimerViewModel mDelegate;

  protected ForgotPasswordViewModel mFormState;

  @NonNull
  public final MaterialButton submitButton;

  protected PasswordLoginViewModel mAuthViewModel;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final ViaTextInputLayout inputLayout;

  @NonNull
  public final Space spacer;

  protected AuthFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView titleText, MotionLayout motionLayout, TextView subtitleText,
      MaterialButton submitButton, TextInputEditText inputField, ViaTextInputLayout inputLayout,
      Space spacer) {
    // _localFieldCount tells the base class how many observable fields the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.titleText = titleText;
    this.motionLayout = motionLayout;
    this.subtitleText = subtitleText;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.spacer = spacer;
  }

  public abstract void setUiState(@Nullable BaseLoginViewModel UiState);

  public abstract void setListener(@Nullable CognitoTimerViewModel Listener);

  public abstract void setFormViewModel(@Nullable ForgotPasswordViewModel FormViewModel);

  public abstract void setAuthViewModel(@Nullable PasswordLoginViewModel AuthViewModel);

  @NonNull
  public static AuthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which stays null unless one was
    // installed through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if the binding created for fragment_auth is this class or a subclass of
    // it.
    return (AuthFragmentBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_auth, root, attachToRoot, bindingComponent);
  }
}
