package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import app.res.ResourceIds;
import callback.ClickHandler;
import payment.confirmation.PaymentConfirmationUiData;
import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.PaymentOption;
import via.driver.v2.stops.VelveRenActionData;

/**
 * Dirty bits: 0x1 stopArgs, 0x2 stopModel, 0x4 pointInfo, 0x8 viewModel, 0x10 full rebind. Bits
 * 0x20 to 0x400 are only set on the local copy inside executeBindings, to record which branch was
 * taken.
 */
public class StopDetailsLayoutBinding extends StopDetailsBinding2 implements ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views with an id but no expression, keyed to their slot in the bindings array: 9 for the
   * divider, 10 for the barrier.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.details_divider, 9);
    sViewsWithIds.put(ResourceIds.details_barrier, 10);
  }

  private final ConstraintLayout rootLayout;

  private final TextView secondaryText;

  private final TextView actionText;

  private final View.OnClickListener onClickListener4;

  private final View.OnClickListener onClickListener2;

  private final View.OnClickListener onClickListener3;

  private final View.OnClickListener onClickListener1;

  /**
   * Starts with every bit set, so the object reads as pending until invalidateAll narrows it.
   */
  private long mDirtyFlags = -1L;

  public StopDetailsLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // 11 is the number of view slots, indexes 0 to 10. The casts in the next constructor rely on
    // that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private StopDetailsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each view is picked from its slot. A slot index changing without the matching cast changing
    // breaks with ClassCastException.
    super(bindingComponent, root, 0, null, null, null, (ImageView) bindings[2], (Barrier) bindings[10], (ImageView) bindings[3], (MaterialButton) bindings[6], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[4], (View) bindings[9]);
    this.stopIcon.setTag(null);
    this.actionIcon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.secondaryText = (TextView) bindings[7];
    this.secondaryText.setTag(null);
    this.actionText = (TextView) bindings[8];
    this.actionText.setTag(null);
    this.actionButton.setTag(null);
    this.detailsText.setTag(null);
    this.addressText.setTag(null);
    this.statusText.setTag(null);
    setRootTag(root);
    this.onClickListener4 = new ClickHandler(this, 4);
    this.onClickListener2 = new ClickHandler(this, 2);
    this.onClickListener3 = new ClickHandler(this, 3);
    this.onClickListener1 = new ClickHandler(this, 1);
    // The first pass runs with the full-rebind bit, which is the only time the click listeners are
    // attached.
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
      // Assigns rather than ORs. 0x10 is part of both masks in executeBindings (0x12 and 0x14), so
      // every view is rewritten.
      this.mDirtyFlags = 16L;
    } 
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponent) {
    // No observable fields are bound, so a field change never schedules a rebind.
    return false;
  }

  @Override
  public void setPointInfo(PaymentConfirmationUiData pointInfo) {
    this.pointInfo = pointInfo;
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
    } 
    notifyPropertyChanged(220);
    super.requestRebind();
  }

  @Override
  public void setStopArgs(PaymentOption stopArgs) {
    this.stopArgs = stopArgs;
    synchronized (this) {
      // No mask in executeBindings reads 0x1. stopArgs only matters when a click handler reads it.
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(221);
    super.requestRebind();
  }

  // Listener source ids: 1 stop icon, 2 action button, 3 secondary text, 4 action text.
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Fields are read at click time, so a view model or stop set after binding is still used. A
    // null view model drops the click. Case 4 leaves the switch and makes the same call as case 1.
    // Case 3 passes only stopModel.
    switch (sourceId) {
      default:
        return;
      case 1: {
        VelveRenActionData stopModel = this.stopModel;
        DetailsStopPointViewModel viewModel = this.viewModel;
        PaymentOption stopArgs = this.stopArgs;
        if (viewModel != null)
          viewModel.onPaymentDialogCancel(stopModel, stopArgs);
        return;
      }
      case 2: {
        VelveRenActionData stopModel = this.stopModel;
        DetailsStopPointViewModel viewModel = this.viewModel;
        PaymentOption stopArgs = this.stopArgs;
        if (viewModel != null)
          viewModel.onPaymentDialogConfirm(stopModel, stopArgs);
        return;
      }
      case 3: {
        VelveRenActionData stopModel = this.stopModel;
        DetailsStopPointViewModel viewModel = this.viewModel;
        if (viewModel != null)
          viewModel.setPendingEditAction(stopModel);
        return;
      }
      case 4:
        break;
    } 
    VelveRenActionData velveRenActionData = this.stopModel;
    DetailsStopPointViewModel detailsStopPointViewModel = this.viewModel;
    PaymentOption paymentOption = this.stopArgs;
    if (detailsStopPointViewModel != null)
      detailsStopPointViewModel.onPaymentDialogCancel(velveRenActionData, paymentOption);
  }

  @Override
  public void setStopModel(VelveRenActionData stopModel) {
    this.stopModel = stopModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(281);
    super.requestRebind();
  }

  @Override
  public void setViewModel(DetailsStopPointViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // 0x8 is not read by any mask either. The view model is used only by the click handlers.
      this.mDirtyFlags |= 0x8L;
    } 
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    VelveRenActionData stopModel = this.stopModel;
    PaymentConfirmationUiData pointInfo = this.pointInfo;
    String body = null;
    int pendingRiderFromRes;
    boolean canPayLater;
    String riderName;
    // 0x12 means stopModel changed or a full rebind. A null stopModel hides secondaryText and
    // gives riderName null.
    if ((dirtyFlags & 0x12L) != 0L) {
      boolean canChangePaymentMethod;
      boolean hasMultiplePaymentMethods;
      if (stopModel != null) {
        canChangePaymentMethod = stopModel.canChangeRiderPaymentMethod();
        hasMultiplePaymentMethods = stopModel.hasMultiplePaymentMethods();
        riderName = stopModel.getRiderName();
      } else {
        riderName = null;
        canChangePaymentMethod = false;
        hasMultiplePaymentMethods = false;
      } 
      if ((dirtyFlags & 0x12L) != 0L)
        if (canChangePaymentMethod) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }  
      if (canChangePaymentMethod) {
        // 0 and 8 are View.VISIBLE and View.GONE. secondaryText shows only when the rider's
        // payment method can be changed.
        pendingRiderFromRes = 0;
      } else {
        pendingRiderFromRes = 8;
      } 
      // True when there is at most one payment method.
      canPayLater = !hasMultiplePaymentMethods;
      if ((dirtyFlags & 0x12L) != 0L)
        if (canPayLater) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }  
    } else {
      riderName = null;
      pendingRiderFromRes = 0;
      canPayLater = false;
    } 
    String title, buttonTitle;
    int bodyImageId;
    // With a null pointInfo the texts are cleared and the image id is 0.
    if ((dirtyFlags & 0x14L) != 0L && pointInfo != null) {
      body = pointInfo.getBody();
      bodyImageId = pointInfo.getImageResId();
      buttonTitle = pointInfo.getButtonText();
      title = pointInfo.getTitle();
    } else {
      buttonTitle = null;
      title = null;
      bodyImageId = 0;
    } 
    boolean hasPaymentUiData;
    // 0x100 is set above only when canPayLater was computed true, so hasPaymentUiData is asked
    // only for a single-method stop.
    if ((dirtyFlags & 0x100L) != 0L && stopModel != null) {
      hasPaymentUiData = stopModel.hasPaymentUiData();
    } else {
      hasPaymentUiData = false;
    } 
    int paymentMethodsVisibility;
    if ((dirtyFlags & 0x12L) != 0L) {
      if (!canPayLater)
        hasPaymentUiData = false; 
      if ((dirtyFlags & 0x12L) != 0L)
        if (hasPaymentUiData) {
          dirtyFlags |= 0x400L;
        } else {
          dirtyFlags |= 0x200L;
        }  
      // Example: with multiple payment methods, canPayLater is false and actionText is GONE
      // whatever hasPaymentUiData returns.
      paymentMethodsVisibility = hasPaymentUiData ? 0 : 8;
    } else {
      paymentMethodsVisibility = 0;
    } 
    if ((dirtyFlags & 0x10L) != 0L) {
      // Listeners are attached only on a full rebind. They read the fields at click time, so later
      // setter calls need no re-attach.
      this.stopIcon.setOnClickListener(this.onClickListener1);
      this.secondaryText.setOnClickListener(this.onClickListener3);
      this.actionText.setOnClickListener(this.onClickListener4);
      this.actionButton.setOnClickListener(this.onClickListener2);
    } 
    if ((dirtyFlags & 0x14L) != 0L) {
      BindingAdapters.setImageResourceId(this.actionIcon, bodyImageId);
      TextViewBindingAdapter.setText(this.actionButton, buttonTitle);
      TextViewBindingAdapter.setText(this.addressText, body);
      TextViewBindingAdapter.setText(this.statusText, title);
    } 
    if ((dirtyFlags & 0x12L) != 0L) {
      this.secondaryText.setVisibility(pendingRiderFromRes);
      this.actionText.setVisibility(paymentMethodsVisibility);
      TextViewBindingAdapter.setText(this.detailsText, riderName);
    } 
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (220 == variableId) {
            setPointInfo((PaymentConfirmationUiData) variable);
        }
        else if (221 == variableId) {
            setStopArgs((PaymentOption) variable);
        }
        else if (281 == variableId) {
            setStopModel((VelveRenActionData) variable);
        }
        else if (300 == variableId) {
            setViewModel((DetailsStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
