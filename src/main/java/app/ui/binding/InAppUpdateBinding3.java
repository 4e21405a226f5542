/*
 * Binds the two buttons of an update dialog, drawn from a layout with several root views, to an
 * InAppUpdateViewModel. Setting the view model, or a change to its dialog-state LiveData, sets
 * bits in dirtyFlags and requests a rebind. executeBindings then reads the DialogState, sets the
 * update button's text resource, and shows or removes the later button according to its visibility
 * flag. Button taps arrive through ClickHandler ids 1 and 2 in onClick and go to the view model
 * that is set when the tap happens.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import app.update.DialogState;
import callback.ClickHandler;
import via.driver.v2.forceupdate.InAppUpdateViewModel;

public class InAppUpdateBinding3 extends InAppUpdateBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener updateClickListener;
    private final View.OnClickListener dismissClickListener;
    /**
     * Bit 0x1 is the dialog-state LiveData, 0x2 the view model and 0x4 a full rebind. The all-ones
     * start value lasts only until the constructor's invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1;

    static {
        // There are no includes and no id-only views, so mapBindings fills only the two tagged
        // buttons.
        sIncludes = null;
        sViewsWithIds = null;
    }


    /**
     * mapBindings walks every root into a two-slot array. The first root becomes this binding's
     * root view.
     */
    public InAppUpdateBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private InAppUpdateBinding3(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 1
                , (MaterialButton) bindings[0]
                , (MaterialButton) bindings[1]
        );
        // mapBindings used these tags only to find the buttons, so they are cleared.
        this.updateButton.setTag(null);
        this.laterButton.setTag(null);
        // Tags each root with this binding so it can be looked up from any of them.
        setRootTag(roots);
        // listeners
        updateClickListener = new ClickHandler(this, 1);
        dismissClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-rebind bit. Bit 0x4 lies inside the 0x7 mask, so
            // the first pass wires the listeners and applies the state.
            dirtyFlags = 0x4L;
        }
        requestRebind();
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
        switch (localFieldId) {
            case 0:
                return onChangeUpdateState((LiveData<DialogState>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the LiveData's value, counts. Bit 0x1 lies in the 0x7 mask, so
     * the value is re-read on the next pass.
     */
    private boolean onChangeUpdateState(LiveData<DialogState> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable InAppUpdateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 300 is the id that setVariable accepts.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InAppUpdateViewModel viewModel = this.viewModel;
        int androidxDatabindingViewDataBindingSafeUnboxDialogStateGetIsVisibleGoneInVisible = 0;
        LiveData<DialogState> dialogState = null;
        int dialogStateGetTextRes = 0;
        DialogState dialogStateObj = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDialogStateGetIsVisible = false;

        // Every bit in 0x7 leads to the same work: fetch the LiveData, re-register slot 0 on it,
        // and read its value. A null model, LiveData or value leaves the text resource at 0 and
        // visible at false.
        if ((dirtyFlags & 0x7L) != 0) {

            dialogState = ((viewModel) != (null)) ? viewModel.getDialogState() : null;

            updateLiveDataRegistration(0, dialogState);


            if (dialogState != null) {
                dialogStateObj = dialogState.getValue();
            }

            if (dialogStateObj != null) {
                dialogStateGetTextRes = dialogStateObj.getTextRes();
                androidxDatabindingViewDataBindingSafeUnboxDialogStateGetIsVisible = dialogStateObj.isVisible();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxDialogStateGetIsVisible) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // Example: isVisible true gives VISIBLE for laterButton. A missing DialogState gives
            // GONE.
            androidxDatabindingViewDataBindingSafeUnboxDialogStateGetIsVisibleGoneInVisible = androidxDatabindingViewDataBindingSafeUnboxDialogStateGetIsVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Listeners are attached only on a full rebind, and later passes leave them in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.updateButton.setOnClickListener(updateClickListener);
            this.laterButton.setOnClickListener(dismissClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setText(int) reads the value as a string resource id.
            this.updateButton.setText(dialogStateGetTextRes);
            this.laterButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxDialogStateGetIsVisibleGoneInVisible);
        }
    }

    /**
     * Id 1 confirms and id 2 closes through whichever view model is set when the tap happens. With
     * no view model set, the tap is ignored.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                InAppUpdateViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = false;


                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {


                    viewModel.onConfirmTapped();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                InAppUpdateViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onUserClosedApp();
                }
                break;
            }
        }
    }

    /**
     * Accepts only id 300. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((InAppUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
