/*
 * Binds a day-plan row layout to a DayPlanViewModel by observing the view model's day-plan
 * LiveData. Each data change or new view model sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then reads the current FixedLineScreenDialogData and its planned-trip data, and
 * writes text, images, animation, colours and visibility into the views inherited from
 * DayPlanBinding4. Bit 0x1 means the LiveData changed, 0x2 means a new view model and 0x4 means a
 * full invalidation; any of them refreshes every bound view together.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

import adapters.BindingAdapters;
import via.driver.R;
import via.driver.v2.dayplan.DayPlanItem;
import via.driver.v2.dayplan.DayPlanViewModel;
import via.driver.v2.dayplan.FixedLineScreenDialogData;

public class DayPlanBinding5 extends DayPlanBinding4 {

  /**
   * No included layouts, so mapBindings receives null for them.
   */
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Views that have an id but no binding expression; their values place them at slots 10 and 11 of
   * the array built by mapBindings, which the constructor passes on as the divider and the label.
   */
  private static final SparseIntArray sViewsWithIds;


  private final ConstraintLayout rootLayout;


  private final Group tripGroup;


  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first bind; the
   * constructor's call to invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.day_plan_divider, 10);
    sViewsWithIds.put(R.id.day_plan_label, 11);
  }
  public DayPlanBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Twelve slots, indices 0 to 11; slots 10 and 11 are filled by id through sViewsWithIds.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private DayPlanBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: one observed field, the day-plan LiveData at local id 0.
    // Each slot is null-checked before its cast, so a view absent from the layout reaches the
    // superclass as null.
    super(bindingComponent, root, 1
        , bindings[7] == null ? null : (ImageView) bindings[7]
        , bindings[8] == null ? null : (TextView) bindings[8]
        , bindings[4] == null ? null : (TextView) bindings[4]
        , bindings[1] == null ? null : (LottieAnimationView) bindings[1]
        , bindings[3] == null ? null : (TextView) bindings[3]
        , bindings[10] == null ? null : (View) bindings[10]
        , bindings[2] == null ? null : (TextView) bindings[2]
        , bindings[5] == null ? null : (TextView) bindings[5]
        , bindings[11] == null ? null : (TextView) bindings[11]
        , bindings[6] == null ? null : (TextView) bindings[6]
        );
    // Tags are cleared only on the views bound by expressions; the divider and label, found by id,
    // are left as they are.
    this.icon.setTag(null);
    this.title.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tripGroup = (Group) bindings[9];
    this.tripGroup.setTag(null);
    this.status.setTag(null);
    this.animation.setTag(null);
    this.subtitle.setTag(null);
    this.amount.setTag(null);
    this.badge.setTag(null);
    this.time.setTag(null);
    setRootTag(root);
    // Marks a full refresh and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including the initial -1, means a bind is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Assignment rather than OR, because 0x4 already refreshes everything and makes narrower
        // pending bits redundant.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the LiveData registered in executeBindings, is observed; any other id
    // returns false and requests no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeDayPlanData((androidx.lifecycle.LiveData<FixedLineScreenDialogData>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeDayPlanData(androidx.lifecycle.LiveData<FixedLineScreenDialogData> DayPlanData, int fieldId) {
    // Field id 0 stands for a change to the whole value; it sets 0x1 and returns true so a rebind
    // follows. Any other field id leaves the flags alone.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(DayPlanViewModel ViewModel) {
    // The 0x2 bit and the rebind request make executeBindings read the new view model and move its
    // observation to that view model's LiveData.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // 300 is the same variable id that setVariable maps to this setter.
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a change that arrives during the bind
    // sets fresh bits and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DayPlanViewModel viewModel = mViewModel;
    // Defaults apply when the view model, its LiveData or its value is null: null strings, zero
    // resource ids and colours, and GONE for each visibility, because every visibility flag starts
    // false.
    String startTime = null;
    String tripLongName = null;
    String tripShortName = null;
    String amountText = null;
    int tripIcon = 0;
    int statusRes = 0;
    int animationRes = 0;
    int subtitleRes = 0;
    int subtitleVisibility = 0;
    int amountVisibility = 0;
    int tripGroupVisibility = 0;
    int color = 0;
    int textColor = 0;

    if ((dirtyFlags & 0x7L) != 0) {
        androidx.lifecycle.LiveData<FixedLineScreenDialogData> viewModelData = null;
        FixedLineScreenDialogData data = null;
        DayPlanItem.PlannedTripsUiData plannedTrip = null;
        boolean amountVisible = false;
        boolean subtitleVisible = false;
        boolean tripVisible = false;

        if (viewModel != null) {
          // read viewModel.dayPlanData
          viewModelData = viewModel.getDayPlanData();
        }
        // Registering on every pass keeps observation on the current LiveData; with a null view
        // model, null is registered in its place.
        updateLiveDataRegistration(0, viewModelData);

        if (viewModelData != null) {
          data = viewModelData.getValue();
        }
        if (data != null) {
          subtitleRes = data.getSubtitle();
          plannedTrip = data.getPlannedTrip();
          amountVisible = data.isAmountVisible();
          animationRes = data.getAnimationRes();
          subtitleVisible = data.isSubtitleVisible();
          statusRes = data.getStatusRes();
          amountText = data.getAmount();
        }
        if ((dirtyFlags & 0x7L) != 0) {
          if (amountVisible) {
              dirtyFlags |= 0x10L;
          }
          else {
              dirtyFlags |= 0x8L;
          }
        }
        if ((dirtyFlags & 0x7L) != 0) {
          if (subtitleVisible) {
              dirtyFlags |= 0x40L;
          }
          else {
              dirtyFlags |= 0x20L;
          }
        }
        // With no planned trip, the trip values keep their defaults. For example, tripVisible
        // stays false, so tripGroupVisibility is GONE, while the title, badge and time get null
        // text.
        if (plannedTrip != null) {
          startTime = plannedTrip.getStartTime();
          color = plannedTrip.getColor();
          tripLongName = plannedTrip.getTripLongName();
          tripVisible = plannedTrip.isTripVisible();
          textColor = plannedTrip.getTextColor();
          tripShortName = plannedTrip.getTripShortName();
          tripIcon = plannedTrip.getTripIcon();
        }
        if ((dirtyFlags & 0x7L) != 0) {
          if (tripVisible) {
              dirtyFlags |= 0x100L;
          }
          else {
              dirtyFlags |= 0x80L;
          }
        }
        // Example: amountVisible true gives VISIBLE; false gives GONE, which removes the amount
        // view from layout instead of only hiding it.
        amountVisibility = amountVisible ? View.VISIBLE : View.GONE;
        subtitleVisibility = subtitleVisible ? View.VISIBLE : View.GONE;
        tripGroupVisibility = tripVisible ? View.VISIBLE : View.GONE;
    }
    // Every bit refreshes every view together, so no view keeps a value taken from an older data
    // object.
    if ((dirtyFlags & 0x7L) != 0) {
      BindingAdapters.setImageResourceAlt(this.icon, tripIcon);
      TextViewBindingAdapter.setText(this.title, tripLongName);
      this.tripGroup.setVisibility(tripGroupVisibility);
      BindingAdapters.setTextRes(this.status, statusRes);
      BindingAdapters.setAnimationResource(this.animation, animationRes);
      BindingAdapters.setTextRes(this.subtitle, subtitleRes);
      this.subtitle.setVisibility(subtitleVisibility);
      TextViewBindingAdapter.setText(this.amount, amountText);
      this.amount.setVisibility(amountVisibility);
      TextViewBindingAdapter.setText(this.badge, tripShortName);
      this.badge.setTextColor(textColor);
      TextViewBindingAdapter.setText(this.time, startTime);
      // View.setBackgroundTintList exists only from API level 21, so on older builds only the
      // badge's text colour follows the trip.
      if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
        this.badge.setBackgroundTintList(Converters.convertColorToColorStateList(color));
      }
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is accepted; a non-null value of another type throws ClassCastException, and
        // false tells the caller that the variable does not belong to this layout.
        if (300 == variableId) {
            setViewModel((DayPlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
