/*
 * Binds a stop point row from six inputs: visited, expansion state, drop-off, highlighted,
 * boarding and late. Together they set the visibility, margins, line limit, text size and status
 * styling of the row's views. Each of those setters stores its value, sets its own dirty bit,
 * notifies property listeners and requests a rebind. executeBindings snapshots and clears the bits
 * and updates only the views whose inputs changed. Five other setters only store a field, and
 * executeBindings never reads those fields, so they change nothing on screen. invalidateAll sets
 * 0x800, which every guard mask includes, so the first pass updates every bound view.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import velveren.StopPointPresenter;
import via.driver.model.route.StopPoint;

public class StopExpansionBindingImpl extends StopPointItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The label text and marker views fill slots 7 and 8 of the bindings array but get no
        // bound values.
        sViewsWithIds.put(ResourceIds.stop_point_label_text, 7);
        sViewsWithIds.put(ResourceIds.stop_point_marker_view, 8);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Low bits: 0x1 visited, 0x2 expansionState, 0x10 dropOff, 0x20 highlighted, 0x80 boarding,
     * 0x200 late, 0x800 a full rebind; higher bits are scratch marks used only inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    private StopExpansionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        // Nine slots from mapBindings are passed in the order the base constructor expects; one
        // argument is null, so that base field stays null for this layout.
        super(bindingComponent, root, (int) 0
            , null
            , (View) b[8]
            , (FrameLayout) b[6]
            , (ImageView) b[1]
            , (TextView) b[7]
            , (TextView) b[5]
            , (TextView) b[3]
            , (TextView) b[2]
            , (TextView) b[4]
            );
        this.container.setTag(null);
        this.icon.setTag(null);
        // The root layout in slot 0 is kept privately only so its tag can be cleared.
        this.rootLayout = (ConstraintLayout) b[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        
        
        invalidateAll();
    }
    
    public StopExpansionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, (int) 9, sIncludes, sViewsWithIds));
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
        synchronized (this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
        return false;
    }
    
    /**
     * setExpanded, setSelected, setDisabled, setPickup and setStopType only store their values;
     * they set no dirty bit and request no rebind, so changing them redraws nothing.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
    @Override
    public void setLate(boolean late) {
        this.late = late;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }
    @Override
    public void setVisited(boolean visited) {
        this.visited = visited;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(256);
        super.requestRebind();
    }
    @Override
    public void setPickup(boolean pickup) {
        this.pickup = pickup;
    }
    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }
    @Override
    public void setBoarding(boolean boarding) {
        this.boarding = boarding;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }
    @Override
    public void setStopType(StopPointPresenter stopType) {
        this.stopType = stopType;
    }
    @Override
    public void setExpansionState(StopPoint.ExpansionState expansionState) {
        this.expansionState = expansionState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setDropOff(boolean dropOff) {
        this.dropOff = dropOff;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter that runs during this pass sets
        // bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean visited = this.visited;
        StopPoint.ExpansionState expansionState = this.expansionState;
        boolean dropOff = this.dropOff;
        boolean highlighted = this.highlighted;
        boolean boarding = this.boarding;
        boolean late = this.late;

        // Low bits mark changed variables, higher bits mark derived expressions to evaluate.
        int containerVisibility;
        // The container follows visited: VISIBLE when true, GONE when false.
        if ((dirtyFlags & 0x801L) != 0L) {
            dirtyFlags |= visited ? 0x800000000L : 0x400000000L;
            containerVisibility = visited ? View.VISIBLE : View.GONE;
        } else {
            containerVisibility = 0;
        }
        boolean statusShown = true;
        int subtitleVisibility;
        int detailMaxLines;
        float detailBottomMargin;
        if ((dirtyFlags & 0x802L) != 0L) {
            // A null state is not COLLAPSED, so it is laid out as expanded.
            boolean collapsed = expansionState == StopPoint.ExpansionState.COLLAPSED;
            boolean notCollapsed = expansionState != StopPoint.ExpansionState.COLLAPSED;
            dirtyFlags |= collapsed ? 0x2000000000L : 0x1000000000L;
            dirtyFlags |= notCollapsed ? 0x22000000L : 0x11000000L;
            // Example: COLLAPSED hides the subtitle, limits the detail text to 1 line and uses
            // detail_desc_bottom_normal as its bottom margin; any other state shows the subtitle
            // with 2 lines and collapsed_description_bottom.
            subtitleVisibility = collapsed ? View.GONE : View.VISIBLE;
            detailMaxLines = notCollapsed ? 2 : 1;
            if (notCollapsed) {
                detailBottomMargin = this.detailText.getResources().getDimension(DimenIds.collapsed_description_bottom);
            } else {
                detailBottomMargin = this.detailText.getResources().getDimension(DimenIds.detail_desc_bottom_normal);
            }
        } else {
            detailBottomMargin = 0.0F;
            subtitleVisibility = 0;
            detailMaxLines = 0;
        }
        if ((dirtyFlags & 0x830L) != 0L) {
            // Mark 0x4000000, set when dropOff is false, is one of the two marks that let the
            // boarding-not-highlighted block below run.
            dirtyFlags |= dropOff ? 0x8000000L : 0x4000000L;
        }
        float timeStartMargin;
        float statusTextSize;
        if ((dirtyFlags & 0x820L) != 0L) {
            if (highlighted) {
                dirtyFlags |= 0x80200000L;
            } else {
                dirtyFlags |= 0x40100000L;
            }
            if ((dirtyFlags & 0x1000L) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // Highlighting swaps the start margin of the time text and the size of the status text
            // to the highlight_ dimensions.
            timeStartMargin = highlighted
                    ? this.timeText.getResources().getDimension(DimenIds.highlight_normal)
                    : this.timeText.getResources().getDimension(DimenIds.normal);
            statusTextSize = this.statusText.getResources().getDimension(highlighted ? DimenIds.highlight_caption_small : DimenIds.caption_small);
        } else {
            timeStartMargin = 0.0F;
            statusTextSize = 0.0F;
        }
        if ((dirtyFlags & 0x8a0L) != 0L) {
            if (boarding) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
        }
        int iconVisibility;
        if ((dirtyFlags & 0xa00L) != 0L) {
            // The icon follows late: VISIBLE when true, GONE when false.
            dirtyFlags |= late ? 0x80000L : 0x40000L;
            iconVisibility = late ? View.VISIBLE : View.GONE;
        } else {
            iconVisibility = 0;
        }
        boolean boardingNotHighlighted;
        // Entered when dropOff is false or boarding is true. Mark 0x8000 is set only for a
        // boarding stop, so the value here is !highlighted for boarding and false otherwise.
        if ((dirtyFlags & 0x4008000L) != 0L) {
            if ((dirtyFlags & 0x820L) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x80200000L;
                } else {
                    dirtyFlags |= 0x40100000L;
                }
            }
            if ((dirtyFlags & 0x1000L) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x8000L) != 0L) {
                boardingNotHighlighted = !highlighted;
            } else {
                boardingNotHighlighted = false;
            }
        } else {
            boardingNotHighlighted = false;
        }
        Drawable statusBackground;
        if ((dirtyFlags & 0x8a0L) != 0L) {
            // Clears the value for a stop that is not boarding, so it ends up true only for
            // boarding and not highlighted; mark 0x1000 then flags the case that needs
            // highlightColor.
            if (!boarding) {
                boardingNotHighlighted = false;
            }
            dirtyFlags |= boardingNotHighlighted ? 0x200002000L : 0x100001000L;
            // Example: boarding and not highlighted gets the boarding_status_background drawable;
            // every other combination sets a null background.
            statusBackground = boardingNotHighlighted
                    ? AppCompatResources.getDrawable(this.statusText.getContext(), DrawableIds.boarding_status_background)
                    : null;
        } else {
            statusBackground = null;
            boardingNotHighlighted = false;
        }
        int statusVisibility;
        if ((dirtyFlags & 0x830L) != 0L) {
            // The status shows for a drop-off stop or for any highlighted stop, and is otherwise
            // INVISIBLE, which, unlike GONE, keeps its space in the layout.
            if (!dropOff) {
                statusShown = highlighted;
            }
            dirtyFlags |= statusShown ? 0x20000L : 0x10000L;
            statusVisibility = statusShown ? View.VISIBLE : View.INVISIBLE;
        } else {
            statusVisibility = 0;
        }
        int highlightColor;
        // Computed only when boardingNotHighlighted is false, the only case that uses it: white
        // when highlighted, black otherwise.
        if ((dirtyFlags & 0x1000L) != 0L) {
            if ((dirtyFlags & 0x820L) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x80200000L;
                } else {
                    dirtyFlags |= 0x40100000L;
                }
            }
            if ((dirtyFlags & 0x1000L) != 0L) {
                if (highlighted) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            highlightColor = getColorFromResource(this.statusText, highlighted ? ColorRes.white : ColorRes.black);
        } else {
            highlightColor = 0;
        }
        // Example: boarding true and highlighted false gives grey_400 text; highlighted true gives
        // white; neither gives black.
        long statusStyleFlags = dirtyFlags & 0x8a0L;
        int statusTextColor = statusStyleFlags != 0L
                ? (boardingNotHighlighted ? getColorFromResource(this.statusText, ColorRes.grey_400) : highlightColor)
                : 0;
        // Each view is updated only when its guard mask intersects the dirty bits, so unchanged
        // inputs cost no view calls.
        if((dirtyFlags & (0x801L)) != 0) {
            this.container.setVisibility(containerVisibility);
        }
        if((dirtyFlags & (0xa00L)) != 0) {
            this.icon.setVisibility(iconVisibility);
        }
        if((dirtyFlags & (0x802L)) != 0) {
            this.subtitleText.setVisibility(subtitleVisibility);
            this.detailText.setMaxLines(detailMaxLines);
            BindingAdapters.setBottomMargin(this.detailText, detailBottomMargin);
        }
        if((dirtyFlags & (0x820L)) != 0) {
            BindingAdapters.setStartMargin(this.timeText, timeStartMargin);
            BindingAdapters.setTextAppearanceStyle(this.timeText, highlighted);
            TextViewBindingAdapter.setTextSize(this.statusText, statusTextSize);
        }
        if (statusStyleFlags != 0L) {
            ViewBindingAdapter.setBackground(this.statusText, statusBackground);
            this.statusText.setTextColor(statusTextColor);
        }
        if((dirtyFlags & (0x830L)) != 0) {
            this.statusText.setVisibility(statusVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unrecognised ids return false; a null value for one of the boolean ids throws
        // NullPointerException when it is unboxed.
        boolean variableSet = true;
        if (179 == variableId) {
            setLate((boolean) variable);
        }
        else if (256 == variableId) {
            setVisited((boolean) variable);
        }
        else if (175 == variableId) {
            setHighlighted((boolean) variable);
        }
        else if (115 == variableId) {
            setBoarding((boolean) variable);
        }
        else if (60 == variableId) {
            setExpansionState((StopPoint.ExpansionState) variable);
        }
        else if (122 == variableId) {
            setDropOff((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
