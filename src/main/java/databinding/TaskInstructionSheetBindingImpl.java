/*
 * Implements the task instruction sheet's binding, which stores the view model and the task's UI
 * data but updates no views. Each setter marks its own dirty bit, 0x1 for the view model and 0x2
 * for the task data, and requests a rebind; invalidateAll marks 0x4, and executeBindings only
 * clears the flags.
 */
package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.StopTask;

/**
 * Binds the task instruction sheet: its root only; the variables are held for the sheet's views.
 */
public class TaskInstructionSheetBindingImpl extends TaskInstructionSheetBinding {

    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x4.
     */
    private long dirtyFlags = -1L;

    public TaskInstructionSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private TaskInstructionSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit here, above the two variable bits.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    public void setViewModel(CurrentStopPointViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setTaskUiData(StopTask.UiData taskUiData) {
        this.taskUiData = taskUiData;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Picked by the value's type, view model first, then task data; variableId is not read,
        // and any other value returns false.
        if (variable instanceof CurrentStopPointViewModel) {
            setViewModel((CurrentStopPointViewModel) variable);
            return true;
        }
        if (variable instanceof StopTask.UiData) {
            setTaskUiData((StopTask.UiData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass does, so hasPendingBindings turns false afterwards.
            dirtyFlags = 0L;
        }
    }
}
