/*
 * Binds a stop-detail layout whose action button confirms the end of a break through the view
 * model. setListener and setViewModel store their values and set bits in dirtyFlags. However,
 * executeBindings acts only on the full-refresh bit, attaching the click listener once. onClick
 * reads the current view model and listener when the button is tapped, so later setter calls take
 * effect without a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.SingleStopPointViewModel;
import via.driver.v2.stops.StopTask;

public class StopDetailBinding2 extends CurrentStopPointBinding4 implements ClickHandler.Listener {

    private final ConstraintLayout rootLayout;

    // click handlers
    private final View.OnClickListener clickListener;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @NonNull
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // Views without binding tags are found by id at indexes 2 to 4. Index 0 is the root layout
        // and index 1 is the action button.
        viewIdToIndex.put(ResourceIds.devider, 2);
        viewIdToIndex.put(ResourceIds.statusText, 3);
        viewIdToIndex.put(ResourceIds.headerTitle, 4);
    }

    /**
     * Bit 0x1 marks a listener set, 0x2 a view model set and 0x4 a full refresh. The field is -1
     * until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    @Override
    public void setListener(@Nullable StopTask.BreakTask2 Listener) {
        this.mListener = Listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 15 here, and 300 in setViewModel, match the variable ids accepted by setVariable.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CurrentStopPointViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    public StopDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdToIndex));
    }

    private StopDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares no local observable fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (MaterialButton) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The constructor creates only callback id 1, so the id is not checked.
     */
    @Override
    public final void onClick(int callbackId, View view) {
        // viewModel
        SingleStopPointViewModel viewModel = this.viewModel;
        // listener
        StopTask.BreakTask2 listener = this.mListener;
        // viewModel != null
        if (viewModel != null) {
            // A null listener is passed on unchanged, and without a view model the tap is ignored.
            viewModel.confirmBreakOver(listener);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Bits 0x1 and 0x2 never lead to a view update here, because both values are read in
        // onClick instead.
        if ((dirtyFlags & ((long) 0x4)) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setListener((StopTask.BreakTask2) variable);
        }
        else if (300 == variableId) {
            setViewModel((CurrentStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
