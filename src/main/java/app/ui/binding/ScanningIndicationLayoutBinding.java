package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.calratia.ScanningIndicationData;
import app.res.ResourceIds;
import via.driver.v2.calraTia.ScanningIndicationViewModel;

/**
 * Shows the scanning indication: the rider name in mTitleView and the task-type title in
 * mSubtitleView. A tap on mIconStart dismisses it.
 */
public class ScanningIndicationLayoutBinding extends ScanningIndicationBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @SuppressWarnings("ConstantConditions")
    @Nullable
    private final View.OnClickListener mCallback136;
    @Nullable
    private final ViewBinder mboundView0;
    private long mbindDirtyFlags = -1L;
    static {
        // No includes. indication_icon takes slot 5 without a bound value.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.indication_icon, 5);
    }

    public ScanningIndicationLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScanningIndicationLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observable slot is needed: slot 0, the scan data LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            );
        this.mIconStart.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 4 may be absent. In that case mboundView0 stays null.
        Object temp_mboundView0 = bindings[4];
        this.mboundView0 = (temp_mboundView0 != null) ? ViewBinder.bind((android.view.View) temp_mboundView0) : null;
        this.mTitleView.setTag(null);
        this.mSubtitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback136 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is invalidate-all. Both masks in executeBindings include it, so this alone
                // re-reads everything and reattaches the click listener.
                mbindDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mbindDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ScanningIndicationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x2 marks viewModel changed. 300 is its property id.
            mbindDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeStatus((LiveData<ScanningIndicationData>) variable, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observed object changed
    private boolean onChangeStatus(LiveData<ScanningIndicationData> Status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mbindDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mbindDirtyFlags;
            mbindDirtyFlags = 0;
        }
        // localize variables for thread safety
        ScanningIndicationViewModel viewModel = mViewModel;
        // 0x7 covers every flag, so any change re-reads the scan data.
        long statusDirtyFlags = dirtyFlags & 0x7L;
        java.lang.String statusValueGetRiderName = null;
        // VISIBLE is applied only on a pass that reads the data. Missing data or an unknown task
        // type turns it into GONE.
        int statusValueBooleanViewVISIBLEViewGONE = View.VISIBLE;
        int statusValueGetTitleResId;

        if (statusDirtyFlags != 0) {
            // read status
            LiveData<ScanningIndicationData> status = null;
            if (viewModel != null) {
                status = viewModel.getScanData();
            }

            // Moves the observer to the current LiveData. When viewModel is null it drops the
            // observer.
            updateLiveDataRegistration(0, status);

            ScanningIndicationData statusValue = null;
            if (status != null) {
                // read status.getValue()
                statusValue = status.getValue();
            }
            boolean statusValueIsKnownTaskType;
            if (statusValue != null) {
                // The title resource id goes to the subtitle view and the rider name to the title
                // view.
                statusValueGetTitleResId = statusValue.getTitleResId();
                statusValueIsKnownTaskType = statusValue.isKnownTaskType();
                statusValueGetRiderName = statusValue.getRiderName();
            } else {
                // Null data clears the title text and passes resource id 0.
                statusValueGetRiderName = null;
                statusValueGetTitleResId = 0;
                statusValueIsKnownTaskType = false;
            }
            if (statusDirtyFlags != 0) {
                if(statusValueIsKnownTaskType) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if (!statusValueIsKnownTaskType) {
                statusValueBooleanViewVISIBLEViewGONE = View.GONE;
            }
        } else {
            statusValueGetTitleResId = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mIconStart.setOnClickListener(mCallback136);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleView, statusValueGetRiderName);
            this.mSubtitleView.setVisibility(statusValueBooleanViewVISIBLEViewGONE);
            BindingAdapters.setTextRes(this.mSubtitleView, statusValueGetTitleResId);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId  , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ScanningIndicationViewModel viewModel = mViewModel;
        // Without a view model, a click does nothing.
        if (viewModel != null) {
            viewModel.triggerDismiss();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((ScanningIndicationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
