package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import via.driver.v2.carrental.CarRentalViewModel;

import app.rental.PreviewUiData;
import app.rental.WheelPosition;
import via.driver.R;
import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import app.res.DrawableIds;
import callback.ClickHandler;

/**
 * Bits: 0x1 flow state, 0x2 call center, 0x4 inspection failed, 0x8 title, 0x10 offer state, 0x20
 * view model, 0x40 full rebind. Bits 0x80 to 0x1000 are set only on the local copy in
 * executeBindings, to record which branch was taken.
 */
public class RentalImageInputPreviewBinding extends CarRentalCardBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener mCallback;
    private final TextView sideText;

    private long mDirtyFlags = -1L;

    public RentalImageInputPreviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RentalImageInputPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots, matching the three cases in onFieldChange. mapBindings gets 5 for
        // the five views.
        super(bindingComponent, root, 3
                , (ImageButton) bindings[1]
                , (ProgressBar) bindings[3]
                , (ImageView) bindings[2]
                , (CardView) bindings[0]
        );
        this.closeButton.setTag(null);
        this.loadingProgress.setTag(null);
        this.cardImage.setTag(null);
        this.cardView.setTag(null);
        this.sideText = (TextView) bindings[4];
        this.sideText.setTag(null);

        setRootTag(root);
        // Must be assigned before invalidateAll, because the bind it requests passes mCallback to
        // the close button.
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    private boolean onCallCenterStateChanged(LiveData<Boolean> callCenterState, int fieldId) {
        // Only fieldId 0 marks the slot dirty. Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onInspectionFailedChanged(LiveData<Boolean> inspectionFailed, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onFlowStateChanged(LiveData<Boolean> flowState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onFlowStateChanged((LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onCallCenterStateChanged((LiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return onInspectionFailedChanged((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
            // The title (the side of the vehicle) is shown under the photo and read in onClick at
            // click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setOfferState(PreviewUiData OfferState) {
        this.offerState = OfferState;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CarRentalViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        String cardTitle = this.title;
        CarRentalViewModel viewModel = this.viewModel;
        // With no view model, the click does nothing.
        if (viewModel != null) {
            viewModel.onTakePhotoClick(cardTitle);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreviewUiData offerState = this.offerState;
        CarRentalViewModel viewModel = this.viewModel;
        // 0x50 = offer state (0x10) or full rebind (0x40).
        long offerStateFlags = dirtyFlags & 0x50L;
        int offerStateStatusMessageRes;
        Uri offerStateUri;
        int loadingVisibility;
        if (offerStateFlags != 0L) {
            boolean offerStateLoading;
            if (offerState != null) {
                offerStateStatusMessageRes = offerState.getStatusMessageRes();
                offerStateUri = offerState.getUri();
                offerStateLoading = offerState.isLoading();
            } else {
                // A null offer state hides the progress bar and clears the image Uri.
                offerStateLoading = false;
                offerStateStatusMessageRes = 0;
                offerStateUri = null;
            }
            if (offerStateFlags != 0L) {
                if (offerStateLoading) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            loadingVisibility = offerStateLoading ? View.VISIBLE : View.GONE;
        } else {
            loadingVisibility = 0;
            offerStateStatusMessageRes = 0;
            offerStateUri = null;
        }

        // 0x67 = flow state, call center, inspection failed, view model and full rebind: 0x1 | 0x2
        // | 0x4 | 0x20 | 0x40.
        long viewModelFlags = dirtyFlags & 0x67L;
        boolean viewModelFlowStateValue;
        if (viewModelFlags != 0L) {
            LiveData<Boolean> viewModelFlowState;
            if (viewModel != null) {
                viewModelFlowState = viewModel.isInspectionReady();
            } else {
                viewModelFlowState = null;
            }
            // Keeps slot 0 pointing at the current view model's flow state, so a change calls
            // onFieldChange with localFieldId 0.
            this.updateLiveDataRegistration(0, viewModelFlowState);
            // safeUnbox turns null into false, so a missing view model or value counts as false.
            viewModelFlowStateValue = ViewDataBinding.safeUnbox(viewModelFlowState != null ? viewModelFlowState.getValue() : null);
            if (viewModelFlags != 0L) {
                if (viewModelFlowStateValue) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            viewModelFlowStateValue = false;
        }

        boolean flowStateAndNotFailed;
        // Inspection failure is read, and its slot re-registered, only when the flow state is
        // true.
        if ((dirtyFlags & 0x100L) != 0L) {
            LiveData<Boolean> viewModelInspectionFailed;
            if (viewModel != null) {
                viewModelInspectionFailed = viewModel.isInspectionCompleted();
            } else {
                viewModelInspectionFailed = null;
            }
            this.updateLiveDataRegistration(2, viewModelInspectionFailed);
            flowStateAndNotFailed = !ViewDataBinding.safeUnbox(viewModelInspectionFailed != null ? viewModelInspectionFailed.getValue() : null);
        } else {
            flowStateAndNotFailed = false;
        }

        long combinedFlags = dirtyFlags & 0x67L;
        if (combinedFlags != 0L) {
            // Covers the case where the flow state is false and the inspection branch was skipped.
            if (!viewModelFlowStateValue) {
                flowStateAndNotFailed = false;
            }
            if (combinedFlags != 0L) {
                if (flowStateAndNotFailed) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            flowStateAndNotFailed = false;
        }

        boolean callCenterDisabled;
        // The call center state is read only once the flow state is true and inspection has not
        // failed.
        if ((dirtyFlags & 0x400L) != 0L) {
            LiveData<Boolean> viewModelCallCenterEnabled;
            if (viewModel != null) {
                viewModelCallCenterEnabled = viewModel.isCompletingInspection();
            } else {
                viewModelCallCenterEnabled = null;
            }
            this.updateLiveDataRegistration(1, viewModelCallCenterEnabled);
            callCenterDisabled = !ViewDataBinding.safeUnbox(viewModelCallCenterEnabled != null ? viewModelCallCenterEnabled.getValue() : null);
        } else {
            callCenterDisabled = false;
        }

        // Example: flow true, failed false and call center false gives clickable. If any one of
        // them flips, clickable is false.
        long clickFlags = dirtyFlags & 0x67L;
        // Clickable only when the flow state is set, inspection has not failed and the call center is off
        boolean clickable = clickFlags != 0L ? flowStateAndNotFailed ? callCenterDisabled : false : false;
        if ((dirtyFlags & 0x50L) != 0L) {
            ImageButton button = this.closeButton;
            BindingAdapters2.setImageUri(button, offerStateUri, AppCompatResources.getDrawable(button.getContext(), DrawableIds.imagePlaceholder));
            this.loadingProgress.setVisibility(loadingVisibility);
            BindingAdapters.setImageResourceId(this.cardImage, offerStateStatusMessageRes);
        }
        if ((dirtyFlags & 0x48L) != 0L) {
            TextViewBindingAdapter.setText(this.sideText, sideName(this.title));
        }
        if (clickFlags != 0L) {
            // Runs only when an input under 0x67 changed. A title or offer state change leaves the
            // click binding as it is.
            ViewBindingAdapter.setOnClick(this.closeButton, mCallback, clickable);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (45 == variableId) {
            setTitle((String) variable);
        }
        else if (296 == variableId) {
            setOfferState((PreviewUiData) variable);
        }
        else if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /** The side's name in words; the title itself is the side's WheelPosition name, the card's key. */
    private String sideName(String side) {
        if (side == null) {
            return null;
        }
        switch (WheelPosition.valueOf(side)) {
            case FRONT: return getRoot().getResources().getString(R.string.inspection_side_front);
            case FRONT_LEFT: return getRoot().getResources().getString(R.string.inspection_side_front_left);
            case REAR_LEFT: return getRoot().getResources().getString(R.string.inspection_side_rear_left);
            case REAR: return getRoot().getResources().getString(R.string.inspection_side_rear);
            case REAR_RIGHT: return getRoot().getResources().getString(R.string.inspection_side_rear_right);
            case FRONT_RIGHT: return getRoot().getResources().getString(R.string.inspection_side_front_right);
            default: return side;
        }
    }
}
