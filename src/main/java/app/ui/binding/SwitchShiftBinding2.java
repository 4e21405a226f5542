/*
 * Shows a wait-task panel whose visibility depends on two LiveData sources: the wait notification
 * from a plan view model and the auto-start flag from an auto-switch-shift view model. A change to
 * either model or either LiveData sets its own dirty bit. executeBindings then re-registers the
 * observers, works out whether the panel should appear, and sets its visibility and the displayed
 * time.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.res.ResourceIds;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.stops.WaitTaskNotificationUiData;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public class SwitchShiftBinding2 extends AutoSwitchShiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views have resource ids and go into slots 2 to 5; slots 0 and 1 are found by tag
     * instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty bits: 0x1 autoStartActive, 0x2 waitState, 0x4 switchShiftViewModel, 0x8 planViewModel, 0x10 invalidate all
    private long mDirtyFlags = -1;
    static {
      sViewsWithIds.put(ResourceIds.progressBar, 2);
      sViewsWithIds.put(ResourceIds.leftPanel, 3);
      sViewsWithIds.put(ResourceIds.iconView, 4);
      sViewsWithIds.put(ResourceIds.subtitleView, 5);
    }

    public SwitchShiftBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SwitchShiftBinding2(DataBindingComponent bindingComponent,
                           View root, Object[] bindings) {
      // Local field count 2 gives slot 0 to the auto-start LiveData and slot 1 to the wait
      // notification LiveData.
      super(bindingComponent, root, 2
          , (ImageView) bindings[4]
          , (ConstraintLayout) bindings[3]
          , (ConstraintLayout) bindings[0]
          , (ProgressBar) bindings[2]
          , (TextView) bindings[1]
          , (TextView) bindings[5]
          );
        // Tags are cleared only on the two views that executeBindings writes.
        this.rightPanel.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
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
            // 0x10 alone marks a full rebind; the masks 0x1f and 0x1a in executeBindings both
            // include it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onStopsChanged((LiveData<WaitTaskNotificationUiData>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 when the auto-start LiveData in slot 0 changes.
     */
    private boolean onLoadingChanged(LiveData<Boolean> autoStartActive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks bit 0x2 when the wait notification LiveData in slot 1 changes.
     */
    private boolean onStopsChanged(LiveData<WaitTaskNotificationUiData> waitStateLive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSwitchShiftViewModel(@Nullable AutoSwitchShiftViewModel switchShiftViewModel) {
        this.switchShiftViewModel = switchShiftViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Id 7 matches its branch in setVariable.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setPlanViewModel(@Nullable PlanViewModel planViewModel) {
        this.planViewModel = planViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AutoSwitchShiftViewModel switchShiftViewModel = this.switchShiftViewModel;
        PlanViewModel planViewModel = this.planViewModel;
        int rootVisibility = 0;
        boolean waitTaskShouldShowNotification;
        String waitTaskTitle;

        // Mask 0x1f means any input changed, so the wait notification is re-read and its LiveData
        // re-registered on each pass. A missing model, LiveData or value counts as no notification
        // wanted.
        if ((dirtyFlags & 0x1fL) != 0) {
            LiveData<WaitTaskNotificationUiData> waitTask = (planViewModel != null) ? planViewModel.getWaitNotificationLive() : null;
            updateLiveDataRegistration(1, waitTask);
            WaitTaskNotificationUiData waitTaskValue = (waitTask != null) ? waitTask.getValue() : null;
            waitTaskShouldShowNotification = (waitTaskValue != null) ? waitTaskValue.getShouldShowNotification() : false;
            if ((dirtyFlags & 0x1fL) != 0) {
                if (waitTaskShouldShowNotification) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Mask 0x1a is wait state, plan view model or invalidate all, so a change only to auto
            // start or to the switch-shift model leaves the title as it was.
            if ((dirtyFlags & 0x1aL) != 0 && waitTaskValue != null) {
                waitTaskTitle = waitTaskValue.getDisplayedTime();
            } else {
                waitTaskTitle = null;
            }
        } else {
            waitTaskShouldShowNotification = false;
            waitTaskTitle = null;
        }
        // visible only while auto start is inactive and the wait task asks for a notification
        boolean showNotification;
        // Bit 0x40 was set above only when the wait task wants a notification; otherwise the
        // auto-start LiveData is neither read nor re-registered on this pass. A null LiveData or
        // value unboxes to false, which counts as not auto-starting.
        if ((dirtyFlags & 0x40L) != 0) {
            LiveData<Boolean> autoStartActive = (switchShiftViewModel != null) ? switchShiftViewModel.getAutoStartActive() : null;
            updateLiveDataRegistration(0, autoStartActive);
            showNotification = !ViewDataBinding.safeUnbox(autoStartActive != null ? autoStartActive.getValue() : null);
        } else {
            showNotification = false;
        }
        // Example: a notification wanted with auto start false gives VISIBLE, because
        // rootVisibility keeps 0; auto start true, or no notification wanted, gives GONE.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (!waitTaskShouldShowNotification) {
                showNotification = false;
            }
            if ((dirtyFlags & 0x1fL) != 0) {
                if (showNotification) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if (!showNotification) {
                rootVisibility = View.GONE;
            }
        }
        if ((0x1fL & dirtyFlags) != 0) {
            this.rightPanel.setVisibility(rootVisibility);
        }
        // Uses the same mask as the title computation, so the title is written only when it was
        // actually recomputed.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, waitTaskTitle);
        }
    }

    /**
     * Ids 7 and 300 map to the two model setters; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setSwitchShiftViewModel((AutoSwitchShiftViewModel) variable);
        }
        else if (300 == variableId) {
            setPlanViewModel((PlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
