/*
 * Puts a separator item's label resource into the label text view. setDayPlanItem and
 * invalidateAll only mark bits and request a rebind. executeBindings then takes the bits and calls
 * setText only when bit 1 or 2 is among them.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.R;
import via.driver.v2.dayplan.DayPlanUiData;

/**
 * Binds a day-plan section's label resource. Dirty bits are 1 item and 2 full rebind.
 */
public class DayPlanSeparatorItemBinding extends DayPlanItemBinding12
{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 in the constructor, then replaced with 2 by invalidateAll.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static
    {
        sIncludes = null;
        // The guidelines, indices 2 and 3, are found by id only and bind no values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomGuideline, 2);
        sViewsWithIds.put(R.id.topGuideline, 3);
    }

    public DayPlanSeparatorItemBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // The flags are replaced, not ORed, because bit 2 alone is enough to pass mask 3.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    public void setDayPlanItem(DayPlanUiData.DayPlanSeparatorUiData dayPlanItem)
    {
        this.dayPlanItem = dayPlanItem;
        synchronized (this)
        {
            this.mDirtyFlags |= 1L;
        }
        // Id 296 is the one that setVariable routes to this setter.
        this.notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long l;
        synchronized (this)
        {
            // Read and cleared under the lock, so a setter running during the pass schedules
            // another one.
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DayPlanUiData.DayPlanSeparatorUiData dayPlanItem = this.dayPlanItem;
        // Worked case: after setDayPlanItem alone, l is 1, so l1 is 1 and the label is set.
        long l1 = l & 3L;
        // Mask 3 is item or full rebind. A null item gives resource id 0, which is what reaches
        // label.setText.
        int labelRes = l1 != 0L && dayPlanItem != null ? dayPlanItem.getLabelRes() : 0;
        if(l1 != 0L)
            label.setText(labelRes);
    }

    private DayPlanSeparatorItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // Slot count 0: nothing is observed, so only setDayPlanItem and invalidateAll trigger
        // rebinds.
        super(bindingComponent, view, 0, (TextView) bindings[1], (View) bindings[2], (View) bindings[3]);
        mDirtyFlags = -1L;
        label.setTag(null);
        // Slot 0 is the root LinearLayout, and slot 1 is the label.
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 296 is accepted, and a null value still reaches setDayPlanItem and later shows
        // resource 0. Any other id returns false.
        if (296 == variableId) {
            setDayPlanItem((DayPlanUiData.DayPlanSeparatorUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
