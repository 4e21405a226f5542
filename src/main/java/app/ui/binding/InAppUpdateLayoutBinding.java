/*
 * Declares the binding type for the in-app update layout: public references to its logo, icons,
 * two buttons, two text views and a guideline, an abstract setter for an InAppUpdateViewModel, and
 * factory methods that inflate the layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.forceupdate.InAppUpdateViewModel;

public abstract class InAppUpdateLayoutBinding extends ViewDataBinding {

   public abstract void setViewModel(InAppUpdateViewModel viewModel);

   public final ImageView closeIcon;
   public final Guideline guideline;
   public final ImageView logo;
   public final TextView messageText;
   public final MaterialButton laterButton;
   protected InAppUpdateViewModel viewModel;

   public final ImageView updateIcon;
   public final MaterialButton updateButton;

   /**
    * Arguments come in a fixed order unlike the field order: logo, update button, close icon,
    * later button, update icon, title, message, guideline; titleText is declared further down but,
    * being final, is still assigned here.
    */
   protected InAppUpdateLayoutBinding(Object obj, View view, int i, ImageView imageView, MaterialButton materialButton, ImageView imageView2, MaterialButton materialButton2, ImageView imageView3, TextView textView, TextView textView2, Guideline guideline) {
      super(obj, view, i);
      this.logo = imageView;
      this.updateButton = materialButton;
      this.closeIcon = imageView2;
      this.laterButton = materialButton2;
      this.updateIcon = imageView3;
      this.titleText = textView;
      this.messageText = textView2;
      this.guideline = guideline;
   }

   @Deprecated
   public static InAppUpdateLayoutBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      return ViewDataBinding.inflateInternal(inflater, LayoutRes.in_app_update_layout, parent, attachToParent, component);
   }

   /**
    * Inflates with the default component registered in DataBindingUtil.
    */
   public static InAppUpdateLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   public final TextView titleText;

    /**
     * Returns whatever a subclass stored in viewModel, or null before any assignment.
     */
    public InAppUpdateViewModel getViewModel() {
        return viewModel;
    }
}
