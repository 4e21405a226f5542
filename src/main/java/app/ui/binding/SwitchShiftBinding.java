/*
 * Decides from two view models whether rightPanel shows and what titleView says. PlanViewModel
 * supplies a wait-notification LiveData whose flag and displayed time feed the views.
 * AutoSwitchShiftViewModel supplies an auto-start LiveData that is consulted only when that flag
 * is true. The setters, reached directly or through setVariable ids 7 and 300, record a dirty bit
 * and request a rebind. executeBindings registers the current LiveData objects in slots 1 and 0,
 * so later value changes set bits 2 and 1 and trigger another pass.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.res.ResourceIds;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.stops.WaitTaskNotificationUiData;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public class SwitchShiftBinding extends AutoSwitchShiftBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    public SwitchShiftBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, includes, viewIds));
    }

    /**
     * Bit 1 is in mask 31 but not 26, so an auto-start change recomputes visibility and leaves the
     * title alone.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> liveData, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;

            default:
                return false;
        }
    }

    /**
     * Bit 2 lies in both masks 31 and 26, so a wait-state change refreshes visibility and title.
     */
    private boolean onChangeViewModelStops(LiveData<WaitTaskNotificationUiData> liveData, int i) {
        switch (i) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 16 lies in both masks that executeBindings() tests (31 and 26),
            // so every value is reapplied.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * Slot 0 is the loading source and slot 1 the wait-state source, matching the ids passed to
     * updateLiveDataRegistration in executeBindings().
     */
    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeViewModelLoading((LiveData) obj, i2);
            case 1:
                return onChangeViewModelStops((LiveData) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public void setSwitchShiftViewModel(AutoSwitchShiftViewModel switchShiftViewModel) {
        // Bit 4 is in mask 31 but not 26, so a new switch-shift model affects only panel
        // visibility; id 7 matches setVariable.
        this.switchShiftViewModel = switchShiftViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setPlanViewModel(PlanViewModel planModel) {
        // Bit 8 is in both masks, so a new plan model refreshes visibility and title; id 300
        // matches setVariable.
        this.planViewModel = planModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AutoSwitchShiftViewModel autoSwitchShiftViewModel = this.switchShiftViewModel;
        PlanViewModel planViewModel = this.planViewModel;
        long planFlags = j & 31;
        int i = 0;
        boolean z2;
        String str;
        if (planFlags != 0) {
            LiveData<WaitTaskNotificationUiData> waitStateLive;
            if (planViewModel != null) {
                waitStateLive = planViewModel.getWaitNotificationLive();
            } else {
                waitStateLive = null;
            }
            // Registering null when there is no plan model removes any earlier wait-state source
            // from slot 1.
            updateLiveDataRegistration(1, waitStateLive);
            WaitTaskNotificationUiData waitTaskNotificationUiData;
            if (waitStateLive != null) {
                waitTaskNotificationUiData = waitStateLive.getValue();
            } else {
                waitTaskNotificationUiData = null;
            }
            // A missing model, LiveData or value all leave the notification flag false.
            if (waitTaskNotificationUiData != null) {
                z2 = waitTaskNotificationUiData.getShouldShowNotification();
            } else {
                z2 = false;
            }
            if (planFlags != 0) {
                if (z2) {
                    j |= 64;
                } else {
                    j |= 32;
                }
            }
            // The displayed time is read only when a mask-26 bit is dirty; otherwise str stays
            // null and the title is not written.
            if ((j & 26) != 0 && waitTaskNotificationUiData != null) {
                str = waitTaskNotificationUiData.getDisplayedTime();
            } else {
                str = null;
            }
        } else {
            z2 = false;
            str = null;
        }
        boolean z;
        // Bit 64 was added only when the notification should show, so the auto-start source is
        // read and registered in slot 0 only then; otherwise its earlier registration is left as
        // it was.
        if ((j & 64) != 0) {
            LiveData<Boolean> autoStartActive;
            if (autoSwitchShiftViewModel != null) {
                autoStartActive = autoSwitchShiftViewModel.getAutoStartActive();
            } else {
                autoStartActive = null;
            }
            updateLiveDataRegistration(0, autoStartActive);
            // safeUnbox turns a null value into false, so a missing auto-start model or value
            // counts as inactive and leaves z true.
            z = !ViewDataBinding.safeUnbox(autoStartActive != null ? autoStartActive.getValue() : null);
        } else {
            z = false;
        }
        long visibilityFlags = j & 31;
        if (visibilityFlags != 0) {
            if (!z2) {
                z = false;
            }
            if (visibilityFlags != 0) {
                if (z) {
                    j |= 256;
                } else {
                    j |= 128;
                }
            }
            // Example: shouldShowNotification=true with auto-start false keeps z true and i at 0
            // (VISIBLE); auto-start true or no notification sets i to 8 (GONE).
            if (!z) {
                i = 8;
            }
        }
        if ((j & 31) != 0) {
            this.rightPanel.setVisibility(i);
        }
        if ((j & 26) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, str);
        }
    }

    static {
        includes = null;
        viewIds = new SparseIntArray();
        // Views found by id take slots 2 to 5; slots 0 and 1 come from binding tags, and the
        // private constructor casts all six by index.
        viewIds.put(ResourceIds.switch_shift_progress, 2);
        viewIds.put(ResourceIds.switch_shift_container, 3);
        viewIds.put(ResourceIds.switch_shift_icon, 4);
        viewIds.put(ResourceIds.switch_shift_subtitle, 5);
    }

    private SwitchShiftBinding(DataBindingComponent component, View view, Object[] objArr) {
        // The 2 is the number of observed LiveData slots, matching the two onFieldChange cases.
        super(component, view, 2, (ImageView) objArr[4], (ConstraintLayout) objArr[3], (ConstraintLayout) objArr[0], (ProgressBar) objArr[2], (TextView) objArr[1], (TextView) objArr[5]);
        this.dirtyFlags = -1;
        this.rightPanel.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the -1 set above with 16, so the first pass recomputes every
        // value.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 7 and 300 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false and changes nothing, and a value of the wrong type fails at the cast.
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
