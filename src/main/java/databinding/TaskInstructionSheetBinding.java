/*
 * Declares the typed binding of the task instruction sheet: the inflate methods create it from
 * layout task_instruction_sheet, and it holds two variables, the CurrentStopPointViewModel and the
 * StopTask.UiData of a task, each set through an abstract setter that
 * TaskInstructionSheetBindingImpl implements.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.StopTask;
import via.driver.R;

/**
 * Binding of the task instruction sheet (layout task_instruction_sheet).
 */
public abstract class TaskInstructionSheetBinding extends ViewDataBinding {

    protected CurrentStopPointViewModel viewModel;
    /**
     * Null until setTaskUiData stores one; getTaskUiData returns it as stored.
     */
    protected StopTask.UiData taskUiData;

    protected TaskInstructionSheetBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public static TaskInstructionSheetBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the returned binding's root view is left without a
        // parent.
        return inflate(inflater, null, false);
    }

    public static TaskInstructionSheetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (TaskInstructionSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.task_instruction_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(CurrentStopPointViewModel viewModel);

    public CurrentStopPointViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setTaskUiData(StopTask.UiData taskUiData);

    public StopTask.UiData getTaskUiData() {
        return taskUiData;
    }
}
