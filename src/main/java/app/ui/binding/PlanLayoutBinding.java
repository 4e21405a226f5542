/*
 * Declares the binding type for the plan layout, holding two buttons, an icon and a title, with an
 * abstract setter for a PlanViewModel that is kept in the field plan and read back by
 * getViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.plan.PlanViewModel;

public abstract class PlanLayoutBinding extends ViewDataBinding {

   /**
    * Arguments map in order to the primary button, secondary button, icon and title.
    */
   protected PlanLayoutBinding(Object obj, View view, int i, MaterialButton materialButton, MaterialButton materialButton2, ImageView imageView, TextView textView) {
      super(obj, view, i);
      this.primaryButton = materialButton;
      this.secondaryButton = materialButton2;
      this.icon = imageView;
      this.title = textView;
   }

   @Deprecated
   public static PlanLayoutBinding inflateWithComponent(LayoutInflater inflater, Object component) {
      return ViewDataBinding.inflateInternal(inflater, LayoutRes.plan_layout, null, false, component);
   }

   public static PlanLayoutBinding inflate(LayoutInflater inflater) {
      return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
   }

   public abstract void setViewModel(PlanViewModel viewModel);

   public final MaterialButton primaryButton;
   protected PlanViewModel plan;

   public final MaterialButton secondaryButton;
   public final ImageView icon;
   public final TextView title;

    /**
     * Null until a subclass assigns plan.
     */
    public PlanViewModel getViewModel() {
        return plan;
    }
}
