/*
 * Binds the day plan layout. It keeps references to its icon, texts, Lottie animation and divider,
 * and stores a DayPlanViewModel for subclasses to apply. New instances come from inflating
 * LayoutRes.dayPlanLayout through the data binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanViewModel;

public abstract class DayPlanBinding4 extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView status;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView badge;

  /**
   * Filled by subclasses through setViewModel; null until then.
   */
  protected DayPlanViewModel mViewModel;

  protected DayPlanBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView subtitle, LottieAnimationView animation,
      TextView status, View divider, TextView amount, TextView time, TextView label,
      TextView badge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.animation = animation;
    this.status = status;
    this.divider = divider;
    this.amount = amount;
    this.time = time;
    this.label = label;
    this.badge = badge;
  }

  /**
   * Subclasses store the model and schedule a rebind; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable DayPlanViewModel viewModel);

  @NonNull
  public static DayPlanBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent registered on DataBindingUtil, which is null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DayPlanBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout parameters and the caller must add the returned root view itself.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.dayPlanLayout, root, attachToRoot, component);
  }
}
