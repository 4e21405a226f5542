/*
 * Declares the view fields of the carRentalDetails layout and two static ways to inflate it; both
 * end in ViewDataBinding.inflateInternal with LayoutRes.carRentalDetails, which inflates the
 * layout and returns its binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.carrental.CarRentalViewModel;

/**
 * The rental error sheet: its action, close and link buttons, message and title, bound to one
 * CarRentalViewModel. A subclass implements setViewModel.
 */
public abstract class CarRentalDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView linkButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected CarRentalViewModel mViewModel;

  protected CarRentalDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionButton, TextView closeButton, TextView linkButton, TextView messageText,
      TextView titleText) {
    // Each view is passed in and stored once after the base class is set up, and the fields are
    // final, so they cannot be reassigned later.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.linkButton = linkButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable CarRentalViewModel viewModel);

  @NonNull
  public static CarRentalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless the app has installed
    // one, and passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CarRentalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated view; with attachToRoot true the view is
    // also added to root, otherwise the caller must add it.
    return ViewDataBinding.<CarRentalDetailsBinding>inflateInternal(inflater, LayoutRes.carRentalDetails, root, attachToRoot, component);
  }
}
