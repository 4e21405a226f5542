/*
 * Holds an image, a label, a sub-label and a MaterialButton, plus a CarRentalViewModel variable
 * that a subclass binds through the abstract setViewModel. The constructor stores the views in
 * parameter order, so label and subLabel, both TextViews, must not be swapped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalBinding21 extends ViewDataBinding {
   public final ImageView imageView;
   public final TextView label;
   public final TextView subLabel;
   public final MaterialButton button;
   protected CarRentalViewModel viewModel;

   protected CarRentalBinding21(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView label, TextView subLabel, MaterialButton button) {
      super(bindingComponent, root, localFieldCount);
      this.imageView = imageView;
      this.label = label;
      this.subLabel = subLabel;
      this.button = button;
   }

   public abstract void setViewModel(CarRentalViewModel viewModel);
}
