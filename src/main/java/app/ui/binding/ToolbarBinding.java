/*
 * Binds a toolbar built from an array of root views. A nullable Boolean expanded flag shows or
 * hides the back button, and a DayPlanViewModel supplies upcoming-trips LiveData whose run name
 * fills and toggles the title. The setters OR bit 2 (expanded) or bit 4 (view model) into
 * mDirtyFlags, invalidateAll sets 8, and a change in the observed LiveData sets bit 1 through
 * onFieldChange. executeBindings re-reads getUpcomingTripsState and re-registers observation in
 * slot 0 whenever the model, the data or the full bit is dirty. A back click calls onBackClicked
 * on the current model if there is one.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import callback.ClickHandler;
import app.res.ResourceIds;
import res.Strings;
import app.dayplan2.UpcomingTripsUiData;
import via.driver.v2.dayplan.DayPlanViewModel;

public class ToolbarBinding extends DayPlanToolbarBinding implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final View.OnClickListener mCallback0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.toolbar, 3);
    sViewsWithIds.put(ResourceIds.toolbar_content, 4);
  }

  public ToolbarBinding(DataBindingComponent bindingComponent, View[] roots) {
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
  }

  private ToolbarBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // The parent receives the first root view and a local field count of 1, which is the single
    // LiveData slot used by updateLiveDataRegistration(0, ...).
    super(bindingComponent, root[0], 1, (ImageView) bindings[1], (TextView) bindings[2], (AppBarLayout) bindings[0], (MaterialToolbar) bindings[3], (ConstraintLayout) bindings[4]);
    this.backButton.setTag(null);
    this.titleText.setTag(null);
    this.appBar.setTag(null);
    setRootTag(root);
    // Only one ClickHandler exists, so onClick ignores sourceId and always routes to the back
    // action.
    this.mCallback0 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Slot 0 holds only the LiveData registered in executeBindings, and the unchecked cast
        // relies on that registration.
        return onViewModelItemsChanged((LiveData<UpcomingTripsUiData>) object, fieldId);
    }
    return false;
  }

  private boolean onViewModelItemsChanged(LiveData<UpcomingTripsUiData> ViewModelItems,
      int fieldId) {
    // fieldId 0 reports a change to the whole LiveData value; bit 1 then makes the next pass
    // re-read it. Other field ids are ignored and return false.
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setExpanded(Boolean Expanded) {
    this.mExpanded = Expanded;
    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(104);
    super.requestRebind();
  }

  @Override
  public void setViewModel(DayPlanViewModel ViewModel) {
    // Replacing the model does not move the observation at once; the next executeBindings under
    // bit 4 registers the new model's LiveData in slot 0.
    this.mViewModel = ViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    DayPlanViewModel viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.onBackClicked();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean expanded = mExpanded;
    int runNameVisibility = 0;
    boolean upcomingTripsDataHasRunNameBoolean0 = false;
    boolean expandedUnboxexpanded = false;
    int mboundView11 = 0;
    DayPlanViewModel viewModel = mViewModel;
    String upcomingTripsDataRunName = null;
    LiveData<UpcomingTripsUiData> viewModelItemsValue = null;
    UpcomingTripsUiData upcomingTripsDataValue = null;
    String upcomingTripsDataRunNameJavaLangString = null;
    // 0xA is the expanded bit 2 or the full bit 8. A null expanded unboxes to false, which gives 8
    // (GONE) and hides the back button.
    if ((dirtyFlags & 0xAL) != 0) {

      expandedUnboxexpanded = ViewDataBinding.safeUnbox(expanded);
      if ((dirtyFlags & 0xAL) != 0) {
        if (expandedUnboxexpanded) {
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x10L;
        }
      }

      mboundView11 = expandedUnboxexpanded ? 0 : 8;
    }
    // 0xD is the LiveData bit 1, the model bit 4 or the full bit 8. A null model registers null in
    // slot 0, dropping any earlier observation.
    if ((dirtyFlags & 0xDL) != 0) {
      if (viewModel != null) {
        viewModelItemsValue = viewModel.getUpcomingTripsState();
      } else {
        viewModelItemsValue = null;
      }
      updateLiveDataRegistration(0, viewModelItemsValue);

      // Missing LiveData, a missing value or no run name all make hasRunName false, which leaves
      // the title hidden below.
      upcomingTripsDataValue = ((viewModelItemsValue != null) ? viewModelItemsValue.getValue() : null);
      upcomingTripsDataRunName = ((upcomingTripsDataValue) != (null) ? upcomingTripsDataValue.getRunName() : null);

      upcomingTripsDataHasRunNameBoolean0 = (upcomingTripsDataValue != null) ? upcomingTripsDataValue.hasRunName() : false;
      if ((dirtyFlags & 0xDL) != 0) {
        if (upcomingTripsDataHasRunNameBoolean0) {
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x40L;
        }
      }
      // The title text is formatted even when there is no data; visibility alone hides it when
      // hasRunName is false.
      upcomingTripsDataRunNameJavaLangString = String.format(
          this.titleText.getResources().getString(Strings.upcoming_trips_run_id), upcomingTripsDataRunName);

      runNameVisibility = upcomingTripsDataHasRunNameBoolean0 ? 0 : 8;
    }
    // The click listener depends on no variable, so it is attached only on a full rebind.
    if ((dirtyFlags & 0x8L) != 0) {
      this.backButton.setOnClickListener(mCallback0);
    }
    if ((dirtyFlags & 0xAL) != 0) {

      this.backButton.setVisibility(mboundView11);
    }
    if ((dirtyFlags & 0xDL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, upcomingTripsDataRunNameJavaLangString);
      this.titleText.setVisibility(runNameVisibility);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 104 and 300 match the ids the setters pass to notifyPropertyChanged; unknown ids return
        // false.
        if (104 == variableId) {
            setExpanded((Boolean) variable);
        }
        else if (300 == variableId) {
            setViewModel((DayPlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
