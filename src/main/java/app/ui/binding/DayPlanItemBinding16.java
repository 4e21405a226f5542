/*
 * Binds a planned-trip row of a day plan: the trip data sets the row's texts, colours,
 * visibilities and clickability, and a tap opens the trip's upcoming stops through the stop
 * callbacks. The row embeds a dash line and icon layout whose binding is kept in step, because
 * invalidation, the lifecycle owner, the pending state and execution are all forwarded to it.
 * setDayPlan sets dirty bit 0x1, setStop sets 0x2 and invalidateAll sets 0x4. executeBindings
 * applies the trip data when 0x1 or 0x4 is set and ends by running the included binding's own
 * pass.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.dayplan2.DayPlanCallbacks;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import via.driver.v2.dayplan.DayPlanItem;

public class DayPlanItemBinding16 extends DayPlanItemBinding15 implements ClickHandler.Listener{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nine binding slots. Slot 7 is filled by the layout included under the root
        // (slot 0), and slot 8 comes from the item_divider id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0
            , new String[] {"upcoming_day_plan_item_dash_line_and_icon"}
            , new int[] {7}
            , new int[] {LayoutRes.upcoming_day_plan_item_dash_line_and_icon});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_divider, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final GuidelineBinding includedItemBinding;
    // listeners
    @Nullable
    private final View.OnClickListener itemClickListener;

    public DayPlanItemBinding16(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DayPlanItemBinding16(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives null in two positions, so those inherited fields stay null in this
        // binding. The remaining views come from slots 1 to 6 and 8.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , null
            , (View) bindings[8]
            , null
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
        );
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        // setContainedBinding registers this binding as the container of the included one, tying
        // the child to this binding.
        this.includedItemBinding = (GuidelineBinding) bindings[7];
        setContainedBinding(this.includedItemBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailView.setTag(null);
        this.countView.setTag(null);
        this.badgeView.setTag(null);
        setRootTag(root);
        // listeners
        this.itemClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included binding also counts, because that binding's pass runs
        // from this binding's executeBindings.
        if (includedItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // Invalidating the child as well means a full rebind redraws the dash line and icon, not
        // just this row's own views.
        includedItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any lifecycle-aware values inside it follow
        // the same lifecycle.
        this.includedItemBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setStop(@Nullable DayPlanCallbacks stopModel) {
        this.stopModel = stopModel;
        synchronized(this) {
            // Bit 0x2 appears in no mask used by executeBindings, because stopModel feeds no view;
            // onClick reads the field when the row is tapped.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setDayPlan(@Nullable DayPlanItem.PlannedTripsUiData dayPlanModel) {
        this.dayPlanModel = dayPlanModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        // localize variables for thread safety
        DayPlanCallbacks stopModel = this.stopModel;
        DayPlanItem.PlannedTripsUiData dayPlanModel = this.dayPlanModel;
        // null checking stopModel != null & dayPlanModel != null
        if (stopModel != null & dayPlanModel != null) {
            // The call runs only when both fields are set, so a tap before setStop or setDayPlan
            // does nothing. The trip id is read at tap time and therefore reflects the latest day
            // plan.
            stopModel.invokeOpenUpcomingStops(dayPlanModel.getTripId());
        }
    }

    @Override
    protected void executeBindings() {
        int dayPlanItemGetLineColor = 0;
        long dirtyFlags = 0;
        synchronized(this) {
            // As in the other setters' passes, the flags are taken and cleared under the lock, so
            // changes made during binding land in the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what the views receive when dayPlanModel is null: null texts, zero
        // colours and resource ids, and false flags.
        DayPlanItem.PlannedTripsUiData dayPlanModel = this.dayPlanModel;
        String dayPlanItemGetTrainNumber = null;
        int dayPlanItemGetDetailDrawable = 0;
        String dayPlanItemGetTripShortName = null;
        int dayPlanItemGetDetailColor = 0;
        boolean dayPlanItemIsShowDetail = false;
        int dayPlanItemGetStartOffset = 0;
        int dayPlanItemGetLines = 0;
        String dayPlanItemGetCountText = null;
        int countViewVisibility = 0;
        int badgeViewVisibility = 0;
        int subtitleViewTextColor = 0;
        String subtitleViewResourcesGetStringTripLongName = null;

        // Mask 0x5 is a day plan change or a full rebind; a stop-only change skips this whole
        // block.
        if ((dirtyFlags & 0x5L) != 0) {
                boolean dayPlanModelIsTripActive = false;
                boolean dayPlanModelIsUpNext = false;
                String dayPlanItemGetTripLongName = null;

                if (dayPlanModel != null) {
                    dayPlanModelIsTripActive = dayPlanModel.isTripActive();
                    dayPlanItemGetTrainNumber = dayPlanModel.getRunName();
                    dayPlanItemGetDetailDrawable = dayPlanModel.getDirectionTextResId();
                    dayPlanItemGetTripShortName = dayPlanModel.getTripShortName();
                    dayPlanItemGetDetailColor = dayPlanModel.getLineTextColor();
                    dayPlanItemIsShowDetail = dayPlanModel.hasUpcomingStops();
                    dayPlanItemGetLineColor = dayPlanModel.getLineColor();
                    dayPlanItemGetStartOffset = dayPlanModel.getIconResId();
                    dayPlanItemGetLines = dayPlanModel.getUpNextStateResId();
                    dayPlanItemGetCountText = dayPlanModel.getNumberOfStopsStr();
                    dayPlanModelIsUpNext = dayPlanModel.isUpNext();
                    dayPlanItemGetTripLongName = dayPlanModel.getTripLongName();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(dayPlanModelIsTripActive) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(dayPlanItemIsShowDetail) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(dayPlanModelIsUpNext) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read dayPlanModel.isTripActive() ? View.GONE : View.VISIBLE
                countViewVisibility = ((dayPlanModelIsTripActive) ? (View.GONE) : (View.VISIBLE));
                // read dayPlanModel.hasUpcomingStops() ? View.VISIBLE : View.GONE
                badgeViewVisibility = ((dayPlanItemIsShowDetail) ? (View.VISIBLE) : (View.GONE));

            // read isUpNext ? @color/colorSecondary : @color/colorOnSurface
            subtitleViewTextColor = ViewDataBinding.getColorFromResource(this.subtitleView, ((dayPlanModelIsUpNext) ? (ColorRes.colorSecondary) : (ColorRes.colorOnSurface)));
            // read subtitleView.getResources().getString(@string/upcoming_day_plan_item_subtitle, dayPlanModel.getTripLongName())
            subtitleViewResourcesGetStringTripLongName = this.subtitleView.getResources().getString(ResourceIds2.upcoming_day_plan_item_subtitle, dayPlanItemGetTripLongName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // setBackgroundTintList exists from API 21 on, so older devices keep the title's
            // default background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.titleView.setBackgroundTintList(Converters.convertColorToColorStateList(dayPlanItemGetLineColor));
            }
            TextViewBindingAdapter.setText(this.titleView, dayPlanItemGetTripShortName);
            this.titleView.setTextColor(dayPlanItemGetDetailColor);
            BindingAdapters.setImageResourceAlt(this.iconView, dayPlanItemGetDetailDrawable);
            // The subtitle is the upcoming_day_plan_item_subtitle string formatted with the trip
            // long name. It is coloured colorSecondary when the trip is up next and colorOnSurface
            // otherwise, and also when the model is null.
            TextViewBindingAdapter.setText(this.subtitleView, subtitleViewResourcesGetStringTripLongName);
            this.subtitleView.setTextColor(subtitleViewTextColor);
            // The up-next state resource id goes to setLineCount and the icon resource id to
            // setStartOffset. Both take effect when executeBindingsOn runs at the end of this
            // method.
            this.includedItemBinding.setLineCount(dayPlanItemGetLines);
            this.includedItemBinding.setStartOffset(dayPlanItemGetStartOffset);
            // The listener is always attached, but the root is clickable only when the trip has
            // upcoming stops. A null model therefore leaves the row unclickable.
            ViewBindingAdapter.setOnClick(this.rootLayout, (View.OnClickListener) itemClickListener, dayPlanItemIsShowDetail);
            TextViewBindingAdapter.setText(this.detailView, dayPlanItemGetTrainNumber);
            TextViewBindingAdapter.setText(this.countView, dayPlanItemGetCountText);
            // Example: an active trip hides the stop count with GONE, while an inactive trip or a
            // null model shows it. Upcoming stops show the badge; no upcoming stops remove it.
            this.countView.setVisibility(countViewVisibility);
            this.badgeView.setVisibility(badgeViewVisibility);
        }
        // The included binding's enabled flag is constant, so it is set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.includedItemBinding.setEnabled(Boolean.FALSE);
        }
        // Runs the included binding's pending work in this same pass, after the new values above
        // were pushed into it.
        ViewDataBinding.executeBindingsOn(includedItemBinding);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 26 and 296 match the property ids notified by setStop and setDayPlan. Other ids
        // return false, and a value of the wrong type throws ClassCastException.
        if (26 == variableId) {
            setStop((DayPlanCallbacks) variable);
        }
        else if (296 == variableId) {
            setDayPlan((DayPlanItem.PlannedTripsUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
