/*
 * Binds a card layout with title and subtitle texts and a MaterialButton to a
 * CommentsOnShiftViewModel held in the pricing variable. Callers create it through inflate, which
 * inflates LayoutRes.button_card and returns the binding cast to this type. A subclass implements
 * setPricing, and getPricing reads the stored field back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import comments.CommentsOnShiftViewModel;
import app.res.LayoutRes;

public abstract class ButtonCardBinding extends ViewDataBinding {
   public final TextView titleView;
   public final ConstraintLayout container;
   public final TextView subtitleView;
   public final MaterialButton actionButton;
   protected CommentsOnShiftViewModel pricing;

   protected ButtonCardBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, ConstraintLayout container, TextView subtitleView, MaterialButton actionButton) {
      super(bindingComponent, root, localFieldCount);
      this.titleView = titleView;
      this.container = container;
      this.subtitleView = subtitleView;
      this.actionButton = actionButton;
   }

   /**
    * Uses DataBindingUtil's default component, so callers without a custom component take this
    * path; it ends in the four-argument overload.
    */
   public static ButtonCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ButtonCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      // The cast holds only if the binding built for button_card extends this class; otherwise it
      // fails with ClassCastException. When attachToParent is true, LayoutInflater adds the
      // inflated root to parent.
      return (ButtonCardBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.button_card, parent, attachToParent, bindingComponent);
   }

   public abstract void setPricing(CommentsOnShiftViewModel pricing);

    /**
     * Reads the protected field directly, so it returns null until a model has been stored there.
     */
    public CommentsOnShiftViewModel getPricing() {
        return pricing;
    }
}
