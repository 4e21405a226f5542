/*
 * Binds a separator row, made of a label and top and bottom dividers, to a DayPlanSeparatorUiData
 * item. inflate builds it from LayoutRes.day_plan_separator_item. A subclass implements
 * setDayPlanItem, and getDayPlanItem reads the stored field back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanUiData.DayPlanSeparatorUiData;

public abstract class DayPlanItemBinding12 extends ViewDataBinding {
   public final TextView label;
   public final View topDivider;
   public final View bottomDivider;
   protected DayPlanSeparatorUiData dayPlanItem;

   protected DayPlanItemBinding12(Object bindingComponent, View root, int localFieldCount, TextView label, View topDivider, View bottomDivider) {
      super(bindingComponent, root, localFieldCount);
      this.label = label;
      this.topDivider = topDivider;
      this.bottomDivider = bottomDivider;
   }

   /**
    * Convenience overload that uses DataBindingUtil's default component.
    */
   public static DayPlanItemBinding12 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static DayPlanItemBinding12 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      // The cast succeeds only when the inflated layout's binding extends this class; a mismatch
      // throws ClassCastException. attachToParent decides whether the new root is added to parent.
      return (DayPlanItemBinding12) ViewDataBinding.inflateInternal(inflater, LayoutRes.day_plan_separator_item, parent, attachToParent, bindingComponent);
   }

   public abstract void setDayPlanItem(DayPlanSeparatorUiData dayPlanItem);

    /**
     * Returns the protected field as stored, which is null before any item is set.
     */
    public DayPlanSeparatorUiData getDayPlanItem() {
        return dayPlanItem;
    }
}
