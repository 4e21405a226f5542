package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.dayplan2.DayPlanCallbacks;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.v2.dayplan.DayPlanUiData;
import via.driver.v2.dayplan.DayPlanViewModel;

/**
 * Wraps one included row binding, header. Dirty bits: 1 included binding, 2 loading live data, 4
 * callbacks, 8 view model, 16 full rebind.
 */
public class DayPlanHeaderBindingImpl extends DayPlanHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static  {
        // 4 slots: root at 0, the included row at 1, and title and subtitle at 2 and 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[] {"day_trip_shift_item_layout"}, new int[] {1},
                new int[] {LayoutRes.day_trip_shift_item_layout});
        viewIdMap = new SparseIntArray();

        viewIdMap.put(ResourceIds.day_plan_title, 2);
        viewIdMap.put(ResourceIds.day_plan_subtitle, 3);
    }

    public DayPlanHeaderBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private DayPlanHeaderBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 2, (DayPlanItemBinding6)bindings[1], (TextView)bindings[3], (TextView)bindings[2]);

        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        // Registers header as a child of this binding.
        setContainedBinding(header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }

        // Still pending if the included row has unapplied changes of its own.
        if (header.hasPendingBindings())
            return true;
        else
            return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is in masks 0x14, 0x18 and 0x1a, so every input to header is pushed again. header
            // is invalidated as well.
            dirtyFlags = 16L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Forwarded so that live data inside the included row observe with the same owner.
        super.setLifecycleOwner(owner);
        header.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i1) {
        switch (localFieldId) {
            case 0:
                return markIncludedBindingDirty((DayPlanItemBinding6)obj, i1);
            case 1:
                return markLoadingDirty((androidx.lifecycle.LiveData<Boolean>)obj, i1);
        }
        return false;
    }

    private boolean markIncludedBindingDirty(DayPlanItemBinding6 obj, int i1) {
        if (i1 == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean markLoadingDirty(androidx.lifecycle.LiveData<Boolean> obj, int i1) {
        if (i1 == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDayPlan(DayPlanCallbacks value) {
        dayPlan = value;

        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DayPlanViewModel value) {
        viewModel = value;

        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        DayPlanCallbacks actions;
        long dirtyFlags;
        DayPlanViewModel inst;
        Boolean selected;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        actions = dayPlan;
        inst = viewModel;

        DayPlanUiData.DayPlanShiftUiData item = null;
        selected = null;

        // 0x1a covers the loading bit, the view model bit and a full rebind. The live data
        // registration is redone on each of these.
        if ((dirtyFlags & 0x1aL) != 0) {
            if ((dirtyFlags & 0x18L) != 0 && inst != null) {
                item = inst.getFirstEnabledShift();
            }

            androidx.lifecycle.LiveData<Boolean> loading;
            if (inst != null) {
                loading = inst.getProgressVisibleState();
            } else {
                loading = null;
            }
            // Slot 1 matches case 1 of onFieldChange, so later changes of this live data set bit
            // 2. A null view model passes null here.
            updateLiveDataRegistration(1, loading);

            if (loading != null) {
                selected = loading.getValue();
            }
        }

        // 0x14 means the callbacks changed or a full rebind.
        if ((dirtyFlags & 0x14L) != 0) {
            header.setActions(actions);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            header.setDayPlanItem(item);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            header.setSelectedFlag(selected);
        }

        // Runs the included binding on every pass, even when none of its inputs changed here.
        ViewDataBinding.executeBindingsOn(header);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (194 == variableId) {
            setDayPlan((DayPlanCallbacks) variable);
        }
        else if (300 == variableId) {
            setViewModel((DayPlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
