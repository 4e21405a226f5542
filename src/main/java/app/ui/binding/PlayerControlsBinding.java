/*
 * Drives the visibility of seven views in a player-controls layout from eight boolean flags. Each
 * setter stores its flag, sets one dirty bit and requests a rebind. executeBindings snapshots the
 * bits and recomputes each visibility whose inputs are dirty, then writes a view only when a mask
 * covering its inputs is set. Bit 0x400, set by invalidateAll, is in every mask and forces all
 * seven views to refresh. Several views combine flags; for example, the separator needs the play
 * button on, controls off and timer off.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.model2.SpontaneousBreakViewModel;
import app.res.ResourceIds;

public class PlayerControlsBinding extends PlanDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id rather than by binding tag get fixed slots 7 to 18 in the
     * mapBindings array; slots 0 to 6 are the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit map: 0x1 track-state change, 0x2 play button, 0x4 menu, 0x8 timer, 0x10 controls, 0x20
     * progress, 0x80 details, 0x100 cover, 0x200 footer, 0x400 full invalidate. All bits start
     * set. Higher bits are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(ResourceIds.detailsLayout, 7);
        sViewsWithIds.put(ResourceIds.coverImage, 8);
        sViewsWithIds.put(ResourceIds.titleText, 9);
        sViewsWithIds.put(ResourceIds.subtitleText, 10);
        sViewsWithIds.put(ResourceIds.artistText, 11);
        sViewsWithIds.put(ResourceIds.playIcon, 12);
        sViewsWithIds.put(ResourceIds.timeText, 13);
        sViewsWithIds.put(ResourceIds.progressBar, 14);
        sViewsWithIds.put(ResourceIds.thumbnailImage, 15);
        sViewsWithIds.put(ResourceIds.durationText, 16);
        sViewsWithIds.put(ResourceIds.statusIcon, 17);
        sViewsWithIds.put(ResourceIds.progressBackground, 18);
    }

    public PlayerControlsBinding(DataBindingComponent bindingComponent, View root) {
        // Collects nineteen views, some found by tag and some through the sViewsWithIds table,
        // then passes them by position to the superclass.
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PlayerControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single local field, id 0, that onFieldChange handles.
        super(bindingComponent, root, 1,(ConstraintLayout) bindings[5], (ProgressBar) bindings[14], (View) bindings[18]
               , (ImageView) bindings[15], (View) bindings[3], (ImageView) bindings[17], (ImageView) bindings[8]
               , (ImageView) bindings[12], (ConstraintLayout) bindings[7], null
               , (TextView) bindings[16], (TextView) bindings[9], (TextView) bindings[11]
               , (TextView) bindings[10], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[2]
               , (View) bindings[0], (ConstraintLayout) bindings[1], (ImageButton) bindings[6]
        );
        // Clears the binding tags on the tagged views once mapping has found them.
        this.dividerView.setTag(null);
        this.separatorView.setTag(null);
        this.labelText.setTag(null);
        this.extraText.setTag(null);
        this.dividerView.setTag(null);
        this.footerLayout.setTag(null);
        this.menuButton.setTag(null);
       
        setRootTag(root);
        invalidateAll();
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
                // Bit 0x400 is in every mask executeBindings tests, so this one bit refreshes all
                // seven views.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the observed CardBinding; any other id reports no change.
                return onChangeTrackState((CardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrackState(CardBinding object, int fieldId) {
        // fieldId 0 is data binding's catch-all "every property changed" id. It marks bit 0x1 and
        // returns true so a rebind is scheduled. Any specific property id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setShowControls(boolean showControls) {
        // Each setter follows the same order: store the flag, set its dirty bit under the lock,
        // notify the id setVariable uses, then request a rebind. Bit 0x10 feeds the label,
        // extra-text, separator and footer masks.
        this.showControls = showControls;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setShowProgress(boolean showProgress) {
        // Bit 0x20 is tested only by mask 0x420, so it affects just controlsLayout.
        this.showProgress = showProgress;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setShowCover(boolean showCover) {
        // Bit 0x100 reaches only dividerView, through mask 0x500.
        this.showCover = showCover;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }
    @Override
    public void setShowPlayButton(boolean showPlayButton) {
        // Bit 0x2 feeds masks 0x41a and 0x412, which cover the separator and the label.
        this.showPlayButton = showPlayButton;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setShowDetails(boolean showDetails) {
        // Bit 0x80 feeds only the footer mask 0x698.
        this.showDetails = showDetails;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(145);
        super.requestRebind();
    }
    @Override
    public void setShowFooter(boolean showFooter) {
        // Bit 0x200 also feeds only the footer mask 0x698.
        this.showFooter = showFooter;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }
    @Override
    public void setShowTimer(boolean showTimer) {
        // Bit 0x8 feeds the separator mask 0x41a and the footer mask 0x698.
        this.showTimer = showTimer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(180);
        super.requestRebind();
    }
    @Override
    public void setShowMenu(boolean showMenu) {
        // Bit 0x4 feeds only the menu button, through mask 0x404.
        this.showMenu = showMenu;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }
    @Override
    public void setPlaybackState(SpontaneousBreakViewModel playbackState) {
        // Stores the value only; no dirty bit is set, no property is notified and no rebind is
        // requested.
        this.playbackState = playbackState;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a flag set during the pass raises a fresh bit
            // and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Flags are copied into locals after the snapshot, and every derived value below uses
        // these copies.
        boolean showPlayButton = this.showPlayButton;
        boolean showMenu = this.showMenu;
        boolean showTimer = this.showTimer;
        boolean showControls = this.showControls;
        boolean showProgress = this.showProgress;
        boolean showDetails = this.showDetails;
        boolean showCover = this.showCover;
        boolean showFooter = this.showFooter;
        // Mask 0x41a covers invalidate, controls, timer and play button. Bit 0x10000, recorded
        // when showPlayButton is true, later allows controlsHidden to be computed.
        long dowhilePredicate = dirtyFlags & 0x41aL;
        if (dowhilePredicate != 0) {
            if(showPlayButton) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
            if((dirtyFlags & 0x412L) != 0) {
                if(showPlayButton) {
                    dirtyFlags |= 0x400000000L;
                }
                else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        }
        dowhilePredicate = dirtyFlags & 0x404L;
        int menuButtonGoneVisibility = 0;
        if(dowhilePredicate != 0) {
            if(showMenu) {
                dirtyFlags |= 0x40000L;
            }
            else {
                dirtyFlags |= 0x20000L;
            }
            if(showMenu) {
                menuButtonGoneVisibility = View.VISIBLE;
            }
            else { 
                menuButtonGoneVisibility = View.GONE;
            }
        }
        dowhilePredicate = dirtyFlags & 0x410L;
        int extraTextGoneVisibility = 0;
        if(dowhilePredicate != 0) {
            if(showControls) {
                dirtyFlags |= 0x4000L;
            }
            else {
                dirtyFlags |= 0x2000L;
            }
            if((dirtyFlags & 0x800000000L) != 0) {
                if(showControls) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            // Extra text is the inverse of showControls: visible when controls are off, GONE when
            // they are on.
            if(showControls) {
                extraTextGoneVisibility = View.GONE;
            }
            else {
                extraTextGoneVisibility = View.VISIBLE;
            }
        }
        dowhilePredicate = dirtyFlags & 0x420L;
        int rootLayoutGoneVisibility = 0;
        if(dowhilePredicate != 0) {
            if(showProgress) {
                dirtyFlags |= 0x100000L;
            }
            else {
                dirtyFlags |= 0x80000L;
            }
            // showProgress sets controlsLayout's visibility, which is applied later under mask
            // 0x420.
            if(showProgress) {
                rootLayoutGoneVisibility = View.VISIBLE;
            }
            else { 
                rootLayoutGoneVisibility = View.GONE;
            }
        }
        dowhilePredicate = dirtyFlags & 0x500L;
        int dividerViewGoneVisibility = 0;
        if(dowhilePredicate != 0) {
            if(showCover) {
                dirtyFlags |= 0x10000000L;
            }
            else {
                dirtyFlags |= 0x8000000L;
            }
            if(showCover) {
                dividerViewGoneVisibility = View.VISIBLE;
            }
            else { 
                dividerViewGoneVisibility = View.GONE;
            }
        }
        dowhilePredicate = dirtyFlags & 0x698L;
        boolean footerVisible = true;
        boolean footerHidden = false;
        if(dowhilePredicate != 0) {
            // footerHidden is simply !showFooter. Bit 0x4000000 records it being true, which gates
            // the details check and the footer visibility further down.
            footerHidden = !showFooter;
            if(dowhilePredicate != 0) {
                if(footerHidden) {
                    dirtyFlags |= 0x4000000L;
                }
                else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        boolean controlsHidden = false;
        // Only when bit 0x10000 is set (play button on) does controlsHidden become !showControls.
        if((dirtyFlags & 0x200010000L) != 0) {
            if((dirtyFlags & 0x410L) != 0) {
                if(showControls) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x800000000L) != 0) {
                if(showControls) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            if((dirtyFlags & 0x10000L) != 0) {
                controlsHidden = !showControls;
            }
        }
        dowhilePredicate = dirtyFlags & 0x4000000L;
        if(dowhilePredicate != 0) {
            // Reached only when footerHidden is true. showDetails false sets 0x800000000, and the
            // timer check for the footer depends on that bit.
            if(showDetails) {
                dirtyFlags |= 0x1000000000L;
            }
            else {
                dirtyFlags |= 0x800000000L;
            }
        }
        dowhilePredicate = dirtyFlags & 0x41aL;
        if(dowhilePredicate != 0) {
            // Net result: controlsHidden = showPlayButton && !showControls. For example, play
            // button on and controls off gives true and sets bit 0x100000000.
            if(!showPlayButton) {
                controlsHidden = false;
            }
            if(dowhilePredicate != 0) {
                if(controlsHidden) {
                    dirtyFlags |= 0x100000000L;
                }
                else {
                    dirtyFlags |= 0x80000000L;
                }
            }
        }
        else {
            controlsHidden = false;
        }
        dowhilePredicate = dirtyFlags & 0x412L;
        int labelTextGoneVisibility = 0;
        if(dowhilePredicate != 0) {
            // The label is visible when either the play button or the controls flag is on; both
            // false gives GONE.
            boolean labelVisible = showPlayButton;
            if (!showPlayButton) {
                labelVisible = showControls;
            }
            if(dowhilePredicate != 0) {
                if(labelVisible) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if(labelVisible) {
                labelTextGoneVisibility = View.VISIBLE;
            }
            else { 
                labelTextGoneVisibility = View.GONE;
            }
        }
        boolean timerHidden = false;
        // timerHidden becomes !showTimer only when controlsHidden was true; otherwise it stays
        // false.
        if ((dirtyFlags & 0x100000000L) != 0) {
            timerHidden = !showTimer;
        }
        if ((dirtyFlags & 0x800000000L) != 0) {
            if ((dirtyFlags & 0x410L) != 0) {
                if(showControls) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x800000000L) != 0) {
                if(showControls) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }
        dowhilePredicate = dirtyFlags & 0x41aL;
        int separatorViewGoneVisibility = 0;
        if(dowhilePredicate != 0) {
            // The separator is visible only for play button true, controls false and timer false.
            // Any other combination gives GONE.
            boolean separatorVisible = controlsHidden && timerHidden;
            if(dowhilePredicate != 0) {
                if(separatorVisible) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if(separatorVisible) {
                separatorViewGoneVisibility = View.VISIBLE;
            }
            else { 
                separatorViewGoneVisibility = View.GONE;
            }
        }
        
        // timerHidden is reused with a new meaning after the separator has consumed it. It is now
        // true only when footer is off, details off, controls on and timer off, since bits
        // 0x800000000 and 0x40000000 both require these.
        if ((dirtyFlags & 0x40000000L) != 0) {
            timerHidden = !showTimer;
        }
        if ((dirtyFlags & 0x800000000L) == 0 || !showControls) {
            timerHidden = false;
        }
        // With the footer flag off, footerVisible stays true if showDetails is on and otherwise
        // takes timerHidden; with the footer flag on, it becomes false.
        if ((dirtyFlags & 0x4000000L) != 0) {
	        if(!showDetails) {
                footerVisible = timerHidden;
            }
        }
        else {
            footerVisible = false;
        }
        
        dowhilePredicate = dirtyFlags & 0x698L;
        int footerLayoutGoneVisibility = 0;
        if(dowhilePredicate != 0) {
            // Final rule: footerLayout is VISIBLE only when showFooter is false and either
            // showDetails is true or showControls is true with showTimer false. Example: footer
            // false, details false, controls true and timer false give VISIBLE; turning the timer
            // on gives GONE.
            if (!footerHidden) {
                footerVisible = false;
            }
            if(dowhilePredicate != 0) {
                if(footerVisible) {
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if(footerVisible) {
                footerLayoutGoneVisibility = View.VISIBLE;
            }
            else { 
                footerLayoutGoneVisibility = View.GONE;
            }
        }
        // Each view is written only when one of its input bits is dirty, using the same mask that
        // guarded its computation, so a view whose inputs did not change is left untouched.
        if ((dirtyFlags & 0x420L) != 0) {
            this.controlsLayout.setVisibility(rootLayoutGoneVisibility);
        }
        if ((dirtyFlags & 0x41aL) != 0) {
            this.separatorView.setVisibility(separatorViewGoneVisibility);
        }
        if ((dirtyFlags & 0x412L) != 0) {
            this.labelText.setVisibility(labelTextGoneVisibility);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            this.extraText.setVisibility(extraTextGoneVisibility);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            this.dividerView.setVisibility(dividerViewGoneVisibility);
        }
        if ((dirtyFlags & 0x698L) != 0) {
            this.footerLayout.setVisibility(footerLayoutGoneVisibility);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            this.menuButton.setVisibility(menuButtonGoneVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id matches the one its setter notifies. Values are unboxed from Object, so a null
        // variable for any of these ids throws NullPointerException; unknown ids return false.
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
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
