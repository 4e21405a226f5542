/*
 * Binds a shift layout to a ShiftViewModel. It shows the selected shift's license plate in the
 * title view and wires three clickable views to the model's plate confirmation and dismissal
 * calls. setViewModel stores the model, sets dirty bit 0x1 and schedules a rebind. executeBindings
 * then reads the plate, and on a full rebind it also attaches the listeners. No LiveData or
 * observable field is registered, so a later change to the model's selected shift reaches the view
 * only through another setViewModel or invalidateAll call.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;

import callback.ClickHandler;
import app.res.ResourceIds;

public class ShiftBinding7 extends ShiftBinding6 implements ClickHandler.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.subtitle_text, 5);
        sViewsWithIds.put(ResourceIds.details_layout, 6);
        // Three views found by id take slots 5 to 7. Slot 0 is the root and the remaining slots
        // hold the tagged views, for a total of 8.
        sViewsWithIds.put(ResourceIds.header_image, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    // listeners
    private final android.view.View.OnClickListener disableClickListener;
    private final android.view.View.OnClickListener resetClickListener;
    /**
     * Source ids these listeners report to onClick: enable is 1, reset is 2 and disable is 3.
     */
    private final android.view.View.OnClickListener enableClickListener;

    /**
     * Dirty bits: 0x1 means a new view model and 0x2 means a full rebind that also attaches the
     * click listeners.
     */
    private long mDirtyFlags = -1L;
    public ShiftBinding7(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }
    private ShiftBinding7(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        // Zero observable fields, which matches onFieldChange never requesting a rebind.
        super(bindingComponent, view, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        this.endIcon.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.statusView.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        // listeners
        this.resetClickListener = new ClickHandler(this, 2);
        this.disableClickListener = new ClickHandler(this, 3);
        this.enableClickListener = new ClickHandler(this, 1);
        // The listeners are created first because the rebind scheduled here attaches them.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field changes are tracked, so this always returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(via.driver.v2.shift.ShiftViewModel viewModel) {
        // Stored in the inherited m_viewModel field that onClick and executeBindings read. Bit 0x1
        // falls inside the 0x3 mask, so the title is recomputed on the next pass.
        this.m_viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 (end icon) calls onPlateDialogDismissed(true), source 2 (action button) calls
        // onPlateConfirmed, and source 3 (status view) calls onPlateDialogDismissed(false). Any
        // other id, or a null model, does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                via.driver.v2.shift.ShiftViewModel viewModel = this.m_viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPlateDialogDismissed(true);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                via.driver.v2.shift.ShiftViewModel viewModel = this.m_viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPlateConfirmed();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                via.driver.v2.shift.ShiftViewModel viewModel = this.m_viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPlateDialogDismissed(false);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        via.driver.v2.shift.ShiftViewModel viewModel = this.m_viewModel;
        via.driver.v2.model.shift.BaseShiftData viewModelSelectedShift = null;
        java.lang.String viewModelSelectedShiftLicensePlate = null;

        // Either bit recomputes the plate. For example, with a model whose selected shift is null,
        // viewModelSelectedShift stays null and the title text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                // read viewModel == null ? null : viewModel.selectedShift
                viewModelSelectedShift = null;
                // read viewModel == null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) == (null);
                if (!viewModelJavaLangObjectNull) {
                    if(viewModel != null) {
                        // read viewModel.selectedShift
                        viewModelSelectedShift = viewModel.getSelectedShift();
                    }
                }

                if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModelSelectedShift != null) {
                        // read viewModel.selectedShift.licensePlate
                        viewModelSelectedShiftLicensePlate = viewModelSelectedShift.getLicensePlate();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // Bit 0x2 is set only by invalidateAll, so listeners are attached on the first pass
            // and on later full rebinds, but not on setViewModel alone.
            this.endIcon.setOnClickListener(enableClickListener);
            this.statusView.setOnClickListener(disableClickListener);
            this.actionButton.setOnClickListener(resetClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelSelectedShiftLicensePlate);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is accepted. Any other id returns false and leaves the model unchanged.
        if (300 == variableId) {
            setViewModel((via.driver.v2.shift.ShiftViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
