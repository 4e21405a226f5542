/*
 * Binds a stop's action buttons to two view models. The current-stop model's LiveData sets the
 * primary button's label, icon, visibility and enabled state, and the secondary button's
 * visibility. Taps go through click handlers to the current-stop model or the scanning model.
 * Setters and LiveData callbacks only set bits in dirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock, re-reads only the LiveData whose bits are set,
 * re-registers their observers, and writes only the affected views.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import adapters.BindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.ClickHandler;
import com.google.android.material.button.MaterialButton;

import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.ImHereState;
import via.driver.v2.stops.StopPointActionType;
import via.driver.v2.stops.StudentsScanningViewModel;

public class StopActionsBinding extends StopScanningBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = null;
    }

    /**
     * Bit map: 1 scanning-state LiveData, 2 scanner-button visibility, 4 stop title, 8 action
     * type, 16 scanning view model, 32 current-stop view model, 64 full rebind; higher bits are
     * only set on executeBindings' local copy to record branch results.
     */
    private long dirtyFlags;
    private final View.OnClickListener scanningClickListener;
    private final View.OnClickListener stopPointClickListener;

    public StopActionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are mapped: index 0 the root ConstraintLayout, 1 the secondary
        // button, 2 the primary button, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private StopActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells ViewDataBinding to keep four observed-field slots, one per LiveData
        // registered in executeBindings (ids 0 to 3).
        super(bindingComponent, root, 4, (MaterialButton) bindings[2], (ConstraintLayout) bindings[0], (MaterialButton) bindings[1]);
        // The -1 is replaced by invalidateAll below, which resets the flags to exactly the
        // full-rebind bit 64.
        this.dirtyFlags = -1;
        this.primaryButton.setTag(null);
        this.rootLayout.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // The second argument is the sourceId that onClick receives, so 2 means the primary button
        // and 1 the secondary button.
        this.stopPointClickListener = new ClickHandler(this, 2);
        this.scanningClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Like the three handlers below, this only reacts to fieldId 0, the whole-value change a
     * LiveData reports; any other id returns false so no rebind is scheduled.
     */
    private boolean onStopStatusChanged(LiveData<StopPointActionType> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onStopNameChanged(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onScanningStateChanged(LiveData<ImHereState> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onCanEnableChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = true;
            if (this.dirtyFlags == 0) {
                z = false;
            }
            return z;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 64 is in every mask executeBindings tests and
            // so forces every computed value and every view update.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls: 0 scanning state, 1
        // scanner-button visibility, 2 stop title, 3 action type.
        switch (localFieldId) {
            case 0:
                return onScanningStateChanged((LiveData) object, fieldId);
            case 1:
                return onCanEnableChanged((LiveData) object, fieldId);
            case 2:
                return onStopNameChanged((LiveData) object, fieldId);
            case 3:
                return onStopStatusChanged((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setScanningViewModel(@Nullable StudentsScanningViewModel scanningViewModel2) {
        this.scanningViewModel = scanningViewModel2;
        synchronized (this) {
            // Bit 16 is in none of the masks executeBindings tests, so this setter changes no view
            // by itself; onClick reads the field when a tap arrives.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(275);
        super.requestRebind();
    }

    @Override
    public void setCurrentStopViewModel(@Nullable CurrentStopPointViewModel currentStopViewModel2) {
        this.currentStopViewModel = currentStopViewModel2;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A null view model makes the tap a no-op rather than an exception.
        if (sourceId != 1) {
            if (sourceId == 2) {
                CurrentStopPointViewModel viewModel = this.currentStopViewModel;
                if (viewModel != null) {
                    viewModel.onActionButtonTapped();
                }
            }
        } else {
            StudentsScanningViewModel scanningModel = this.scanningViewModel;
            if (scanningModel != null) {
                scanningModel.showManualEntry();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock so changes arriving during binding set fresh bits and
        // cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CurrentStopPointViewModel currentStopPointViewModel = this.currentStopViewModel;
        boolean primaryButtonEnabled = false;
        int secondaryButtonVisibility;
        String primaryStopName;
        StopPointActionType primeStopActionTypeValue;
        int primaryButtonIcon;
        boolean primaryStopIsArrived;
        int primaryButtonVisibility;
        // 0x6f covers every bit except 16; a pass caused only by setScanningViewModel takes the
        // else branch and touches no views.
        if ((0x6fL & dirtyFlags) != 0) {
            long canEnableDirty = dirtyFlags & 0x62L;
            // Starts as GONE (8) and becomes VISIBLE (0) only when the action type is present and
            // not NONE.
            primaryButtonVisibility = 8;
            if (canEnableDirty != 0) {
                LiveData<Boolean> canEnable;
                if (currentStopPointViewModel != null) {
                    canEnable = currentStopPointViewModel.getScannerButtonVisible();
                } else {
                    canEnable = null;
                }
                // Re-registering moves the observer to the current model's LiveData; with a null
                // model the slot is cleared and the value unboxes to false.
                updateLiveDataRegistration(1, canEnable);
                boolean canEnableValue = ViewDataBinding.safeUnbox(canEnable != null ? canEnable.getValue() : null);
                if (canEnableDirty != 0) {
                    if (canEnableValue) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                // For example, a LiveData holding true gives 0 (VISIBLE), while false or null
                // gives 8 (GONE).
                secondaryButtonVisibility = canEnableValue ? 0 : 8;
            } else {
                secondaryButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<String> stopName;
                if (currentStopPointViewModel != null) {
                    stopName = currentStopPointViewModel.getStopTitle();
                } else {
                    stopName = null;
                }
                updateLiveDataRegistration(2, stopName);
                // When no LiveData is available, the name is null; the button's text is then set
                // to null at the end.
                primaryStopName = stopName != null ? stopName.getValue() : null;
            } else {
                primaryStopName = null;
            }
            if ((dirtyFlags & 0x69L) != 0) {
                LiveData<StopPointActionType> stopStatus;
                if (currentStopPointViewModel != null) {
                    stopStatus = currentStopPointViewModel.getActionTypeData();
                } else {
                    stopStatus = null;
                }
                updateLiveDataRegistration(3, stopStatus);
                primeStopActionTypeValue = stopStatus != null ? stopStatus.getValue() : null;
                // The icon and visibility are recomputed only for the action-type, model or
                // full-rebind bits; a pass caused only by the scanning state (bit 1) skips them,
                // and the 0x68 check below skips the views as well.
                long iconDirty = dirtyFlags & 0x68L;
                if (iconDirty != 0) {
                    // A null action type counts as having an action here, so the button is shown
                    // and the icon unboxes from null to 0.
                    boolean hasAction = primeStopActionTypeValue != StopPointActionType.NONE;
                    if (iconDirty != 0) {
                        if (hasAction) {
                            dirtyFlags |= 4096;
                        } else {
                            dirtyFlags |= 2048;
                        }
                    }
                    Integer primaryStopIcon = primeStopActionTypeValue != null ? primeStopActionTypeValue.getIconRes() : null;
                    if (hasAction) {
                        primaryButtonVisibility = 0;
                    }
                    primaryButtonIcon = ViewDataBinding.safeUnbox(primaryStopIcon);
                } else {
                    primaryButtonIcon = 0;
                    primaryButtonVisibility = 0;
                }
                if (primeStopActionTypeValue != null) {
                    primaryStopIsArrived = primeStopActionTypeValue.isArrived();
                } else {
                    primaryStopIsArrived = false;
                }
                if ((dirtyFlags & 0x69L) != 0) {
                    if (primaryStopIsArrived) {
                        // 0x4000 marks an arrived stop and 0x2000 a stop not yet arrived; only
                        // 0x2000 is read again, in the check just below.
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                primaryButtonIcon = 0;
                primaryStopIsArrived = false;
                primaryButtonVisibility = 0;
                primeStopActionTypeValue = null;
            }
        } else {
            secondaryButtonVisibility = 0;
            primaryButtonIcon = 0;
            primaryStopIsArrived = false;
            primaryButtonVisibility = 0;
            primeStopActionTypeValue = null;
            primaryStopName = null;
        }
        // The scanning state only decides the enabled state for arrived stops and breaks not yet arrived at
        boolean dependsOnScanningState = (dirtyFlags & 0x2000L) != 0
                && primeStopActionTypeValue == StopPointActionType.START_BREAK_NOT_ARRIVED;
        // An arrived stop always makes the enabled state follow the scanning state, whatever its
        // action type.
        long arrivedDirty = dirtyFlags & 0x69L;
        if (arrivedDirty != 0) {
            if (primaryStopIsArrived) {
                dependsOnScanningState = true;
            }
            if (arrivedDirty != 0) {
                if (dependsOnScanningState) {
                    // Bit 0x100 is the only way into the scanning-state block below; 0x80 records
                    // that it is not needed.
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            dependsOnScanningState = false;
        }
        boolean scanningStateEnabled;
        if ((dirtyFlags & 0x100L) != 0) {
            LiveData<ImHereState> imHereState;
            if (currentStopPointViewModel != null) {
                // The scanning-state LiveData is registered or changed only when it matters for
                // the enabled state; otherwise slot 0 keeps whatever it observed before.
                imHereState = currentStopPointViewModel.getImHereState();
            } else {
                imHereState = null;
            }
            updateLiveDataRegistration(0, imHereState);
            ImHereState imHereStateValue = imHereState != null ? imHereState.getValue() : null;
            if (imHereStateValue != null) {
                scanningStateEnabled = imHereStateValue.isValid();
            } else {
                scanningStateEnabled = false;
            }
        } else {
            scanningStateEnabled = false;
        }
        long enabledDirty = dirtyFlags & 0x69L;
        if (enabledDirty != 0) {
            // Example: an arrived stop whose ImHereState is missing or not valid gives false and a
            // disabled button, while a non-arrived stop of another action type gives true.
            primaryButtonEnabled = dependsOnScanningState ? scanningStateEnabled : true;
        }
        if (enabledDirty != 0) {
            this.primaryButton.setEnabled(primaryButtonEnabled);
        }
        if ((dirtyFlags & 64) != 0) {
            // Listeners are attached only on a full rebind, which first happens in the constructor
            // through invalidateAll.
            this.primaryButton.setOnClickListener(this.stopPointClickListener);
            this.secondaryButton.setOnClickListener(this.scanningClickListener);
        }
        // The values computed in the branches above are written only under the same masks that
        // produced them, so placeholder values from skipped branches never reach the views.
        if ((dirtyFlags & 0x68L) != 0) {
            this.primaryButton.setVisibility(primaryButtonVisibility);
            BindingAdapters.setIconResourceDirect(this.primaryButton, primaryButtonIcon);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, primaryStopName);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.secondaryButton.setVisibility(secondaryButtonVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for unknown ids, so the caller can tell that this binding has no such
        // variable; 275 and 300 match the ids the setters notify.
        boolean variableSet = true;
        if (275 == variableId) {
            setScanningViewModel((StudentsScanningViewModel) variable);
        }
        else if (300 == variableId) {
            setCurrentStopViewModel((CurrentStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
