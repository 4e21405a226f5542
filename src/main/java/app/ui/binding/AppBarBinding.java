/*
 * Binds a list screen's header views to a SupportViewModel. A click on the image goes through a
 * ClickHandler to the view model's onImageClick. The negation of the view model's enabled LiveData
 * drives both the motion layout state and the app bar elevation. Setters and LiveData callbacks
 * only set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those
 * bits under the same lock and writes the views. Bit 0x1 marks a change in the enabled value, 0x2
 * a new view model and 0x4 a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.ui.viewmodel.SupportViewModel;

public class AppBarBinding extends ListScreenBinding implements ClickHandler.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResourceIds.list_title, 4);
    sViewsWithIds.put(ResourceIds.list_recycler, 5);
  }
  // listeners
  @Nullable
  private final View.OnClickListener mOnClickListener;

  // dirty flag
  private long mDirtyFlags = -1;

  public AppBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the count of observed local fields, matching the single LiveData slot 0 used for
    // enabled; each cast must line up with the slot it reads.
    super(bindingComponent, root, 1
      , (ImageView) bindings[3]
      , (CoordinatorLayout) bindings[0]
      , (MotionLayout) bindings[2]
      , (RecyclerView) bindings[5]
      , (TextView) bindings[4]
      , (AppBarLayout) bindings[1]
    );
    // Clears the tags on the views this binding writes to, once mapping has used them.
    this.image.setTag(null);
    this.coordinator.setTag(null);
    this.motionLayout.setTag(null);
    this.appBar.setTag(null);
    setRootTag(root);
    // listeners
    mOnClickListener = new ClickHandler(this, 1);
    // Queues the first bind with only bit 0x4 set, which also attaches the click listener.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs, because every check mask in executeBindings includes 0x4, so
      // 0x4 alone runs every branch.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the enabled LiveData registered in executeBindings; any other id is ignored
    // and reported as no change.
    switch (localFieldId) {
      case 0 :
        return onChangeEnabled((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEnabled(LiveData<Boolean> Enabled, int fieldId) {
    // Only field id 0, the LiveData's value, counts as a change; it sets bit 0x1 so the next pass
    // recomputes the motion state and elevation.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable SupportViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Fires property id 300, the same id setVariable routes to this setter, before queuing the
    // rebind.
    notifyPropertyChanged(300);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // viewModel
    SupportViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    // A null view model makes the click a no-op instead of throwing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

        viewModel.onImageClick();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags inside the lock means changes that arrive during this pass
      // set fresh bits and trigger another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field viewModel
    SupportViewModel viewModel = this.viewModel;
    // field viewModel.enabled
    LiveData<Boolean> viewModelEnabled = null;
    // safeUnbox(!safeUnbox(viewModel.enabled.value))
    boolean viewModelEnabledValueNotBoolean = false;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.enabled
          viewModelEnabled = viewModel.getEnabled();
        }

        // Registering slot 0 on every pass moves observation to the current view model's LiveData;
        // passing null when there is no view model stops observing the old one.
        updateLiveDataRegistration(0, viewModelEnabled);

        // safeUnbox turns null into false, so a missing view model or an unset value yields true
        // here; an enabled value of true yields false.
        viewModelEnabledValueNotBoolean = ViewDataBinding.safeUnbox(
            !ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null));
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // The listener is attached only on a full rebind because it never changes afterwards.
      this.image.setOnClickListener(this.mOnClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      BindingAdapters.setMotionState(this.motionLayout, viewModelEnabledValueNotBoolean);
      BindingAdapters2.setAppBarElevation(this.appBar, viewModelEnabledValueNotBoolean);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 300 returns false, so the caller can tell this binding did not take
        // the variable.
        if (300 == variableId) {
            setViewModel((SupportViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
