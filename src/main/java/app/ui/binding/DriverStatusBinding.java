/*
 * Declares the views and bindable variables of a layout binding: the constructor stores the view
 * references and nested bindings passed to it, and the four variable setters are left abstract for
 * a subclass. The @Bindable fields hold the current stop point, student scanning, page state and
 * rider count view models.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.StudentsScanningViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;
import comments.CommentsOnShiftViewModel;

public abstract class DriverStatusBinding extends ViewDataBinding {
  @NonNull
  public final CurrentStopPointBinding headerBinding;

  @NonNull
  public final StopScanningBinding footerBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ItemLabelBinding2 actionBinding;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final StopBinding listBinding;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RiderCountBinding riderCountBinding;

  @NonNull
  public final StopItemBinding4 footerBarBinding;

  @Bindable
  protected CurrentStopPointViewModel mCurrentStopPoint;

  @Bindable
  protected StudentsScanningViewModel mStudentsScanning;

  @Bindable
  protected CommentsOnShiftViewModel mPageState;

  @Bindable
  protected RiderCountViewModel mRiderCount;

  /**
   * Each reference is assigned once to a final field, so the view tree mapped at construction is
   * fixed for this binding's lifetime; _localFieldCount goes straight to ViewDataBinding.
   */
  protected DriverStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CurrentStopPointBinding headerBinding, StopScanningBinding footerBinding, TextView titleText,
      ItemLabelBinding2 actionBinding, ConstraintLayout contentLayout, View divider,
      TextView subtitleText, ImageButton closeButton, View overlay, ImageView iconImage,
      TextView countText, TextView labelText, StopBinding listBinding, Barrier barrier,
      FrameLayout progressContainer, TextView statusText, RiderCountBinding riderCountBinding,
      StopItemBinding4 footerBarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.titleText = titleText;
    this.actionBinding = actionBinding;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.closeButton = closeButton;
    this.overlay = overlay;
    this.iconImage = iconImage;
    this.countText = countText;
    this.labelText = labelText;
    this.listBinding = listBinding;
    this.barrier = barrier;
    this.progressContainer = progressContainer;
    this.statusText = statusText;
    this.riderCountBinding = riderCountBinding;
    this.footerBarBinding = footerBarBinding;
  }

  /**
   * Abstract, so the subclass decides how each new view model is stored and which views it
   * refreshes.
   */
  public abstract void setCurrentStopPoint(CurrentStopPointViewModel CurrentStopPoint);

  public abstract void setStudentsScanning(StudentsScanningViewModel StudentsScanning);

  public abstract void setPageState(CommentsOnShiftViewModel PageState);

  public abstract void setRiderCount(RiderCountViewModel RiderCount);
}
