/*
 * Holds references to the day plan toolbar views and declares setters for an expanded flag and a
 * view model that subclasses implement, with the values kept in protected fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import via.driver.v2.dayplan.DayPlanViewModel;

public abstract class DayPlanToolbarBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final ConstraintLayout contentLayout;

  /**
   * A boxed Boolean, so it can be null as well as true or false.
   */
  protected Boolean mExpanded;

  public final AppBarLayout appBar;

  public final TextView titleText;

  public final MaterialToolbar toolbar;

  protected DayPlanViewModel mViewModel;

  /**
   * Parameter order differs from field order, so callers must pass views in the order listed here.
   */
  protected DayPlanToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, TextView titleText, AppBarLayout appBar, MaterialToolbar toolbar,
      ConstraintLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }

  public abstract void setExpanded(Boolean expanded);

  public abstract void setViewModel(DayPlanViewModel viewModel);
}
