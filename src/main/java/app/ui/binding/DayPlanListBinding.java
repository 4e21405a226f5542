/*
 * Exposes the root layout, list and retry button of the day plan list plus a view model slot. Its
 * inflate helpers inflate LayoutRes.day_plan_list and cast the result to this type, so a
 * ClassCastException follows if that layout binds to another class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanViewModel;

public abstract class DayPlanListBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final RecyclerView itemsList;

  public final MaterialButton retryButton;

  protected DayPlanViewModel mViewModel;

  protected DayPlanListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView itemsList, MaterialButton retryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.itemsList = itemsList;
    this.retryButton = retryButton;
  }

  public abstract void setViewModel(DayPlanViewModel viewModel);

  public static DayPlanListBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component held by DataBindingUtil.
    return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DayPlanListBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return (DayPlanListBinding) ViewDataBinding.inflateInternal(layoutInflater,
        LayoutRes.day_plan_list, parent, attachToParent, component);
  }

    /**
     * Returns mViewModel, which this class never assigns, so it stays null until a subclass stores
     * one.
     */
    public DayPlanViewModel getViewModel() {
        return mViewModel;
    }
}
