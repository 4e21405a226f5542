/*
 * Binds one TaskInfoAddressItemUiData onto the eight mapped views of an address row. setState or
 * setVariable stores the item and sets dirty bit 0x1, and invalidateAll sets bit 0x2. Either bit
 * makes the next executeBindings pass, which tests mask 0x3, read every field of the item, derive
 * the texts, visibilities and margins, and write all of them to the views together. The isPickup
 * flag decides whether the action text, chevron and separator show. The status text shows only for
 * a pickup that also has a pickup subtitle.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.BindingAdapters;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.dismissal.TaskInfoAddressItemUiData;
import app.res.DimenIds;

public class ChapterRowBinding extends DetailHeaderBinding  {

    /**
     * No included layouts and no views located by id alone, so mapBindings finds all eight views
     * through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so the first pass treats everything as changed. Bit 0x1 marks a
     * state change and bit 0x2 a full invalidate. The field is only read or written while holding
     * this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ChapterRowBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the row's eight views into an array indexed by binding tag, and the
        // private constructor hands each slot to the superclass.
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChapterRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0  ,null, (View) bindings[2], (ImageView) bindings[3], (TextView) bindings[7]
               , (TextView) bindings[6], (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[5]
               , (TextView) bindings[4], null
        );
        // Clears the tag each mapped view carried once mapping has located it, so the views keep
        // no leftover binding markers.
        this.separator.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.chevronImage.setTag(null);
        this.statusText.setTag(null);
        this.actionText.setTag(null);
       
        // setRootTag links the root view to this binding, and invalidateAll schedules the first
        // full bind so the row is populated before it is first drawn.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any dirty bit is still set, meaning a setter or
        // invalidateAll has run since the last executeBindings.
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
                // Bit 0x2 alone is enough because executeBindings tests mask 0x3, so a full
                // invalidate rebinds every view just as a state change does.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The row observes no fields, so no change notification can mark it dirty; only setState
        // and invalidateAll do.
        return false;
    }
	
    @Override
    public void setState(TaskInfoAddressItemUiData State) {
        // A null state is accepted; executeBindings then clears every text and hides the optional
        // views.
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under property id 283, the same id setVariable routes here, then asks for a
        // rebind that will see bit 0x1.
        notifyPropertyChanged(283);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so a setter running meanwhile sets its
            // bit in the fresh mDirtyFlags and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskInfoAddressItemUiData state = this.state;
        // The state bit and the invalidate bit lead to the same full recomputation, since every
        // view depends on the one state object.
        long stateDirtyFlags = dirtyFlags & 0x3L;
        String pickupSubtitle = null;
        String dropoffSubtitle;
        String pickupTitle;
        boolean hasPickupSubtitle;
        boolean isPickup;
        float chevronTopMargin;
        float avatarImageBottomMargin;
        int dropoffSubtitleGoneVisibility;
        int actionGoneVisibility;
        float subTitleTopMargin;
        String dropoffTitle;
        if (stateDirtyFlags != 0) {
            boolean hasDropoffSubtitle;
            if (state != null) {
                // read state.pickupSubtitle
                pickupSubtitle = state.getPickupSubtitle();
                // read state.dropoffSubtitle
                dropoffSubtitle = state.getDropoffSubtitle();
                // read state.pickupTitle
                pickupTitle = state.getPickupTitle();
                // read state.hasPickupSubtitle
                hasPickupSubtitle = state.getHasPickupSubtitle();
                // read state.hasDropoffSubtitle
                hasDropoffSubtitle = state.getHasDropoffSubtitle();
                // read state.dropoffTitle
                dropoffTitle = state.getDropoffTitle();
                // read state.isPickup
                isPickup = state.isPickup();
            }
            else {
                // With no state every text is null and every flag false, so the views end up with
                // empty text, GONE visibility and the withoutSubtitleMargin and dropoffTopMargin
                // dimensions.
                dropoffSubtitle = null;
                pickupTitle = null;
                dropoffTitle = null;
                isPickup = false;
                hasPickupSubtitle = false;
                hasDropoffSubtitle = false;
            }
            if(stateDirtyFlags != 0) {
                if(hasPickupSubtitle) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDropoffSubtitle) {
                    dirtyFlags |= 0x2080L;
                }
                else {
                    dirtyFlags |= 0x1040L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isPickup) {
                    dirtyFlags |= 0xa20L;
                }
                else {
                    dirtyFlags |= 0x510L;
                }
            }
            // The chevron top margin follows the pickup subtitle, while the avatar bottom margin
            // follows the dropoff subtitle. Each margin uses withSubtitleMargin when its subtitle
            // exists.
            chevronTopMargin = chevronImage.getResources().getDimension(hasPickupSubtitle ? DimenIds.withSubtitleMargin : DimenIds.withoutSubtitleMargin);
            avatarImageBottomMargin = avatarImage.getResources().getDimension(hasDropoffSubtitle ? DimenIds.withSubtitleMargin : DimenIds.withoutSubtitleMargin);
            if(hasDropoffSubtitle) {
                dropoffSubtitleGoneVisibility = View.VISIBLE;
            }
            else {
                dropoffSubtitleGoneVisibility = View.GONE;
            }
            if(isPickup) {
                actionGoneVisibility = View.VISIBLE;
            }
            else {
                actionGoneVisibility = View.GONE;
            }
            // The subtitle's top margin depends only on isPickup, not on any subtitle flag.
            if(isPickup) {
                subTitleTopMargin = subtitleText.getResources().getDimension(DimenIds.pickupTopMargin);
            }
            else {
            	subTitleTopMargin = subtitleText.getResources().getDimension(DimenIds.dropoffTopMargin);
            }
        }
        else {
            // When neither bit is set no view is written, so these placeholders only satisfy
            // Java's definite-assignment rule.
            chevronTopMargin = 0;
            subTitleTopMargin = 0;
            avatarImageBottomMargin = 0;
            dropoffTitle = null;
            dropoffSubtitle = null;
            pickupTitle = null;
            isPickup = false;
            dropoffSubtitleGoneVisibility = 0;
            hasPickupSubtitle = false;
            actionGoneVisibility = 0;
        }
        long statusDirtyFlags = dirtyFlags & 3L;
        int statusTextGoneVisibility;
        if(statusDirtyFlags != 0) {
            // Status text needs both isPickup and hasPickupSubtitle. For example, isPickup false
            // with hasPickupSubtitle true forces the flag false and gives GONE. The chevron margin
            // was already computed from the unmodified flag, so it is not affected.
            if(!isPickup) {
                hasPickupSubtitle = false;
            }
            if (statusDirtyFlags != 0) {
                dirtyFlags |= hasPickupSubtitle ? 0x8L : 0x4L;
            }
            if(hasPickupSubtitle) {
                statusTextGoneVisibility = View.VISIBLE;
            }
            else {
                statusTextGoneVisibility = View.GONE;
            }
        }
        else {
            statusTextGoneVisibility = 0;
        }
        // All writes happen together. nameText gets the dropoff subtitle, subtitleText the dropoff
        // title, statusText the pickup subtitle and actionText the pickup title. The separator,
        // chevron and action text share one visibility.
        if ((dirtyFlags & 0x3L) != 0) {
            separator.setVisibility(actionGoneVisibility);
            BindingAdapters.setBottomMargin(this.avatarImage, avatarImageBottomMargin);
            TextViewBindingAdapter.setText(this.nameText, dropoffSubtitle);
            nameText.setVisibility(dropoffSubtitleGoneVisibility);
            BindingAdapters.setTopMargin(this.subtitleText, subTitleTopMargin);
            TextViewBindingAdapter.setText(this.subtitleText, dropoffTitle);
            BindingAdapters.setTopMargin(this.chevronImage, chevronTopMargin);
            chevronImage.setVisibility(actionGoneVisibility);
            TextViewBindingAdapter.setText(this.statusText, pickupSubtitle);
            statusText.setVisibility(statusTextGoneVisibility);
            TextViewBindingAdapter.setText(this.actionText, pickupTitle);
            actionText.setVisibility(actionGoneVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 283 is accepted, and a null variable passes through as a null state. Any other
        // id changes nothing and returns false.
        if (283 == variableId) {
            setState((TaskInfoAddressItemUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
