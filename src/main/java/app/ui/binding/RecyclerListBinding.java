/*
 * Concrete binding for a list panel with a retry image, a progress bar, a divider and a recycler
 * view, driven by a SwitchServiceViewModel. executeBindings observes the model's loading LiveData
 * in local field slot 0 and shows the progress bar only while that value is true. A change to the
 * LiveData reaches onChangeLoadingLiveData through onFieldChange and marks bit 0x1 for the next
 * pass. Clicks on the retry image go through a ClickHandler to onClick, which calls
 * showServiceWarning on the current model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickHandler;
import app.zenvatra.SwitchServiceViewModel;
import app.res.ResourceIds;

public class RecyclerListBinding extends ListPanelBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Only the divider and the recycler view are found by id, at slots 3 and 4. Slots 0 to 2
        // hold the container, image and progress bar.
        viewIdMap.put(ResourceIds.list_divider, 3);
        viewIdMap.put(ResourceIds.recycler_view, 4);
    }

    /**
     * Created once and attached during a full rebind.
     */
    private final View.OnClickListener onClickRetry;

    /**
     * 0x1 means the model's loading LiveData changed, 0x2 a new model was set, and 0x4 a full
     * rebind from invalidateAll(). 0x8 and 0x10 are only set on executeBindings()'s local copy and never stored.
     */
    private long dirtyFlags;

    public RecyclerListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private RecyclerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observation slot used for the loading
        // LiveData.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[3]
                , (RecyclerView) bindings[4]
                , (ProgressBar) bindings[2]
        );

        this.dirtyFlags = -1;
        this.imageView.setTag(null);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll requests the rebind that attaches it. onClick ignores the
        // id 1.
        onClickRetry = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the one that updateLiveDataRegistration(0, ...) fills in executeBindings.
            case 0: {
                return onChangeLoadingLiveData((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeLoadingLiveData(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            // Returning true marks the change as handled so the framework rebinds; any other field
            // id is ignored.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(@Nullable SwitchServiceViewModel viewModel) {
        // model is an inherited field that onClick and executeBindings read.
        this.model = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int n, View view) {
        // The model is read when the click happens, so a click with no model set does nothing.
        SwitchServiceViewModel viewModel = model;

        if ((viewModel) != (null)) {
            viewModel.showServiceWarning();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SwitchServiceViewModel viewModel = model;
        LiveData<Boolean> loadingState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelLoadingStateJavaLangBooleanJavaLangBooleanJavaLangBoolean = false;
        int viewVISIBLEGONE = 0;

        // 0x7 covers a LiveData change, a new model or a full rebind, and any of these recomputes
        // the visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                loadingState = viewModel.getLoadingState();
            }
            // Passing null, as with a null model, drops the previous observation, so a replaced
            // model's old LiveData no longer triggers rebinds.
            this.updateLiveDataRegistration(0, loadingState);

            // A null model, a null LiveData and a null value all become false. For example, a
            // value of true gives VISIBLE, while null gives GONE.
            androidxDatabindingViewDataBindingSafeUnboxModelLoadingStateJavaLangBooleanJavaLangBooleanJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(loadingState != null ? loadingState.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxModelLoadingStateJavaLangBooleanJavaLangBooleanJavaLangBoolean) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            viewVISIBLEGONE = androidxDatabindingViewDataBindingSafeUnboxModelLoadingStateJavaLangBooleanJavaLangBooleanJavaLangBoolean ? View.VISIBLE : View.GONE;
        }
        // The retry listener is attached only on a full rebind (0x4), which invalidateAll() sets; model or
        // LiveData changes leave it alone.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageView.setOnClickListener(onClickRetry);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses the same mask as the computation above, so viewVISIBLEGONE is never applied
            // while still at its default of 0.
            this.progressBar.setVisibility(viewVISIBLEGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 300 is the same id that setModel notifies; any other id returns false.
        if (300 == variableId) {
            setModel((SwitchServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
