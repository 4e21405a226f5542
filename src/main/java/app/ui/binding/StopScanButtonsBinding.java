/*
 * Base binding for four material buttons that a subclass binds from two view models, a
 * DetailsStopPointViewModel and a StudentsScanningViewModel; each has its own abstract setter, and
 * either may be null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.StudentsScanningViewModel;

public abstract class StopScanButtonsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  @Bindable
  protected DetailsStopPointViewModel mStopPointViewModel;

  @Bindable
  protected StudentsScanningViewModel mScanningViewModel;

  protected StopScanButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton,
      MaterialButton fourthButton) {
    // The field count tells ViewDataBinding how many observable slots the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }

  public abstract void setStopPointViewModel(
      @Nullable DetailsStopPointViewModel stopPointViewModel);

  public abstract void setScanningViewModel(
      @Nullable StudentsScanningViewModel scanningViewModel);
}
