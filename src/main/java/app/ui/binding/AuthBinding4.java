/*
 * Holds typed references to seven views (a logo image, three FrameLayout containers, an error
 * icon, a login button and an error text) and two bindable state fields, for a concrete subclass
 * to bind. The constructor hands the root and field count to ViewDataBinding and then stores each
 * view, and the two state setters are left abstract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.fragment.auth.LineSelectionViewModel;
import via.driver.ui.fragment.auth.UsernameFormState;

public abstract class AuthBinding4 extends ViewDataBinding {
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout usernameContainer;

  @NonNull
  public final FrameLayout passwordContainer;

  @NonNull
  public final FrameLayout phoneContainer;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView errorText;

  @Bindable
  protected UsernameFormState mLoginState;

  @Bindable
  protected LineSelectionViewModel mRegisterState;

  protected AuthBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, FrameLayout usernameContainer, FrameLayout passwordContainer,
      FrameLayout phoneContainer, ImageView errorIcon, Button loginButton, TextView errorText) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.usernameContainer = usernameContainer;
    this.passwordContainer = passwordContainer;
    this.phoneContainer = phoneContainer;
    this.errorIcon = errorIcon;
    this.loginButton = loginButton;
    this.errorText = errorText;
  }

  public abstract void setLoginState(@Nullable UsernameFormState loginState);

  public abstract void setRegisterState(@Nullable LineSelectionViewModel registerState);
}
