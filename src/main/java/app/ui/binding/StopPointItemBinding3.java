/*
 * Binds one stop point row from an expansion state, a presenter and a set of boolean flags, set
 * through setters or setVariable. Most setters mark their own bit in dirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, then derives visibilities,
 * texts, colours, elevation and backgrounds only for the blocks whose masks match. It also pushes
 * several inputs into the included collapsed-view binding and finishes by running that binding's
 * own pass. The included binding is observed as local field 0, so its changes mark this binding
 * dirty as well, and the button's click listener forwards to the presenter.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import adapters.BindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.res.ResourceIds;
import app.res.ResourceIds2;


import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import velveren.StopPointPresenter;
import via.driver.model.route.StopPoint;

public class StopPointItemBinding3 extends StopPointItemBinding2 implements ClickHandler.Listener {

    /**
     * Sized for the ten views that mapBindings returns for this layout, indices 0 to 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(10);
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // The view at index 3 (headerLayout) hosts the include of stop_point_collapsed_view, and
        // the included binding is placed at index 8 of the mapped array.
        includes.setIncludes(3, new String[]{"stop_point_collapsed_view"},
                new int[]{8},
                new int[]{LayoutRes.stop_point_collapsed_view});
        viewIds = new SparseIntArray();
        // The card is found by its resource id rather than by a binding tag. It lands at index 9,
        // the CardView passed to the superclass.
        viewIds.put(ResourceIds.stop_point_card, 9);
    }

    @NonNull
    private final View.OnClickListener toggleListener;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final FrameLayout expandArea;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final ConstraintLayout headerLayout;
    @NonNull
    private final ProgressBar progress;
    /**
     * Set of pending changes. It starts at -1 (all bits set), so the row reports pending bindings
     * from construction. Each setter ORs in one bit, invalidateAll replaces the whole set with
     * 0x2000, and executeBindings resets it to 0 under the same lock. Input bits: 0x1 included
     * binding changed, 0x2 checked, 0x4 expansion state, 0x10 enabled, 0x20 last, 0x40
     * highlighted, 0x80 first, 0x100 selected, 0x200 loading, 0x400 visible, 0x800 expanded,
     * 0x1000 presenter.
     */
    private long dirtyFlags = -1L;

    public StopPointItemBinding3(@NonNull DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        // mapBindings walks the inflated tree and returns ten entries in the order the secondary
        // constructor reads them. The includes and viewIds tables decide where the included
        // binding and the card land in that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private StopPointItemBinding3(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root,
                                  @NonNull Object[] bindings) {
        // The 1 is the count of observed local fields. Slot 0 is the included collapsed-view
        // binding, which onFieldChange handles.
        super(
                bindingComponent,
                root,
                1,
                (MaterialButton) bindings[6],
                (StopPointItemBinding) bindings[8],
                (CardView) bindings[9],
                (RecyclerView) bindings[5],
                (TextView) bindings[4]);
        // The tags are only needed to locate views during mapBindings, so they are cleared
        // afterwards, and setRootTag then records this binding on the root.
        this.button.setTag(null);
        // Registers the included binding as a child, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.includedContent);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.expandArea = (FrameLayout) bindings[1];
        this.expandArea.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.headerLayout = (ConstraintLayout) bindings[3];
        this.headerLayout.setTag(null);
        this.progress = (ProgressBar) bindings[7];
        this.progress.setTag(null);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Source id 1 is the only id created here, and the clicks arrive in onClick.
        this.toggleListener = new ClickHandler(this, 1);
        // Sets bit 0x2000, so the first pass writes every view.
        invalidateAll();
    }

    /**
     * A fieldId of 0 means every property of the included binding changed, and bit 0x1 then marks
     * this binding as pending. Bit 0x1 is in none of the masks in executeBindings, so such a pass
     * only re-runs the included binding at its end. Any other field id returns false and leaves
     * the flags alone.
     */
    private boolean onChangeCollapsedView(StopPointItemBinding collapsedView, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Changes in the child count too, because executeBindings ends by running the child's
        // pass.
        if (this.includedContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 is part of every mask in executeBindings, so all blocks run. For example,
            // 0x2000 & 0x2604 is nonzero, so the button's visibility is recomputed even though no
            // input bit is set.
            this.dirtyFlags = 8192L;
        }
        // The included binding is invalidated as well, so its views are also fully rewritten.
        this.includedContent.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // Only local field 0, the included binding, is observed.
        switch (localFieldId) {
            case 0:
                return onChangeCollapsedView((StopPointItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        // The lifecycle owner is handed to the included binding too, so any LiveData it observes
        // follows the same owner.
        super.setLifecycleOwner(owner);
        this.includedContent.setLifecycleOwner(owner);
    }

    @Override
    public void setExpansionState(@Nullable StopPoint.ExpansionState expansionState) {
        this.expansionState = expansionState;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setExpandedFlag(boolean expandedFlag) {
        this.expandedFlag = expandedFlag;
        synchronized (this) {
            this.dirtyFlags |= 2048L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
        synchronized (this) {
            this.dirtyFlags |= 256L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }

    @Override
    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    public void setVisibleFlag(boolean visibleFlag) {
        this.visibleFlag = visibleFlag;
        synchronized (this) {
            this.dirtyFlags |= 1024L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }

    @Override
    public void setLastFlag(boolean lastFlag) {
        this.lastFlag = lastFlag;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        notifyPropertyChanged(159);
        super.requestRebind();
    }

    @Override
    public void setLoadingFlag(boolean loadingFlag) {
        this.loadingFlag = loadingFlag;
        synchronized (this) {
            this.dirtyFlags |= 512L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }

    @Override
    public void setErrorFlag(boolean errorFlag) {
        this.errorFlag = errorFlag;
    }

    @Override
    public void setHighlightedFlag(boolean highlightedFlag) {
        this.highlightedFlag = highlightedFlag;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }

    @Override
    public void setCheckedFlag(boolean checkedFlag) {
        this.checkedFlag = checkedFlag;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(256);
        super.requestRebind();
    }

    @Override
    public void setStopPointModel(@Nullable StopPointPresenter stopPointModel) {
        this.stopPointModel = stopPointModel;
        synchronized (this) {
            this.dirtyFlags |= 4096L;
        }
        notifyPropertyChanged(269);
        super.requestRebind();
    }

    /**
     * sourceId is ignored because toggleListener is the only ClickHandler. With no presenter set,
     * the click does nothing.
     */
    @Override
    public final void onClick(int sourceId,
                              View callbackArg0) {
        StopPointPresenter presenter = this.stopPointModel;
        if (presenter != null) {
            presenter.onLocationUpdate();
        }
    }

    @Override
    protected void executeBindings() {
        // Because the bits are snapshotted and cleared under the lock, a setter called during this
        // pass marks a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean checkedFlag = this.checkedFlag;
        final StopPoint.ExpansionState expansionState = this.expansionState;
        // The local named loadingFlag holds the enabledFlag field (bit 0x10), and the local
        // enabledFlag holds the loadingFlag field (bit 0x200). The masks below test those bits, so
        // each local is used where its own field's bit is checked.
        boolean loadingFlag = this.enabledFlag;
        boolean lastFlag = this.lastFlag;
        boolean highlightedFlag = this.highlightedFlag;
        boolean firstFlag = this.firstFlag;
        boolean selectedFlag = this.selectedFlag;
        boolean enabledFlag = this.loadingFlag;
        boolean visibleFlag = this.visibleFlag;
        boolean expandedFlag = this.expandedFlag;

        // Each mask selects the bindings whose inputs changed; the extra bits record the chosen branches.
        long expansionDirty = dirtyFlags & 0x2004L;
        // Throughout the pass, 8 is View.GONE and 0 is View.VISIBLE. buttonShown starts true and
        // is cleared below by each condition that hides the button.
        int goneVisibility = 8;
        boolean buttonShown = true;
        int recyclerVisibility;
        boolean isOpened;
        // The list is VISIBLE only when the state is OPENED, and null or any other state gives
        // GONE. When 0x2004 is clear, the 0 from the else branch is never written, because the
        // apply block uses the same mask.
        if (expansionDirty != 0L) {
            isOpened = expansionState == StopPoint.ExpansionState.OPENED;
            if (expansionDirty != 0L) {
                if (isOpened) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            recyclerVisibility = isOpened ? 0 : 8;
        } else {
            isOpened = false;
            recyclerVisibility = 0;
        }

        String buttonText = null;
        int iconVisibility;
        int headerVisibility;
        // The selected flag decides between header and icon: a selected row hides the header and
        // shows the icon, and an unselected row does the reverse.
        if ((dirtyFlags & 0x2510L) != 0L) {
            if ((dirtyFlags & 0x2010L) != 0L) {
                dirtyFlags |= loadingFlag ? 2147483648L : 1073741824L;
            }
            if ((dirtyFlags & 0x2100L) != 0L) {
                dirtyFlags |= selectedFlag ? 8388608L : 4194304L;
            }
            if ((dirtyFlags & 0x2010L) != 0L) {
                // The button label is one of two strings, the alternate one when the enabledFlag
                // field is true.
                buttonText = button.getResources().getString(loadingFlag
                        ? ResourceIds2.stop_point_action_alternate : ResourceIds2.stop_point_action);
            }
            long expandedDirty = dirtyFlags & 0x2100L;
            if (expandedDirty != 0L) {
                if (selectedFlag) {
                    headerVisibility = 8;
                } else {
                    headerVisibility = 0;
                }
                boolean notExpanded = !selectedFlag;
                if (expandedDirty != 0L) {
                    dirtyFlags |= notExpanded ? 34359738368L : 17179869184L;
                }
                if (notExpanded) {
                    iconVisibility = 8;
                } else {
                    iconVisibility = 0;
                }
            } else {
                iconVisibility = 0;
                headerVisibility = 0;
            }
        } else {
            iconVisibility = 0;
            headerVisibility = 0;
        }

        long visibleDirty = dirtyFlags & 0x2020L;
        boolean buttonEnableState;
        int buttonTextColor;
        if (visibleDirty != 0L) {
            if (visibleDirty != 0L) {
                if (lastFlag) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            // On the last stop the button is disabled and uses the disabled colour; otherwise it
            // is enabled with the enabled colour.
            buttonEnableState = !lastFlag;
            buttonTextColor = ViewDataBinding.getColorFromResource(button,
                    lastFlag ? ColorRes.stop_point_action_disabled : ColorRes.stop_point_action_enabled);
        } else {
            buttonEnableState = false;
            buttonTextColor = 0;
        }

        // Records whether firstFlag is set (bit 0x8000000), so the title step can re-read the
        // expansion state when only firstFlag changed.
        long firstDirty = dirtyFlags & 0x2084L;
        if (firstDirty != 0L && firstDirty != 0L) {
            if (firstFlag) {
                dirtyFlags |= 0x8000000L;
            } else {
                dirtyFlags |= 0x4000000L;
            }
        }

        float defaultElevation = 0.0F;
        float mElevation;
        // Elevation uses the selected dimension when visibleFlag is true and the default one
        // otherwise. It is read from resources only when 0x2400 is dirty; otherwise it stays 0 and
        // is not applied.
        if ((dirtyFlags & 0x2734L) != 0L) {
            if ((dirtyFlags & 0x2400L) != 0L) {
                // 537001984 is 0x20020000 and 268500992 is 0x10010000. Their bits 0x20000 and
                // 0x10000 choose, further down, between the selected drawable and the plain
                // background colour.
                dirtyFlags |= visibleFlag ? 537001984L : 268500992L;
            }
            if ((dirtyFlags & 0x2624L) != 0L) {
                if (visibleFlag) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            mElevation = (dirtyFlags & 0x2400L) != 0L
                    ? this.container.getResources().getDimension(visibleFlag
                            ? DimenIds.stop_point_elevation_selected : DimenIds.stop_point_elevation)
                    : defaultElevation;
        } else {
            mElevation = 0.0F;
        }

        // backgroundLayer is nonzero only when visibleFlag was false in this pass, because only
        // then is bit 0x10000 set.
        int backgroundLayer = (dirtyFlags & 0x10000L) != 0L ? ColorRes.stop_point_background : 0;

        // This step exists because isOpened was computed only when 0x2004 was dirty. For example,
        // setFirstFlag(true) alone sets 0x80, skips the first block and leaves isOpened false; it
        // then sets 0x8000000, so the real state is re-read here before the title visibility is
        // derived.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            isOpened = expansionState == StopPoint.ExpansionState.OPENED;
            if ((dirtyFlags & 0x2004L) != 0L) {
                if (isOpened) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
        }

        boolean showActions;
        // Bit 0x200000 is set only when visibleFlag is true, so actions show for a visible row
        // whose loadingFlag field is false.
        if ((dirtyFlags & 0x200000L) != 0L) {
            showActions = !enabledFlag;
        } else {
            showActions = false;
        }

        int selectedBackground = (dirtyFlags & 0x20000L) != 0L ? DrawableIds.stop_point_background_selected : 0;
        int containerBackground;
        // Example: visibleFlag true sets 0x20000, so selectedBackground is the selected drawable,
        // backgroundLayer is 0 and the container gets the drawable. visibleFlag false sets 0x10000
        // instead, and the container gets the background colour.
        if ((dirtyFlags & 0x2400L) != 0L) {
            containerBackground = visibleFlag ? selectedBackground : backgroundLayer;
        } else {
            containerBackground = 0;
        }

        if ((dirtyFlags & 0x2624L) != 0L) {
            if (!visibleFlag) {
                showActions = false;
            }
            if ((dirtyFlags & 0x2604L) != 0L) {
                if (showActions) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x2620L) != 0L) {
                if (showActions) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
        } else {
            showActions = false;
        }

        // The title shows only when firstFlag is true and the state is OPENED. Clearing isOpened
        // for a row that is not first folds both checks into one value.
        long titleDirty = dirtyFlags & 0x2084L;
        int titleVisibility;
        if (titleDirty != 0L) {
            if (!firstFlag) {
                isOpened = false;
            }
            if (titleDirty != 0L) {
                dirtyFlags |= isOpened ? 33554432L : 16777216L;
            }
            if (!isOpened) {
                titleVisibility = 8;
            } else {
                titleVisibility = 0;
            }
        } else {
            titleVisibility = 0;
        }

        // The button needs showActions (bit 0x8000) and a state other than COLLAPSED, and a null
        // state counts as not collapsed.
        if ((dirtyFlags & 0x8000L) == 0L || expansionState == StopPoint.ExpansionState.COLLAPSED) {
            buttonShown = false;
        }

        if ((dirtyFlags & 0x200000000L) != 0L && (dirtyFlags & 0x2020L) != 0L) {
            if (lastFlag) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
        }

        // Worked case: visibleFlag true, loadingFlag field false and state OPENED give showActions
        // true, which sets bit 0x8000, keeps buttonShown true and makes the button VISIBLE.
        long buttonDirty = dirtyFlags & 0x2604L;
        int buttonVisibility;
        if (buttonDirty != 0L) {
            if (!showActions) {
                buttonShown = false;
            }
            if (buttonDirty != 0L) {
                dirtyFlags |= buttonShown ? 549755813888L : 274877906944L;
            }
            if (!buttonShown) {
                buttonVisibility = 8;
            } else {
                buttonVisibility = 0;
            }
        } else {
            buttonVisibility = 0;
        }

        long progressDirty = dirtyFlags & 0x2620L;
        int progressVisibility;
        // The progress bar shows only when actions are shown and lastFlag is true. For example,
        // the same visible, not-loading row on its last stop shows both the button and the
        // progress bar.
        if (progressDirty != 0L) {
            boolean showProgress;
            if (showActions) {
                showProgress = lastFlag;
            } else {
                showProgress = false;
            }
            if (progressDirty != 0L) {
                dirtyFlags |= showProgress ? 137438953472L : 68719476736L;
            }
            progressVisibility = showProgress ? 0 : goneVisibility;
        } else {
            progressVisibility = 0;
        }

        // The listener never changes, so it is attached only on a full invalidate.
        if ((dirtyFlags & 0x2000L) != 0L) {
            this.button.setOnClickListener(toggleListener);
        }
        if ((dirtyFlags & 0x2020L) != 0L) {
            button.setEnabled(buttonEnableState);
            button.setTextColor(buttonTextColor);
            // On the last stop the included row is disabled together with the button.
            this.includedContent.setDisabled(lastFlag);
        }
        if ((dirtyFlags & 0x2010L) != 0L) {
            TextViewBindingAdapter.setText(button, buttonText);
        }
        if ((dirtyFlags & 0x2604L) != 0L) {
            button.setVisibility(buttonVisibility);
        }
        if ((0x2004L & dirtyFlags) != 0L) {
            this.includedContent.setExpansionState(expansionState);
            recyclerView.setVisibility(recyclerVisibility);
        }
        // 0x800 is the expandedFlag bit. That flag is only forwarded to the included binding, and
        // no view here uses it.
        if ((0x2800L & dirtyFlags) != 0L) {
            this.includedContent.setExpanded(expandedFlag);
        }
        if ((dirtyFlags & 0x2400L) != 0L) {
            this.includedContent.setBoarding(visibleFlag);
            container.setElevation(mElevation);
            container.setBackgroundResource(containerBackground);
        }
        if ((0x2002L & dirtyFlags) != 0L) {
            this.includedContent.setVisited(checkedFlag);
        }
        if ((0x2040L & dirtyFlags) != 0L) {
            this.includedContent.setHighlighted(highlightedFlag);
        }
        if ((dirtyFlags & 0x2510L) != 0L) {
            // The expand area's background state depends on the selected, visible and enabledFlag
            // fields, matching the three input bits in 0x2510.
            BindingAdapters.setBackgroundState(expandArea, selectedFlag, visibleFlag, loadingFlag);
        }
        if ((dirtyFlags & 0x2100L) != 0L) {
            icon.setVisibility(iconVisibility);
            headerLayout.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0x2620L) != 0L) {
            progress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x2084L) != 0L) {
            titleView.setVisibility(titleVisibility);
        }

        // Runs last, so the values just pushed into the included binding are applied in this same
        // pass.
        executeBindingsOn(this.includedContent);
    }

    /**
     * Any id not listed returns false. The boolean ids unbox their argument, so passing null for
     * one of them throws NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (60 == variableId) {
            setExpansionState((StopPoint.ExpansionState) variable);
        }
        else if (84 == variableId) {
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
