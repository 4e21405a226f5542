/*
 * Declares the abstract data-binding class for the day-plan item layout: it keeps final references
 * to seven views of that layout plus a planned-break view model, and its static inflate methods
 * create the binding from LayoutRes.item_day_plan.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanItem;

public abstract class ItemDayPlanBinding extends ViewDataBinding {

  public final TextView titleView;
  public final ImageView iconView;
  public final TextView subtitleView;
  public final Barrier barrier;
  public final TextView labelView;
  public final View divider;
  public final TextView valueView;
  /**
   * Nothing in this class reads or writes it, and being protected only subclasses and the package
   * can reach it.
   */
  protected DayPlanItem.PlannedBreakUiData viewModel;

  /**
   * The views arrive already located in the inflated layout; the superclass gets the binding
   * component, the root and the number of observable slots.
   */
  protected ItemDayPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView iconView, TextView subtitleView, Barrier barrier,
      TextView labelView, View divider, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.barrier = barrier;
    this.labelView = labelView;
    this.divider = divider;
    this.valueView = valueView;
  }

  public abstract void setViewModel(DayPlanItem.PlannedBreakUiData viewModel);

  /**
   * Delegates with DataBindingUtil's default component, which is null unless one has been set.
   */
  public static ItemDayPlanBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot has the same meaning as in LayoutInflater.inflate(), and the returned binding
   * belongs to the item_day_plan layout.
   */
  @Deprecated
  public static ItemDayPlanBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.item_day_plan, root, attachToRoot, component);
  }

}
