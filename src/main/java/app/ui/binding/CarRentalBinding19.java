/*
 * Exposes the views of the LayoutRes.carRental layout to callers and holds three view models for
 * that layout. The static inflate overload fills in the default binding component and hands off to
 * inflateWithComponent, which inflates the layout through ViewDataBinding.inflateInternal. The
 * constructor receives every view and nested binding already resolved and stores each in a final
 * field, so none can be swapped after construction. The three setters are left abstract for a
 * subclass, while the getters only read the protected fields, which stay null until something
 * assigns them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import emergency.EmergencyButtonViewModel;
import app.res.LayoutRes;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalBinding19 extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonAction;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ImageView carImage;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final Group contentGroup;
  /**
   * The six card slots share the CarRentalCardBinding type, but each is a separate nested binding
   * object, so the views inside a card are reached through that card's binding rather than
   * directly on this class.
   */
  @NonNull
  public final CarRentalCardBinding includeFirst;
  @NonNull
  public final CarRentalCardBinding includeSecond;
  @NonNull
  public final CarRentalCardBinding includeThird;
  @NonNull
  public final CarRentalCardBinding includeFourth;
  @NonNull
  public final CarRentalCardBinding includeFifth;
  @NonNull
  public final CarRentalCardBinding includeSixth;
  /**
   * The toolbar is also held as a nested binding, of type CarRentalBinding18, not as a plain view.
   */
  @NonNull
  public final CarRentalBinding18 toolbarInclude;
  /**
   * These back the getters at the end of the class; as unassigned object fields they are null
   * until a setter implementation or other code stores a value.
   */
  protected EmergencyButtonViewModel carRentalPresenter;
  protected CarRentalViewModel viewModel;
  protected SupportViewModel subViewModel;

  protected CarRentalBinding19(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonAction, TextView titleText, ConstraintLayout rootLayout,
      ImageView carImage, ProgressBar progressBar, Group contentGroup,
      CarRentalCardBinding includeFirst, CarRentalCardBinding includeSecond,
      CarRentalCardBinding includeThird, CarRentalCardBinding includeFourth,
      CarRentalCardBinding includeFifth, CarRentalCardBinding includeSixth,
      CarRentalBinding18 toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAction = buttonAction;
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.carImage = carImage;
    this.progressBar = progressBar;
    this.contentGroup = contentGroup;
    this.includeFirst = includeFirst;
    this.includeSecond = includeSecond;
    this.includeThird = includeThird;
    this.includeFourth = includeFourth;
    this.includeFifth = includeFifth;
    this.includeSixth = includeSixth;
    this.toolbarInclude = toolbarInclude;
  }

  @NonNull
  public static CarRentalBinding19 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller does not supply a binding component here; root and attachToRoot are forwarded
    // unchanged.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CarRentalBinding19 inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates LayoutRes.carRental with the given parent and attach flag and
    // returns the binding cast to this class.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.carRental, root, attachToRoot, component);
  }

  public abstract void setCarRentalPresenter(@Nullable EmergencyButtonViewModel carRentalPresenter);

  public abstract void setViewModel(@Nullable CarRentalViewModel viewModel);

  public abstract void setSubViewModel(@Nullable SupportViewModel subViewModel);

    public EmergencyButtonViewModel getCarRentalPresenter() {
        return carRentalPresenter;
    }

    public SupportViewModel getSubViewModel() {
        return subViewModel;
    }

    public CarRentalViewModel getViewModel() {
        return viewModel;
    }
}
