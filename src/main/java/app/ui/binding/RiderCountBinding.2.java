package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.v2.vehicle.RiderCountViewModel;

/**
 * Base for the rider-count layout binding. Every view field is set once in the constructor and
 * never reassigned; mViewModel is written only through setViewModel.
 */
public abstract class RiderCountBinding extends ViewDataBinding {
  public final TextView titleText;
  public final ImageView iconImage;
  public final ConstraintLayout riderCountLayout;
  public final RecyclerView riderList;
  public final View divider;
  public final ImageView closeIcon;
  public final ConstraintLayout contentLayout;
  public final RecyclerView ridersList;
  public final TextView emptyText;
  public final NestedScrollView scrollView;
  public final TextView countLabel;
  public final TextView countValue;
  public final View separator;
  protected RiderCountViewModel mViewModel;
  /**
   * _localFieldCount goes to ViewDataBinding unchanged; views arrive in the same order as the
   * fields.
   */
  protected RiderCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconImage, ConstraintLayout riderCountLayout,
      RecyclerView riderList, View divider, ImageView closeIcon, ConstraintLayout contentLayout,
      RecyclerView ridersList, TextView emptyText, NestedScrollView scrollView, TextView countLabel,
      TextView countValue, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.riderCountLayout = riderCountLayout;
    this.riderList = riderList;
    this.divider = divider;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.ridersList = ridersList;
    this.emptyText = emptyText;
    this.scrollView = scrollView;
    this.countLabel = countLabel;
    this.countValue = countValue;
    this.separator = separator;
  }

  /**
   * The concrete subclass decides how mViewModel is stored and rebound.
   */
  public abstract void setViewModel(RiderCountViewModel viewModel);
}
