/*
 * Binds a ride row whose layout includes six child bindings. Nine boolean or int inputs drive
 * visibility, margins, colours and alpha across the row and those children. Each flagged setter
 * stores its value in an inherited field, ORs one bit into mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the flags, recomputes only the groups whose mask overlaps those
 * bits, pushes results to the views and children, then flushes every child binding. invalidateAll
 * sets 0x80000, which every mask in executeBindings contains, so the first pass after construction
 * applies every group.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapters.BindingAdapters;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.model.route.RideClass;
import via.driver.ui.view.Space;
import via.driver.ui.view.SwipeRevealLayout;

public class LiveRideInfoBinding extends RideItemBinding {
    private final LinearLayout mContainer;
    private final View mDivider;
    private final LinearLayout mRoot;
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x80000.
     */
    private long mDirtyFlags = -1L;

    static {
        // The layout maps to 23 slots. Each include entry names a parent slot, the included
        // layout's tag and the slot its binding lands in. For example, parent slot 8 holds three
        // dividers in slots 18, 19 and 20.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, new String[]{"view_live_action_task_info"}, new int[]{15}, new int[]{LayoutRes.view_live_action_task_info});
        sIncludes.setIncludes(5, new String[]{"view_rider_icon"}, new int[]{16}, new int[]{LayoutRes.view_rider_icon});
        sIncludes.setIncludes(6, new String[]{"view_ride_indications"}, new int[]{17}, new int[]{LayoutRes.view_ride_indications});
        sIncludes.setIncludes(8, new String[]{"double_vertical_divider", "double_vertical_divider", "double_vertical_divider"}, new int[]{18, 19, 20}, new int[]{LayoutRes.double_vertical_divider, LayoutRes.double_vertical_divider, LayoutRes.double_vertical_divider});
        // Views that have ids but no binding expressions are found by id and placed in slots 21
        // and 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.action_layout, 21);
        sViewsWithIds.put(ResourceIds.progress_bar, 22);
    }

    public LiveRideInfoBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, androidx.databinding.ViewDataBinding.mapBindings(component, view, 23, sIncludes, sViewsWithIds));
    }

    /**
     * The seven handlers below follow one pattern: only field id 0 counts, and each local field
     * records its own bit, from 0x1 to 0x40.
     */
    private boolean onChangeIncludedTaskInfo(ButtonPanelBinding viewModelIncludedTaskInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }

            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPrimary(SingleViewBinding viewModelPrimary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }

            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(SingleViewBinding viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }

            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(SingleViewBinding viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }

            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRideClass(RideCardBinding viewModelRideClass, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
            }

            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRiderIcon(RecyclerBaseBinding viewModelRiderIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }

            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRideIndications(ImageBinding viewModelRideIndications, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40;
            }

            return true;
        }
        return false;
    }

    /**
     * Pending work in this binding or in any of the six children counts. The checks stop at the
     * first one that reports true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if ((this.statusView).hasPendingBindings()) {
            return true;
        }
        if ((this.extraView).hasPendingBindings()) {
            return true;
        }
        if ((this.detailsView).hasPendingBindings()) {
            return true;
        }
        if ((this.startButton).hasPendingBindings()) {
            return true;
        }
        if ((this.endButton).hasPendingBindings()) {
            return true;
        }
        if ((this.footerButton).hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Children are invalidated too, so the flush at the end of executeBindings fully
            // rebinds them as well.
            this.mDirtyFlags = 0x80000;
        }
        (this.statusView).invalidateAll();
        (this.extraView).invalidateAll();
        (this.detailsView).invalidateAll();
        (this.startButton).invalidateAll();
        (this.endButton).invalidateAll();
        (this.footerButton).invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 6 match the count of 7 passed to the superclass; each id casts the
        // changed object to the type its handler expects.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((SingleViewBinding) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((SingleViewBinding) object, fieldId);
            case 2:
                return onChangeViewModelRiderIcon((RecyclerBaseBinding) object, fieldId);
            case 3:
                return onChangeViewModelPrimary((SingleViewBinding) object, fieldId);
            case 4:
                return onChangeIncludedTaskInfo((ButtonPanelBinding) object, fieldId);
            case 5:
                return onChangeViewModelRideClass((RideCardBinding) object, fieldId);
            case 6:
                return onChangeViewModelRideIndications((ImageBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to every child, so LiveData those children observe follows the
        // same lifecycle as this row.
        super.setLifecycleOwner(lifecycleOwner);
        (this.statusView).setLifecycleOwner(lifecycleOwner);
        (this.extraView).setLifecycleOwner(lifecycleOwner);
        (this.detailsView).setLifecycleOwner(lifecycleOwner);
        (this.startButton).setLifecycleOwner(lifecycleOwner);
        (this.endButton).setLifecycleOwner(lifecycleOwner);
        (this.footerButton).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setChecked(boolean checked) {
        // Stores into selectable without marking a dirty bit or requesting a rebind, so nothing is
        // redrawn by this call alone. setHighlighted and setRideClass below behave the same way.
        this.selectable = checked;
    }

    @Override
    public void setEnabledState(boolean enabledState) {
        this.enabled = enabledState;
        synchronized (this) {
            // 0x1000 feeds the enabled masks 0x81000 and 0xa1000 in executeBindings.
            this.mDirtyFlags |= 0x1000;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.pinned = highlighted;
    }

    @Override
    public void setAnimated(boolean animated) {
        // Animated feeds mask 0x88000, which sets secondaryIcon's alpha.
        this.animated = animated;
        synchronized (this) {
            this.mDirtyFlags |= 0x8000;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    @Override
    public void setDimmed(boolean dimmed) {
        // Setter names and fields differ here and below. setDimmed writes highlighted, which
        // decides whether secondaryIcon and the end button's root are visible.
        this.highlighted = dimmed;
        synchronized (this) {
            this.mDirtyFlags |= 0x100;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setSelectable(boolean selectable) {
        // setSelectable writes compact, which drives the divider, subtitle colour, icon row and
        // backgrounds through masks 0xa0000 and 0xa1000.
        this.compact = selectable;
        synchronized (this) {
            this.mDirtyFlags |= 0x20000;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setPinned(boolean pinned) {
        // setPinned writes swipeOpen, which swaps primaryIcon and titleText visibility.
        this.swipeOpen = pinned;
        synchronized (this) {
            this.mDirtyFlags |= 0x200;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }

    @Override
    public void setSwipeOpen(boolean swipeOpen) {
        // setSwipeOpen writes expanded, which is passed to statusView.setExpanded.
        this.expanded = swipeOpen;
        synchronized (this) {
            this.mDirtyFlags |= 0x80;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }

    @Override
    public void setCollapsed(boolean collapsed) {
        // setCollapsed writes dimmed, which executeBindings reads as isBigFont to show or hide the
        // footer.
        this.dimmed = collapsed;
        synchronized (this) {
            this.mDirtyFlags |= 0x10000;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    @Override
    public void setExpandedState(boolean expandedState) {
        // setExpandedState writes checked, which is passed to statusView.setShowIcon.
        this.checked = expandedState;
        synchronized (this) {
            this.mDirtyFlags |= 0x400;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    @Override
    public void setRideClass(RideClass rideClass) {
        this.rideClass = rideClass;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            // The position is later passed both as the status colour and as extraView's image
            // resource.
            this.mDirtyFlags |= 0x4000;
        }
        notifyPropertyChanged(240);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Fields are copied once into locals, so every group in this pass sees the same values
        // even if a setter changes a field meanwhile.
        final boolean expanded = this.expanded;
        final boolean highlighted = this.highlighted;
        final boolean isOptionSwipeOpen = this.swipeOpen;
        final boolean isSwipeOpen = this.checked;
        final boolean isEnabled = this.enabled;
        final int position = this.position;
        final boolean animated = this.animated;
        final boolean isBigFont = this.dimmed;
        final boolean isCompact = this.compact;

        // Visibility 0 is VISIBLE and 8 is GONE. When the mask does not match, the value 0 is
        // computed but never applied.
        final long dirtyFlagsHighlighted = dirtyFlags & 0x80100L;
        int highlightVisibility;
        if (dirtyFlagsHighlighted != 0L) {
            if (dirtyFlagsHighlighted != 0L) {
                if (highlighted) {
                    dirtyFlags |= 33554432L;
                } else {
                    dirtyFlags |= 16777216L;
                }
            }
            highlightVisibility = highlighted ? 0 : 8;
        } else {
            highlightVisibility = 0;
        }

        // An open option shows primaryIcon (0) and hides titleText (8). A closed one makes
        // primaryIcon INVISIBLE (4), so it keeps its space, and shows titleText (0).
        final long dirtyFlagsSwipeOption = dirtyFlags & 0x80200L;
        int swipeOptionVisibility;
        int swipeOptionOpenVisibility;
        if (dirtyFlagsSwipeOption != 0L) {
            if (dirtyFlagsSwipeOption != 0L) {
                if (isOptionSwipeOpen) {
                    dirtyFlags |= 9007199254740992L;
                } else {
                    dirtyFlags |= 4503599627370496L;
                }
            }
            final boolean isOptionSwipeClosed = !isOptionSwipeOpen;
            swipeOptionVisibility = isOptionSwipeOpen ? 0 : 4;
            if ((dirtyFlags & 0x80200L) != 0L) {
                if (isOptionSwipeClosed) {
                    dirtyFlags |= 34359738368L;
                } else {
                    dirtyFlags |= 17179869184L;
                }
            }
            swipeOptionOpenVisibility = isOptionSwipeClosed ? 0 : 8;
        } else {
            swipeOptionVisibility = 0;
            swipeOptionOpenVisibility = 0;
        }

        float animationAlpha = 0.0f;
        float defaultMargin;
        float secondarySwipeMargin;
        int subtitleTextColor;
        int leftPanelVisibility;
        int secondarySwipeOpenVisibility;
        float primarySwipeMargin;
        int compactVisibility;
        int dividerBackgroundColor;
        // Enabled (0x1000) and compact (0x20000) share one outer group because the background
        // colours depend on both inputs.
        if ((dirtyFlags & 0xa1000L) != 0L) {
            if ((dirtyFlags & 0x81000L) != 0L) {
                if (isEnabled) {
                    dirtyFlags |= 2286992777805824L;
                } else {
                    dirtyFlags |= 1143496388902912L;
                }
            }
            if ((dirtyFlags & 0xa1000L) != 0L) {
                if (isEnabled) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x400000000000L) != 0L) {
                if (isEnabled) {
                    dirtyFlags |= 536870912L;
                } else {
                    dirtyFlags |= 268435456L;
                }
            }
            if ((dirtyFlags & 0xa0000L) != 0L) {
                if (isCompact) {
                    dirtyFlags |= 687194767360L;
                } else {
                    dirtyFlags |= 343597383680L;
                }
            }
            if ((dirtyFlags & 0x800000L) != 0L) {
                if (isCompact) {
                    dirtyFlags |= 2199023255552L;
                } else {
                    dirtyFlags |= 1099511627776L;
                }
            }
            if ((dirtyFlags & 0xa1000L) != 0L) {
                if (isCompact) {
                    dirtyFlags |= 0x800000000000L;
                } else {
                    // This bit, set only when compact is false, later selects the left panel's
                    // base colour at the 0x400000000000 check.
                    dirtyFlags |= 0x400000000000L;
                }
            }
            // The margins are read from each target view's own resources: spacing for swipeLayout
            // and leftPanel, start margin for contentLayout. Each uses an enabled or disabled
            // dimension.
            final long dirtyFlagsEnabled = dirtyFlags & 0x81000L;
            if (dirtyFlagsEnabled != 0L) {
                if (isEnabled) {
                    defaultMargin = (this.swipeLayout.getResources().getDimension(DimenIds.spacing_enabled));
                } else {
                    defaultMargin = (this.swipeLayout.getResources().getDimension(DimenIds.spacing_disabled));
                }
                secondarySwipeMargin = (this.contentLayout.getResources().getDimension(isEnabled ? DimenIds.start_margin_enabled : DimenIds.start_margin_disabled));
                final boolean isDisabled = !isEnabled;
                primarySwipeMargin = isEnabled ? this.leftPanel.getResources().getDimension(DimenIds.spacing_enabled) : this.leftPanel.getResources().getDimension(DimenIds.spacing_disabled);
                // Disabled hides the tertiary icon, divider, start button and right panel (8). The
                // second divider uses the same rule through secondarySwipeOpenVisibility.
                leftPanelVisibility = isEnabled ?  0 : 8;
                if (dirtyFlagsEnabled != 0L) {
                    if (isDisabled) {
                        dirtyFlags |= 134217728L;
                    } else {
                        dirtyFlags |= 67108864L;
                    }
                }
                secondarySwipeOpenVisibility = isDisabled ?  8 : 0;
            } else {
                defaultMargin = 0.0f;
                primarySwipeMargin = 0.0f;
                secondarySwipeMargin = 0.0f;
                leftPanelVisibility = 0;
                secondarySwipeOpenVisibility = 0;
            }
            final long dirtyFlagsCompact = dirtyFlags & 0xa0000L;
            if (dirtyFlagsCompact != 0L) {
                final boolean isNotCompact = !isCompact;
                // Compact uses the compact text and background colours for the subtitle and
                // divider, and the neutral colour otherwise. The icon row is shown only when not
                // compact.
                subtitleTextColor = getColorFromResource(this.subtitleText, isCompact ? ColorRes.compact_text : ColorRes.neutral);
                dividerBackgroundColor = isCompact ?
                        getColorFromResource(this.divider, ColorRes.compact_background) :
                        getColorFromResource(this.divider, ColorRes.neutral);
                if (dirtyFlagsCompact != 0L) {
                    if (isNotCompact) {
                        dirtyFlags |= 2147483648L;
                    } else {
                        dirtyFlags |= 1073741824L;
                    }
                }
                compactVisibility = isNotCompact ? 0 : 8;
            } else {
                dividerBackgroundColor = 0;
                subtitleTextColor = 0;
                compactVisibility = 0;
            }
        } else {
            defaultMargin = 0.0f;
            secondarySwipeMargin = 0.0f;
            primarySwipeMargin = 0.0f;
            leftPanelVisibility = 0;
            dividerBackgroundColor = 0;
            secondarySwipeOpenVisibility = 0;
            subtitleTextColor = 0;
            compactVisibility = 0;
        }
        final long dirtyFlagsAnimated = dirtyFlags & 0x88000L;
        if (dirtyFlagsAnimated != 0L) {
            if (dirtyFlagsAnimated != 0L) {
                if (animated) {
                    dirtyFlags |= 562949953421312L;
                } else {
                    dirtyFlags |= 281474976710656L;
                }
            }
            // Alpha is full when animated and half when not.
            animationAlpha = animated ? 1.0f : 0.5f;
        }
        final long dirtyFlagsBigFont = dirtyFlags & 0x90000L;
        int footerVisibility;
        if (dirtyFlagsBigFont != 0L) {
            if (dirtyFlagsBigFont != 0L) {
                if (isBigFont) {
                    dirtyFlags |= 8796093022208L;
                } else {
                    dirtyFlags |= 4398046511104L;
                }
            }
            // The footer icon and footer button are shown only when dimmed is true.
            footerVisibility = isBigFont ? 0 : 8;
        } else {
            footerVisibility = 0;
        }
        int leftPanelBackgroundColor;
        // The base left panel colour applies only when compact is false: enabled or disabled
        // background by the enabled state.
        if ((dirtyFlags & 0x400000000000L) != 0L) {
            leftPanelBackgroundColor = isEnabled ?
                    getColorFromResource(this.leftPanel, ColorRes.enabled_background) :
                    getColorFromResource(this.leftPanel, ColorRes.disabled_background);
        } else {
            leftPanelBackgroundColor = 0;
        }
        int panelBackgroundColor;
        // Bit 0x800000 is set at the enabled check only when enabled is true, so the base panel
        // colour, compact or neutral, applies only to enabled rows.
        if ((dirtyFlags & 0x800000L) != 0L) {
            panelBackgroundColor = isCompact ?
                    getColorFromResource(this.mContainer, ColorRes.compact_background) :
                    getColorFromResource(this.mContainer, ColorRes.neutral);
        } else {
            panelBackgroundColor = 0;
        }
        // Overrides on the base colours: disabled forces the disabled panel colour, and compact
        // forces the compact left panel colour. Example: enabled and not compact gives a neutral
        // panel and an enabled left panel. Disabled and not compact gives disabled colours on
        // both. Enabled and compact gives a compact panel and a compact left panel. Disabled and
        // compact gives a disabled panel and a compact left panel.
        final long dirtyFlagsEnabledCompactPanel = dirtyFlags & 0xa1000L;
        if (dirtyFlagsEnabledCompactPanel != 0L) {
            if (!isEnabled) {
                panelBackgroundColor = getColorFromResource(this.mContainer, ColorRes.disabled_background);
            }
            if (isCompact) {
                leftPanelBackgroundColor = getColorFromResource(this.leftPanel, ColorRes.compact_background);
            }
        } else {
            panelBackgroundColor = 0;
            leftPanelBackgroundColor = 0;
        }
        if ((dirtyFlags & 0x81000L) != 0L) {
            BindingAdapters.setStartMargin(this.contentLayout, secondarySwipeMargin);
            this.tertiaryIcon.setVisibility(leftPanelVisibility);
            this.divider.setVisibility(leftPanelVisibility);
            this.mDivider.setVisibility(secondarySwipeOpenVisibility);
            this.startButton.getRoot().setVisibility(leftPanelVisibility);
            Space.setSpacing(this.leftPanel, primarySwipeMargin);
            this.rightPanel.setVisibility(leftPanelVisibility);
            // The status card's divider follows the enabled state directly.
            this.statusView.setShowDivider(isEnabled);
            Space.setSpacing(this.swipeLayout, defaultMargin);
        }
        if ((dirtyFlags & 0x80200L) != 0L) {
            this.primaryIcon.setVisibility(swipeOptionVisibility);
            this.titleText.setVisibility(swipeOptionOpenVisibility);
        }
        // The alpha is applied only when the build SDK is 11 or higher, the level where
        // View.setAlpha exists.
        if ((dirtyFlags & 0x88000L) != 0L && getBuildSdkInt() >= 11) {
            this.secondaryIcon.setAlpha(animationAlpha);
        }
        if ((dirtyFlags & 0x80100L) != 0L) {
            this.secondaryIcon.setVisibility(highlightVisibility);
            this.endButton.getRoot().setVisibility(highlightVisibility);
        }
        if ((dirtyFlags & 0x90000L) != 0L) {
            this.quaternaryIcon.setVisibility(footerVisibility);
            this.footerButton.getRoot().setVisibility(footerVisibility);
        }
        if ((dirtyFlags & 0xa0000L) != 0L) {
            ViewBindingAdapter.setBackground(this.divider, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerBackgroundColor));
            this.iconRow.setVisibility(compactVisibility);
            this.statusView.setPremium(isCompact);
            this.subtitleText.setTextColor(subtitleTextColor);
        }
        if (dirtyFlagsEnabledCompactPanel != 0L) {
            ViewBindingAdapter.setBackground(this.mContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(panelBackgroundColor));
            ViewBindingAdapter.setBackground(this.leftPanel, androidx.databinding.adapters.Converters.convertColorToDrawable(leftPanelBackgroundColor));
        }
        // Mask 0x80000 alone is set only by invalidateAll, so these fixed settings are applied
        // only on a full rebind: no title on the status card, and a drag edge chosen from the
        // locale.
        if ((dirtyFlags & 0x80000L) != 0L) {
            this.statusView.setShowTitle(false);
            BindingAdapters.setDragEdgeFromLocale(this.swipeLayout, true);
        }
        if ((dirtyFlags & 0x80080L) != 0L) {
            this.statusView.setExpanded(expanded);
        }
        if ((dirtyFlags & 0x80400L) != 0L) {
            this.statusView.setShowIcon(isSwipeOpen);
        }
        // The position value is passed to two consumers: statusView's status colour and
        // extraView's image resource.
        if ((dirtyFlags & 0x84000L) != 0L) {
            this.statusView.setStatusColor(position);
            this.extraView.setImageResource(position);
        }
        // Children are flushed after this binding has pushed its values into them, so they render
        // the new inputs in this same pass.
        executeBindingsOn(this.statusView);
        executeBindingsOn(this.extraView);
        executeBindingsOn(this.detailsView);
        executeBindingsOn(this.startButton);
        executeBindingsOn(this.endButton);
        executeBindingsOn(this.footerButton);
    }

    private LiveRideInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields match onFieldChange's cases. The slot indices follow the sIncludes
        // and sViewsWithIds tables, for example 21 and 22 for the id-only views and 15 to 20 for
        // included bindings.
        super(bindingComponent, root, 7, null,
                ((RelativeLayout) bindings[5]),
                ((ImageView) bindings[11]),
                ((ImageView) bindings[12]),
                ((ImageView) bindings[13]),
                ((ImageView) bindings[4]),
                ((View) bindings[3]),
                ((SingleViewBinding) bindings[18]),
                ((SingleViewBinding) bindings[19]),
                ((ProgressBar) bindings[22]),
                ((RelativeLayout) bindings[2]),
                ((RelativeLayout) bindings[9]),
                ((LinearLayout) bindings[8]),
                ((RelativeLayout) bindings[21]) ,
                ((SingleViewBinding) bindings[20]),
                ((RideCardBinding) bindings[15]),
                ((SwipeRevealLayout) bindings[1]),
                ((TextView) bindings[10]),
                ((TextView) bindings[7]),
                ((RecyclerBaseBinding) bindings[17]),
                ((ImageBinding) bindings[16]));
        // Bound views have their tags cleared once mapBindings has used them to fill the slots.
        this.contentLayout.setTag(null);
        this.primaryIcon.setTag(null);
        this.secondaryIcon.setTag(null);
        this.quaternaryIcon.setTag(null);
        this.tertiaryIcon.setTag(null);
        this.divider.setTag(null);
        this.mContainer = ((LinearLayout) bindings[0]);
        this.mContainer.setTag(null);
        this.mDivider = ((View) bindings[14]);
        this.mDivider.setTag(null);
        this.mRoot = ((LinearLayout) bindings[6]);
        this.mRoot.setTag(null);
        // Each included binding is registered as a child of this one, which ties its rebinds to
        // this binding.
        setContainedBinding(this.startButton);
        setContainedBinding(this.endButton);
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        this.iconRow.setTag(null);
        setContainedBinding(this.footerButton);
        setContainedBinding(this.statusView);
        this.swipeLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setContainedBinding(this.detailsView);
        setContainedBinding(this.extraView);
        setRootTag(root);
        // The first pass must run with every group dirty, so that each view gets its initial
        // state.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each variable id maps to one setter. A null value for a boolean or int id fails on
        // unboxing with a NullPointerException.
        if (96 == variableId) {
            setEnabledState((boolean) variable);
        }
        else if (110 == variableId) {
            setAnimated((boolean) variable);
        }
        else if (111 == variableId) {
            setDimmed((boolean) variable);
        }
        else if (147 == variableId) {
            setSelectable((boolean) variable);
        }
        else if (148 == variableId) {
            setPinned((boolean) variable);
        }
        else if (158 == variableId) {
            setSwipeOpen((boolean) variable);
        }
        else if (172 == variableId) {
            setCollapsed((boolean) variable);
        }
        else if (182 == variableId) {
            setExpandedState((boolean) variable);
        }
        else if (240 == variableId) {
            setPosition((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
