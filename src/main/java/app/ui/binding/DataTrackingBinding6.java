/*
 * Concrete binding for a data tracking error view that shows the title and subtitle resources from
 * the view model's error state LiveData and sends button clicks to retryUpdate. setViewModel sets
 * dirty bit 0x2, a LiveData change arrives through onFieldChange as bit 0x1, and invalidateAll
 * sets 0x4. executeBindings re-reads the error state when any of these bits is set, registers the
 * LiveData in observed slot 0 and pushes both texts. The click listener is attached only on a full
 * rebind.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import via.driver.v2.datatracking.DataTrackingViewModel;

public class DataTrackingBinding6 extends DataTrackingBinding5 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map: all four views are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener onClickListener;
    /**
     * Bit 0x1 is an error state LiveData change, 0x2 a new view model and 0x4 a full rebind. The
     * -1 start keeps a binding pending until invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public DataTrackingBinding6(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DataTrackingBinding6(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Passes 1, matching the single observed slot that updateLiveDataRegistration(0, ...) uses
        // for the error state.
        super(bindingComponent, view, 1, (MaterialButton) objects[3], (TextView) objects[2], (TextView) objects[1]);
        this.button.setTag(null);
        this.textView.setTag(null);
        this.textView2.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // listeners
        this.onClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the error state LiveData registered in executeBindings; any other slot
            // reports no change.
            case 0:
                return onDataChanged((LiveData<DataTrackingViewModel.ErrorState>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(LiveData<DataTrackingViewModel.ErrorState> Data, int fieldId) {
        // Only fieldId 0 (the LiveData value itself) marks bit 0x1 and returns true, which
        // schedules a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DataTrackingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // A null view model makes the click do nothing.
        DataTrackingViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.retryUpdate();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DataTrackingViewModel viewModel = this.mViewModel;
        LiveData<DataTrackingViewModel.ErrorState> viewModelErrorState = null;
        DataTrackingViewModel.ErrorState viewModelErrorStateGetValue = null;
        int viewModelErrorStateGetValueSubtitleRes = 0;
        int viewModelErrorStateGetValueTitleRes = 0;

        // Mask 0x7 covers all three bits, so a new view model, a LiveData change and a full rebind
        // all re-fetch the error state.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelErrorState = viewModel.getErrorState();
            }
            // Runs even with null, so the registration follows whichever LiveData the current view
            // model returns or is cleared when there is none.
            updateLiveDataRegistration(0, viewModelErrorState);

            if (viewModelErrorState != null) {
                viewModelErrorStateGetValue = viewModelErrorState.getValue();
            }

            // A null value leaves both resource ids at 0.
            if (viewModelErrorStateGetValue != null) {
                viewModelErrorStateGetValueSubtitleRes = viewModelErrorStateGetValue.getSubtitleRes();
                viewModelErrorStateGetValueTitleRes = viewModelErrorStateGetValue.getTitleRes();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(this.onClickListener);
        }
        // Uses the same mask as the fetch block, so the texts are written only when fresh values
        // were read.
        if ((dirtyFlags & 0x7L) != 0) {
            // A resource id of 0 stands for no text, and the view is cleared with null instead.
            // For example, a null error state gives 0 for both ids, so both text views end up
            // empty.
            if (viewModelErrorStateGetValueSubtitleRes != 0) {
                this.textView.setText(viewModelErrorStateGetValueSubtitleRes);
            } else {
                this.textView.setText((CharSequence) null);
            }
            if (viewModelErrorStateGetValueTitleRes != 0) {
                this.textView2.setText(viewModelErrorStateGetValueTitleRes);
            } else {
                this.textView2.setText((CharSequence) null);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 300 belongs to this layout; any other id returns false.
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((DataTrackingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
