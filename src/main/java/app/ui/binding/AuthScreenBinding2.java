/*
 * Declares the typed view references and bound variables for an authentication screen layout built
 * around a MotionLayout, a fragment container, several text links and two nested bindings. A
 * subclass implements the five abstract setters, and the protected fields hold the models those
 * setters receive. The final fields give callers direct access to each view once the constructor
 * has stored them. Nothing here reads or writes the views: it only keeps what it is given and
 * fixes the contract for binding the models.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.MotionLabel;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.auth.CognitoTimerViewModel;
import app.ui.decoration.DebouncedClickListener;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;

public abstract class AuthScreenBinding2 extends ViewDataBinding {
   public final ImageView leftIcon;
   public final ImageView rightIcon;
   public final Barrier barrierTop;
   public final View dividerTop;
   public final View dividerBottom;
   public final Barrier barrierStart;
   public final Barrier barrierEnd;
   public final Flow flowLayout;
   public final TextView titleView;
   public final ImageView logoView;
   public final TextView subtitleView;
   /**
    * Typed as a LoadingBinding rather than a View, like successView below, so callers reach its
    * contents through that binding object and not through findViewById.
    */
   public final LoadingBinding progressLayout;
   public final MotionLayout motionLayout;
   public final View overlay;
   public final FragmentContainerView fragmentContainer;
   public final ToggleImageBinding successView;
   public final View spacerView;
   public final TextView signInText;
   public final TextView signUpText;
   public final TextView forgotText;
   public final TextView helpText;
   public final MotionLabel motionLabel;
   public final TextView footerText;
   public final Barrier barrierBottom;
   public final Space spacer;
   public final Guideline guideline;
   /**
    * Each holds the argument of the abstract setter with the matching name, for example
    * setSignInState and signInState. Each is null until something assigns it.
    */
   protected CognitoTimerViewModel stateModel;
   protected DebouncedClickListener connectivityModel;
   protected BaseLoginViewModel signUpState;
   protected AuthViewModel signInState;
   protected ConnectivityBannerViewModel connectivityBannerViewModel;

   /**
    * Views are assigned purely by position. Many parameters share a type: seven TextViews, four
    * Barriers, four plain Views and three ImageViews. Swapping two same-typed arguments still
    * compiles but wires the wrong view to a field.
    */
   protected AuthScreenBinding2(Object bindingComponent, View root, int localFieldCount, ImageView leftIcon, ImageView rightIcon, Barrier barrierTop, View dividerTop, View dividerBottom, Barrier barrierStart, Barrier barrierEnd, Flow flowLayout, TextView titleView, ImageView logoView, TextView subtitleView, LoadingBinding progressLayout, MotionLayout motionLayout, View overlay, FragmentContainerView fragmentContainer, ToggleImageBinding successView, View spacerView, TextView signInText, TextView signUpText, TextView forgotText, TextView helpText, MotionLabel motionLabel, TextView footerText, Barrier barrierBottom, Space spacer, Guideline guideline) {
      // Must run before any field is assigned; ViewDataBinding receives the binding component,
      // root view and local field count here.
      super(bindingComponent, root, localFieldCount);
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.barrierTop = barrierTop;
      this.dividerTop = dividerTop;
      this.dividerBottom = dividerBottom;
      this.barrierStart = barrierStart;
      this.barrierEnd = barrierEnd;
      this.flowLayout = flowLayout;
      this.titleView = titleView;
      this.logoView = logoView;
      this.subtitleView = subtitleView;
      this.progressLayout = progressLayout;
      this.motionLayout = motionLayout;
      this.overlay = overlay;
      this.fragmentContainer = fragmentContainer;
      this.successView = successView;
      this.spacerView = spacerView;
      this.signInText = signInText;
      this.signUpText = signUpText;
      this.forgotText = forgotText;
      this.helpText = helpText;
      this.motionLabel = motionLabel;
      this.footerText = footerText;
      this.barrierBottom = barrierBottom;
      this.spacer = spacer;
      this.guideline = guideline;
   }

   /**
    * None of the five setters has a body here; storing the model and updating views is entirely up
    * to the concrete subclass.
    */
   public abstract void setStateModel(CognitoTimerViewModel stateModel);

   public abstract void setConnectivityBannerViewModel(ConnectivityBannerViewModel connectivityBannerViewModel);

   public abstract void setConnectivityModel(DebouncedClickListener connectivityModel);

   public abstract void setSignInState(AuthViewModel signInState);

   public abstract void setSignUpState(BaseLoginViewModel signUpState);
}
