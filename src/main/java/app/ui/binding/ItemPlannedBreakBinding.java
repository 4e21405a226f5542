package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.BindingAdapters;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.v2.dayplan.DayPlanItem;

/**
 * Binds a DayPlanItem.PlannedBreakUiData to a day plan row and drives the included dash line layout as a
 * nested binding.
 */
public class ItemPlannedBreakBinding extends DayPlanItemBinding3 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsToIndex;
    private final ConstraintLayout rootLayout;
    private final GuidelineBinding dayPlanDashLine;
    /**
     * All bits set at first. Bit 0x1 marks a new view model and bit 0x2 a full invalidation;
     * binding tests only the masks 0x3 and 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemPlannedBreakBinding(androidx.databinding.DataBindingComponent component, View view) {
        // 10 mapped views: indices 0 to 7 by tag, 8 for the included dash line layout and 9 for
        // the barrier found by id.
        this(component, view, androidx.databinding.ViewDataBinding.mapBindings(component, view, 10, includedLayouts, viewIdsToIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts too, so a caller waiting for false also
        // waits for the dash line.
        if (dayPlanDashLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone also triggers the one-off setEnabled(false) on the dash line near the
            // end of executeBindings.
            dirtyFlags = 2L;
        }
        dayPlanDashLine.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so LiveData observed by the included layout follows the same lifecycle.
        dayPlanDashLine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(DayPlanItem.PlannedBreakUiData viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        DayPlanItem.PlannedBreakUiData viewModel;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        viewModel = mViewModel;
        // Nonzero after a new view model or a full invalidation.
        long changedFlags = dirtyFlags & 3L;
        String viewModelGetUpcomingTitle = null;
        String viewModelGetDurationLabel = null;
        String viewModelTimeRangeLabel;
        int viewModelGetUpNextLabelResId;
        int viewModelGetIconResId;
        int viewModelGetBreakStateTextResId;
        int nameTextColor;
        int subtitleTextColor;
        int statusTextVisibility;
        int startTimeTextVisibility;
        int endTimeTextVisibility;
        int dividerVisibility;
        if (changedFlags != 0L) {
            boolean viewModelIsUpNext;
            boolean viewModelIsBreakActive;
            if (viewModel != null) {
                // read viewModel.timeRangeLabel
                viewModelTimeRangeLabel = viewModel.getTimeRangeLabel();
                // read viewModel.durationLabel
                viewModelGetDurationLabel = viewModel.getDurationLabel();
                // read viewModel.upNextLabelResId
                viewModelGetUpNextLabelResId = viewModel.getUpNextLabelResId();
                // read viewModel.iconResId
                viewModelGetIconResId = viewModel.getIconResId();
                // read viewModel.breakStateTextResId
                viewModelGetBreakStateTextResId = viewModel.getBreakStateTextResId();
                // read viewModel.isUpNext
                viewModelIsUpNext = viewModel.isUpNext();
                // read viewModel.isBreakActive
                viewModelIsBreakActive = viewModel.isBreakActive();
                // read viewModel.upcomingTitle
                viewModelGetUpcomingTitle = viewModel.getUpcomingTitle();
            } else {
                // With no view model every value falls back to null, 0 or false: texts clear and
                // the break shows as neither up next nor active.
                viewModelTimeRangeLabel = null;
                viewModelGetUpNextLabelResId = 0;
                viewModelGetIconResId = 0;
                viewModelGetBreakStateTextResId = 0;
                viewModelIsUpNext = false;
                viewModelIsBreakActive = false;
            }
            if (changedFlags != 0L) {
                if (viewModelIsUpNext) {
                    dirtyFlags |= 10248L;
                } else {
                    dirtyFlags |= 5124L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (viewModelIsBreakActive) {
                    dirtyFlags |= 544L;
                } else {
                    dirtyFlags |= 272L;
                }
            }
            // Up-next rows use up_next_text for both name and subtitle and hide the divider; other
            // rows use regular_text and show it.
            nameTextColor = getColorFromResource(this.nameText, viewModelIsUpNext ? ColorRes.up_next_text : ColorRes.regular_text);
            dividerVisibility = viewModelIsUpNext ? View.GONE : View.VISIBLE;
            subtitleTextColor = viewModelIsUpNext ? getColorFromResource(this.subtitleText, ColorRes.up_next_text) : getColorFromResource(this.subtitleText, ColorRes.regular_text);
            // An active break shows the status text and hides the start time; an inactive one does
            // the reverse.
            statusTextVisibility = viewModelIsBreakActive ? View.VISIBLE : View.GONE;
            startTimeTextVisibility = viewModelIsBreakActive ? View.GONE : View.VISIBLE;
            boolean viewModelGetUpcomingTitleIsEmpty;
            // Only an empty title hides the end time. A null title counts as not empty, so
            // endTimeText stays visible with null text.
            if (viewModelGetUpcomingTitle != null) {
                viewModelGetUpcomingTitleIsEmpty = viewModelGetUpcomingTitle.isEmpty();
            } else {
                viewModelGetUpcomingTitleIsEmpty = false;
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (viewModelGetUpcomingTitleIsEmpty) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            endTimeTextVisibility = viewModelGetUpcomingTitleIsEmpty ? View.GONE : View.VISIBLE;
        } else {
            // These defaults are never applied, because the block that sets the views checks the
            // same mask.
            viewModelTimeRangeLabel = null;
            nameTextColor = 0;
            subtitleTextColor = 0;
            viewModelGetUpNextLabelResId = 0;
            startTimeTextVisibility = 0;
            viewModelGetIconResId = 0;
            endTimeTextVisibility = 0;
            viewModelGetBreakStateTextResId = 0;
            dividerVisibility = 0;
            statusTextVisibility = 0;
        }
        if ((3L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, viewModelGetDurationLabel);
            this.nameText.setTextColor(nameTextColor);
            BindingAdapters.setImageResourceAlt(this.iconImage, viewModelGetUpNextLabelResId);
            this.subtitleText.setTextColor(subtitleTextColor);
            TextViewBindingAdapter.setText(this.startTimeText, viewModelTimeRangeLabel);
            this.startTimeText.setVisibility(startTimeTextVisibility);
            this.dayPlanDashLine.setLineCount(viewModelGetBreakStateTextResId);
            this.dayPlanDashLine.setStartOffset(viewModelGetIconResId);
            TextViewBindingAdapter.setText(this.endTimeText, viewModelGetUpcomingTitle);
            this.endTimeText.setVisibility(endTimeTextVisibility);
            this.divider.setVisibility(dividerVisibility);
            this.statusText.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 2L) != 0L) {
            // Runs only when bit 0x2 is set, that is on construction or invalidateAll; a new view
            // model alone does not repeat it.
            this.dayPlanDashLine.setEnabled(Boolean.FALSE);
        }
        // Runs after the values above are pushed into the dash line, so they apply in this same
        // pass.
        ViewDataBinding.executeBindingsOn(this.dayPlanDashLine);
    }

    private ItemPlannedBreakBinding(androidx.databinding.DataBindingComponent component, View view, Object[] objectArray) {
        // Array indices follow the mapping: 0 root, 1 to 7 tagged views, 8 the included binding, 9
        // the barrier.
        super(component, view, 0, (TextView) objectArray[4], (ImageView) objectArray[2], (TextView) objectArray[3], (Barrier) objectArray[9], (TextView) objectArray[5], (TextView) objectArray[1], (View) objectArray[7], (TextView) objectArray[6]);
        this.nameText.setTag(null);
        this.iconImage.setTag(null);
        this.subtitleText.setTag(null);
        this.startTimeText.setTag(null);
        this.rootLayout = (ConstraintLayout) objectArray[0];
        this.rootLayout.setTag(null);
        this.dayPlanDashLine = (GuidelineBinding) objectArray[8];
        // Registers the dash line as a child so its rebind requests are handled through this
        // binding.
        setContainedBinding(this.dayPlanDashLine);
        this.endTimeText.setTag(null);
        this.divider.setTag(null);
        this.statusText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The dash line layout is included in the root at index 0 and takes slot 8.
        includedLayouts.setIncludes(0, new String[]{"upcoming_day_plan_item_dash_line_and_icon"}, new int[]{8}, new int[]{LayoutRes.upcoming_day_plan_item_dash_line_and_icon});
        viewIdsToIndex = new SparseIntArray();
        // The barrier has no binding expressions; it is looked up by id and placed at slot 9.
        viewIdsToIndex.put(ResourceIds.barrier, 9);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (296 == variableId) {
            setViewModel((DayPlanItem.PlannedBreakUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
