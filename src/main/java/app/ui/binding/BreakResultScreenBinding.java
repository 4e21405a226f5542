/*
 * Turns eight boolean flags and a SpontaneousBreakViewModel into view visibilities, a MotionLayout
 * state and the model of one included card binding. Each setter stores its value, sets one low bit
 * in dirtyFlags, notifies its variable id and requests a rebind, and setVariable routes ids to
 * those setters. executeBindings then takes and clears the bits under the lock, derives higher
 * branch bits from them, and writes only the views whose mask meets the dirty bits. The view
 * model's UI LiveData is registered as local field 0, so its emissions come back through
 * onFieldChange as bit 0x1. invalidateAll, hasPendingBindings and setLifecycleOwner also reach the
 * included card binding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import via.driver.R;
import app.model2.SpontaneousBreakUiData;
import app.model2.SpontaneousBreakViewModel;

public class BreakResultScreenBinding extends PlanDetailsBinding {
    /**
     * Parent slot 0, the root, has one included layout, and its binding goes into slot 7 of the
     * 20-slot array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no bound expression, placed in slots 8 to 19 so that mapBindings
     * can find them by id.
     */
    private static final SparseIntArray sViewIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);

        sIncludes.setIncludes(0, new String[]{"spontaneous_break_result_heads_up_notification_layout"}, new int[]{7}, new int[]{R.layout.spontaneous_break_result_heads_up_notification_layout});
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.toolbar, 8);
        sViewIds.put(R.id.btn_close, 9);
        sViewIds.put(R.id.content_layout, 10);
        sViewIds.put(R.id.head_text_title, 11);
        sViewIds.put(R.id.head_text_subtitle, 12);
        sViewIds.put(R.id.center_view, 13);
        sViewIds.put(R.id.destination_map, 14);
        sViewIds.put(R.id.icon_image, 15);
        sViewIds.put(R.id.distance_separator, 16);
        sViewIds.put(R.id.map_view, 17);
        sViewIds.put(R.id.edge_view, 18);
        sViewIds.put(R.id.edge_view_gradient, 19);
    }

    /**
     * mapBindings walks the root view once and returns the 20-element array that the private
     * constructor casts into typed fields.
     */
    public BreakResultScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewIds));
    }

    private BreakResultScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 declared local fields are the ones onFieldChange handles: 0 for the UI LiveData
        // and 1 for the included card binding.
        super(bindingComponent, root, 2,
                (ConstraintLayout) bindings[5], (ProgressBar) bindings[15], (View) bindings[19],
                (ImageView) bindings[16], (View) bindings[3], (ImageView) bindings[18],
                (ImageView) bindings[9], (ImageView) bindings[13], (ConstraintLayout) bindings[8],
                (CardBinding2) bindings[7], (TextView) bindings[17], (TextView) bindings[10],
                (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[14],
                (TextView) bindings[4], (TextView) bindings[2], (View) bindings[0],
                (ConstraintLayout) bindings[1], (ImageButton) bindings[6]);
        // Clears the tags that mapBindings used to locate these views.
        this.separatorView.setTag(null);
        // Attaches the included card binding to this one as its container, so its pending work
        // runs from executeBindingsOn at the end of this binding's pass.
        setContainedBinding(headerBinding);
        this.labelText.setTag(null);
        this.statusText.setTag(null);
        this.dividerView.setTag(null);
        this.footerLayout.setTag(null);
        this.menuButton.setTag(null);

        // invalidateAll must come last because it schedules executeBindings, which reads every
        // view field assigned above.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Pending-change bits, guarded by synchronized(this). 0x1 is the UI LiveData, 0x2 the card
     * binding, 0x4 to 0x400 one per setter, and 0x800 full invalidation. Bits above 0x800 exist
     * only inside executeBindings. The field starts as -1 (every bit set) until the constructor's
     * invalidateAll replaces it with 0x800.
     */
    private long dirtyFlags = -1L;

    /**
     * Handles local field 1. Only fieldId 0 sets bit 0x2 and returns true; any other id returns
     * false, so no rebind follows.
     */
    private boolean onChangeHeadsUpBinding(CardBinding2 mheadsUpBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 0, the LiveData registered in executeBindings. fieldId 0 sets bit 0x1,
     * which lies in the 0xdb1 and 0x881 masks, so the next pass re-reads the visibility and result
     * state.
     */
    private boolean onChangeBreakItem(LiveData<SpontaneousBreakUiData> breakItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has any dirty bit or the included card binding still has
        // its own.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x800 is part of every mask checked in executeBindings, so
            // this one bit makes every view be recomputed.
            dirtyFlags = 0x800L;
        }
        headerBinding.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which observed object changed; ids other than 0 and 1 return false.
        switch (localFieldId) {
            case 0:
                return onChangeBreakItem((LiveData<SpontaneousBreakUiData>) object, fieldId);
            case 1:
                return onChangeHeadsUpBinding((CardBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included card binding observes its LiveData under the same
        // lifecycle.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setShowControls(boolean showControls) {
        // Stores the value in the showCover field and marks bit 0x20, which is in the separator,
        // label, status text and footer masks.
        this.showCover = showControls;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setShowProgress(boolean showProgress) {
        // Stores into showFooter and marks bit 0x40, which only the 0x840 mask for controlsLayout
        // checks.
        this.showFooter = showProgress;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    public void setShowCover(boolean showCover) {
        // Stores into showTimer and marks bit 0x200, which only the 0xa00 mask for the
        // MotionLayout's visibility checks.
        this.showTimer = showCover;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }

    @Override
    public void setShowPlayButton(boolean showPlayButton) {
        // Stores into showProgress and marks bit 0x4, which the separator mask 0x834 and the label
        // mask 0x824 read.
        this.showProgress = showPlayButton;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setShowDetails(boolean showDetails) {
        // Stores into showControls and marks bit 0x100, which only the footer mask 0xdb1 contains.
        this.showControls = showDetails;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(145);
        super.requestRebind();
    }

    @Override
    public void setShowFooter(boolean showFooter) {
        // Stores into showMenu and marks bit 0x400, which also appears only in the footer mask
        // 0xdb1.
        this.showMenu = showFooter;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }

    @Override
    public void setShowTimer(boolean showTimer) {
        // Stores into showPlayButton and marks bit 0x10, which the separator mask 0x834 and the
        // footer mask 0xdb1 read.
        this.showPlayButton = showTimer;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(180);
        super.requestRebind();
    }

    @Override
    public void setShowMenu(boolean showMenu) {
        // Stores into showDetails and marks bit 0x8, which only the menuButton mask 0x808 checks.
        this.showDetails = showMenu;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }

    @Override
    public void setPlaybackState(SpontaneousBreakViewModel playbackState) {
        // Bit 0x80 makes the next pass register the new model's UI LiveData, or none when the
        // model is null. Through the 0x880 mask it also hands the model to the included card.
        this.playbackState = playbackState;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(262);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the bits under the lock, so a setter that runs during this pass
        // schedules a fresh pass instead of having its bit wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Copies the fields to locals so that one pass works on a single consistent set of values.
        boolean showProgress = this.showProgress;
        boolean showDetails = this.showDetails;
        boolean showPlayButton = this.showPlayButton;
        boolean showCover = this.showCover;
        boolean showFooter = this.showFooter;
        SpontaneousBreakViewModel playbackState = this.playbackState;
        boolean showControls = this.showControls;
        boolean showTimer = this.showTimer;
        boolean showMenu = this.showMenu;
        // Each low bit marks a changed variable, the higher bits mark branches to re-evaluate
        long progressFlags = dirtyFlags & 0x834L;
        // Records the showProgress branch. 0x80000 (true) later allows progressWithoutCover;
        // 0x400000000 (false) is recorded only when the 0x824 bits are set.
        if (progressFlags != 0L) {
            if (progressFlags != 0L) {
                dirtyFlags |= showProgress ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x824L) != 0L) {
                dirtyFlags |= showProgress ? 0x800000000L : 0x400000000L;
            }
        }
        long detailsFlags = dirtyFlags & 0x808L;
        int goneVisibility = 8;
        boolean uiIsResultVisible = false;
        int menuButtonVisibility;
        if (detailsFlags != 0L) {
            if (detailsFlags != 0L) {
                dirtyFlags |= showDetails ? 0x800000L : 0x400000L;
            }
            // menuButton is VISIBLE (0) when showDetails is true and GONE (8) otherwise.
            if (!showDetails) {
                menuButtonVisibility = 8;
            } else {
                menuButtonVisibility = 0;
            }
        } else {
            menuButtonVisibility = 0;
        }
        long coverFlags = dirtyFlags & 0x820L;
        int statusTextVisibility;
        if (coverFlags != 0L) {
            if (coverFlags != 0L) {
                dirtyFlags |= showCover ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                dirtyFlags |= showCover ? 0x80000000L : 0x40000000L;
            }
            // Inverted: statusText is GONE when showCover is true and VISIBLE when it is false.
            statusTextVisibility = showCover ? 8 : 0;
        } else {
            statusTextVisibility = 0;
        }
        long footerFlags = dirtyFlags & 0x840L;
        int rootLayoutVisibility;
        if (footerFlags != 0L) {
            if (footerFlags != 0L) {
                dirtyFlags |= showFooter ? 0x2000000L : 0x1000000L;
            }
            // controlsLayout is shown only when showFooter is true.
            if (!showFooter) {
                rootLayoutVisibility = 8;
            } else {
                rootLayoutVisibility = 0;
            }
        } else {
            rootLayoutVisibility = 0;
        }
        long uiDataFlags = dirtyFlags & 0xdb1L;
        boolean showFooterLayout = true;
        boolean uiNotVisible;
        if (uiDataFlags != 0L) {
            SpontaneousBreakUiData uiData = null;
            LiveData<SpontaneousBreakUiData> uiDataLiveData;
            // A null playbackState means no LiveData. Registering null under local field 0 drops
            // the observer of any earlier model.
            if (playbackState != null) {
                uiDataLiveData = playbackState.getUiDataLive();
            } else {
                uiDataLiveData = null;
            }
            updateLiveDataRegistration(0, uiDataLiveData);
            if (uiDataLiveData != null) {
                uiData = uiDataLiveData.getValue();
            }
            // A missing LiveData or value counts as not visible, so uiNotVisible is true until
            // data arrives with isVisible true.
            uiNotVisible = !(uiData != null ? uiData.isVisible() : false);
            if (uiDataFlags != 0L) {
                dirtyFlags |= uiNotVisible ? 0x200000L : 0x100000L;
            }
            // isResultVisible feeds only the MotionLayout state and stays false without data.
            if ((dirtyFlags & 0x881L) != 0L && uiData != null) {
                uiIsResultVisible = uiData.isResultVisible();
            }
        } else {
            uiNotVisible = false;
        }
        long timerFlags = dirtyFlags & 0xa00L;
        int dividerViewVisibility;
        if (timerFlags != 0L) {
            if (timerFlags != 0L) {
                dirtyFlags |= showTimer ? 0x20000000L : 0x10000000L;
            }
            // The MotionLayout is visible only when showTimer is true.
            if (!showTimer) {
                dividerViewVisibility = 8;
            } else {
                dividerViewVisibility = 0;
            }
        } else {
            dividerViewVisibility = 0;
        }
        boolean progressWithoutCover;
        if ((dirtyFlags & 0x400080000L) != 0L) {
            if ((dirtyFlags & 0x820L) != 0L) {
                dirtyFlags |= showCover ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                dirtyFlags |= showCover ? 0x80000000L : 0x40000000L;
            }
            // progressWithoutCover starts as !showCover only when the showProgress-true bit
            // 0x80000 was set.
            if ((dirtyFlags & 0x80000L) != 0L) {
                progressWithoutCover = !showCover;
            } else {
                progressWithoutCover = false;
            }
        } else {
            progressWithoutCover = false;
        }
        boolean hiddenWithoutMenu;
        // hiddenWithoutMenu is !showMenu, evaluated only when bit 0x200000 says uiNotVisible is
        // true.
        if ((dirtyFlags & 0x200000L) != 0L) {
            hiddenWithoutMenu = !showMenu;
        } else {
            hiddenWithoutMenu = false;
        }
        long separatorFlags = dirtyFlags & 0x834L;
        if (separatorFlags != 0L) {
            // The final value is progressWithoutCover = showProgress && !showCover. For example,
            // true and false give true and set 0x200000000 for the play-button step.
            if (!showProgress) {
                progressWithoutCover = false;
            }
            if (separatorFlags != 0L) {
                dirtyFlags |= progressWithoutCover ? 0x200000000L : 0x100000000L;
            }
        } else {
            progressWithoutCover = false;
        }
        long footerLayoutFlags = dirtyFlags & 0xdb1L;
        if (footerLayoutFlags != 0L) {
            // The final value is hiddenWithoutMenu = uiNotVisible && !showMenu. When it is true,
            // bit 0x2000 opens the showControls branch below.
            if (!uiNotVisible) {
                hiddenWithoutMenu = false;
            }
            if (footerLayoutFlags != 0L) {
                dirtyFlags |= hiddenWithoutMenu ? 0x2000L : 0x1000L;
            }
        } else {
            hiddenWithoutMenu = false;
        }
        long labelFlags = dirtyFlags & 0x824L;
        int labelTextVisibility;
        if (labelFlags != 0L) {
            boolean progressOrCover;
            // labelText is visible when showProgress or showCover is true, and GONE only when both
            // are false.
            if (showProgress) {
                progressOrCover = true;
            } else {
                progressOrCover = showCover;
            }
            if (labelFlags != 0L) {
                dirtyFlags |= progressOrCover ? 0x8000000L : 0x4000000L;
            }
            if (!progressOrCover) {
                labelTextVisibility = 8;
            } else {
                labelTextVisibility = 0;
            }
        } else {
            labelTextVisibility = 0;
        }
        boolean playButtonHidden;
        // playButtonHidden is !showPlayButton, computed only when progressWithoutCover set bit
        // 0x200000000.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            playButtonHidden = !showPlayButton;
        } else {
            playButtonHidden = false;
        }
        long controlsFlags = dirtyFlags & 0x2000L;
        // Reached only when hiddenWithoutMenu is true. 0x1000000000 marks showControls false,
        // which routes the footer decision through showCover and showPlayButton.
        if (controlsFlags != 0L) {
            if (controlsFlags != 0L) {
                dirtyFlags |= showControls ? 0x2000000000L : 0x1000000000L;
            }
        }
        long separatorVisibilityFlags = dirtyFlags & 0x834L;
        int separatorVisibility;
        if (separatorVisibilityFlags != 0L) {
            boolean showSeparator;
            // The separator shows only for showProgress && !showCover && !showPlayButton. For
            // example, true, false, false gives VISIBLE, and any other mix gives GONE.
            if (progressWithoutCover) {
                showSeparator = playButtonHidden;
            } else {
                showSeparator = false;
            }
            if (separatorVisibilityFlags != 0L) {
                dirtyFlags |= showSeparator ? 0x8000L : 0x4000L;
            }
            separatorVisibility = showSeparator ? 0 : 8;
        } else {
            separatorVisibility = 0;
        }
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            if ((dirtyFlags & 0x820L) != 0L) {
                dirtyFlags |= showCover ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                dirtyFlags |= showCover ? 0x80000000L : 0x40000000L;
            }
        }
        // Recomputes playButtonHidden for the footer. It becomes !showPlayButton only when
        // hiddenWithoutMenu and showCover are true and showControls is false; the next step zeroes
        // it in every other case.
        if ((dirtyFlags & 0x80000000L) != 0L) {
            playButtonHidden = !showPlayButton;
        }
        if ((dirtyFlags & 0x1000000000L) == 0L || !showCover) {
            playButtonHidden = false;
        }
        // When hiddenWithoutMenu is true, the footer shows if showControls is true
        // (showFooterLayout keeps its initial true); otherwise it shows only if playButtonHidden
        // is true.
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (!showControls) {
                showFooterLayout = playButtonHidden;
            }
        } else {
            showFooterLayout = false;
        }
        long footerVisibilityFlags = dirtyFlags & 0xdb1L;
        int footerLayoutVisibility;
        if (footerVisibilityFlags != 0L) {
            // Overall, footerLayout is VISIBLE when uiNotVisible && !showMenu && (showControls ||
            // (showCover && !showPlayButton)). For example, no UI data with showMenu false,
            // showControls false, showCover true and showPlayButton false gives VISIBLE.
            if (!hiddenWithoutMenu) {
                showFooterLayout = false;
            }
            if (footerVisibilityFlags != 0L) {
                dirtyFlags |= showFooterLayout ? 0x8000000000L : 0x4000000000L;
            }
            footerLayoutVisibility = showFooterLayout ? 0 : goneVisibility;
        } else {
            footerLayoutVisibility = 0;
        }
        // Each view is written only when its mask meets the dirty bits, so a setter call leaves
        // the views that don't depend on it untouched.
        if ((dirtyFlags & 0x840L) != 0) {
            this.controlsLayout.setVisibility(rootLayoutVisibility);
        }
        if ((0x834L & dirtyFlags) != 0) {
            this.separatorView.setVisibility(separatorVisibility);
        }
        if ((0x880L & dirtyFlags) != 0) {
            // Passes the view model to the included card on a model change or a full invalidation.
            this.headerBinding.setCardModel(playbackState);
        }
        if ((dirtyFlags & 0x824L) != 0) {
            this.labelText.setVisibility(labelTextVisibility);
        }
        if ((0x820L & dirtyFlags) != 0) {
            this.statusText.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            ((MotionLayout) this.dividerView).setVisibility(dividerViewVisibility);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            // Hands isResultVisible to BindingAdapters.setMotionState, re-run on LiveData
            // emissions (0x1), model changes (0x80) or full invalidation.
            BindingAdapters.setMotionState((MotionLayout) this.dividerView, uiIsResultVisible);
        }
        if ((dirtyFlags & 0xdb1L) != 0) {
            this.footerLayout.setVisibility(footerLayoutVisibility);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            this.menuButton.setVisibility(menuButtonVisibility);
        }
        // Runs the included card's pending bindings in the same pass, after this binding's own
        // view writes.
        executeBindingsOn(headerBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps each variable id to its setter and returns false for unknown ids. A null passed for
        // a boolean id throws NullPointerException on unboxing.
        boolean variableSet = true;
        if (100 == variableId) {
            setShowControls((boolean) variable);
        }
        else if (101 == variableId) {
            setShowProgress((boolean) variable);
        }
        else if (141 == variableId) {
            setShowCover((boolean) variable);
        }
        else if (144 == variableId) {
            setShowPlayButton((boolean) variable);
        }
        else if (145 == variableId) {
            setShowDetails((boolean) variable);
        }
        else if (152 == variableId) {
            setShowFooter((boolean) variable);
        }
        else if (180 == variableId) {
            setShowTimer((boolean) variable);
        }
        else if (188 == variableId) {
            setShowMenu((boolean) variable);
        }
        else if (262 == variableId) {
            setPlaybackState((SpontaneousBreakViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
