package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import app.dayplan2.DayPlanCallbacks;
import app.res.DimenIds;
import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.v2.dayplan.DayPlanUiData;

/**
 * Binds the spontaneous-shift day plan card. Bits: 1 for the callbacks, 2 for dayPlan, 4 for a
 * full rebind.
 */
public class DayPlanCardBindingImpl extends DayPlanCardBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_BY_ID;
    private long mDirtyFlags;

    private final View.OnClickListener mcallback3;

    static {
        // These views have no expressions and are found by id into slots 2 to 5. Slots 0 and 1 are
        // found by tag.
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_BY_ID = sparseIntArray;
        sparseIntArray.put(ResourceIds.shift_icon, 2);
        sparseIntArray.put(ResourceIds.shift_title, 3);
        sparseIntArray.put(ResourceIds.shift_subtitle, 4);
        sparseIntArray.put(ResourceIds.shift_description, 5);
    }

    public DayPlanCardBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 6, INCLUDES, VIEWS_BY_ID));
    }

    private DayPlanCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (CardView) bindings[0], (TextView) bindings[4], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        this.actionButton.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        this.mcallback3 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks used below (4 and 6), so it alone rebinds everything.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDayPlanItem(DayPlanCallbacks dayPlanCallbacks) {
        // Bit 1 is in no mask in executeBindings, because the callbacks are read only at click
        // time.
        this.dayPlanItem = dayPlanCallbacks;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    public void setDayPlan(DayPlanUiData.DayPlanSpontaneousShiftUiData dayPlanSpontaneousShiftUiData) {
        this.dayPlan = dayPlanSpontaneousShiftUiData;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // actionButton carries the only listener, so sourceId is not checked. A null callbacks
        // object makes the click a no-op.
        DayPlanCallbacks dayPlanCallbacks = this.dayPlanItem;
        if (dayPlanCallbacks != null) {
            dayPlanCallbacks.invokeSpontaneousShift();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean hasAnotherEligibleShift;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DayPlanUiData.DayPlanSpontaneousShiftUiData dayPlanSpontaneousShiftUiData = this.dayPlan;
        int titleRes = 0;
        int subtitleRes = 0;
        float cardMargin = 0.0f;
        if ((6 & dirtyFlags) != 0) {
            // A null dayPlan leaves both resource ids at 0 and selects the regular margin.
            if (dayPlanSpontaneousShiftUiData != null) {
                titleRes = dayPlanSpontaneousShiftUiData.getTitleRes();
                subtitleRes = dayPlanSpontaneousShiftUiData.getSubtitleRes();
                hasAnotherEligibleShift = dayPlanSpontaneousShiftUiData.getHasAnotherEligibleShift();
            } else {
                hasAnotherEligibleShift = false;
            }
            if ((dirtyFlags & 6) != 0) {
                // Bits 8 and 16 only record the branch taken, in the local copy.
                dirtyFlags = hasAnotherEligibleShift ? 16 | dirtyFlags : 8 | dirtyFlags;
            }
            if (hasAnotherEligibleShift) {
                cardMargin = this.card.getResources().getDimension(DimenIds.spontaneous_shift_margin_eligible);
            } else {
                cardMargin = this.card.getResources().getDimension(DimenIds.spontaneous_shift_margin);
            }
        }
        if ((dirtyFlags & 4) != 0) {
            this.actionButton.setOnClickListener(this.mcallback3);
        }
        if ((dirtyFlags & 6) != 0) {
            // The title resource is applied as the button's background tint and the subtitle
            // resource as its text colour.
            BindingAdapters.setBackgroundTintRes(this.actionButton, titleRes);
            BindingAdapters.setTextColorRes(this.actionButton, subtitleRes);
            BindingAdapters.setTopMargin(this.card, cardMargin);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (194 == variableId) {
            setDayPlanItem((DayPlanCallbacks) variable);
        }
        else if (296 == variableId) {
            setDayPlan((DayPlanUiData.DayPlanSpontaneousShiftUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
