/*
 * Sets the title text from a shift-title view model's string resource. setViewModel and
 * invalidateAll mark bits and request a rebind. executeBindings takes the bits and updates the
 * text when either one is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.dayplan.DayPlanUiData;

/**
 * Binds item_day_plan_shift_title: the title view shows the title of its group of shifts (active,
 * enabled or other shifts). Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class DayPlanShiftTitleBindingImpl extends DayPlanItemBinding14 {

    /**
     * -1 marks every bit until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public DayPlanShiftTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Two slots with no includes or id map: the root at 0 and the title at 1, both found by
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private DayPlanShiftTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags, since 0x2 alone passes the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable id is not checked: any id with null or a shift-title view model is accepted
        // and returns true, so setVariable(7, null) clears the view model.
        if (variable == null || variable instanceof DayPlanUiData.DayPlanShiftTitleUiData) {
            setViewModel((DayPlanUiData.DayPlanShiftTitleUiData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DayPlanUiData.DayPlanShiftTitleUiData viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Only the dirty bit and a rebind request; no property change is notified.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DayPlanUiData.DayPlanShiftTitleUiData viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves the title empty.
            if (viewModel != null) {
                this.titleView.setText(viewModel.getTitleRes());
            } else {
                this.titleView.setText(null);
            }
        }
    }
}
