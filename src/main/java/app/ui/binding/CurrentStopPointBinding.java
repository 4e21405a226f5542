/*
 * Declares the typed view references of the current stop point layout and its single view model
 * variable. These include an action button, a Lottie animation view, title, subtitle, time and
 * status texts, and an icon. The concrete binding class implements setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import via.driver.v2.stops.CurrentStopPointViewModel;

public abstract class CurrentStopPointBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final LottieAnimationView animationView;

  public final TextView titleText;

  public final ConstraintLayout contentLayout;

  public final TextView subtitleText;

  public final TextView timeText;

  public final ImageView iconView;

  public final TextView statusText;

  /**
   * Protected so the concrete binding can store and read the model; it stays null until assigned.
   */
  protected CurrentStopPointViewModel viewModel;

  /**
   * Stores the view references resolved from the inflated layout; _localFieldCount sizes the
   * parent's table of observed fields.
   */
  protected CurrentStopPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, LottieAnimationView animationView, TextView titleText,
      ConstraintLayout contentLayout, TextView subtitleText, TextView timeText, ImageView iconView,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.animationView = animationView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.iconView = iconView;
    this.statusText = statusText;
  }

  public abstract void setViewModel(CurrentStopPointViewModel viewModel);
}
