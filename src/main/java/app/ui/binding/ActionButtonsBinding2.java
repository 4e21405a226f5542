/*
 * Binds a pair of Material buttons to a LaunchViewModel: the view model's in-progress LiveData
 * decides whether they are enabled, and clicks reach the view model through ClickHandler
 * callbacks. Setters and LiveData callbacks only set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates just the views the
 * bits cover. Bit 0x1 marks an in-progress value change, 0x2 a new view model and 0x4 a full
 * refresh, which is the only case that attaches listeners and the button dimension.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import app.core.LaunchViewModel;
import app.res.DimenIds;
import callback.ClickHandler;

public class ActionButtonsBinding2 extends ButtonBarBinding2 implements ClickHandler.Listener {

    private final ConstraintLayout rootLayout;

    // click handlers
    private final View.OnClickListener primaryClickListener;
    private final View.OnClickListener secondaryClickListener;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = null;

    /**
     * Starts at -1, so every bit is set, until the constructor's invalidateAll replaces it with
     * the full-refresh bit.
     */
    private long dirtyFlags = -1;


    public ActionButtonsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the three tagged views under root into an array: index 0 is the root
        // ConstraintLayout, and indexes 1 and 2 are the buttons handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdToIndex));
    }

    private ActionButtonsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, slot 0, which holds the in-progress LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1, (MaterialButton) bindings[2], (MaterialButton) bindings[1]);
        // Clears the tags that mapBindings used to locate these views.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // In onClick, callback id 1 runs onSecondaryButtonClicked and id 2 runs
        // onPrimaryButtonClicked. The listeners are swapped when attached, so primaryButton ends
        // up calling onPrimaryButtonClicked.
        primaryClickListener = new ClickHandler(this, 1);
        secondaryClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending bits. Because 0x4 falls inside every mask that
            // executeBindings tests, the next pass redoes everything anyway.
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
            return false;
        }
    }

    @Override
    public void setViewModel(@Nullable LaunchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Marks the view model as changed, so the next pass re-reads getInProgress and
            // re-registers it in slot 0. 190 is the same variable id that setVariable accepts.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Slot 0 is the in-progress LiveData registered in executeBindings, and any other
                // slot reports no change.
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onEnabledChanged(LiveData<Boolean> enabled, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // Returning true tells the framework the binding is dirty, so it schedules a rebind.
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, View view) {
        switch (callbackId) {
            case 1: {
                // The view model is read at click time, so one set after the listeners were
                // attached is still used. With no view model the click is ignored.
                LaunchViewModel viewModel = this.mViewModel;
                // viewModel != null
                if (viewModel != null) {
                    viewModel.onSecondaryButtonClicked();
                }
                break;
            }
            case 2: {
                LaunchViewModel viewModel = this.mViewModel;
                // viewModel != null
                if (viewModel != null) {
                    viewModel.onPrimaryButtonClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits under the lock, so a change that arrives while views are
            // being updated sets a fresh bit and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean disabled = false;

        // viewModel's in-progress state
        LiveData<Boolean> enabled = null;

        // viewModel
        LaunchViewModel viewModel = this.mViewModel;

        // Any of the three bits reloads the LiveData. For example, an in-progress value of true
        // unboxes to true, which makes disabled false and turns both buttons off. A null view
        // model or null value unboxes to false and leaves both buttons on.
        if ((dirtyFlags & ((long) 0x7)) != 0) {

            if (viewModel != null) {
                enabled = viewModel.getInProgress();
            }
            // Registering null drops the observer on a previous LiveData, so an old view model's
            // updates stop marking this binding dirty.
            updateLiveDataRegistration(0, enabled);


            boolean viewModelEnabled = ViewDataBinding.safeUnbox(enabled != null ? enabled.getValue() : null);
            // the buttons are enabled while the value is false
            boolean viewModelEnabledJavaLangObjectNull = !viewModelEnabled;
            disabled = viewModelEnabledJavaLangObjectNull;
        }
        if ((dirtyFlags & ((long) 0x4)) != 0) {

            if ((dirtyFlags & ((long) 0x4)) != 0) {
                dirtyFlags |= 0x8;
            }
        }
        if ((dirtyFlags & ((long) 0x7)) != 0) {

            this.primaryButton.setEnabled(disabled);
            this.secondaryButton.setEnabled(disabled);
        }
        if ((dirtyFlags & ((long) 0x4)) != 0) {

            // Runs only on a full refresh: primaryButton gets the id-2 handler and secondaryButton
            // the id-1 handler, and the dimension is applied to secondaryButton alone.
            this.primaryButton.setOnClickListener(this.secondaryClickListener);
            BindingAdapters.setDimension(this.secondaryButton, this.secondaryButton.getResources().getDimension(DimenIds.button_dimension));
            this.secondaryButton.setOnClickListener(this.primaryClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 190 is accepted. Any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (190 == variableId) {
            setViewModel((LaunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
