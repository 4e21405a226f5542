/*
 * Binds a swipeable ride task row. Observed flags become visibility, alpha, margins and a click
 * listener on the row's views, and some are pushed into three included bindings. Each observed
 * setter stores its value, marks its own bit in mDirtyFlags under the lock and requests a rebind.
 * executeBindings snapshots the bits, derives values only for views whose masks are hit, applies
 * them, and then runs the included bindings in the same pass. Invalidation, pending-work checks
 * and the lifecycle owner are all passed on to the included bindings along with this one.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.model.route.RideClass;
import via.driver.ui.view.SwipeRevealLayout;

public class RideTaskItemBindingImpl extends CarRentalItemBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots: the root includes one layout at slot 7 and slot 1 includes two at
        // slots 8 and 9, while slots 10 and 11 are located by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0
            , new String[] {"view_live_action_task_info"}
            , new int[] {7}
            , new int[] {LayoutRes.view_live_action_task_info});
        sIncludes.setIncludes(1
            , new String[] {"view_rider_icon", "view_ride_indications"}
            , new int[] {8, 9}
            , new int[] {LayoutRes.view_rider_icon, LayoutRes.view_ride_indications});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_background, 10);
        sViewsWithIds.put(ResourceIds.item_label, 11);
    }
    /**
     * Created lazily and then reused; each pass that sees a new listener points this wrapper at it
     * instead of allocating another.
     */
    private OnClickListenerWrapper clickListenerWrapper;

    private long mDirtyFlags;
    // The base holds no flag for these two; nothing sets active, so the right icon stays at half opacity.
    private boolean enabled;
    private boolean active;

    public RideTaskItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RideTaskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 matches the six local field ids, 0 to 5, that onFieldChange dispatches on; the
        // nulls fill base slots that this row leaves empty.
        super(bindingComponent, root, 6
            , (View) bindings[10]
            , null
            , null
            , (View) bindings[6]
            , (Button) bindings[2]
            , (View) bindings[1]
            , null
            , null
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , null
            , null
            , (ImageView) bindings[4]
            , null
            , null
            , null
            , null
            , (ImageBinding) bindings[8]
            , null
            , (RideCardBinding) bindings[7]
            , (SwipeRevealLayout) bindings[0]
            , null
            , (TextView) bindings[11]
            , (RecyclerBaseBinding) bindings[9]
            );
        this.mDirtyFlags = -1L;
        this.divider.setTag(null);
        this.actionButton.setTag(null);
        this.contentView.setTag(null);
        this.rightIcon.setTag(null);
        this.startIcon.setTag(null);
        this.arrowIcon.setTag(null);
        setContainedBinding(this.statusView);
        setContainedBinding(this.swipeActions);
        this.swipeLayout.setTag(null);
        setContainedBinding(this.infoView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row is pending if its own bits or any included binding has work outstanding, since
        // executeBindings runs all three.
        if (swipeActions.hasPendingBindings()) {
            return true;
        }
        if (statusView.hasPendingBindings()) {
            return true;
        }
        if (infoView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-rebind bit 0x100000, which every apply step's
                // mask contains, and marks the three included bindings dirty as well.
                mDirtyFlags = 0x100000L;
        }
        swipeActions.invalidateAll();
        statusView.invalidateAll();
        infoView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the binding type used for that local slot. Only fieldId 0 is handled:
        // it sets one of bits 0x1 to 0x20 and returns true so a rebind is scheduled. Any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSingleView(((SingleViewBinding) object), fieldId);
            case 1 :
                return onChangeImage(((ImageBinding) object), fieldId);
            case 2 :
                return onChangeRecyclerBase(((RecyclerBaseBinding) object), fieldId);
            case 3 :
                return onChangeSingleView3(((SingleViewBinding) object), fieldId);
            case 4 :
                return onChangeSingleView4(((SingleViewBinding) object), fieldId);
            case 5 :
                return onChangeRideCard(((RideCardBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeSingleView(SingleViewBinding SingleView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImage(ImageBinding Image, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecyclerBase(RecyclerBaseBinding RecyclerBase, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSingleView3(SingleViewBinding SingleView3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSingleView4(SingleViewBinding SingleView4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRideCard(RideCardBinding RideCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the three included bindings, so the whole row shares one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        swipeActions.setLifecycleOwner(lifecycleOwner);
        statusView.setLifecycleOwner(lifecycleOwner);
        infoView.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setTitleText(String TitleText) {
        // The title, expanded, editable, checked and ride-class setters only store their value:
        // they mark no bit, request no rebind, and setVariable has no id for them.
        this.titleText = TitleText;
    }
    @Override
    public void setExpanded(boolean Expanded) {
        this.isExpanded = Expanded;
    }
    @Override
    public void setLoading(boolean Loading) {
        this.isLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    public void setEditable(boolean Editable) {
        this.isEditable = Editable;
    }
    @Override
    public void setActionVisible(boolean ActionVisible) {
        this.isActionVisible = ActionVisible;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean Checked) {
        this.isChecked = Checked;
    }
    @Override
    public void setHighlighted(boolean Highlighted) {
        this.isHighlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }
    @Override
    public void setDivided(boolean Divided) {
        this.isDivided = Divided;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }
    @Override
    public void setCompact(boolean Compact) {
        this.isCompact = Compact;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }
    @Override
    public void setEnabled(boolean Enabled) {
        // Writes the private field rather than a base one; the value reaches the views only as
        // swipeActions.setExpanded when bit 0x400 is set.
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }
    @Override
    public void setOnItemClickListener(View.OnClickListener OnItemClickListener) {
        this.onItemClick = OnItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(217);
        super.requestRebind();
    }
    @Override
    public void setRideClass(RideClass RideClass) {
        this.rideClass = RideClass;
    }
    @Override
    public void setIconResId(int IconResId) {
        this.iconResId = IconResId;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(240);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field refs
        boolean divided = this.isDivided;
        View.OnClickListener onItemClickListener = this.onItemClick;
        boolean actionVisible = this.isActionVisible;
        boolean highlighted = this.isHighlighted;
        boolean enabled = this.enabled;
        boolean loading = this.isLoading;
        int iconResId = this.iconResId;
        boolean compact = this.isCompact;
        boolean active = this.active;
        OnClickListenerWrapper onItemClickListenerWrapper = null;

        if ((dirtyFlags & 0x100080L) != 0) {
                // A non-null listener is set on the cached wrapper, and setListener returns that
                // wrapper; a null listener yields null, which clears the arrow icon's click
                // handler.
                onItemClickListenerWrapper = (onItemClickListener != null) ? (clickListenerWrapper == null ? (clickListenerWrapper = new OnClickListenerWrapper()) : clickListenerWrapper).setListener(onItemClickListener) : null;
        }
        if ((dirtyFlags & 0x120100L) != 0) {
                // The bit set here carries actionVisible forward: 0x10000000 later lets
                // showRightIcon become !compact, so the right icon shows only when the action is
                // visible and the row is not compact.
                if (actionVisible) {

                        dirtyFlags |= 0x10000000L;
                }
                else {

                        dirtyFlags |= 0x8000000L;
                }
        }
        float rightIconAlpha = 0F;
        boolean notLoading = false;
        float dividerMargin = 0F;
        int actionButtonVisibility = 0;
        if ((dirtyFlags & 0x101200L) != 0) {
                if ((dirtyFlags & 0x101000L) != 0) {
                    if (loading) {

                            dirtyFlags |= 0x10100000000L;
                    }
                    else {

                            dirtyFlags |= 0x8080000000L;
                    }
                }
                // Only when loading is true is 0x20000000000 set below, and that bit is what lets
                // the highlighted test for the arrow icon run.
                notLoading = !loading;
                if ((dirtyFlags & 0x101200L) != 0) {
                    if (notLoading) {

                            dirtyFlags |= 0x40000000000L;
                    }
                    else {

                            dirtyFlags |= 0x20000000000L;
                    }
                }
            if ((dirtyFlags & 0x101000L) != 0) {

                    // Loading shows the action button and picks the loading divider margin;
                    // otherwise the button is GONE and the default margin applies to both top and
                    // bottom.
                    actionButtonVisibility = ((loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    dividerMargin = divider.getResources().getDimension(loading ? DimenIds.divider_margin_loading : DimenIds.divider_margin_default);
            }
        }
        int startIconVisibility = 0;
        if ((dirtyFlags & 0x120300L) != 0) {
                if (compact) {

                        dirtyFlags |= 0x4000000L;
                }
                else {

                        dirtyFlags |= 0x2000000L;
                }
                if ((dirtyFlags & 0x120000L) != 0) {
                    if (compact) {

                            dirtyFlags |= 0x40000000L;
                    }
                    else {

                            dirtyFlags |= 0x20000000L;
                    }
                }
            if ((dirtyFlags & 0x120000L) != 0) {

                    // Compact rows show the start icon; all other rows hide it with GONE.
                    startIconVisibility = ((compact) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x180000L) != 0) {
                if (active) {

                        dirtyFlags |= 0x400000000L;
                }
                else {

                        dirtyFlags |= 0x200000000L;
                }
                rightIconAlpha = ((active) ? (1.0f) : (0.5f));
        }
        int arrowIconHiddenVisibility = 0;
        if ((dirtyFlags & 0x20002000000L) != 0) {
                if ((dirtyFlags & 0x20000000000L) != 0) {
                    if (highlighted) {

                            dirtyFlags |= 0x1000000000L;
                    }
                    else {

                            dirtyFlags |= 0x800000000L;
                    }
                }
                // The arrow becomes INVISIBLE, keeping its space, when loading and not
                // highlighted; every other path leaves 0, which is VISIBLE.
                if ((dirtyFlags & 0x20000000000L) != 0 && !highlighted) {
                    arrowIconHiddenVisibility = android.view.View.INVISIBLE;
                }
        }
        if ((dirtyFlags & 0x120300L) != 0) {
                if (compact) {
                    // highlighted is overwritten only after the arrow visibility above is fixed,
                    // so compact affects the divider but not the arrow; moving this earlier would
                    // change the arrow too.
                    highlighted = true;
                }
                if (highlighted) {

                        dirtyFlags |= 0x4000000000L;
                }
                else {

                        dirtyFlags |= 0x2000000000L;
                }
        }
        else {
                highlighted = false;
        }
        // Worked cases: loading false gives GONE; loading true with highlighted true gives
        // VISIBLE; loading true with highlighted false gives INVISIBLE.
        int arrowIconVisibility = ((dirtyFlags & 0x101200L) != 0) ? ((notLoading) ? (android.view.View.GONE) : (arrowIconHiddenVisibility)) : (0);
        if ((dirtyFlags & 0x2000000000L) != 0 && (dirtyFlags & 0x120100L) != 0) {
                if (actionVisible) {

                        dirtyFlags |= 0x10000000L;
                }
                else {

                        dirtyFlags |= 0x8000000L;
                }
        }
        int dividerVisibility = 0;
        if ((dirtyFlags & 0x120300L) != 0) {
                // Example: compact true forces highlighted true, so the divider is VISIBLE even
                // with actionVisible false; all three false gives GONE.
                boolean showDivider = highlighted ? true : actionVisible;
                if (showDivider) {

                        dirtyFlags |= 0x1000000L;
                }
                else {

                        dirtyFlags |= 0x800000L;
                }
                dividerVisibility = ((showDivider) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        boolean showRightIcon = false;
        if ((dirtyFlags & 0x10000000L) != 0) {
                showRightIcon = !compact;
        }
        int rightIconVisibility = 0;
        // Example: actionVisible true and compact false gives VISIBLE; compact true or
        // actionVisible false gives GONE.
        if ((dirtyFlags & 0x120100L) != 0) {
                if (!actionVisible) {
                    showRightIcon = false;
                }
                if (showRightIcon) {

                        dirtyFlags |= 0x400000L;
                }
                else {

                        dirtyFlags |= 0x200000L;
                }
                rightIconVisibility = ((showRightIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x101000L) != 0) {
            // The margins, the button visibility and the included binding's divider flag all
            // follow loading, so they share the loading mask.
            BindingAdapters.setTopMargin(this.divider, dividerMargin);
            BindingAdapters.setBottomMargin(this.divider, dividerMargin);
            this.actionButton.setVisibility(actionButtonVisibility);
            this.swipeActions.setShowDivider(loading);
        }
        if ((dirtyFlags & 0x120300L) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        // View.setAlpha needs API level 11, so on older builds this step is skipped.
        if ((dirtyFlags & 0x180000L) != 0 && getBuildSdkInt() >= 11) {
            this.rightIcon.setAlpha(rightIconAlpha);
        }
        if ((dirtyFlags & 0x120100L) != 0) {
            this.rightIcon.setVisibility(rightIconVisibility);
        }
        if ((dirtyFlags & 0x120000L) != 0) {
            this.startIcon.setVisibility(startIconVisibility);
        }
        if ((dirtyFlags & 0x100080L) != 0) {
            this.arrowIcon.setOnClickListener(onItemClickListenerWrapper);
        }
        if ((dirtyFlags & 0x101200L) != 0) {
            this.arrowIcon.setVisibility(arrowIconVisibility);
        }
        if ((dirtyFlags & 0x104000L) != 0) {
            this.statusView.setImageResource(iconResId);
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            // Fixed settings, a 0.3 swipe threshold and a locale-based drag edge, applied only on
            // a full rebind.
            this.swipeActions.setShowTitle(true);
            this.swipeLayout.setSwipeThreshold(0.3f);
            BindingAdapters.setDragEdgeFromLocale(this.swipeLayout, true);
        }
        if ((dirtyFlags & 0x100040L) != 0) {
            this.swipeActions.setPremium(divided);
        }
        if ((dirtyFlags & 0x100400L) != 0) {
            this.swipeActions.setExpanded(enabled);
        }
        // The included bindings run last, after this pass has pushed the loading, divided, enabled
        // and icon values into them, so they apply those values in the same pass.
        executeBindingsOn(swipeActions);
        executeBindingsOn(statusView);
        executeBindingsOn(infoView);
    }

    /**
     * Forwards each click to a replaceable target, so one listener instance can stay attached to
     * the arrow icon while its target changes.
     */
    public static class OnClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener listener;

        public OnClickListenerWrapper setListener(View.OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener and this otherwise, so the result can go straight
            // to setOnClickListener.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.listener.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The boolean and int variables are unboxed, so null throws NullPointerException; an id
        // that is not listed returns false and changes nothing.
        boolean variableSet = true;
        if (96 == variableId) {
            setLoading((boolean) variable);
        }
        else if (111 == variableId) {
            setActionVisible((boolean) variable);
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
