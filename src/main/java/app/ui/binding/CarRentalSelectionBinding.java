/*
 * Holds four material buttons, an icon and two texts from the carRentalSelection layout, plus the
 * CarRentalViewModel a subclass binds to them. Inflation here never takes a parent: the layout is
 * inflated with no root and not attached, so the caller adds the view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalSelectionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected CarRentalViewModel mViewModel;

  protected CarRentalSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton,
      MaterialButton fourthButton, ImageView iconImage, TextView titleText, TextView subtitleText) {
    // The views are stored once, after the base class has the root and the number of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable CarRentalViewModel viewModel);

  @NonNull
  public static CarRentalSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default DataBindingUtil component, null unless the app installed one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CarRentalSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the layout's root view has no parent to build layout params from, so the
    // container it is later added to decides them.
    return ViewDataBinding.<CarRentalSelectionBinding>inflateInternal(inflater, LayoutRes.carRentalSelection, null, false, component);
  }
}
