/*
 * Binds a pop-up layout of an icon, a title, a subtitle and two buttons to a ShiftViewModel2. The
 * texts come from the view model's popUpState LiveData, and taps go to endShift or cancelEndShift.
 * Setting the view model, a LiveData change and invalidateAll each set one bit in mDirtyFlags.
 * executeBindings takes those bits, re-reads the pop-up state and attaches click listeners on a
 * full rebind, and clicks return through onClick by their ClickHandler number.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;

/**
 * Observes one LiveData slot, popUpState, which is the 1 passed to the superclass.
 */
public class TitledButtonsBinding extends ButtonPairBinding3 implements ClickHandler.Listener {

    /**
     * Both are null because the layout has no includes and no views found by id; all six views are
     * located by binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 popUpState changed, 0x2 view model set and 0x4 full rebind. Every access is
     * guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    /**
     * Numbers 1 to 3 select the case in onClick.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public TitledButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TitledButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable LiveData slots. Views are passed by array slot, and
        // slot 0 is the root ConstraintLayout.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because the 0x7 mask and the listener mask in
                // executeBindings both include it.
                mDirtyFlags = 0x4L;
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
    public void setViewModel(app.shift.ShiftViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x7 mask, so a new view model re-reads popUpState and
            // re-registers it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((androidx.lifecycle.LiveData<app.shift.ShiftViewModel2.ShiftPopUp>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds popUpState. A whole-value change sets 0x1 and returns true, so the library
     * schedules a rebind.
     */
    private boolean onChangeLiveData(androidx.lifecycle.LiveData<app.shift.ShiftViewModel2.ShiftPopUp> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        switch(callbackArg_0) {
            // The icon (1) and secondButton (3) both end the shift, while firstButton (2) cancels.
            // A click made while no view model is set does nothing.
            case 3: {
                // localize variables for thread safety
                app.shift.ShiftViewModel2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.endShift();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                app.shift.ShiftViewModel2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.endShift();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                app.shift.ShiftViewModel2 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.cancelEndShift();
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
        app.shift.ShiftViewModel2 viewModel = this.viewModel;
        // 0x7 covers every bit, so any change re-reads the pop-up state. Example: setViewModel
        // leaves 0x2, and 0x2 & 0x7 is 0x2, so both texts refresh.
        long popUpDirtyFlags = dirtyFlags & 0x7L;
        java.lang.String viewModelPopUpStateApplyGetMessage = null;
        java.lang.String viewModelPopUpStateApplyGetTitle = null;

        if (popUpDirtyFlags != 0) {
            androidx.lifecycle.LiveData<app.shift.ShiftViewModel2.ShiftPopUp> viewModelPopUpState = null;
            if (viewModel != null) {
                // read viewModel.popUpState
                viewModelPopUpState = viewModel.getPopUpState();
            }
            // Registering null drops an observer left from an earlier view model.
            updateLiveDataRegistration(0, viewModelPopUpState);
            app.shift.ShiftViewModel2.ShiftPopUp viewModelPopUpStateApply = null;
            if (viewModelPopUpState != null) {
                viewModelPopUpStateApply = viewModelPopUpState.getValue();
            }
            // A null pop-up value leaves title and message null, which clears both text views.
            if (viewModelPopUpStateApply != null) {
                viewModelPopUpStateApplyGetTitle = viewModelPopUpStateApply.title;
                viewModelPopUpStateApplyGetMessage = viewModelPopUpStateApply.message;
            }
        }
        if (popUpDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelPopUpStateApplyGetTitle);
            TextViewBindingAdapter.setText(this.subtitle, viewModelPopUpStateApplyGetMessage);
        }
        // Listeners are attached only on a full rebind, since they do not depend on the model.
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstButton.setOnClickListener(mCallback2);
            this.icon.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback3);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((app.shift.ShiftViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
