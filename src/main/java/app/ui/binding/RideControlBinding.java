/*
 * Binds a layout with a title, a subtitle, an icon, a close ImageButton, an action MaterialButton
 * and three nested TitleSubtitleBinding steps to an AllowLocationViewModel held as rideControl.
 * inflate builds it from LayoutRes.ride_control. The barriers and guidelines are kept as fields
 * alongside the content views. setRideControl is left to a subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import location.AllowLocationViewModel;
import app.res.LayoutRes;

public abstract class RideControlBinding extends ViewDataBinding {
   public final Barrier barrierTop;
   public final Barrier barrierBottom;
   public final MaterialButton button;
   public final ImageButton closeButton;
   /**
    * A nested binding object rather than a View, as are secondStep and thirdStep.
    */
   public final TitleSubtitleBinding firstStep;
   public final Guideline guidelineStart;
   public final Guideline guidelineEnd;
   public final ImageView iconView;
   public final TitleSubtitleBinding secondStep;
   public final TextView titleView;
   public final TitleSubtitleBinding thirdStep;
   public final TextView subtitleView;
   protected AllowLocationViewModel rideControl;

   /**
    * Positional assignment. The three steps share a type, as do the two barriers and the two
    * guidelines, so a reordered argument list still compiles but mixes them up. The steps are not
    * adjacent in the list, which makes that easy to miss.
    */
   protected RideControlBinding(Object bindingComponent, View root, int localFieldCount, Barrier barrierTop, Barrier barrierBottom, MaterialButton button, ImageButton closeButton, TitleSubtitleBinding firstStep, Guideline guidelineStart, Guideline guidelineEnd, ImageView iconView, TitleSubtitleBinding secondStep, TextView titleView, TitleSubtitleBinding thirdStep, TextView subtitleView) {
      super(bindingComponent, root, localFieldCount);
      this.barrierTop = barrierTop;
      this.barrierBottom = barrierBottom;
      this.button = button;
      this.closeButton = closeButton;
      this.firstStep = firstStep;
      this.guidelineStart = guidelineStart;
      this.guidelineEnd = guidelineEnd;
      this.iconView = iconView;
      this.secondStep = secondStep;
      this.titleView = titleView;
      this.thirdStep = thirdStep;
      this.subtitleView = subtitleView;
   }

   /**
    * Default-component overload that delegates to the four-argument inflate.
    */
   public static RideControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static RideControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      // The cast fails with ClassCastException if ride_control binds to a class outside this
      // hierarchy. When attachToParent is true, the inflated root is added to parent.
      return (RideControlBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.ride_control, parent, attachToParent, bindingComponent);
   }

   public abstract void setRideControl(AllowLocationViewModel rideControl);
}
