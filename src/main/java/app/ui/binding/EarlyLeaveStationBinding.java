/*
 * Drives an early-leave reason panel from EarlyLeaveStationReasonViewModel. Two LiveData values
 * are observed in slots 0 and 1: one sets the footer's visibility and the other decides whether
 * closeButton is enabled. setViewModel and onFieldChange mark bits in mDirtyFlags and request a
 * rebind, and executeBindings turns those bits into view writes. Clicks on closeButton and
 * stationIcon go through ClickHandler instances to onClick, which calls confirm or dismiss on
 * whichever view model is current.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.earlyleave.EarlyLeaveReasonData;
import app.res.ResourceIds;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonViewModel;

public class EarlyLeaveStationBinding extends EarlyLeaveStationReasonBinding implements
        ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views without binding tags are found by id and placed in slots 4 to 8 of the bindings array.
    sViewsWithIds.put(ResourceIds.earlyLeaveTitle, 4);
    sViewsWithIds.put(ResourceIds.earlyLeaveSubtitle, 5);
    sViewsWithIds.put(ResourceIds.earlyLeaveReasons, 6);
    sViewsWithIds.put(ResourceIds.earlyLeaveWarningIcon, 7);
    sViewsWithIds.put(ResourceIds.earlyLeaveWarningText, 8);
  }

  /**
   * The source ids 1 and 2 given to these callbacks in the constructor are the cases onClick
   * handles.
   */
  private final android.view.View.OnClickListener mCallback4;

  private final android.view.View.OnClickListener mCallback3;

  /**
   * The root is held here because the base constructor takes no root-layout argument. It is only
   * used to clear its tag.
   */
  private final ConstraintLayout rootLayout;

  /**
   * 0x1 and 0x2 are slots 0 and 1, 0x4 is the viewModel variable and 0x8 a full rebind. 0x10 and
   * 0x20 are branch bits set only on the local copy. The value starts as -1 until invalidateAll
   * sets 0x8.
   */
  private long mDirtyFlags = -1L;

  public EarlyLeaveStationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private EarlyLeaveStationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
    // 2 is the number of LiveData slots. The array indices in the casts must match the layout's
    // view order, with index 0 being the ConstraintLayout kept below.
    super(bindingComponent, root, 2
            , (MaterialButton) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
    );
    this.closeButton.setTag(null);
    this.stationIcon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.footerLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new ClickHandler(this, 1);
    mCallback3 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 is in every mask executeBindings tests, so one full pass reads both values and
      // attaches the listeners.
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeVmLoading((LiveData<Boolean>) object, fieldId);
      case 1:
        return onChangeVmReasons((LiveData<EarlyLeaveReasonData>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeVmLoading(LiveData<Boolean> vmLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVmReasons(LiveData<EarlyLeaveReasonData> vmReasons, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(EarlyLeaveStationReasonViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the lock lets a change that arrives during this pass schedule
    // another one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EarlyLeaveReasonData vmReasonsGetValue = null;
    LiveData<EarlyLeaveReasonData> vmReasons = null;
    LiveData<Boolean> vmLoading = null;
    java.lang.Boolean vmLoadingGetValue = null;
    int vmLoadingViewVISIBLEViewGONE = 0;
    boolean vmReasonsNonNull = false;
    EarlyLeaveStationReasonViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0xfL) != 0) {

      // Mask 0xd means a full rebind, the view model or slot 0. A null view model registers null
      // in slot 0, and safeUnbox turns the missing value into false, so the footer is GONE.
      if ((dirtyFlags & 0xdL) != 0) {

        // read viewModel.getLoading()
        if (viewModel != null) {
          vmLoading = viewModel.getConfirmNeeded();
        }
        updateLiveDataRegistration(0, vmLoading);

        if (vmLoading != null) {
          vmLoadingGetValue = vmLoading.getValue();
        }
        boolean vmLoadingValue = ViewDataBinding.safeUnbox(vmLoadingGetValue);
        if ((dirtyFlags & 0xdL) != 0) {
          if (vmLoadingValue) {
            dirtyFlags |= 0x20L;
          } else {
            dirtyFlags |= 0x10L;
          }
        }
        // the footer is only shown while loading
        vmLoadingViewVISIBLEViewGONE = vmLoadingValue ? View.VISIBLE : View.GONE;
      }
      // Mask 0xe means a full rebind, the view model or slot 1. A null view model leaves the
      // reason null and the button disabled.
      if ((dirtyFlags & 0xeL) != 0) {

        // read viewModel.getReasons()
        if (viewModel != null) {
          vmReasons = viewModel.getSelectedReason();
        }
        updateLiveDataRegistration(1, vmReasons);

        if (vmReasons != null) {
          vmReasonsGetValue = vmReasons.getValue();
        }

        // The confirm (close) button stays disabled until a reason that lets the driver leave
        // early is picked, including when there is no view model.
        vmReasonsNonNull = (vmReasonsGetValue) != (null) && vmReasonsGetValue.getEligibleForEarlyLeave();
      }
    }

    // Listeners are set only on a full rebind. The callbacks read viewModel at click time, so a
    // new view model needs no re-wiring.
    if ((dirtyFlags & 0x8L) != 0) {
      this.closeButton.setOnClickListener(mCallback3);
      this.stationIcon.setOnClickListener(mCallback4);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.closeButton.setEnabled(vmReasonsNonNull);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.footerLayout.setVisibility(vmLoadingViewVISIBLEViewGONE);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    switch (sourceId) {
      case 2: {
        // localize variables for thread safety
        EarlyLeaveStationReasonViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.confirm();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        EarlyLeaveStationReasonViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.dismiss();
        }
        break;
      }
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((EarlyLeaveStationReasonViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
