/*
 * Binds a prompt for an unexpected ride task: a message built from the task's identifier and two
 * buttons wired to a StudentsScanningViewModel. setTask and setViewModel store their values and
 * set dirty bits. executeBindings rebuilds the message when the task changed or on a full rebind,
 * and it attaches the click listeners only on a full rebind. Clicks reach onClick with a source
 * id, and onClick reads the current view model and task at click time, so a view model set later
 * is used without rebinding the listeners.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.res.ResourceIds;
import res.StringIds;
import via.driver.v2.network.plan.UnexpectedRideTaskData;
import via.driver.v2.stops.StudentsScanningViewModel;

public class UnexpectedRideTaskBindingImpl extends StudentsScanningBinding4 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title view fills slot 4 of the bindings array but gets no bound value.
        sViewsWithIds.put(ResourceIds.unexpected_ride_task_title, 4);
    }
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener acceptListener;
    private final View.OnClickListener rejectListener;
    /**
     * Bits: 0x1 view model, 0x2 task, 0x4 a full rebind set by invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private UnexpectedRideTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, (int) 0
            , (MaterialButton) b[3]
            , (MaterialButton) b[2]
            , (TextView) b[4]
            , (TextView) b[1]
            );
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout = (ConstraintLayout) b[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Each ClickHandler carries a fixed source id, 1 or 2, that onClick switches on.
        this.acceptListener = new ClickHandler(this, 1);
        this.rejectListener = new ClickHandler(this, 2);
        invalidateAll();
    }
    
    public UnexpectedRideTaskBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, (int) 5, includedLayouts, sViewsWithIds));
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
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
        return false;
    }
    
    @Override
    public void setViewModel(StudentsScanningViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }
    @Override
    public void setTask(UnexpectedRideTaskData Task) {
        this.task = Task;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UnexpectedRideTaskData task = this.task;
        // Bit 0x1 is not in any mask here: changing the view model alters no view, only what a
        // later click calls.
        long messageFlags = dirtyFlags & 0x6L;
        String message = null;
    
        if (messageFlags != 0L) {
            if (task != null) {
                // A null task leaves message null, and the string resource is still formatted with
                // that null argument.
                message = task.getIdentifier();
            }
            message = this.messageText.getResources().getString(StringIds.student_scan_unexpect_rit_message, message);
        }
        if ((dirtyFlags & (0x4L) )!= 0) {
            // The listeners are constant objects, so they are set only on a full rebind;
            // confirmButton dispatches id 2 and cancelButton dispatches id 1.
            this.confirmButton.setOnClickListener(this.rejectListener);
            this.cancelButton.setOnClickListener(this.acceptListener);
        }
        if (messageFlags != 0L) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                StudentsScanningViewModel viewModel = this.viewModel;
                UnexpectedRideTaskData task = this.task;
                if (viewModel != null) {
                    viewModel.onUnexpectedRideTask(task);
                }
                break;
            }
            case 2: {
                StudentsScanningViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onReset();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unrecognised ids return false and leave both fields untouched.
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((StudentsScanningViewModel) variable);
        }
        else if (37 == variableId) {
            setTask((UnexpectedRideTaskData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
