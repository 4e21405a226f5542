/*
 * Binds a layout whose save button is enabled from the view model's getCitySelected LiveData and
 * whose click calls onCitySelected on that view model. setViewModel and the LiveData observer each
 * set a dirty bit and request a rebind. executeBindings then re-reads the LiveData, registers it
 * as local field 0 and updates the button. The click listener is a ClickHandler built once in the
 * constructor with source id 1 and attached on a full refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.core.LaunchViewModel;
import app.res.ResourceIds;

public class RideButtonBinding extends RentalOptionsBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the title and list are listed, as views with ids but no expressions; they fill
        // slots 2 and 3 for the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.options_title, 2);
        sViewsWithIds.put(ResourceIds.options_list, 3);
    }

    // listeners
    private final View.OnClickListener mCallback;
    /**
     * Bit 1 is the LiveData change, bit 2 the view model and bit 4 a full refresh. The initial -1
     * is replaced by 4 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public RideButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Reacts only to field id 0, the LiveData value change, by setting bit 1 so the next pass
     * re-reads the value.
     */
    private boolean onChangeViewModelLoading(@Nullable LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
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
            // Bit 4 is the only bit that reattaches the click listener, which is what makes it the
            // full-refresh bit.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * 300 is the id that setVariable routes here. Bit 2 makes the next pass observe the new view
     * model's LiveData.
     */
    @Override
    public void setViewModel(@Nullable LaunchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * sourceId is not checked because only one handler exists, and a null view model makes the
     * click do nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        LaunchViewModel viewModel = this.mViewModel;

        if (viewModel != null) {
            viewModel.onCitySelected();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // localize variables for thread safety
        LaunchViewModel viewModel = this.mViewModel;

        LiveData<Boolean> viewModelLoading = null;
        boolean buttonEnabled = false;
        // Any of the three bits re-reads the city-selected value from the current view model and
        // re-registers local field 0 on it, so a replaced view model no longer drives the button.
        if ((dirtyFlags & 7L) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.getCitySelected();
            }
            this.updateLiveDataRegistration(0, viewModelLoading);
            // safeUnbox turns a missing view model, a missing LiveData or a null value into false,
            // which leaves the button disabled; only a value of true enables it.
            buttonEnabled = ViewDataBinding.safeUnbox((viewModelLoading != null) ? viewModelLoading.getValue() : null);
        }
        if ((dirtyFlags & 7L) != 0) {
            this.saveButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 4L) != 0) {
            this.saveButton.setOnClickListener(mCallback);
        }
    }

    /**
     * Slot 1 is the button and slot 0 the root. mCallback is assigned before invalidateAll because
     * the first pass sees bit 4 and attaches it.
     */
    private RideButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 1 /* localFieldCount */, (MaterialButton) bindings[1],
                (ConstraintLayout) bindings[0], (RecyclerView) bindings[3], (TextView) bindings[2]);
        this.saveButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that this layout has no such variable.
        if (300 == variableId) {
            setViewModel((LaunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
