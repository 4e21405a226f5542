/*
 * Wraps the rider-count layout. The constructor pins its views and a RiderCountBinding3 into final
 * fields, and inflate builds the instance through the data-binding runtime. A subclass implements
 * setViewModel, which supplies the RiderCountViewModel kept in riderCountViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.Layouts;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.vehicle.RiderCountViewModel;

public abstract class RiderCountBinding4 extends ViewDataBinding {
   public final View badgeContainer;
   public final ImageView icon;
   public final TextView countLabel;
   public final ConstraintLayout container;
   public final MaterialButton actionButton;
   /**
    * Unlike the other fields, this one is typed RiderCountBinding3 rather than a view class.
    */
   public final RiderCountBinding3 headerBinding;
   public final TextView titleText;
   public final TextView subtitleText;
   /**
    * There is no getter here, unlike ButtonBarBinding2, so this field can be read only from
    * subclasses and classes in this package.
    */
   protected RiderCountViewModel riderCountViewModel;

   protected RiderCountBinding4(Object _bindingComponent, View _root, int _localFieldCount, View badgeContainer, ImageView icon, TextView countLabel, ConstraintLayout container, MaterialButton actionButton, RiderCountBinding3 headerBinding, TextView titleText, TextView subtitleText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.badgeContainer = badgeContainer;
      this.icon = icon;
      this.countLabel = countLabel;
      this.container = container;
      this.actionButton = actionButton;
      this.headerBinding = headerBinding;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   /**
    * Uses the default binding component; root and attachToRoot pass through unchanged to the
    * runtime.
    */
   public static RiderCountBinding4 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static RiderCountBinding4 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // Layouts.riderCount picks the layout resource. A binding of any other type at that resource
      // makes this cast throw a ClassCastException.
      return (RiderCountBinding4)ViewDataBinding.inflateInternal(inflater, Layouts.riderCount, root, attachToRoot, component);
   }

   /**
    * The subclass decides what storing a model, or null, does to the bound views.
    */
   public abstract void setViewModel(RiderCountViewModel viewModel);
}
