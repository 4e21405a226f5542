/*
 * Declares the binding type for the auth layout: it holds four view references, two abstract
 * setters for a LineSelectionViewModel and a SearchItem state, and two factory methods that
 * inflate the auth layout resource through the data binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.ui.fragment.auth.LineSelectionViewModel;

public abstract class AuthLayoutBinding extends ViewDataBinding {

   public abstract void setViewModel(LineSelectionViewModel viewModel);

   public final ImageView backgroundImage;
   protected LineSelectionViewModel viewModel;
   protected LineSelectionViewModel.SearchItem state;

   public final ImageView logoImage;
   public final TextView subtitleText;
   public final TextView titleText;

   /**
    * Arguments arrive in a fixed order that differs from the field declarations: the first
    * TextView is the title, the first ImageView the logo, then the subtitle and the background
    * image.
    */
   protected AuthLayoutBinding(Object obj, View view, int i, TextView textView, ImageView imageView, TextView textView2, ImageView imageView2) {
      super(obj, view, i);
      this.titleText = textView;
      this.logoImage = imageView;
      this.subtitleText = textView2;
      this.backgroundImage = imageView2;
   }

   public abstract void setState(LineSelectionViewModel.SearchItem state);

   @Deprecated
   public static AuthLayoutBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      return ViewDataBinding.inflateInternal(inflater, LayoutRes.auth_layout, parent, attachToParent, component);
   }

   public static AuthLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Uses the default DataBindingComponent registered with DataBindingUtil.
      return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }
}
