/*
 * Drives a row of four stop buttons from a DetailsStopPointViewModel and a
 * StudentsScanningViewModel. The stop point model supplies two LiveData values. Its title becomes
 * the cancel button's text, and its ActionButtonsVisibility decides which buttons are shown and
 * whether the whole row is hidden. Setters and LiveData changes only set bits in mDirtyFlags.
 * executeBindings copies and clears them under a lock and reruns only the parts whose masks match.
 * Clicks come back through four ClickHandler ids and call into whichever view model is set at
 * click time.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import via.driver.v2.analytics.events.LeaveStationButtonTrigger;
import via.driver.v2.stops.ActionButtonsVisibility;
import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.StudentsScanningViewModel;

public class StopScanButtonsBindingImpl extends StopScanButtonsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views kept only by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit 0: title, bit 1: stop state, bit 2: scanning view model, bit 3: stop point view model, bit 4: full rebind
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;

    public StopScanButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root ConstraintLayout at 0 and the four buttons at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }
    private StopScanButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for the title LiveData and 1 for the stop state LiveData,
        // matching onFieldChange.
        super(bindingComponent, root, 2
                , (MaterialButton) bindings[1]
                , (MaterialButton) bindings[3]
                , (MaterialButton) bindings[2]
                , (MaterialButton) bindings[4]
                );
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.leaveStationButton.setTag(null);
        this.scanButton.setTag(null);
        setRootTag(root);
        // The ids, not the field numbers, pick the action: id 1 calls onCancelClicked, 2
        // onLeaveStationClicked, 3 leaveStation(MAIN) and 4 openScanner. executeBindings attaches
        // mCallback5 to cancelButton, mCallback7 to confirmButton, mCallback6 to
        // leaveStationButton and mCallback8 to scanButton.
        mCallback6 = new ClickHandler(this, 2);
        mCallback8 = new ClickHandler(this, 4);
        mCallback7 = new ClickHandler(this, 3);
        mCallback5 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 alone passes every mask used below (0x1b, 0x19, 0x1a and 0x10), so a full
                // rebind recomputes and reattaches everything.
                mDirtyFlags = 16;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStopPointViewModelTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeStopPointViewModelStopState((LiveData<ActionButtonsVisibility>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStopPointViewModelTitle(LiveData<String> StopPointViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStopPointViewModelStopState(LiveData<ActionButtonsVisibility> StopPointViewModelStopState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setScanningViewModel(StudentsScanningViewModel scanningViewModel) {
        this.mScanningViewModel = scanningViewModel;
        synchronized(this) {
            // Bit 2 is in none of the masks executeBindings tests, so the pass it triggers changes
            // no view; the scanning model is read only when the scan button is clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(275);
        super.requestRebind();
    }
    @Override
    public void setStopPointViewModel(DetailsStopPointViewModel stopPointViewModel) {
        this.mStopPointViewModel = stopPointViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailsStopPointViewModel stopPointViewModel = this.mStopPointViewModel;
        String title = null;
        int cancelButtonVisibility = 0;
        int confirmButtonVisibility = 0;
        int rootVisibility = 0;
        int leaveStationButtonVisibility = 0;
        int scanButtonVisibility = 0;

        // 0x1b covers bits 0, 1, 3 and 4; bit 2 alone skips both LiveData reads.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 is bits 0, 3 and 4: the title changed, a new stop point model, or a full
            // rebind.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<String> stopPointViewModelTitle;
                if (stopPointViewModel != null) {
                    stopPointViewModelTitle = stopPointViewModel.getTitle();
                } else {
                    stopPointViewModelTitle = null;
                }
                // Re-registering slot 0 each pass follows the current model's title LiveData, or
                // stops observing when there is none.
                updateLiveDataRegistration(0, stopPointViewModelTitle);
                if (stopPointViewModelTitle != null) {
                    title = stopPointViewModelTitle.getValue();
                }
            }
            // 0x1a is bits 1, 3 and 4, so a title change alone leaves every visibility as it was.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<ActionButtonsVisibility> stopPointViewModelStopState;
                if (stopPointViewModel != null) {
                    stopPointViewModelStopState = stopPointViewModel.getStopState();
                } else {
                    stopPointViewModelStopState = null;
                }
                updateLiveDataRegistration(1, stopPointViewModelStopState);
                ActionButtonsVisibility stopState;
                if (stopPointViewModelStopState != null) {
                    stopState = stopPointViewModelStopState.getValue();
                } else {
                    stopState = null;
                }
                Boolean leaveStationButtonVisible = null;
                Boolean openScannerButtonVisible = null;
                boolean isAnyButtonVisible = false;
                Boolean moreOptionsButtonVisible = null;
                boolean isOnlyRiderOrWalkOnVisible = false;
                // A null stop state leaves every flag false, which hides all four buttons and the
                // row itself.
                if (stopState != null) {
                    leaveStationButtonVisible = stopState.getLeaveStationButtonVisible();
                    openScannerButtonVisible = stopState.getOpenScannerButtonVisible();
                    isAnyButtonVisible = stopState.isAnyButtonVisible();
                    moreOptionsButtonVisible = stopState.getMoreOptionsButtonVisible();
                    isOnlyRiderOrWalkOnVisible = stopState.isOnlyRiderOrWalkOnVisible();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    // Branch bits such as 1024 and 512 live only in this local copy and are not
                    // stored back.
                    dirtyFlags |= isAnyButtonVisible ? 1024L : 512L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= isOnlyRiderOrWalkOnVisible ? 256L : 128L;
                }
                // safeUnbox turns a null Boolean into false, so a button whose flag is unset is
                // hidden.
                boolean showLeaveStationButton = safeUnbox(leaveStationButtonVisible);
                boolean showOpenScannerButton = safeUnbox(openScannerButtonVisible);
                // The whole row, not just its buttons, goes to GONE (8) when no button is visible;
                // for example isAnyButtonVisible() false gives 8 whatever the other flags say.
                rootVisibility = isAnyButtonVisible ? 0 : 8;
                boolean showMoreOptionsButton = safeUnbox(moreOptionsButtonVisible);
                // The cancel button, which also shows the title, is visible only when
                // isOnlyRiderOrWalkOnVisible() is true.
                cancelButtonVisibility = isOnlyRiderOrWalkOnVisible ? 0 : 8;
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= showLeaveStationButton ? 4096L : 2048L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= showOpenScannerButton ? 64L : 32L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= showMoreOptionsButton ? 16384L : 8192L;
                }
                leaveStationButtonVisibility = showLeaveStationButton ? 0 : 8;
                scanButtonVisibility = showOpenScannerButton ? 0 : 8;
                // The confirm button follows getMoreOptionsButtonVisible(), not a flag named after
                // it.
                confirmButtonVisibility = showMoreOptionsButton ? 0 : 8;
            }
        }
        // Listeners are attached only on a full rebind; onClick reads the current view model
        // fields, so later setter calls need no new listeners.
        if ((dirtyFlags & 0x10L) != 0) {

                this.cancelButton.setOnClickListener(mCallback5);
                this.confirmButton.setOnClickListener(mCallback7);
                this.leaveStationButton.setOnClickListener(mCallback6);
                this.scanButton.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Guarded by 0x19, so the text is rewritten only when the title or the model changed.
            BindingAdapters.setText(this.cancelButton, title);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.cancelButton.setVisibility(cancelButtonVisibility);
            this.confirmButton.setVisibility(confirmButtonVisibility);
            this.mboundView0.setVisibility(rootVisibility);
            this.leaveStationButton.setVisibility(leaveStationButtonVisibility);
            this.scanButton.setVisibility(scanButtonVisibility);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                DetailsStopPointViewModel vM1 = this.mStopPointViewModel;
                if (vM1 != null) {
                    vM1.onLeaveStationClicked();
                }
                break;
            }
            case 4: {
                StudentsScanningViewModel vM = this.mScanningViewModel;
                if (vM != null) {
                    vM.openScanner();
                }
                break;
            }
            case 3: {
                DetailsStopPointViewModel vM2 = this.mStopPointViewModel;
                if (vM2 != null) {
                    // The confirm button leaves the station directly with the MAIN trigger, while
                    // the leave station button goes through onLeaveStationClicked.
                    vM2.leaveStation(LeaveStationButtonTrigger.MAIN);
                }
                break;
            }
            case 1: {
                DetailsStopPointViewModel vM3 = this.mStopPointViewModel;
                if (vM3 != null) {
                    vM3.onCancelClicked();
                }
                break;
            }
        }
        return;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (275 == variableId) {
            setScanningViewModel((StudentsScanningViewModel) variable);
        }
        else if (300 == variableId) {
            setStopPointViewModel((DetailsStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
