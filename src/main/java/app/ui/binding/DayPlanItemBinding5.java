/*
 * Binds a planned-break entry of the day plan to a constraint layout that holds a name, icon,
 * subtitle, start time, status text and an included dash-line layout. The constructor maps the
 * root into nine view slots and keeps the included binding as a contained child, so pending
 * checks, invalidation, lifecycle owner and execution all pass down to it. setViewModel sets bit 1
 * and invalidateAll sets bit 2. executeBindings reads the model once under either bit and pushes
 * text, colours, visibility and the icon to the views. Whether the break is active decides whether
 * the name and status or the start time are shown.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.v2.dayplan.DayPlanItem;

public class DayPlanItemBinding5 extends DayPlanItemBinding3 {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 6 receives the included dash-line binding. Slots 7 and 8 are the separator and
        // barrier, which are found by id but get no bound values.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(0, new String[]{"upcoming_day_plan_item_dash_line_and_icon"}, new int[]{6}, new int[]{LayoutRes.upcoming_day_plan_item_dash_line_and_icon});

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.separator, 7);
        viewsWithIds.put(ResourceIds.barrier, 8);
    }

    private final GuidelineBinding dashLineBinding;
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 means the view model changed and bit 2 means a full rebind. The invalidateAll call in
     * the constructor overwrites the initial all-ones value with bit 2.
     */
    private long dirtyFlags = -1L;

    public DayPlanItemBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }


    private DayPlanItemBinding5(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot 6 is not passed to the parent. It is the included binding, which this class stores
        // and registers itself just below.
        super(bindingComponent, view, 0, (TextView) objects[3], (ImageView) objects[1], (TextView) objects[2], (Barrier) objects[8], (TextView) objects[4], null, (View) objects[7], (TextView) objects[5]);
        // The tags were needed only for mapBindings to find these views, so they are cleared once
        // mapping is done.
        this.nameText.setTag(null);
        this.iconImage.setTag(null);
        this.subtitleText.setTag(null);
        this.startTimeText.setTag(null);
        this.dashLineBinding = (GuidelineBinding) objects[6];
        // Registering the child lets the framework treat it as part of this binding's tree.
        this.setContainedBinding(this.dashLineBinding);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        this.setRootTag(view);
        // Leaves bit 2 set, so the first pass binds every view and disables the dash line.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
               return true;
            }
        }

        // A child with pending work counts as pending here, even when this binding's own flags are
        // clear.
        if (this.dashLineBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is dropped. Bit 2 alone still
            // passes the mask of 3 in executeBindings, so the model is read anyway.
            this.dirtyFlags = 2L;
        }

        // The child is invalidated first so that its own pass is queued when this rebind runs.
        this.dashLineBinding.invalidateAll();
        this.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
          // The parent was given 0 observed fields, so no field change can arrive and none is
          // handled.
          return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.dashLineBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(DayPlanItem.PlannedBreakUiData viewModel) {
        this.mViewModel = viewModel;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies listeners under variable id 296, the same id that setVariable accepts.
        this.notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setter that runs during the pass
            // then sets fresh bits and schedules another pass, and its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DayPlanItem.PlannedBreakUiData viewModel = this.mViewModel;
        long modelFlags = dirtyFlags & 3L;
        String timeRangeLabel = null;
        int breakStateTextResId = 0;
        int startTimeVisibility = 0;
        int nameTextVisibility = 0;
        int mTextColor = 0;
        int nameTextColor  = 0;
        int iconResId = 0;
        String durationLabel = null;
        int upNextLabelResId = 0;

        // Either bit 1 or bit 2 causes the model to be read. With a null model, every value keeps
        // its default of null, 0 or false.
        if (modelFlags != 0L) {
            boolean upNext = false;
            boolean breakActive = false;

            if (viewModel != null) {
                timeRangeLabel = viewModel.getTimeRangeLabel();
                durationLabel = viewModel.getDurationLabel();
                upNextLabelResId = viewModel.getUpNextLabelResId();
                iconResId = viewModel.getIconResId();
                breakStateTextResId = viewModel.getBreakStateTextResId();
                upNext = viewModel.isUpNext();
                breakActive = viewModel.isBreakActive();
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= upNext ? 520L : 260L;
            }

            // Both the subtitle and the name take the same colour, which is the highlighted one
            // only while the item is up next.
            int upNextTextColorRes = upNext ? ColorRes.highlighted_text : ColorRes.default_text;
            mTextColor = ViewDataBinding.getColorFromResource(this.subtitleText, upNextTextColorRes);
            nameTextColor = ViewDataBinding.getColorFromResource(this.nameText, upNextTextColorRes);

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= breakActive ? 160L : 80L;
            }

            // For example, an active break gives the name and status VISIBLE (0) and the start
            // time GONE (8). An inactive break gives the reverse.
            nameTextVisibility = breakActive ? 0 : 8;
            startTimeVisibility = breakActive ? 8 : 0;
        }

        if ((3L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, durationLabel);
            this.nameText.setTextColor(nameTextColor);
            this.nameText.setVisibility(nameTextVisibility);
            BindingAdapters.setImageResourceAlt(this.iconImage, iconResId);
            this.subtitleText.setTextColor(mTextColor);
            TextViewBindingAdapter.setText(this.startTimeText, timeRangeLabel);
            this.startTimeText.setVisibility(startTimeVisibility);
            this.dashLineBinding.setLineCount(breakStateTextResId);
            this.dashLineBinding.setStartOffset(upNextLabelResId);
            // The status text reuses the name's visibility, so the two always appear and disappear
            // together.
            this.statusText.setVisibility(nameTextVisibility);
        }

        // Only invalidateAll sets bit 2. The dash line is therefore disabled on each full
        // invalidation, not on ordinary model changes.
        if ((dirtyFlags & 2L) != 0L) {
            this.dashLineBinding.setEnabled(Boolean.FALSE);
        }
        // Runs the child's pending bindings in this same pass, so the dash line updates together
        // with this row.
        ViewDataBinding.executeBindingsOn(this.dashLineBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is refused with false and leaves the current model unchanged.
        if (296 == variableId) {
            setViewModel((DayPlanItem.PlannedBreakUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
