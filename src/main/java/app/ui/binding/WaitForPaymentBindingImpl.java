package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.R;
import callback.ClickHandler;
import app.dismissal.TaskStatus;
import via.driver.v2.stops.VelveRenActionData;
import via.driver.v2.tasks.WaitForPaymentViewModel;

/**
 * Binds the wait-for-payment task. The included credit_card_payment_status layout is exposed as
 * primaryButton, and the holders in local slots 0, 2, 3 and 4 are observed.
 */
public class WaitForPaymentBindingImpl extends WaitForPaymentBinding implements ClickHandler.Listener {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;


  private final ConstraintLayout rootLayout;


  private final View.OnClickListener mOnClickListener1;
  private final View.OnClickListener mOnClickListener2;


  /**
   * Bits: 0x1 canCancel, 0x2 slot 1, 0x4 paymentStatus, 0x8 riderInfo, 0x10 statusText, 0x20 slot
   * 5, 0x40 view model, 0x80 full. Each block's mask adds 0xc0 to its own bit, for example 0xc1 =
   * canCancel | view model | full.
   */
  private long mDirtyFlags = -1L;

  static {
    // The 8 matches the 8-entry binding array. The include hangs off root index 0 and fills slot
    // 4.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[]{"credit_card_payment_status"}, new int[]{4}, new int[]{R.layout.credit_card_payment_status});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.payment_label, 5);
    sViewsWithIds.put(R.id.payment_animation, 6);
    sViewsWithIds.put(R.id.payment_barrier, 7);
  }
  public WaitForPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private WaitForPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 6 covers the local field ids 0 to 5 that onFieldChange dispatches on.
    super(bindingComponent, root, 6
        , bindings[3] == null ? null : (ImageView) bindings[3]
        , bindings[2] == null ? null : (TextView) bindings[2]
        , bindings[4] == null ? null : (WaitForPaymentBinding4) bindings[4]
        , bindings[5] == null ? null : (TextView) bindings[5]
        , bindings[1] == null ? null : (TextView) bindings[1]
        , null
        , bindings[6] == null ? null : (LottieAnimationView) bindings[6]
        , bindings[7] == null ? null : (Barrier) bindings[7]
        );
    this.icon.setTag(null);
    this.title.setTag(null);
    // Links the included binding to this one so it follows this binding's lifecycle.
    setContainedBinding(this.primaryButton);
    this.message.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mOnClickListener1 = new ClickHandler(this, 1);
    mOnClickListener2 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The binding counts as pending if either it or the included binding still has work.
    if (primaryButton.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x80L;
    }
    // Full invalidation cascades to the included binding. Otherwise its views would stay stale
    // until one of its own fields changed.
    primaryButton.invalidateAll();
    requestRebind();
  }

	@Override
	public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Forwarded so the included binding's observers follow the same lifecycle owner.
		primaryButton.setLifecycleOwner(lifecycleOwner);
	}

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCanCancel((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeCardPaymentModel((WaitForPaymentBinding4) object, fieldId);
      case 2 :
        return onChangePaymentStatus((androidx.lifecycle.LiveData<TaskStatus>) object, fieldId);
      case 3 :
        return onChangeRiderInfo((androidx.lifecycle.LiveData<VelveRenActionData>) object, fieldId);
      case 4 :
        return onChangeStatusText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeCardPaymentView((WaitForPaymentBinding4) object, fieldId);
    }
    return false;
  }

  private boolean onChangeCardPaymentView(WaitForPaymentBinding4 CardPaymentView, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCardPaymentModel(WaitForPaymentBinding4 CardPaymentModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeStatusText(androidx.lifecycle.LiveData<java.lang.String> StatusText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCanCancel(androidx.lifecycle.LiveData<java.lang.Boolean> CanCancel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePaymentStatus(androidx.lifecycle.LiveData<TaskStatus> PaymentStatus, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeRiderInfo(androidx.lifecycle.LiveData<VelveRenActionData> RiderInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(WaitForPaymentViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg) {
    // Source id 1 is the title listener (main action) and 2 is the icon listener (retry action). With no view model,
    // the tap is ignored.
    switch(sourceId) {
      case 1: {
        WaitForPaymentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onMainActionClicked();
        }
        break;
      }

      case 2: {
        WaitForPaymentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onRetryActionClicked();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    WaitForPaymentViewModel viewModel = this.viewModel;
    java.lang.String statusTextT = null;
    java.lang.String riderInfoT = null;
    int canCancelVisibility = 0;
    int paymentStatusVisibility = 0;

    // 0xdd = 0x1 | 0x4 | 0x8 | 0x10 | 0x40 | 0x80, the union of the masks tested below.
    if ((dirtyFlags & 0xddL) != 0) {

        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> canCancel = null;

            if (viewModel != null) {
              // read viewModel.canCancel
              canCancel = viewModel.getCancelEnabled();
            }
            updateLiveDataRegistration(0, canCancel);

            // read safe_unbox(viewModel.canCancel.value)
            boolean canCancelValue = androidx.databinding.ViewDataBinding.safeUnbox(canCancel != null ? canCancel.getValue() : null);

          // safeUnbox turns a missing holder or a null value into false, so the title is GONE
          // until canCancel is true.
          if ((dirtyFlags & 0xc1L) != 0) {
            if (canCancelValue) {
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x400L;
            }
          }
          canCancelVisibility = canCancelValue ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.lifecycle.LiveData<TaskStatus> paymentStatus = null;

            if (viewModel != null) {
              // read viewModel.paymentStatus
              paymentStatus = viewModel.getPaymentStatus();
            }
            updateLiveDataRegistration(2, paymentStatus);

            // read viewModel.paymentStatus.value == NO_STATUS
            boolean paymentStatusTNO_STATUS = (paymentStatus != null ? paymentStatus.getValue() : null) == TaskStatus.NO_STATUS;

          // A missing status compares unequal to NO_STATUS, so the included view stays visible
          // when no status is known.
          if ((dirtyFlags & 0xc4L) != 0) {
            if (paymentStatusTNO_STATUS) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
          }
          // For example, NO_STATUS gives GONE, and any other value, including null, gives VISIBLE.
          paymentStatusVisibility = paymentStatusTNO_STATUS ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.lifecycle.LiveData<VelveRenActionData> riderInfo = null;
            VelveRenActionData riderInfoT2 = null;

            if (viewModel != null) {
              // read viewModel.actionData
              riderInfo = viewModel.getActionData();
            }
            updateLiveDataRegistration(3, riderInfo);

            if (riderInfo != null) {
              riderInfoT2 = riderInfo.getValue();
            }
            if (riderInfoT2 != null) {
              // read viewModel.riderInfo.value.riderName
              riderInfoT = riderInfoT2.getRiderName();
            }
        }

        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> statusText = null;

            if (viewModel != null) {
              // read viewModel.statusText
              statusText = viewModel.getStatusText();
            }
            updateLiveDataRegistration(4, statusText);

            if (statusText != null) {
              statusTextT = statusText.getValue();
            }
        }
    }
    // Listeners are attached only on full invalidation. They read viewModel at click time, so
    // swapping the view model needs no new listeners.
    if ((dirtyFlags & 0x80L) != 0) {
      this.icon.setOnClickListener(this.mOnClickListener2);
      this.title.setOnClickListener(this.mOnClickListener1);
    }
    // Title visibility and title text use separate masks, so either can update without the other.
    if ((dirtyFlags & 0xc1L) != 0) {
      this.title.setVisibility(canCancelVisibility);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      TextViewBindingAdapter.setText(this.title, statusTextT);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      this.primaryButton.getRoot().setVisibility(paymentStatusVisibility);
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      // Hands the same view model to the included binding whenever the model is replaced or
      // everything is invalidated.
      this.primaryButton.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      TextViewBindingAdapter.setText(this.message, riderInfoT);
    }
    // Runs the included binding's pending work in this same pass, so both layouts change together.
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.primaryButton);
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((WaitForPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
