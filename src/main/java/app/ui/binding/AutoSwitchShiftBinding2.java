/*
 * Holds view references for a card layout with a container, a LottieAnimationView and a nested
 * LoadingStateBinding2, plus an AutoSwitchShiftViewModel variable bound through an abstract
 * setter. The constructor only stores the views it is passed and touches none of them.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public abstract class AutoSwitchShiftBinding2 extends ViewDataBinding {
   public final MaterialCardView cardView;
   public final ConstraintLayout container;
   public final LottieAnimationView animationView;
   /**
    * A nested binding object, not a View, so its contents are reached through it.
    */
   public final LoadingStateBinding2 loadingState;
   protected AutoSwitchShiftViewModel viewModel;

   protected AutoSwitchShiftBinding2(Object bindingComponent, View root, int localFieldCount, MaterialCardView cardView, ConstraintLayout container, LottieAnimationView animationView, LoadingStateBinding2 loadingState) {
      super(bindingComponent, root, localFieldCount);
      this.cardView = cardView;
      this.container = container;
      this.animationView = animationView;
      this.loadingState = loadingState;
   }

   public abstract void setViewModel(AutoSwitchShiftViewModel viewModel);
}
