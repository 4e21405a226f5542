/*
 * Fills a trip row from one DayPlanItem.PlannedTripsUiData: short and long names, line and text
 * colours, an icon, and a start time that alternates with a time view by whether the trip is
 * active. setDayPlan stores the model in dayPlanModel and sets 0x1, invalidateAll sets 0x2, and
 * both request a rebind. executeBindings reads every value from the model in one pass when either
 * bit is set and updates the five bound views together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ResourceIds;

public class TripInfoBinding extends DayPlanBinding7  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // statusText, barrier and divider are found by id only and take slots 6 to 8; slot 0 is
        // the root and 1 to 5 are the views whose tags are cleared below, so mapBindings gets size
        // 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.statusText, 6);
        sViewsWithIds.put(ResourceIds.barrier, 7);
        sViewsWithIds.put(ResourceIds.divider, 8);
    }
    // dirty flags: 0x1 dayPlan, 0x2 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TripInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TripInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's constructor order, which puts the id slots 7 and 8
        // before 4 to 6; no fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that marked the bound views for mapping; the id-only views are left as
        // they are.
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.subtitleText.setTag(null);
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        this.timeText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            // Assignment, not OR: the initial -1 and any pending 0x1 become 0x2, which still
            // passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setDayPlan(@Nullable via.driver.v2.dayplan.DayPlanItem.PlannedTripsUiData dayPlan) {
        // dayPlanModel is the base class field; 296 is the id setVariable matches for this setter.
        this.dayPlanModel = dayPlan;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        via.driver.v2.dayplan.DayPlanItem.PlannedTripsUiData dayPlan = this.dayPlanModel;
        // 0x3 means the model changed or everything was invalidated; the branches treat both
        // alike, so a new model and a full refresh do the same work.
        long dayPlanDirty = dirtyFlags & 0x3L;
        java.lang.String tripStartTime = null;
        int tripColor = 0;
        java.lang.String tripLongName;
        int tripImage;
        java.lang.String tripShortName;
        int tripTextColor;
        int timeVisibility;
        int valueVisibility;

        if (dayPlanDirty != 0) {
            boolean tripActive;
            // With a null model every text is null, both colours are 0 and the trip counts as
            // inactive, so valueText shows empty and the time view is hidden.
            if (dayPlan != null) {
                tripTextColor = dayPlan.getLineTextColor();
                tripColor = dayPlan.getLineColor();
                tripStartTime = dayPlan.startTimeText();
                tripActive = dayPlan.isTripActive();
                tripLongName = dayPlan.getTripLongName();
                tripImage = dayPlan.getIconResId();
                tripShortName = dayPlan.getTripShortName();
            } else {
                tripShortName = null;
                tripStartTime = null;
                tripLongName = null;
                tripTextColor = 0;
                tripColor = 0;
                tripActive = false;
                tripImage = 0;
            }
            if (dayPlanDirty != 0) {
                dirtyFlags |= tripActive ? 40L : 20L;
            }
            // the start time is shown only while the trip is not active, the time view only while it is
            valueVisibility = tripActive ? View.GONE : View.VISIBLE;
            timeVisibility = tripActive ? View.VISIBLE : View.GONE;
        } else {
            tripShortName = null;
            tripLongName = null;
            tripTextColor = 0;
            valueVisibility = 0;
            timeVisibility = 0;
            tripImage = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setBackgroundTintList exists only from API 21; on older versions the line colour is
            // not applied, and only the text and its colour change.
            if (getBuildSdkInt() >= 21) {
                this.titleText.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(tripColor));
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, tripShortName);
            this.titleText.setTextColor(tripTextColor);
            // The icon goes through the app's own adapter with the resource id, 0 when the model
            // is null.
            BindingAdapters.setImageResourceAlt(this.iconImage, tripImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, tripLongName);
            this.timeText.setVisibility(timeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, tripStartTime);
            this.valueText.setVisibility(valueVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (296 == variableId) {
            setDayPlan((via.driver.v2.dayplan.DayPlanItem.PlannedTripsUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
