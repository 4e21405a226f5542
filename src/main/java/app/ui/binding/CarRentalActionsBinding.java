/*
 * Binds a car rental layout to a CarRentalViewModel through three click listeners that forward
 * taps to the view model. The constructor maps six view slots, hands them to the superclass and
 * calls invalidateAll, whose bit 0x2 makes the first executeBindings attach the listeners.
 * setViewModel only records the model and marks bit 0x1. Each ClickHandler calls back into
 * onClick, which reads this.viewModel at tap time, so a later model swap takes effect without
 * re-attaching listeners. Dirty flags are read and written only under the object's monitor.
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

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.v2.carrental.CarRentalViewModel;

public class CarRentalActionsBinding extends CarRentalBinding implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 4 and 5 hold the title and subtitle views found by these ids; mapBindings fills them
   * together with slots 0 to 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.car_rental_title, 4);
    sViewsWithIds.put(ResourceIds.car_rental_subtitle, 5);
  }

  private final ConstraintLayout rootLayout;

  private final View.OnClickListener onClickListener1;

  private final View.OnClickListener onClickListener3;

  private final View.OnClickListener onClickListener2;

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll replaces the value with 2.
   */
  private long mDirtyFlags = -1L;

  public CarRentalActionsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CarRentalActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order matters: 2 and 3 are the buttons, 1 the icon, 5 and 4 the two text views and 0
    // the root; their tags are cleared after mapping.
    super(bindingComponent, root, 0, (MaterialButton) bindings[2], (MaterialButton) bindings[3], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[4]);
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    this.iconView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Each ClickHandler carries a source id that onClick switches on, so these ids must match its
    // case labels.
    this.onClickListener1 = new ClickHandler(this, 1);
    this.onClickListener3 = new ClickHandler(this, 3);
    this.onClickListener2 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment rather than OR drops bit 0x1, since executeBindings only acts on bit 0x2.
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
    // No observable fields are tracked, matching the zero local field count passed to the
    // superclass, so field changes never cause a rebind.
    return false;
  }

  @Override
  public void setViewModel(CarRentalViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  // Listener source ids: 1 icon, 2 primary button, 3 secondary button.
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Icon and secondary button both end in onLeaveInspectionCancel. Case 3 leaves the switch to
    // make that call. A null view model drops the click.
    switch (sourceId) {
      default:
        return;
      case 1: {
        CarRentalViewModel viewModel = this.viewModel;
        if (viewModel != null)
          viewModel.onLeaveInspectionCancel();
        return;
      }
      case 2: {
        CarRentalViewModel viewModel = this.viewModel;
        if (viewModel != null)
          viewModel.confirmLeaveInspection();
        return;
      }
      case 3:
        break;
    } 
    CarRentalViewModel carRentalViewModel = this.viewModel;
    if (carRentalViewModel != null)
      carRentalViewModel.onLeaveInspectionCancel();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // Only bit 0x2 is tested, so a pass started by setViewModel (bit 0x1) clears the flags without
    // touching the views.
    if ((dirtyFlags & 0x2L) != 0L) {
      this.primaryButton.setOnClickListener(this.onClickListener2);
      this.secondaryButton.setOnClickListener(this.onClickListener3);
      this.iconView.setOnClickListener(this.onClickListener1);
    } 
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
