package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.dayplan2.DayPlanCallbacks;
import app.res.ResourceIds;
import via.driver.v2.dayplan.DayPlanItem.MoreTripsAndBreaksUiData;

/**
 * Binds the more-trips row: the title shows the view model text, and a tap on the row asks for
 * more trips of the shift. Dirty bits are 1 callbacks, 2 view model and 4 full rebind.
 */
public class DayPlanItemLayoutBinding extends DayPlanItemBinding18 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public DayPlanItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // There are 4 slots: 0 is the root, 1 the title, and 2 and 3 are views located by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DayPlanItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dayPlanTitle.setTag(null);
        this.setRootTag(root);
        this.mCallback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDayPlanItem(DayPlanCallbacks dayPlanItem) {
        // Bit 1 drives no view, because onClick reads this field at tap time.
        this.mDayPlanItem = dayPlanItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    public void setDayPlanViewModel(via.driver.v2.dayplan.DayPlanItem.MoreTripsAndBreaksUiData dayPlanViewModel) {
        this.mDayPlanViewModel = dayPlanViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        DayPlanCallbacks dayPlanItem = this.mDayPlanItem;
        via.driver.v2.dayplan.DayPlanItem.MoreTripsAndBreaksUiData dayPlanViewModel = this.mDayPlanViewModel;
        // Both values must be set, or the tap is ignored. The shift id is read at tap time, so it
        // reflects the current view model.
        if (dayPlanItem != null && dayPlanViewModel != null) {
            String shiftId = dayPlanViewModel.getShiftId();
            dayPlanItem.invokeSeeMoreTrips(shiftId);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        via.driver.v2.dayplan.DayPlanItem.MoreTripsAndBreaksUiData dayPlanViewModel = this.mDayPlanViewModel;
        String text = null;
        // A null view model leaves text null. It is still passed on, so it replaces any earlier
        // title.
        if ((6L & dirtyFlags) != 0L && dayPlanViewModel != null) {
            text = dayPlanViewModel.getText();
        }

        if ((4L & dirtyFlags) != 0L) {
            this.rootLayout.setOnClickListener(this.mCallback);
        }

        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.dayPlanTitle, text);
        }

    }

    static {
        sIncludes = null;
        // These two views carry no binding tag, so mapBindings finds them by id and places them in
        // slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.moreTripsIcon, 2);
        sViewsWithIds.put(ResourceIds.moreTripsSubtitle, 3);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (194 == variableId) {
            setDayPlanItem((DayPlanCallbacks) variable);
        }
        else if (296 == variableId) {
            setDayPlanViewModel((via.driver.v2.dayplan.DayPlanItem.MoreTripsAndBreaksUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
