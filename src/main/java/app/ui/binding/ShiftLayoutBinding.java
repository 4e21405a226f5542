package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.shift.ui.ErrorDialogUiData;
import via.driver.v2.shift.ShiftViewModel;

/**
 * Binds the shift error dialog from the view model's error-state LiveData. The image and the
 * button both request a retry.
 */
public class ShiftLayoutBinding extends ShiftBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout root;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // shiftErrorImage carries no binding tag, so it is found by id as slot 5. It is passed to
        // the superclass but its tag is not cleared.
        sViewsWithIds.put(ResourceIds.shiftErrorImage, 5);
    }
    /**
     * Bit 0x1 is the error-state LiveData, 0x2 the view model and 0x4 a full rebind.
     */
    private long dirtyFlags = -1;
    public ShiftLayoutBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Only fieldId 0, a change of the whole value, marks the LiveData dirty. Any other id returns
     * false and triggers no rebind.
     */
    private boolean onChangeShiftLiveData(LiveData<ErrorDialogUiData> shiftLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this){
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean hasPendingBindings(){
        synchronized(this){
            {
                if (dirtyFlags == 0)
                    return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll(){
        synchronized(this){
            // Bit 0x4 falls inside the 0x7 mask, so every text, the visibility and the listeners
            // are refreshed.
            dirtyFlags = 4;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered in slot 0 by executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeShiftLiveData((LiveData<ErrorDialogUiData>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ShiftViewModel viewModel){
        this.mViewModel = viewModel;
        synchronized(this){
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }
    @Override
    public final void onClick(int ClickHandler_Index,View callbackArg_0){
        switch(ClickHandler_Index) {
            case 1: {
                // via.driver.v2.shift.ShiftViewModel.onErrorDialogAction(boolean)
                final ShiftViewModel viewModel = mViewModel;
                // viewModel != null
                if (viewModel == null) {
                    break;
                }
                viewModel.onErrorDialogAction(false);
                break;
            }
            // The button retries with the current error's recoverable flag. With no view model, no
            // error state or a null value, the tap does nothing.
            case 2: {
                // via.driver.v2.shift.ShiftViewModel.onErrorDialogAction(boolean)
                final ShiftViewModel viewModel = mViewModel;
                // viewModel != null
                if (viewModel == null) {
                    break;
                }
                // viewModel.getErrorState()
                final LiveData<ErrorDialogUiData> returnErrorState = viewModel.getErrorState();
                // viewModel.getErrorState() != null
                if (returnErrorState == null) {
                    break;
                }
                // returnErrorState.getValue()
                final ErrorDialogUiData errorData = returnErrorState.getValue();
                // returnErrorState.getValue() != null
                if (errorData == null) {
                    break;
                }
                viewModel.onErrorDialogAction(errorData.isRecoverable());
                break;
            }
        }
    }
    @Override
    protected void executeBindings(){
        boolean _guardfirstClickCallback_v2ShiftViewModel_onRetryRequested = false;
        int imageFirstVisibility = View.VISIBLE;
        String _ternary_butt_tton0String_null = null;
        String returnMessage = null;
        String returnTitle = null;
        long dirtyFlags;
        synchronized(this){
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ShiftViewModel viewModel = this.mViewModel;
        final long lg_1 = (dirtyFlags & 0x7L);
        if(lg_1 != 0){
            // viewModel.getErrorState()
            LiveData<ErrorDialogUiData> returnGetErrorState = null;
            if((viewModel != null)){
                returnGetErrorState = viewModel.getErrorState();
            }
            // Re-registered on every pass, so a new view model's LiveData replaces the old
            // observer. A null leaves slot 0 unobserved.
            this.updateLiveDataRegistration(0, returnGetErrorState);
            ErrorDialogUiData errorData = null;
            if((returnGetErrorState != null)){
                // returnGetErrorState.getValue()
                errorData = returnGetErrorState.getValue();
            }
            // returnGetErrorState.getValue() != null
            if(errorData != null) {
                // A null error counts as unrecoverable, and message and title stay null.
                _guardfirstClickCallback_v2ShiftViewModel_onRetryRequested = errorData.isRecoverable();
                returnMessage = errorData.getMessage();
                returnTitle = errorData.getTitle();
            }
            // !(returnGetErrorState.getValue() != null)
            else {
                _guardfirstClickCallback_v2ShiftViewModel_onRetryRequested = false;
            }
            if (lg_1 != 0) {
                if (_guardfirstClickCallback_v2ShiftViewModel_onRetryRequested) {
                    dirtyFlags |= 0x50L;
                } else {
                    dirtyFlags |= 0x28L;
                }
            }
            // the first image is only shown for recoverable errors
            if (!_guardfirstClickCallback_v2ShiftViewModel_onRetryRequested) {
                imageFirstVisibility = View.GONE;
            }
            // errorData.isRecoverable()
            if (_guardfirstClickCallback_v2ShiftViewModel_onRetryRequested) {
                // For example, a recoverable error shows recoverableErrorButtonText with the image
                // visible. Otherwise the button shows unrecoverableErrorButtonText and the image
                // is gone.
                _ternary_butt_tton0String_null = this.button.getResources().getString(ResourceIds2.recoverableErrorButtonText);
            }
            // !(errorData.isRecoverable())
            else {
                _ternary_butt_tton0String_null = this.button.getResources().getString(ResourceIds2.unrecoverableErrorButtonText);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.imageFirst.setVisibility(imageFirstVisibility);
            TextViewBindingAdapter.setText(this.button, _ternary_butt_tton0String_null);
            TextViewBindingAdapter.setText(this.textFirst, returnMessage);
            TextViewBindingAdapter.setText(this.textSecond, returnTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Image taps always retry with false. Button taps pass the error's own flag through
            // index 2.
            this.imageFirst.setOnClickListener(this.firstClickListener);
            this.button.setOnClickListener(this.secondClickListener);
        }
    }

    private ShiftLayoutBinding(DataBindingComponent bindings, View rootView, Object[] objects) {
        // The 1 is the count of observed fields, which is the single LiveData. Slot 0 of objects
        // is the root.
        super(bindings, rootView, 1
            , (ImageView) objects[1]
            , (ImageView) objects[5]
            , (MaterialButton) objects[4]
            , (TextView) objects[3]
            , (TextView) objects[2]
        );
        this.imageFirst.setTag(null);
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        this.button.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        setRootTag(rootView);
        this.firstClickListener = new ClickHandler(this, 1);
        this.secondClickListener = new ClickHandler(this, 2);
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((ShiftViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
