/*
 * Binds an in-app update dialog to its view model. The title, body text and a dismiss group follow
 * the current value of the model's dialog-state LiveData, and three clickable views forward taps
 * to the model. That LiveData is observed as local field 0, so a new value sets dirty bit 0x1;
 * replacing the model sets 0x2 and a full refresh sets 0x4. executeBindings rereads the whole
 * state on any of these bits and attaches the listeners only on the full refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import callback.ClickHandler;

public class InAppUpdateBinding4 extends InAppUpdateLayoutBinding implements ClickHandler.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Two views that have ids but no binding expressions get fixed slots 7 and 8, so mapBindings
    // still returns them for the parent class's fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.updateBackgroundImage, 7);
    sViewsWithIds.put(ResourceIds.updateIllustration, 8);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final Group mboundView6;
  @Nullable
  private final View.OnClickListener mCallback12;
  @Nullable
  private final View.OnClickListener mCallback10;
  @Nullable
  private final View.OnClickListener mCallback11;

  private long mDirtyFlags = -1L;

  public InAppUpdateBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: 0 to 6 come from tagged views, 7 and 8 from the id table above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private InAppUpdateBinding4(DataBindingComponent  bindingComponent, View root, Object[] bindings) {
    // localFieldCount 1 reserves the one observer slot used for the dialog-state LiveData.
    super(bindingComponent, root, 1, (android.widget.ImageView) bindings[7], (com.google.android.material.button.MaterialButton) bindings[5], (android.widget.ImageView) bindings[1], (com.google.android.material.button.MaterialButton) bindings[4], (android.widget.ImageView) bindings[8], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2], null
        );
    this.mboundView1.setTag(null);
    this.mboundView2.setTag(null);
    this.mboundView3.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
    this.mboundView6.setTag(null);
    this.text.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mCallback12 = new ClickHandler(this, 3);
    mCallback10 = new ClickHandler(this, 1);
    mCallback11 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone refreshes everything because the state mask 0x7 includes it.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable via.driver.v2.forceupdate.InAppUpdateViewModel ViewModel) {
    // The model itself is not observed; its LiveData is registered in the next executeBindings, so
    // a new model's state appears after that rebind.
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onStateChanged((androidx.lifecycle.LiveData<via.driver.v2.forceupdate.UpdateDialogState>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, a new LiveData value, is handled; it sets 0x1 and returns true to request a
   * rebind.
   */
  private boolean onStateChanged(androidx.lifecycle.LiveData<via.driver.v2.forceupdate.UpdateDialogState> State, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Reads the model at tap time and does nothing if none is set; cases 1 and 3 both decline, and
    // case 2 confirms the install.
    switch(sourceId) {
      case 1: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        via.driver.v2.forceupdate.InAppUpdateViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onDeclineTapped();
        }
        break;
      }
      case 2: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        via.driver.v2.forceupdate.InAppUpdateViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onConfirmedInstall();
        }
        break;
      }
      case 3: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        via.driver.v2.forceupdate.InAppUpdateViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onDeclineTapped();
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
    // Read after the flags are taken; a model set later marks 0x2 again and triggers another pass.
    via.driver.v2.forceupdate.InAppUpdateViewModel viewModel = this.viewModel;
    int viewModelDialogStateCanUserDismissBooleanGONEViewVISIBLE = 0;
    int viewModelDialogStateContentRes = 0;
    int viewModelDialogStateTitleRes = 0;
    boolean viewModelDialogStateCanUserDismiss = false;
    via.driver.v2.forceupdate.UpdateDialogState viewModelDialogStateJavaLangObjectNull = null;
    androidx.lifecycle.LiveData<via.driver.v2.forceupdate.UpdateDialogState> viewModelDialogState = null;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
            // read viewModel.dialogState
            viewModelDialogState = viewModel.getDialogState();
        }
        // Re-points local field 0 at the current model's LiveData on every state pass, so
        // switching models moves the observation; with no model it is given null and nothing is
        // observed.
        updateLiveDataRegistration(0, viewModelDialogState);


        if (viewModelDialogState != null) {
            // read viewModel.dialogState.getValue()
            viewModelDialogStateJavaLangObjectNull = viewModelDialogState.getValue();
        }


        // With no model, no LiveData or no value yet, titleRes and contentRes stay 0 and
        // canUserDismiss stays false.
        if (viewModelDialogStateJavaLangObjectNull != null) {
            // read viewModel.dialogState.getValue().titleRes
            viewModelDialogStateTitleRes = viewModelDialogStateJavaLangObjectNull.getTitleRes();
            // read viewModel.dialogState.getValue().contentRes
            viewModelDialogStateContentRes = viewModelDialogStateJavaLangObjectNull.getContentRes();
            // read viewModel.dialogState.getValue().canUserDismiss
            viewModelDialogStateCanUserDismiss = viewModelDialogStateJavaLangObjectNull.getCanUserDismiss();
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelDialogStateCanUserDismiss) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read !(viewModel.dialogState.getValue().canUserDismiss)
        viewModelDialogStateCanUserDismissBooleanGONEViewVISIBLE = ((!(viewModelDialogStateCanUserDismiss)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Listeners are attached once per full refresh; each reads the model on every tap, so they
    // need no update when the model changes.
    if ((dirtyFlags & 0x4L) != 0) {

        this.mboundView1.setOnClickListener(mCallback12);
        this.mboundView2.setOnClickListener(mCallback10);
        this.mboundView3.setOnClickListener(mCallback11);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        this.mboundView6.setVisibility(viewModelDialogStateCanUserDismissBooleanGONEViewVISIBLE);
        // The int overload of setText looks up the string resource with that id.
        this.text.setText(viewModelDialogStateContentRes);
        this.title.setText(viewModelDialogStateTitleRes);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((via.driver.v2.forceupdate.InAppUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
