/*
 * Binds a swipeable ride card. Setters store values into fields inherited from
 * CarRentalItemBinding2, set one dirty bit each and request a rebind, and executeBindings later
 * turns the collected bits into view updates. mDirtyFlags is the shared state and every access in
 * the methods is under the instance lock. Bits 0x1 to 0x20 come from the six included bindings
 * through onFieldChange, setter bits sit between 0x40 and 0x40000, and 0x100000 means a full
 * refresh. During a pass, higher bits record which side of each condition was taken. Included
 * bindings are invalidated, given the lifecycle owner and flushed together with this card.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import via.driver.model.route.RideClass;
import via.driver.ui.view.Space;
import via.driver.ui.view.SwipeRevealLayout;

public class LiveRideBinding extends CarRentalItemBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Describes the 23 slots that mapBindings fills. The include at slot 3 becomes slot 15,
        // slot 7 becomes 16 and slot 8 becomes 17, and the three divider includes under slot 9
        // become slots 18, 19 and 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        String[] layouts = new String[]{"view_live_action_task_info"};
        int[] indexes = new int[]{15};
        int[] layoutIds = new int[]{LayoutRes.view_live_action_task_info};
        sIncludes.setIncludes(3, layouts, indexes, layoutIds);
        layouts = new String[]{"view_rider_icon"};
        indexes = new int[]{16};
        layoutIds = new int[]{LayoutRes.view_rider_icon};
        sIncludes.setIncludes(7, layouts, indexes, layoutIds);
        layouts = new String[]{"view_ride_indications"};
        indexes = new int[]{17};
        layoutIds = new int[]{LayoutRes.view_ride_indications};
        sIncludes.setIncludes(8, layouts, indexes, layoutIds);
        layouts = new String[]{"double_vertical_divider", "double_vertical_divider", "double_vertical_divider"};
        indexes = new int[]{18, 19, 20};
        layoutIds = new int[]{LayoutRes.double_vertical_divider, LayoutRes.double_vertical_divider, LayoutRes.double_vertical_divider};
        sIncludes.setIncludes(9, layouts, indexes, layoutIds);
        // These two views have ids but no binding expression, so they are given slots 21 and 22
        // only so that the constructor can pass them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.ride_icon, 21);
        sViewsWithIds.put(ResourceIds.ride_text, 22);
    }

    @NonNull
    private final LinearLayout mHeaderLayout;
    @NonNull
    private final ConstraintLayout mRideLayout;
    @NonNull
    private final View mDivider;
    /**
     * One reusable wrapper around the item click listener, created the first time executeBindings
     * needs it.
     */
    private ClickDelegate mClickDelegate;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x100000
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and gathers the 23 views and included bindings into an array,
     * which the private constructor then unpacks by slot.
     */
    public LiveRideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    /**
     * Each onChange handler reacts only to field id 0, the whole-object change of its include, by
     * setting that include's low bit. Returning true lets ViewDataBinding schedule a rebind, while
     * other ids return false. No block in executeBindings tests bits 0x1 to 0x20, so the change
     * acts through hasPendingBindings and the child flushes at the end of the pass.
     */
    private boolean onChangeRideHeader(@NonNull SingleViewBinding viewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3; sets bit 0x8.
     */
    private boolean onChangeRideStatus(@NonNull SingleViewBinding viewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1, the icon include; sets bit 0x2.
     */
    private boolean onChangeRiderIcon(@NonNull ImageBinding viewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0; sets bit 0x1.
     */
    private boolean onChangeRideTitle(@NonNull SingleViewBinding viewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5; sets bit 0x20.
     */
    private boolean onChangeRideIndications(@NonNull RideCardBinding viewBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2; sets bit 0x4.
     */
    private boolean onChangeRideDivider(@NonNull RecyclerBaseBinding view, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Checks its own bits under the lock and then asks each include without holding the lock, so a
     * pending change in any child counts as pending here too.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (swipeActions.hasPendingBindings()) {
            return true;
        }
        if (statusView.hasPendingBindings()) {
            return true;
        }
        if (infoView.hasPendingBindings()) {
            return true;
        }
        if (primaryTextView.hasPendingBindings()) {
            return true;
        }
        if (secondaryTextView.hasPendingBindings()) {
            return true;
        }
        if (badgeView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any partial bits are dropped. 0x100000 is in every mask
            // that writes to a view in executeBindings, so the next pass reapplies everything,
            // including the one-time swipe setup.
            mDirtyFlags = 0x100000L;
        }
        // The children are invalidated as well, because their bindings are flushed at the end of
        // this binding's pass.
        swipeActions.invalidateAll();
        statusView.invalidateAll();
        infoView.invalidateAll();
        primaryTextView.invalidateAll();
        secondaryTextView.invalidateAll();
        badgeView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the observed object was registered under, 0 to 5, matching the
        // count of 6 given to the superclass. The cast must match the type registered in that
        // slot.
        switch (localFieldId) {
            case 0 :
                return onChangeRideTitle((SingleViewBinding) object, fieldId);
            case 1 :
                return onChangeRiderIcon((ImageBinding) object, fieldId);
            case 2 :
                return onChangeRideDivider((RecyclerBaseBinding) object, fieldId);
            case 3 :
                return onChangeRideStatus((SingleViewBinding) object, fieldId);
            case 4 :
                return onChangeRideHeader((SingleViewBinding) object, fieldId);
            case 5 :
                return onChangeRideIndications((RideCardBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to every include so that LiveData in the children observes the same lifecycle
        // as this card.
        super.setLifecycleOwner(lifecycleOwner);
        swipeActions.setLifecycleOwner(lifecycleOwner);
        statusView.setLifecycleOwner(lifecycleOwner);
        infoView.setLifecycleOwner(lifecycleOwner);
        primaryTextView.setLifecycleOwner(lifecycleOwner);
        secondaryTextView.setLifecycleOwner(lifecycleOwner);
        badgeView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x10000 is tested by the 0x110000 block, which writes titleText into label. 40 is the id
     * that setVariable routes here.
     */
    @Override
    public void setTitleText(@Nullable String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit, sends no notification and requests no rebind.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.isCompact = expanded;
    }

    /**
     * Stores into isExpanded and sets bit 0x1000, which drives the 0x101000 block for sizes, start
     * margin, colors and the views shown only when expanded. Example: true picks size_expanded and
     * makes endIcon and separator VISIBLE.
     */
    @Override
    public void setLoading(boolean loading) {
        this.isExpanded = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    /**
     * Stores into isDivided. Bit 0x8000 sets rightIcon's alpha to 1.0 for true and 0.5 for false.
     */
    @Override
    public void setEditable(boolean editable) {
        this.isDivided = editable;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    /**
     * Bit 0x100 lies in both the 0x120100 and 0x120300 masks, so it recomputes rightIcon's
     * visibility and the dividers layout.
     */
    @Override
    public void setActionVisible(boolean actionVisible) {
        this.isActionVisible = actionVisible;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    /**
     * Stores into isHighlighted. Bit 0x40000 swaps which of mRideLayout and swipeLayout is shown.
     */
    @Override
    public void setChecked(boolean checked) {
        this.isHighlighted = checked;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Stores into isEditable. Bit 0x200 drives the visibility of leftIcon, the primary text
     * include and spacer, and also feeds the dividers rule.
     */
    @Override
    public void setHighlighted(boolean highlighted) {
        this.isEditable = highlighted;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }

    /**
     * Stores into isSelected. Bit 0x40 passes the value to swipeActions.setSelected.
     */
    @Override
    public void setDivided(boolean divided) {
        this.isSelected = divided;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }

    /**
     * Stores into isLoading. Bit 0x20000 drives startIcon and the badge include, and it can also
     * hide rightIcon and show the dividers.
     */
    @Override
    public void setCompact(boolean compact) {
        this.isLoading = compact;
        synchronized (this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    /**
     * Stores into hasSwipeEnabled. Bit 0x400 forwards the value to swipeActions.setSwipeEnabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.hasSwipeEnabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    /**
     * Bit 0x80 rewires spacer's click listener through the shared ClickDelegate; a null listener
     * clears it.
     */
    @Override
    public void setOnItemClickListener(@Nullable View.OnClickListener onItemClickListener) {
        this.onItemClick = onItemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(217);
        super.requestRebind();
    }

    /**
     * Only stores the value: no bit is set and no rebind is requested.
     */
    @Override
    public void setRideClass(@Nullable RideClass rideClass) {
        this.rideClass = rideClass;
    }

    /**
     * Bit 0x4000 passes the id to both statusView and swipeActions.
     */
    @Override
    public void setIconResId(int resId) {
        this.iconResId = resId;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(240);
        super.requestRebind();
    }

    /**
     * One binding pass: take and clear the dirty bits, derive each value whose inputs changed,
     * write only the views whose mask matches, then flush the included bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setter called during the pass
            // sets fresh bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals so the whole pass uses one consistent set of values.
        boolean isSelected = this.isSelected;
        View.OnClickListener onItemClick = this.onItemClick;
        boolean isActionVisible = this.isActionVisible;
        boolean isEditable = this.isEditable;
        boolean hasSwipeEnabled = this.hasSwipeEnabled;
        boolean isExpanded = this.isExpanded;
        int iconResId = this.iconResId;
        boolean isDivided = this.isDivided;
        String titleText = this.titleText;
        boolean isLoading = this.isLoading;
        boolean isHighlighted = this.isHighlighted;
        ClickDelegate clickDelegate = null;

        // 0x80 is the listener bit and 0x100000 the full-refresh bit. When onItemClick is null,
        // clickDelegate stays null and spacer's listener is cleared further down.
        if ((dirtyFlags & 0x100080) != 0) {
            if (onItemClick != null) {
                // Avoiding creating a new listener if not needed
                ClickDelegate delegate = mClickDelegate;
                if (delegate == null) {
                    mClickDelegate = delegate = new ClickDelegate();
                }
                clickDelegate = delegate.setListener(onItemClick);
            }
        }

        if ((dirtyFlags & 0x120100L) != 0) {
            if ((dirtyFlags & 0x120100L) != 0) {
                // Bits above 0x100000 never come from setters. They record which side of a
                // condition was taken so that later steps can test it; here 0x40000000000 marks an
                // action-visible card.
                dirtyFlags |= ((isActionVisible) ? 0x40000000000L : 0x20000000000L);
            }
        }
        int visibility9 = 0;
        if ((dirtyFlags & 0x120300L) != 0) {
            if ((dirtyFlags & 0x120300L) != 0) {
                dirtyFlags |= ((isEditable) ? 0x1000000L : 0x800000L);
            }
            if ((dirtyFlags & 0x100200L) != 0) {
                dirtyFlags |= ((isEditable) ? 0x400000000000L : 0x200000000000L);
            }
            if ((dirtyFlags & 0x100200L) != 0) {
                // isEditable true shows leftIcon, the primary text include and spacer, and false
                // removes them with GONE.
                visibility9 = (isEditable) ? View.VISIBLE : View.GONE;
            }
        }
        int visibility10 = 0;
        float dimension11 = 0.0F;
        int contentBackgroundColor = 0;
        float dimension13 = 0.0F;
        float dimension14 = 0.0F;
        int headerBackgroundColor = 0;
        int visibility16 = 0;
        boolean collapsed = false;
        if ((dirtyFlags & 0x101000L) != 0) {
            if ((dirtyFlags & 0x101000L) != 0) {
                dirtyFlags |= ((isExpanded) ? 1127089616977920L : 563544808488960L);
            }
            // Each resource is read through a view's own Resources. Example: with isExpanded
            // false, swipeLayout and contentView get size_collapsed and swipeContainer gets
            // start_margin_collapsed.
            dimension11 = (isExpanded) ? swipeLayout.getResources().getDimension(DimenIds.size_expanded) : swipeLayout.getResources().getDimension(DimenIds.size_collapsed);
            dimension13 = (isExpanded) ? contentView.getResources().getDimension(DimenIds.size_expanded) : contentView.getResources().getDimension(DimenIds.size_collapsed);
            dimension14 = (isExpanded) ? swipeContainer.getResources().getDimension(DimenIds.start_margin_expanded) : swipeContainer.getResources().getDimension(DimenIds.start_margin_collapsed);
            contentBackgroundColor = (isExpanded)
                    ? ViewDataBinding.getColorFromResource(contentView, ColorRes.content_background_expanded)
                    : ViewDataBinding.getColorFromResource(contentView, ColorRes.background_collapsed);
            headerBackgroundColor = (isExpanded)
                    ? ViewDataBinding.getColorFromResource(mHeaderLayout, ColorRes.header_background_expanded)
                    : ViewDataBinding.getColorFromResource(mHeaderLayout, ColorRes.background_collapsed);
            // collapsed is the inverse of isExpanded, so visibility10 and visibility16 always
            // agree: mDivider, endIcon and separator appear only when expanded.
            collapsed = !isExpanded;
            visibility16 = (isExpanded) ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x101000L) != 0) {
                dirtyFlags |= (collapsed) ? 0x4000000 : 0x2000000;
            }

            visibility10 = (collapsed) ? View.GONE : View.VISIBLE;
        }

        float rightIconAlpha = 0.0F;
        if ((dirtyFlags & 0x108000L) != 0) {
            if ((dirtyFlags & 0x108000L) != 0) {
                dirtyFlags |= ((isDivided) ?
                        0x1000000000000L : 0x800000000000L);
            }
            rightIconAlpha = (isDivided) ? 1.0F : 0.5F;
        }

        int visibility20 = 0;
        if ((dirtyFlags & 0x120000L) != 0) {
            if ((dirtyFlags & 0x120000L) != 0) {
                dirtyFlags |= ((isLoading) ? 0x100000000000L : 0x80000000000L);
            }
            visibility20 = (isLoading) ? View.VISIBLE : View.GONE;
        }

        int visibility21 = 0;
        int visibility25 = 0;
        if ((dirtyFlags & 0x140000L) != 0) {
            if ((dirtyFlags & 0x140000L) != 0) {
                dirtyFlags |= ((isHighlighted) ? 4503874505277440L : 2251937252638720L);
            }
            // The two results are always opposites: highlighted shows mRideLayout and hides
            // swipeLayout, and otherwise it is the reverse.
            visibility21 = (isHighlighted) ? View.GONE : View.VISIBLE;
            visibility25 = (isHighlighted) ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x800000L) != 0) {
            if ((dirtyFlags & 0x120100L) != 0) {
                dirtyFlags |= ((isActionVisible) ? 0x40000000000L : 0x20000000000L);
            }
        }

        boolean dividersVisible = false;
        if ((dirtyFlags & 0x120300L) != 0) {
            // dividersVisible is built in two steps: isEditable or isActionVisible here, then or
            // isLoading below. Example: false, false, true gives VISIBLE for dividersLayout, while
            // all three false gives GONE.
            dividersVisible = (isEditable) ? true : isActionVisible;
            if ((dirtyFlags & 0x120300L) != 0) {
                dirtyFlags |= ((dividersVisible) ?
                        0x40000000L : 0x20000000L);
            }
        }
        boolean showRightIcon = false;
        // 0x40000000000 is set only when isActionVisible was true, so only then does showRightIcon
        // take the value !isLoading; otherwise it stays false.
        if ((dirtyFlags & 0x40020000000L) != 0) {
            if ((dirtyFlags & 0x120000L) != 0) {
                dirtyFlags |= ((isLoading) ? 0x100000000000L : 0x80000000000L);
            }
            if ((dirtyFlags & 0x40000000000L) != 0) {
                showRightIcon = !isLoading;
            }
        }

        int visibility24 = 0;
        if ((dirtyFlags & 0x120300L) != 0) {
            dividersVisible = (dividersVisible) ? true : isLoading;
            if ((dirtyFlags & 0x120300L) != 0) {
                dirtyFlags |= ((dividersVisible) ?
                        0x40000000000000L : 0x20000000000000L);
            }

            visibility24 = (dividersVisible) ? View.VISIBLE : View.GONE;
        }

        int visibility22 = 0;
        if ((dirtyFlags & 0x120100L) != 0) {
            // A hidden action forces showRightIcon off. So rightIcon and the secondary text are
            // VISIBLE only when isActionVisible is true and isLoading is false, and loading with
            // the action on gives GONE.
            if (!isActionVisible) {
                showRightIcon = false;
            }
            if ((dirtyFlags & 0x120100L) != 0) {
                dirtyFlags |= ((showRightIcon) ? 0x10000000L : 0x8000000L);
            }
            visibility22 = (showRightIcon) ? View.VISIBLE : View.GONE;
        }

        // Views are written only after all values are derived, and each write is guarded by the
        // same mask that computed its value.
        if ((dirtyFlags & 0x110000L) != 0) {
            TextViewBindingAdapter.setText(label, titleText);
        }
        if ((dirtyFlags & 0x101000L) != 0) {
            Space.setSize((RelativeLayout) contentView, dimension13);
            ViewBindingAdapter.setBackground((RelativeLayout) contentView, Converters.convertColorToDrawable(contentBackgroundColor));
            BindingAdapters.setStartMargin(swipeContainer, dimension14);
            endIcon.setVisibility(visibility16);
            separator.setVisibility(visibility16);
            ViewBindingAdapter.setBackground(mHeaderLayout, Converters.convertColorToDrawable(headerBackgroundColor));
            mDivider.setVisibility(visibility10);
            swipeActions.setExpanded(isExpanded);
            Space.setSize(swipeLayout, dimension11);
        }
        if ((dirtyFlags & 0x100200L) != 0) {
            leftIcon.setVisibility(visibility9);
            primaryTextView.getRoot().setVisibility(visibility9);
            spacer.setVisibility(visibility9);
        }
        if ((dirtyFlags & 0x108000L) != 0) {
            // View.setAlpha exists only from SDK 11, so older builds keep the layout's alpha.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                rightIcon.setAlpha(rightIconAlpha);
            }
        }
        if ((dirtyFlags & 0x120100L) != 0) {
            rightIcon.setVisibility(visibility22);
            secondaryTextView.getRoot().setVisibility(visibility22);
        }
        if ((dirtyFlags & 0x120000L) != 0) {
            startIcon.setVisibility(visibility20);
            badgeView.getRoot().setVisibility(visibility20);
        }
        if ((dirtyFlags & 0x140000L) != 0) {
            mRideLayout.setVisibility(visibility25);
            swipeLayout.setVisibility(visibility21);
        }
        if ((dirtyFlags & 0x100080L) != 0) {
            // clickDelegate is null when no listener is set, which removes spacer's listener.
            spacer.setOnClickListener(clickDelegate);
        }
        if ((dirtyFlags & 0x120300L) != 0) {
            dividersLayout.setVisibility(visibility24);
        }
        if ((dirtyFlags & 0x104000L) != 0) {
            statusView.setIconResId(iconResId);
            swipeActions.setIconResId(iconResId);
        }

        // Only the full-refresh bit reaches this block, so the swipe actions are activated and the
        // drag edge is set from the locale once per invalidateAll, not on ordinary setter changes.
        if ((dirtyFlags & 0x100000L) != 0) {
            swipeActions.setActive(true);
            BindingAdapters.setDragEdgeFromLocale(swipeLayout, true);
        }

        if ((dirtyFlags & 0x100040L) != 0) {
            swipeActions.setSelected(isSelected);
        }
        if ((dirtyFlags & 0x100400L) != 0) {
            swipeActions.setSwipeEnabled(hasSwipeEnabled);
        }

        // Flushes each include's pending work within this pass, after the icon, expanded, selected
        // and swipe state have been pushed into swipeActions.
        ViewDataBinding.executeBindingsOn(swipeActions);
        ViewDataBinding.executeBindingsOn(statusView);
        ViewDataBinding.executeBindingsOn(infoView);
        ViewDataBinding.executeBindingsOn(primaryTextView);
        ViewDataBinding.executeBindingsOn(secondaryTextView);
        ViewDataBinding.executeBindingsOn(badgeView);
    }

    /**
     * A stable listener whose target can be swapped, so spacer keeps the same listener instance
     * across rebinds.
     */
    public static class ClickDelegate implements View.OnClickListener {

        private View.OnClickListener listener;

        public ClickDelegate setListener(View.OnClickListener listener) {
            this.listener = listener;
            // Returning null for a null target lets the caller pass the result straight to
            // setOnClickListener, which clears the listener.
            return  (listener == null) ? null : this;
        }

        @Override
        public void onClick(View v) {
            // Expects a target to be set; executeBindings attaches this delegate only when
            // setListener returned it for a non-null listener.
            this.listener.onClick(v);
        }
    }

    /**
     * Unpacks the mapped slots in the superclass constructor's parameter order. Slots 15 to 20
     * hold the included bindings, and 0, 1 and 14 are kept here as private fields.
     */
    private LiveRideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 6 /* localFieldCount */, null,
                (ImageView) bindings[21], (TextView) bindings[2], null, null, (View) bindings[4],
                (RelativeLayout) bindings[7], (ImageView) bindings[11],
                (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[6],
                (View) bindings[5], null, (SingleViewBinding) bindings[18],
                (SingleViewBinding) bindings[19], (View) bindings[10],
                (ConstraintLayout) bindings[9], (ImageBinding) bindings[16],
                (SingleViewBinding) bindings[20], (RideCardBinding) bindings[15],
                (SwipeRevealLayout) bindings[3], (LinearLayout) bindings[8], (TextView) bindings[22],
                (RecyclerBaseBinding) bindings[17]);
        // Clears the tags the layout put on bound views for mapBindings to find them.
        this.label.setTag(null);
        this.contentView.setTag(null);
        this.swipeContainer.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.startIcon.setTag(null);
        this.endIcon.setTag(null);
        this.separator.setTag(null);
        this.mHeaderLayout = (LinearLayout) bindings[0];
        this.mHeaderLayout.setTag(null);
        this.mRideLayout = (ConstraintLayout) bindings[1];
        this.mRideLayout.setTag(null);
        this.mDivider = (View) bindings[14];
        this.mDivider.setTag(null);
        // Registers each include as a contained binding, so a rebind the child requests goes
        // through this binding.
        setContainedBinding(primaryTextView);
        setContainedBinding(secondaryTextView);
        this.spacer.setTag(null);
        this.dividersLayout.setTag(null);
        setContainedBinding(statusView);
        setContainedBinding(badgeView);
        setContainedBinding(swipeActions);
        swipeLayout.setTag(null);
        itemContainer.setTag(null);
        setContainedBinding(infoView);
        setRootTag(root);
        // Schedules the first full pass with bit 0x100000; by this point every view field has been
        // assigned.
        invalidateAll();
    }

    /**
     * Maps the generated variable ids to setters, and an unknown id returns false so the caller
     * can tell this layout has no such variable. The boolean and int casts unbox, so null must not
     * be passed for those ids.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (40 == variableId) {
            setTitleText((String) variable);
        }
        else if (96 == variableId) {
            setLoading((boolean) variable);
        }
        else if (110 == variableId) {
            setEditable((boolean) variable);
        }
        else if (111 == variableId) {
            setActionVisible((boolean) variable);
        }
        else if (147 == variableId) {
            setChecked((boolean) variable);
        }
        else if (148 == variableId) {
            setHighlighted((boolean) variable);
        }
        else if (158 == variableId) {
            setDivided((boolean) variable);
        }
        else if (172 == variableId) {
            setCompact((boolean) variable);
        }
        else if (182 == variableId) {
            setEnabled((boolean) variable);
        }
        else if (217 == variableId) {
            setOnItemClickListener((View.OnClickListener) variable);
        }
        else if (240 == variableId) {
            setIconResId((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
