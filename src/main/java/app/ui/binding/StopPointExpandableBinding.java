/*
 * Binds an expandable stop-point row made of a container, a card with a collapsed icon and a
 * content layout, a title, a recycler view and an included stop_point_collapsed_view binding.
 * Eleven setters each store a value, set one dirty bit, notify and request a rebind, while
 * setErrorFlag only stores its value. executeBindings turns these values into visibilities, a
 * start margin and backgrounds for its own views, forwards most of them to the included binding,
 * and ends by running the included binding's pending work. The include is also observed as local
 * field 0 and shares invalidation, lifecycle owner and the pending check with this binding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.BindingAdapters;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutRes;
import velveren.StopPointPresenter;
import via.driver.model.route.StopPoint;

public class StopPointExpandableBinding extends StopPointItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    private final ImageView collapsedIcon;
    private final FrameLayout containerLayout;
    private final ConstraintLayout contentLayout;
    /**
     * -1 until invalidateAll sets it to 8192, a bit that every mask in executeBindings contains.
     */
    private long dirtyFlags = -1L;

    static {
        // There are 7 slots, one per mapped view; the include sits under the content layout at
        // index 3, and its binding is placed at index 6.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts = layouts;
        layouts.setIncludes(3, new String[]{"stop_point_collapsed_view"}, new int[]{6}, new int[]{LayoutRes.stop_point_collapsed_view});
        viewIds = null;
    }

    public StopPointExpandableBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includedLayouts, viewIds));
    }

    /**
     * A change in the include's field 0 sets bit 1, and any other id is ignored.
     */
    private boolean onChangeStopPointView(StopPointItemBinding stopPointItemBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as well, so flushing this binding also flushes the
        // include.
        return this.includedContent.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8192L;
        }
        // The include is invalidated too, so both refresh together on the next pass.
        this.includedContent.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeStopPointView((StopPointItemBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so any LiveData it observes follows this row's
        // lifecycle.
        this.includedContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setExpansionState(StopPoint.ExpansionState expansionState) {
        this.expansionState = expansionState;
        synchronized (this) {
            this.dirtyFlags |= 256L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setExpandedFlag(boolean z) {
        this.expandedFlag = z;
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void setSelectedFlag(boolean z) {
        this.selectedFlag = z;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    public void setEnabledFlag(boolean z) {
        this.enabledFlag = z;
        synchronized (this) {
            this.dirtyFlags |= 1024L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    public void setVisibleFlag(boolean z) {
        this.visibleFlag = z;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void setFirstFlag(boolean z) {
        this.firstFlag = z;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }

    @Override
    public void setLastFlag(boolean z) {
        this.lastFlag = z;
        synchronized (this) {
            this.dirtyFlags |= 4096L;
        }
        notifyPropertyChanged(159);
        super.requestRebind();
    }

    @Override
    public void setLoadingFlag(boolean z) {
        this.loadingFlag = z;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }

    // Stored only; this layout does not bind it.
    @Override
    public void setErrorFlag(boolean z) {
        this.errorFlag = z;
    }

    @Override
    public void setHighlightedFlag(boolean z) {
        this.highlightedFlag = z;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }

    @Override
    public void setCheckedFlag(boolean z) {
        this.checkedFlag = z;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(256);
        super.requestRebind();
    }

    @Override
    public void setStopPointModel(StopPointPresenter stopPointPresenter) {
        this.stopPointModel = stopPointPresenter;
        synchronized (this) {
            this.dirtyFlags |= 2048L;
        }
        notifyPropertyChanged(269);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The locals differ in name from the fields they copy: nextStopHasOffer is
        // highlightedFlag, checked is checkedFlag, selectedForTrip is selectedFlag, arrived is
        // loadingFlag, boarded is visibleFlag, lastStop is enabledFlag and ignoreRteCheck is
        // lastFlag. The code below uses the local names.
        boolean nextStopHasOffer = this.highlightedFlag;
        boolean checked = this.checkedFlag;
        boolean first = this.firstFlag;
        boolean selectedForTrip = this.selectedFlag;
        boolean arrived = this.loadingFlag;
        boolean boarded = this.visibleFlag;
        boolean expanded = this.expandedFlag;
        StopPoint.ExpansionState expansionState = this.expansionState;
        boolean lastStop = this.enabledFlag;
        StopPointPresenter stopPointPresenter = this.stopPointModel;
        boolean ignoreRteCheck = this.lastFlag;
        // 8456 = 8192+256+8 (invalidateAll, expansion state, first flag). A first row sets the
        // high bit 134217728, which later decides how showTitle is computed.
        if ((dirty & 8456) != 0 && (dirty & 8456) != 0) {
            if (first) {
                dirty |= 134217728;
            } else {
                dirty |= 67108864;
            }
        }
        float marginStart;
        int contentVisibility;
        int collapsedIconVisibility;
        // 9296 = 8192+1024+64+16, covering invalidateAll and the enabled, visible and selected
        // bits.
        if ((dirty & 9296) != 0) {
            if ((dirty & 8208) != 0) {
                dirty |= selectedForTrip ? 2097152L : 1048576L;
            }
            if ((dirty & 8256) != 0) {
                // Bits 65536 and 131072 inside these values pick the container background below:
                // 81920 = 65536+16384 when not boarded, and 163840 = 131072+32768 when boarded.
                dirty |= boarded ? 163840L : 81920L;
            }
            if ((dirty & 8208) != 0) {
                boolean notSelected = !selectedForTrip;
                // A selected row hides the content layout and shows the collapsed icon, and an
                // unselected row does the reverse; e.g. selectedForTrip = true gives content 8
                // (GONE) and icon 0.
                contentVisibility = selectedForTrip ? 8 : 0;
                if ((dirty & 8208) != 0) {
                    dirty |= notSelected ? 524288L : 262144L;
                }
                collapsedIconVisibility = notSelected ? 8 : 0;
            } else {
                collapsedIconVisibility = 0;
                contentVisibility = 0;
            }
            // The margin is resolved only when bit 64 or 8192 is set:
            // boarded_stop_point_margin_start when boarded, default_margin otherwise.
            marginStart = (dirty & 8256) != 0 ? this.containerLayout.getResources().getDimension(boarded ? DimenIds.boarded_stop_point_margin_start : DimenIds.default_margin) : 0.0f;
        } else {
            collapsedIconVisibility = 0;
            contentVisibility = 0;
            marginStart = 0.0f;
        }
        // The title shows only for the first stop while it is opened.
        boolean showTitle = true;
        boolean isOpened;
        int recyclerVisibility;
        if ((dirty & 8448) != 0) {
            // Only OPENED counts as opened, so the recycler view is GONE for every other state,
            // including null.
            isOpened = expansionState == StopPoint.ExpansionState.OPENED;
            if ((dirty & 8448) != 0) {
                dirty |= isOpened ? 33554432L : 16777216L;
            }
            recyclerVisibility = isOpened ? 0 : 8;
        } else {
            recyclerVisibility = 0;
            isOpened = false;
        }
        // Bit 65536 is set only for a non-boarded row, so the default colour resource is chosen
        // only in that case.
        int defaultBackground = (dirty & 65536) != 0 ? ColorRes.stop_point_background : 0;
        // For a first row, showTitle is true only when the state is OPENED. Otherwise it copies
        // isOpened, which is false when neither bit 256 nor 8192 was dirty.
        if ((dirty & 134217728) != 0) {
            if (expansionState != StopPoint.ExpansionState.OPENED) {
                showTitle = false;
            }
            if ((dirty & 8448) != 0) {
                dirty |= showTitle ? 33554432L : 16777216L;
            }
        } else {
            showTitle = isOpened;
        }
        int boardedBackground = (dirty & 131072) != 0 ? DrawableIds.boarded_stop_point_background : 0;
        // The container gets the boarded drawable or the default colour according to boarded, and
        // 0 when neither bit 64 nor 8192 is dirty.
        int containerBackground = (dirty & 8256) != 0 ? (boarded ? boardedBackground : defaultBackground) : 0;
        int titleVisibility;
        if ((dirty & 8456) != 0) {
            // A row that is not first never shows the title; e.g. first = true with OPENED gives 0
            // (VISIBLE), and first = false gives 8 (GONE).
            if (!first) {
                showTitle = false;
            }
            if ((dirty & 8456) != 0) {
                dirty |= showTitle ? 8388608L : 4194304L;
            }
            titleVisibility = showTitle ? 0 : 8;
        } else {
            titleVisibility = 0;
        }
        // Each write to the include runs only when its source bit or invalidateAll is dirty, e.g.
        // 12288 = 8192+4096 pushes the last flag into setPickup.
        if ((dirty & 8448) != 0) {
            this.includedContent.setExpansionState(expansionState);
            this.recyclerView.setVisibility(recyclerVisibility);
        }
        if ((8320 & dirty) != 0) {
            this.includedContent.setExpanded(expanded);
        }
        if ((dirty & 8256) != 0) {
            this.includedContent.setBoarding(boarded);
            adapters.BindingAdapters.setStartMargin(this.containerLayout, marginStart);
            this.containerLayout.setBackgroundResource(containerBackground);
        }
        if ((8196 & dirty) != 0) {
            this.includedContent.setVisited(checked);
        }
        if ((12288 & dirty) != 0) {
            this.includedContent.setPickup(ignoreRteCheck);
        }
        if ((8194 & dirty) != 0) {
            this.includedContent.setHighlighted(nextStopHasOffer);
        }
        if ((9216 & dirty) != 0) {
            this.includedContent.setSelected(lastStop);
        }
        if ((8224 & dirty) != 0) {
            this.includedContent.setDisabled(arrived);
        }
        if ((dirty & 10240) != 0) {
            this.includedContent.setStopType(stopPointPresenter);
        }
        if ((dirty & 8208) != 0) {
            this.collapsedIcon.setVisibility(collapsedIconVisibility);
            this.contentLayout.setVisibility(contentVisibility);
        }
        if ((dirty & 9296) != 0) {
            // The card background depends on the selected, boarded and enabled values together, so
            // a change in any of their bits (mask 9296) applies it again.
            BindingAdapters.setBackgroundState(this.card, selectedForTrip, boarded, lastStop);
        }
        if ((dirty & 8456) != 0) {
            this.titleView.setVisibility(titleVisibility);
        }
        // Runs the include's pending bindings after the values above were pushed, so it binds them
        // in this same pass.
        ViewDataBinding.executeBindingsOn(this.includedContent);
    }

    private StopPointExpandableBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 1 local field is kept for the included binding; the include itself comes from slot 6,
        // which the static include map created.
        super(bindingComponent, view, 1, null, (StopPointItemBinding) bindings[6], (CardView) bindings[1], (RecyclerView) bindings[5], (TextView) bindings[4]);
        // Marks the include as contained, so its rebind requests go through this binding.
        setContainedBinding(this.includedContent);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.containerLayout = frameLayout;
        frameLayout.setTag(null);
        ImageView imageView = (ImageView) bindings[2];
        this.collapsedIcon = imageView;
        imageView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[3];
        this.contentLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.card.setTag(null);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        // invalidateAll comes after the include is assigned, because it also invalidates the
        // include.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (60 == variableId) {
            setExpansionState((StopPoint.ExpansionState) variable);
        }
        else if (84 == variableId) {
            // The boolean casts unbox the value, so a null passed for any of these ids throws
            // NullPointerException.
            setExpandedFlag((boolean) variable);
        }
        else if (98 == variableId) {
            setSelectedFlag((boolean) variable);
        }
        else if (108 == variableId) {
            setEnabledFlag((boolean) variable);
        }
        else if (115 == variableId) {
            setVisibleFlag((boolean) variable);
        }
        else if (156 == variableId) {
            setFirstFlag((boolean) variable);
        }
        else if (159 == variableId) {
            setLastFlag((boolean) variable);
        }
        else if (170 == variableId) {
            setLoadingFlag((boolean) variable);
        }
        else if (175 == variableId) {
            setHighlightedFlag((boolean) variable);
        }
        else if (256 == variableId) {
            setCheckedFlag((boolean) variable);
        }
        else if (269 == variableId) {
            setStopPointModel((StopPointPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
