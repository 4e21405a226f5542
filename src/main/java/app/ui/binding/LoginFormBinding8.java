/*
 * Exposes each view of the login-form layout as a final field, set once by the constructor, plus
 * five protected view-model slots. Instances are normally built through the static inflate
 * methods, which hand the layout resource to the data-binding runtime. The five setters are
 * abstract, so a concrete subclass decides how each model reaches the protected fields and the
 * views. Callers inflate first, then supply the models through the setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.auth.CognitoTimerViewModel;
import app.res.Layouts;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import via.driver.ui.fragment.auth.ForgotPasswordViewModel;
import via.driver.ui.fragment.auth.BarcodeLoginViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.PasswordLoginViewModel;
import via.driver.ui.view.ViaTextInputLayout;

public abstract class LoginFormBinding8 extends ViewDataBinding {
   public final Space spacer;
   public final TextView emailLabel;
   public final TextView emailHelper;
   public final Barrier barrier;
   public final TextView forgotLabel;
   public final MaterialButton primaryButton;
   public final MaterialButton secondaryButton;
   public final Group emailGroup;
   public final TextInputEditText emailInput;
   public final ViaTextInputLayout emailLayout;
   public final Group passwordGroup;
   public final TextView passwordLabel;
   public final TextInputEditText passwordInput;
   public final ViaTextInputLayout passwordLayout;
   public final MotionLayout motionLayout;
   /**
    * These fields start null and remain null until subclass setter code assigns them, so code
    * reading them must handle null before the matching setter has run.
    */
   protected CognitoTimerViewModel loginViewModel;
   protected ForgotPasswordViewModel router;
   protected BaseLoginViewModel listener;
   protected PasswordLoginViewModel passwordPresenter;
   protected BarcodeLoginViewModel stepListener;

   /**
    * Each view reference is stored exactly as passed, with no checks, and the fields are final, so
    * they cannot be swapped later. The parameter order must match every subclass call to this
    * constructor, so reorder both together.
    */
   protected LoginFormBinding8(Object _bindingComponent, View _root, int _localFieldCount, Space spacer, TextView emailLabel, TextView emailHelper, Barrier barrier, TextView forgotLabel, MaterialButton primaryButton, MaterialButton secondaryButton, Group emailGroup, TextInputEditText emailInput, ViaTextInputLayout emailLayout, Group passwordGroup, TextView passwordLabel, TextInputEditText passwordInput, ViaTextInputLayout passwordLayout, MotionLayout motionLayout) {
      super(_bindingComponent, _root, _localFieldCount);
      this.spacer = spacer;
      this.emailLabel = emailLabel;
      this.emailHelper = emailHelper;
      this.barrier = barrier;
      this.forgotLabel = forgotLabel;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.emailGroup = emailGroup;
      this.emailInput = emailInput;
      this.emailLayout = emailLayout;
      this.passwordGroup = passwordGroup;
      this.passwordLabel = passwordLabel;
      this.passwordInput = passwordInput;
      this.passwordLayout = passwordLayout;
      this.motionLayout = motionLayout;
   }

   /**
    * Delegates with the default binding component. The root supplies layout parameters for the
    * inflated view, and attachToRoot decides whether the view is also added to root at once.
    */
   public static LoginFormBinding8 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static LoginFormBinding8 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // Layouts.loginForm selects which layout is inflated. If that layout's binding is not a
      // LoginFormBinding8, the cast fails with a ClassCastException.
      return (LoginFormBinding8)ViewDataBinding.inflateInternal(inflater, Layouts.loginForm, root, attachToRoot, component);
   }

   /**
    * The effect of passing a model, null included, is defined by the subclass implementation, not
    * here.
    */
   public abstract void setListener(BaseLoginViewModel listener);

   public abstract void setLoginViewModel(CognitoTimerViewModel loginViewModel);

   public abstract void setPasswordPresenter(PasswordLoginViewModel passwordPresenter);

   public abstract void setAuthRouter(ForgotPasswordViewModel router);

   public abstract void setFlowHandler(BarcodeLoginViewModel stepListener);
}
