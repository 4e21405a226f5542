/*
 * Exposes the views of one inflated layout as final, non-null fields, and lets callers attach
 * three view models. A subclass passes every view into the protected constructor, which stores
 * each one once. That subclass also implements the three abstract setters, which own the nullable
 * view-model fields. Callers get an instance through the static inflate methods, which inflate
 * LayoutRes.dayPlanTripShiftItem and return the result typed as this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import emergency.EmergencyButtonViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.carrental.CarRentalViewModel;

/**
 * Abstract, so an instance exists only through a subclass that implements the three view-model
 * setters.
 */
public abstract class DayPlanTripShiftBinding extends ViewDataBinding {

  @NonNull
  public final View headerView;


  @NonNull
  public final Group detailsGroup;


  /**
   * Holds the binding of a nested layout rather than a plain view, so that layout's own views are
   * reached through this object.
   */
  @NonNull
  public final CarRentalDetailsLayoutBinding carRentalDetails;


  @NonNull
  public final CarRentalBinding15 carRentalLayout;


  @NonNull
  public final Guideline startGuideline;


  @NonNull
  public final TextView titleText;


  @NonNull
  public final ImageView leadingIcon;


  @NonNull
  public final CardView cardView;


  @NonNull
  public final ConstraintLayout contentLayout;


  @NonNull
  public final View dividerView;


  @NonNull
  public final MaterialButton primaryButton;


  @NonNull
  public final MaterialButton secondaryButton;


  @NonNull
  public final Barrier topBarrier;


  @NonNull
  public final View overlayView;


  @NonNull
  public final ImageButton closeButton;


  @NonNull
  public final TextView subtitleText;


  @NonNull
  public final ProgressBar progressBar;


  @NonNull
  public final Barrier bottomBarrier;


  @NonNull
  public final View spacer;


  @NonNull
  public final TextView noteText;


  @NonNull
  public final TextView etaText;


  /**
   * Also a nested binding and not a view. Its inner views are reached through it.
   */
  @NonNull
  public final ShiftStatusBinding2 shiftStatusLayout;


  @NonNull
  public final Group actionGroup;


  @NonNull
  public final TextView priceText;


  @NonNull
  public final TextView distanceText;


  @NonNull
  public final TextView addressText;


  @NonNull
  public final ConstraintLayout footerLayout;


  @NonNull
  public final CarRentalBinding18 toolbarLayout;


  @NonNull
  public final MaterialButton actionButton;


  @NonNull
  public final MaterialButton endButton;


  @NonNull
  public final TextView statusText;


  @NonNull
  public final ImageButton menuButton;


  @NonNull
  public final ImageView badgeIcon;


  @NonNull
  public final TextView countText;


  @NonNull
  public final ProgressBar loadingIndicator;




  /**
   * Stays null until a subclass implementation of setDayPlanViewModel stores a value. Being
   * protected, it is written only from subclasses or this package.
   */
  @Nullable
  protected EmergencyButtonViewModel dayPlanViewModel;

  @Nullable
  protected SupportViewModel rentalViewModel;

  @Nullable
  protected CarRentalViewModel carRentalViewModel;

  protected DayPlanTripShiftBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final View headerView, final Group detailsGroup,
      final CarRentalDetailsLayoutBinding carRentalDetails, final CarRentalBinding15 carRentalLayout,
      final Guideline startGuideline, final TextView titleText,
      final ImageView leadingIcon, final CardView cardView,
      final ConstraintLayout contentLayout, final View dividerView,
      final MaterialButton primaryButton, final MaterialButton secondaryButton,
      final Barrier topBarrier, final View overlayView, final ImageButton closeButton,
      final TextView subtitleText, final ProgressBar progressBar, final Barrier bottomBarrier,
      final View spacer, final TextView noteText, final TextView etaText,
      final ShiftStatusBinding2 shiftStatusLayout, final Group actionGroup,
      final TextView priceText, final TextView distanceText, final TextView addressText,
      final ConstraintLayout footerLayout, final CarRentalBinding18 toolbarLayout,
      final MaterialButton actionButton,
      final MaterialButton endButton, final TextView statusText, final ImageButton menuButton,
      final ImageView badgeIcon,
      final TextView countText, final ProgressBar loadingIndicator) {
    super(bindingComponent, root, localFieldCount);
    this.headerView = headerView;
    this.detailsGroup = detailsGroup;
    this.carRentalDetails = carRentalDetails;
    this.carRentalLayout = carRentalLayout;

    this.startGuideline = startGuideline;
    this.titleText = titleText;
    this.leadingIcon = leadingIcon;
    this.cardView = cardView;

    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.topBarrier = topBarrier;
    this.overlayView = overlayView;
    this.closeButton = closeButton;
    this.subtitleText = subtitleText;
    this.progressBar = progressBar;
    this.bottomBarrier = bottomBarrier;
    this.spacer = spacer;
    this.noteText = noteText;
    this.etaText = etaText;
    this.shiftStatusLayout = shiftStatusLayout;
    this.actionGroup = actionGroup;
    this.priceText = priceText;
    this.distanceText = distanceText;
    this.addressText = addressText;
    this.footerLayout = footerLayout;
    this.toolbarLayout = toolbarLayout;
    this.actionButton = actionButton;
    this.endButton = endButton;
    this.statusText = statusText;
    this.menuButton = menuButton;
    this.badgeIcon = badgeIcon;
    this.countText = countText;
    this.loadingIndicator = loadingIndicator;
  }

  /**
   * The annotation allows null. The three setters hold no shared logic here, so each subclass
   * decides how its value reaches the views.
   */
  public abstract void setDayPlanViewModel(
      @Nullable EmergencyButtonViewModel dayPlanViewModel);

  public abstract void setRentalViewModel(
      @Nullable SupportViewModel rentalViewModel);

  public abstract void setCarRentalViewModel(
      @Nullable CarRentalViewModel carRentalViewModel);

  /**
   * Takes whatever component DataBindingUtil holds as its default, which is null when none was
   * set, and delegates to the four-argument form.
   */
  @NonNull
  public static DayPlanTripShiftBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated and kept for callers that pass a component explicitly. With attachToRoot
   * false, root only supplies layout parameters and the new view is not added to it.
   */
  @Deprecated
  @NonNull
  public static DayPlanTripShiftBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    // inflateInternal inflates the layout and returns its binding typed as this class. The
    // layout's binding therefore has to be a subclass of it, or the implicit cast fails at
    // runtime.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.dayPlanTripShiftItem, root, attachToRoot, component);
  }
}
