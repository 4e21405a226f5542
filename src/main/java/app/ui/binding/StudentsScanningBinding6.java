/*
 * Binds a students scanning screen with three action buttons to a StudentsScanningViewModel.
 * Nothing is observed: setViewModel only stores the model, and executeBindings attaches the three
 * ClickHandler listeners on a full invalidation. Each click reads the current model at click time.
 * For two of the buttons, the click also passes the current value of the model's confirmation
 * task.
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

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.network.plan.UnexpectedRideTaskData;
import via.driver.v2.stops.StudentsScanningViewModel;

public class StudentsScanningBinding6 extends StudentsScanningBinding5 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener onPrimaryClickListener;
    @Nullable
    private final View.OnClickListener onSecondaryClickListener;
    @Nullable
    private final View.OnClickListener onTertiaryClickListener;
    /**
     * The -1 is replaced by invalidateAll in the constructor; bit 0 marks a new view model and bit
     * 1 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public StudentsScanningBinding6(@NonNull DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 8, sIncludes, sViewsWithIds));
    }

    private StudentsScanningBinding6(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] objects) {
        // 0 observable fields. Slots: 3, 2 and 1 are the three buttons, 4 the image, 6 the
        // separator, 7 the subtitle, 5 the title.
        super(bindingComponent, root, 0, (MaterialButton) objects[3], (MaterialButton) objects[2], (MaterialButton) objects[1], null, (ImageView) objects[4], (View) objects[6], (TextView) objects[7], (TextView) objects[5]);
        buttonFirst.setTag(null);
        buttonSecond.setTag(null);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        buttonThird.setTag(null);
        setRootTag(root);
        // The ids pick the onClick case: 3 resets, 1 selects drop-off, 2 selects pickup.
        onPrimaryClickListener = new ClickHandler(this, 3);
        onSecondaryClickListener = new ClickHandler(this, 1);
        onTertiaryClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable StudentsScanningViewModel viewModel) {
        studentsScanningViewModel = viewModel;
        synchronized (this) {
            // Bit 0 matches no test in executeBindings; the listeners read the model at click
            // time, so a new model needs no view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // The first button resets, the second selects pickup and the third selects drop-off.
        if ((dirtyFlags & 0x2L) != 0) {
            buttonFirst.setOnClickListener(this.onPrimaryClickListener);
            buttonSecond.setOnClickListener(this.onTertiaryClickListener);
            buttonThird.setOnClickListener(this.onSecondaryClickListener);
        }
    }

    @Override
    public final void onClick(int viewId, View v) {
        // Cases 1 and 2 hand the confirmation task's current value, which may be null, to the
        // model. With no model, or no task LiveData, the click does nothing.
        switch (viewId) {
            case 1: {
                StudentsScanningViewModel model = studentsScanningViewModel;
                if (model != null) {
                    androidx.lifecycle.LiveData<UnexpectedRideTaskData> taskList = model.getConfirmationTask();
                    if (taskList != null) {
                        model.onDropOffSelected(taskList.getValue());
                    }
                }
                break;
            }
            case 2: {
                StudentsScanningViewModel model = studentsScanningViewModel;
                if (model != null) {
                    androidx.lifecycle.LiveData<UnexpectedRideTaskData> taskList = model.getConfirmationTask();
                    if (taskList != null) {
                        model.onPickupSelected(taskList.getValue());
                    }
                }
                break;
            }
            case 3: {
                StudentsScanningViewModel model = studentsScanningViewModel;
                if (model != null) {
                    model.onReset();
                }
                break;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is needed, since it alone gates the listener setup.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered (0 in the parent constructor), so every change reports false.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    static {
        // No included layouts; the four ids give slots 4 to 7 to the image, title, separator and
        // subtitle.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.scanning_image, 4);
        sViewsWithIds.put(ResourceIds.scanning_title, 5);
        sViewsWithIds.put(ResourceIds.scanning_separator, 6);
        sViewsWithIds.put(ResourceIds.scanning_subtitle, 7);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 300 is accepted; any other id returns false.
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((StudentsScanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
