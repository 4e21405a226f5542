/*
 * Shows one title line of a day plan by copying the title of a DayPlanTripsTitleUiData into
 * titleText inside a root ConstraintLayout. The setter only marks a dirty bit and requests a
 * rebind. executeBindings later copies and clears the flags under the lock and writes the text, so
 * the view changes on the next binding pass, not inside the setter.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.dayplan.DayPlanItem;

public class DayPlanItemBinding2 extends DayPlanItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts and no id-only views, so mapBindings finds both views
        // through their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout container;
    /**
     * Bit 0x1 means new title data and 0x2 means a full rebind; the constructor's invalidateAll
     * replaces the initial -1 with 2.
     */
    private long mDirtyFlags = -1L;

    public DayPlanItemBinding2(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private DayPlanItemBinding2(DataBindingComponent component, View aView, Object[] components) {
        // Index 0 of the mapped array is the root layout and index 1 the title text, matching the
        // count of 2 passed to mapBindings.
        super(component, aView, 0, (TextView) components[1]);
        this.container = (ConstraintLayout) components[0];
        // Clears the tags mapBindings used to locate these views.
        this.container.setTag(null);
        this.titleText.setTag(null);
        setRootTag(aView);
        invalidateAll();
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (count 0 in the constructor), so every change report is
        // refused.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setDayPlanViewModel(@Nullable DayPlanItem.DayPlanTripsTitleUiData dayPlanViewModel) {
        this.mDayPlanViewModel = dayPlanViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(290);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        @Nullable DayPlanItem.DayPlanTripsTitleUiData dayPlanViewModel = this.mDayPlanViewModel;
        java.lang.String dayPlanViewModelTitle = null;
        // Mask 0x3 covers both new data and a full rebind. After construction the flags are 2, and
        // 2 & 3 is nonzero, so the title is read; with no data bound, the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                    // read dayPlanViewModel.title
                    dayPlanViewModelTitle = (dayPlanViewModel != null) ? dayPlanViewModel.getTitle() : null;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, dayPlanViewModelTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (290 == variableId) {
            setDayPlanViewModel((DayPlanItem.DayPlanTripsTitleUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
