package app.ui.binding;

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

import callback.ClickHandler;
import app.navigation.ui.WazeUiData;
import app.res.ResourceIds;
import via.driver.v2.navigation.ExternalNavigationViewModel;

/**
 * Shows a progress container for Waze auto start. The bits are 0x1 button state LiveData, 0x2
 * loading, 0x4 view model and 0x8 full refresh. The pairs 0x10/0x20 and 0x40/0x80 record branch
 * outcomes in the local copy.
 */
public class AutoWazeLayoutBinding extends ExternalNavigationBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AutoWazeLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AutoWazeLayoutBinding(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[0],
                (ProgressBar) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4]);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        this.startIcon.setTag(null);
        setRootTag(root);

        // Field names and ids differ. mCallback11 is id 2 (startIcon, which cancels) and
        // mCallback10 is id 1 (progressBar, which starts); onClick switches on the id.
        this.mCallback11 = new ClickHandler(this, 2);
        this.mCallback10 = new ClickHandler(this, 1);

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

    /**
     * Bit 0x8 lies in every 0xf mask, so a full refresh recomputes visibility and reattaches the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStatusChanged((LiveData<WazeUiData>) object, fieldId);
        }
        return false;
    }

    /**
     * Loading is a nullable Boolean, and null is read as false.
     */
    @Override
    public void setLoading(@Nullable Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(143);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ExternalNavigationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * The view model is read once into a local; a null one makes either click a no-op.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                ExternalNavigationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean javaLangObjectNull = false;


                // viewModel != null
                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onWazeAutoStartTapped();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean javaLangObjectNull = false;
                // viewModel
                ExternalNavigationViewModel viewModel = this.viewModel;


                // viewModel != null
                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onWazeAutoStartCancelled();
                }
                break;
            }
        }
    }

    /**
     * The flags are copied and cleared under the lock, so changes made during binding schedule
     * another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // loading
        Boolean loading = this.loading;
        // viewModel
        ExternalNavigationViewModel viewModel = this.viewModel;
        // viewModel.getWazeButtonState().value.isAutoWazeEnabled
        boolean viewModelGetWazeButtonStateValueIsAutoWazeEnabled = false;
        // viewModel.getWazeButtonState()
        LiveData<WazeUiData> viewModelGetWazeButtonState = null;
        // viewModel.getWazeButtonState().value
        WazeUiData viewModelGetWazeButtonStateValue = null;
        // loading, counted only while auto start is enabled
        boolean loadingBooleanValue = false;
        // (isAutoWazeEnabled && loading) ? View.VISIBLE : View.GONE
        int viewModelGetWazeButtonStateValueIsAutoWazeEnabledViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            if (viewModel != null) {
                // read viewModel.getWazeButtonState()
                viewModelGetWazeButtonState = viewModel.getWazeButtonState();
            }
            // Registered even when null, which drops the previous view model's LiveData.
            updateLiveDataRegistration(0, viewModelGetWazeButtonState);

            if (viewModelGetWazeButtonState != null) {
                // read viewModel.getWazeButtonState().value
                viewModelGetWazeButtonStateValue = viewModelGetWazeButtonState.getValue();
            }
            if (viewModelGetWazeButtonStateValue != null) {
                // read viewModel.getWazeButtonState().value.isAutoWazeEnabled
                viewModelGetWazeButtonStateValueIsAutoWazeEnabled = viewModelGetWazeButtonStateValue.isAutoWazeEnabled();
            }
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelGetWazeButtonStateValueIsAutoWazeEnabled) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        // Bit 0x20 is set above only when auto start is enabled, so loading is read only then.
        if ((dirtyFlags & 0x20L) != 0) {
            loadingBooleanValue = ViewDataBinding.safeUnbox(loading);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: enabled false with loading true gives false. Enabled true with loading null
            // also gives false, through safeUnbox. Only enabled true with loading true shows the
            // container.
            if (!viewModelGetWazeButtonStateValueIsAutoWazeEnabled) {
                loadingBooleanValue = false;
            }
            if ((dirtyFlags & 0xfL) != 0) {
                if (loadingBooleanValue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            viewModelGetWazeButtonStateValueIsAutoWazeEnabledViewVISIBLEViewGONE = ((loadingBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.progressBar.setOnClickListener(mCallback10);
            this.startIcon.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The whole container, progressBar included, is VISIBLE only in that one case.
            this.container.setVisibility(viewModelGetWazeButtonStateValueIsAutoWazeEnabledViewVISIBLEViewGONE);
        }

    }

    static {
        sIncludes = null;
        // Slots 3 and 4 have ids but no expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.navigation_icon, 3);
        sViewsWithIds.put(ResourceIds.navigation_label, 4);
    }

    private boolean onStatusChanged(LiveData<WazeUiData> ExternalNavigationViewModelWazeButtonState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (143 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (300 == variableId) {
            setViewModel((ExternalNavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
