/*
 * Declares the typed view references and model variables of the auth prompt layout, leaving their
 * setters to a concrete binding class. The two-argument inflate supplies DataBindingUtil's default
 * component and delegates to the four-argument form, which inflates authPromptLayout and returns
 * the binding created for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.auth.CognitoTimerViewModel;
import app.res.LayoutRes;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.NullAuthViewModel;

public abstract class AuthFragmentBinding2 extends ViewDataBinding {
  public final TextView titleText;

  public final View divider;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final TextView subtitleText;

  /**
   * Protected so the concrete binding can store and read the three model variables; each stays
   * null until assigned.
   */
  protected AuthViewModel signInModel;

  protected NullAuthViewModel resetModel;

  protected CognitoTimerViewModel accountModel;

  /**
   * Stores the view references resolved from the inflated layout; _localFieldCount sizes the
   * parent's table of observed fields.
   */
  protected AuthFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View divider, MaterialButton primaryButton,
      MaterialButton secondaryButton, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.divider = divider;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
  }

  public abstract void setSignInModel(AuthViewModel signInModel);

  public abstract void setResetModel(NullAuthViewModel resetModel);

  public abstract void setAccountModel(CognitoTimerViewModel accountModel);

  public static AuthFragmentBinding2 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates using the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthFragmentBinding2 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.authPromptLayout, root, attachToRoot, bindingComponent);
  }
}
