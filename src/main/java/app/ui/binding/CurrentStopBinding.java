/*
 * Binds a current stop view model and a scanning view model to a primary and a secondary button
 * inside a ConstraintLayout. Four LiveData sources on the current stop model drive the primary
 * button's text, icon, visibility and enabled state, and the secondary button's visibility. The
 * scanning model is used only when a click happens. Setters and LiveData callbacks just set dirty
 * bits and request a rebind. executeBindings then uses those bits to choose which values to
 * re-read and which views to update.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.ImHereState;
import via.driver.v2.stops.StopPointActionType;
import via.driver.v2.stops.StudentsScanningViewModel;

public class CurrentStopBinding extends StopScanningBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdsToIndex = null;

    /**
     * Bit 1 is the ImHereState, 2 the scanner-button visibility, 4 the action text, 8 the action
     * type, 16 the scanning model, 32 the current stop model and 64 a full invalidation. Bits 128
     * to 16384 are set only on the local copy in executeBindings, to record branch outcomes.
     */
    private long mDirtyFlags = -1L;

    /**
     * Created once in the constructor. onClickListener1 carries source id 2 and onClickListener2
     * source id 1, and onClick switches on these ids.
     */
    private final View.OnClickListener onClickListener1;
    private final View.OnClickListener onClickListener2;

    public CurrentStopBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, includedLayouts, viewIdsToIndex));
    }

    private boolean onChangeModelStopState(LiveData<StopPointActionType> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeModelName(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeModelPoint(LiveData<ImHereState> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeModelArrived(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * The local ids follow the updateLiveDataRegistration calls in executeBindings. Each handler
     * sets its matching dirty bit and ignores a fieldId other than 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelPoint((LiveData<ImHereState>) object, fieldId);
            case 1:
                return onChangeModelArrived((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeModelName((LiveData<String>) object, fieldId);
            case 3:
                return onChangeModelStopState((LiveData<StopPointActionType>) object, fieldId);
        }
        return false;
    }

    /**
     * Sets bit 16, which no mask in executeBindings includes, so a new scanning model changes no
     * view; the model is read only when the secondary button is clicked.
     */
    @Override
    public void setScanningViewModel(StudentsScanningViewModel scanningViewModel) {
        this.scanningViewModel = scanningViewModel;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(275);
        super.requestRebind();
    }

    @Override
    public void setCurrentStopViewModel(CurrentStopPointViewModel currentStopViewModel) {
        this.currentStopViewModel = currentStopViewModel;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * The model fields are read at click time, so a new view model needs no new listeners; a null
     * model makes the click do nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
                CurrentStopPointViewModel currentStopViewModel = this.currentStopViewModel;
                if (currentStopViewModel != null) {
                    currentStopViewModel.onActionButtonTapped();
                }
                return;
            case 2:
                StudentsScanningViewModel scanningViewModel = this.scanningViewModel;
                if (scanningViewModel != null) {
                    scanningViewModel.showManualEntry();
                }
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int secondaryButtonVisibility = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String viewModelValue = null;
        CurrentStopPointViewModel viewModel = this.currentStopViewModel;
        StopPointActionType actionType = null;
        boolean isArrivedModel = false;
        int viewModelValue2 = 0;
        int primaryButtonVisibility = 0;
        boolean isActionEnabled = false;
        boolean isActionActive = false;
        boolean isNotArrived = false;
        boolean isBreakActionType = false;
        boolean isActive = false;
        // 111 is every input bit except 16. Each inner block then uses a narrower mask, such as 98
        // (64, 32 and 2) for scanner visibility, so only values whose source changed are re-read.
        if ((dirtyFlags & 111L) != 0L) {
            if ((dirtyFlags & 98L) != 0L) {
                LiveData<Boolean> modelArrivedLiveData = viewModel != null ? viewModel.getScannerButtonVisible() : null;
                updateLiveDataRegistration(1, modelArrivedLiveData);
                isArrivedModel = ViewDataBinding.safeUnbox(modelArrivedLiveData != null ? modelArrivedLiveData.getValue() : null);
                if ((dirtyFlags & 98L) != 0L) {
                    dirtyFlags = isArrivedModel ? (dirtyFlags | 1024L): (dirtyFlags | 512L);
                }
                secondaryButtonVisibility = isArrivedModel ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 100L) != 0L) {
                LiveData<String> modelNameLiveData = viewModel != null ? viewModel.getActionTypeText() : null;
                updateLiveDataRegistration(2, modelNameLiveData);
                if (modelNameLiveData != null) {
                    viewModelValue = modelNameLiveData.getValue();
                }
            }
            // 105 includes bit 1 because the enabled state below also depends on the ImHereState.
            // Visibility and icon use 104, which leaves bit 1 out.
            if ((dirtyFlags & 105L) != 0L) {
                LiveData<StopPointActionType> modelActionLiveData = viewModel != null ? viewModel.getActionTypeData() : null;
                updateLiveDataRegistration(3, modelActionLiveData);
                if (modelActionLiveData != null) {
                    actionType = modelActionLiveData.getValue();
                }
                if ((dirtyFlags & 104L) != 0L) {
                    // A null action type also differs from NONE, so it shows the primary button,
                    // and its icon unboxes to 0.
                    isActive = actionType != StopPointActionType.NONE;
                    if ((dirtyFlags & 104L) != 0L) {
                        dirtyFlags = isActive ? (dirtyFlags | 4096L): (dirtyFlags | 2048L);
                    }
                    Integer iconRes = actionType != null ? actionType.getIconRes() : null;
                    viewModelValue2 = ViewDataBinding.safeUnbox(iconRes);
                    primaryButtonVisibility = isActive ? View.VISIBLE : View.GONE;
                }
                if (actionType != null) {
                    isActionEnabled = actionType.isArrived();
                }
                if ((dirtyFlags & 105L) != 0L) {
                    dirtyFlags = isActionEnabled ? (dirtyFlags | 16384L): (dirtyFlags | 8192L);
                }
            }
            // Checked only when isArrived was false (bit 8192); when it was true, isActionEnabled
            // already makes the result true.
            if ((dirtyFlags & 8192L) != 0L) {
                isNotArrived = actionType == StopPointActionType.START_BREAK_NOT_ARRIVED;
            }
            if ((dirtyFlags & 105L) != 0L) {
                isActionActive = isActionEnabled ? true : isNotArrived;
                if ((dirtyFlags & 105L) != 0L) {
                    dirtyFlags = isActionActive ? (dirtyFlags | 256L): (dirtyFlags | 128L);
                }
            }
            // The "I'm here" state is only observed when it decides whether the button is enabled
            if ((dirtyFlags & 256L) != 0L) {
                LiveData<ImHereState> modelImHereLiveData = viewModel != null ? viewModel.getImHereState() : null;
                updateLiveDataRegistration(0, modelImHereLiveData);
                ImHereState modelImHereStateValue = modelImHereLiveData != null ? modelImHereLiveData.getValue() : null;
                isBreakActionType = (modelImHereStateValue != null) ? modelImHereStateValue.isValid() : false;
            }
            if ((dirtyFlags & 105L) != 0L) {
                // Net rule: when the action is arrived or START_BREAK_NOT_ARRIVED, the button is
                // enabled only if the ImHereState is non-null and valid; any other action type
                // enables it. Example: an action whose isArrived is false and which is not
                // START_BREAK_NOT_ARRIVED leaves isActionActive false here, so the result is true
                // without reading the ImHereState.
                isActionActive = isActionActive ? isBreakActionType : true;
            }
        }
        if ((dirtyFlags & 105L) != 0L) {
            this.primaryButton.setEnabled(isActionActive);
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers.
        if ((dirtyFlags & 64L) != 0L) {
            this.primaryButton.setOnClickListener(onClickListener2);
            this.secondaryButton.setOnClickListener(onClickListener1);
        }
        // Visibility and icon do not depend on the ImHereState, so a change to bit 1 alone leaves
        // them untouched.
        if ((dirtyFlags & 104L) != 0L) {
            this.primaryButton.setVisibility(primaryButtonVisibility);
            BindingAdapters.setIconResourceDirect(this.primaryButton, viewModelValue2);
        }
        if ((dirtyFlags & 100L) != 0L) {
            TextViewBindingAdapter.setText(this.primaryButton, viewModelValue);
        }
        if ((dirtyFlags & 98L) != 0L) {
            this.secondaryButton.setVisibility(secondaryButtonVisibility);
        }
    }

    /**
     * 4 is the number of observable local fields. Elements 0 to 2 are the root layout and the two
     * buttons from the mapped views.
     */
    private CurrentStopBinding(DataBindingComponent component, View view, Object[] elements) {
        super(component, view, 4,
                (MaterialButton) elements[1],
                (ConstraintLayout) elements[0],
                (MaterialButton) elements[2]);
        this.primaryButton.setTag(null);
        this.rootLayout.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(view);
        // The listeners must exist before invalidateAll, since the first executeBindings attaches
        // them.
        this.onClickListener1 = new ClickHandler(this, 2);
        this.onClickListener2 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 275 and 300 are the variable ids of the scanning model and the current stop model; the
        // setters send the same ids through notifyPropertyChanged.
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
