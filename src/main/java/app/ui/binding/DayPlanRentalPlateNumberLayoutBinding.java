/*
 * Keeps the three TextViews of a rental option, titleText, subtitleText and priceText, in step
 * with six inputs. Each setter stores its value, ORs in one dirty bit (0x1 state, 0x2 visible, 0x4
 * label, 0x8 price, 0x10 selected, 0x20 available; 0x40 is a full rebind), notifies its property
 * id and requests a rebind. executeBindings then takes and clears the bits under the lock and
 * pushes only the outputs whose inputs changed. titleText is shown when visible holds.
 * subtitleText shows the state badge when visible and available both hold. priceText is shown when
 * visible and selected hold and available does not.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.rental.StateBadgeUiData;
import via.driver.v2.carrental.RentalUiData;

/**
 * Binds a merge layout, which has no single root. It therefore receives a View array and tags
 * every root.
 */
public class DayPlanRentalPlateNumberLayoutBinding extends CarRentalOptionBinding {

    /**
     * Both are null, so mapBindings has no included layouts and no id-only views, and all three
     * views are found only by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public DayPlanRentalPlateNumberLayoutBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Three slots are mapped across all roots, and the private constructor casts each slot to
        // a TextView.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private DayPlanRentalPlateNumberLayoutBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is the root passed to the base class, while the three TextViews come from slots
        // 1, 0 and 2 in that order.
        super(bindingComponent, roots[0], 0, (TextView) bindings[1]
            , (TextView) bindings[0]
            , (TextView) bindings[2]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so pending work is only the dirty flags.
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
                // Bit 0x40 means a full rebind. Every mask in executeBindings includes it, so one
                // invalidation reapplies the text, colors and all three visibilities.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAvailable(Boolean value) {
        // Bit 0x20 is in masks 0x62 and 0x72, so an available change reaches subtitle and price
        // visibility but not the title.
        this.available = value;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    @Override
    public void setSelected(Boolean value) {
        this.selected = value;
        synchronized(this) {
            // Bit 0x10 is only in mask 0x72, so a selected change updates priceText visibility
            // alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(185);
        super.requestRebind();
    }

    @Override
    public void setVisible(Boolean value) {
        this.visible = value;
        synchronized(this) {
            // Bit 0x2 is in 0x42, 0x62 and 0x72, so a visible change recomputes all three
            // visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    public void setPrice(String value) {
        // This setter stores into the label field, and bit 0x4 sends that value to titleText under
        // mask 0x44.
        this.label = value;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    @Override
    public void setCarRentalState(RentalUiData value) {
        this.carRentalState = value;
        synchronized(this) {
            // Bit 0x1 only matches mask 0x41, so a new state updates the badge colour, text and
            // background and nothing else.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(296);
        super.requestRebind();
    }

    @Override
    public void setLabel(String value) {
        // This setter stores into the price field, and bit 0x8 sends it to priceText under mask
        // 0x48.
        this.price = value;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(298);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a setter that runs during
            // binding sets fresh bits and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RentalUiData carRentalState = this.carRentalState;
        Boolean visible = this.visible;
        String label = this.label;
        String price = this.price;
        Boolean selected = this.selected;
        Boolean available = this.available;
        // These defaults stay in place when a block below is skipped, and the setters that read
        // them are skipped under the same masks.
        int carRentalStateBadgeGetRentalStatusBackgroundRes = 0;
        int colorCarRental = 0;
        int carRentalStateBadgeGetRentalStatusTextRes = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxVisible = false;
        int androidDatabindingViewDataBindingSafeUnboxVisibleGone = 0;
        boolean boolSelectedGone = false;
        boolean boolAvailableGone = false;
        int androidxDatabindingViewDataBindingSafeUnboxAvailableGone = 0;
        boolean showValueText = false;
        int androidDatabindingViewDataBindingSafeUnboxSelectedGone = 0;

        // Mask 0x41 applies the badge on a state change or a full rebind. A null state or null
        // badge leaves all three values at 0, and 0 is still passed to the setters.
        if ((dirtyFlags & 0x41L) != 0) {
            StateBadgeUiData carRentalStateBadge = null;
            if (carRentalState != null) {
                carRentalStateBadge = carRentalState.getTitleState();
            }

            if(carRentalStateBadge != null) {
                carRentalStateBadgeGetRentalStatusBackgroundRes = carRentalStateBadge.getRentalStatusBackgroundRes();
                colorCarRental = carRentalStateBadge.getRentalStatusTextColor();
                carRentalStateBadgeGetRentalStatusTextRes = carRentalStateBadge.getRentalStatusTextRes();
            }
        }
        if ((dirtyFlags & 0x72L) != 0) {
            // safeUnbox turns a null Boolean into false. A null visible therefore hides the title
            // and also forces the subtitle and value text to GONE.
            androidDatabindingViewDataBindingSafeUnboxVisible = ViewDataBinding.safeUnbox(visible);
            // Bits from 0x80 upward only record which branch was taken in this pass; they live in
            // the local copy and are never stored back in mDirtyFlags.
            if((dirtyFlags & 0x42L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x72L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxVisible) {
                        // Bit 0x4000 is set only when visible is true, so selected is unboxed only
                        // then. This gives the short-circuit of visible && selected.
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Bit 0x10000 is set only when visible is true, so available is unboxed below only
            // then, which gives the short-circuit of visible && available.
            if((dirtyFlags & 0x62L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxVisible) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // Title visibility follows visible alone: true gives VISIBLE, while false or null
            // gives GONE.
            if((dirtyFlags & 0x42L) != 0) {
                androidDatabindingViewDataBindingSafeUnboxVisibleGone = ((androidDatabindingViewDataBindingSafeUnboxVisible) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            boolSelectedGone = ViewDataBinding.safeUnbox(selected);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            boolAvailableGone = ViewDataBinding.safeUnbox(available);
        }
        // visible && selected
        if ((dirtyFlags & 0x72L) != 0) {
            if (!androidDatabindingViewDataBindingSafeUnboxVisible) {
                boolSelectedGone = false;
            }
            if((dirtyFlags & 0x72L) != 0) {
                if(boolSelectedGone) {
                        // Bit 0x1000 is set only when visible && selected holds, so available is
                        // read for the value text only in that case.
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        else {
            // With no visibility input dirty the derived values stay false. The visibility setters
            // below are skipped under the same mask, so the views keep their last state.
            boolSelectedGone = false;
        }
        // subtitle: visible && available
        if ((dirtyFlags & 0x62L) != 0) {
            if (!androidDatabindingViewDataBindingSafeUnboxVisible) {
                boolAvailableGone = false;
            }
            if((dirtyFlags & 0x62L) != 0) {
                if(boolAvailableGone) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // With visible false, boolAvailableGone was forced to false above, so the subtitle is
            // GONE whatever available holds.
            androidxDatabindingViewDataBindingSafeUnboxAvailableGone = ((boolAvailableGone) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            showValueText = !ViewDataBinding.safeUnbox(available);
        }
        // value: visible && selected && !available
        if ((dirtyFlags & 0x72L) != 0) {
            // When visible && selected failed, the value text stays hidden even if available is
            // false.
            if (!boolSelectedGone) {
                showValueText = false;
            }
            if((dirtyFlags & 0x72L) != 0) {
                if(showValueText) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // Example: visible=true, selected=true, available=false gives title VISIBLE, subtitle
            // GONE, value VISIBLE. With available=true the subtitle shows and the value hides, so
            // subtitle and value are never visible together.
            androidDatabindingViewDataBindingSafeUnboxSelectedGone = ((showValueText) ? (View.VISIBLE) : (View.GONE));
        }
        // titleText receives the label field, which setPrice writes, on bit 0x4 or a full rebind.
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, label);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.titleText.setVisibility(androidDatabindingViewDataBindingSafeUnboxVisibleGone);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.subtitleText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAvailableGone);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            BindingAdapters.setTextColorFromRes(this.subtitleText, colorCarRental);
            BindingAdapters.setTextRes(this.subtitleText, carRentalStateBadgeGetRentalStatusTextRes);
            BindingAdapters.setBackgroundRes(this.subtitleText, carRentalStateBadgeGetRentalStatusBackgroundRes);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // priceText receives the price field, which setLabel writes, on bit 0x8 or a full
            // rebind.
            TextViewBindingAdapter.setText(this.priceText, price);
        }
        if ((dirtyFlags & 0x72L) != 0) {
            this.priceText.setVisibility(androidDatabindingViewDataBindingSafeUnboxSelectedGone);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each known id goes to one setter through an unchecked cast, so a value of the wrong type
        // throws ClassCastException; an unknown id returns false and changes nothing.
        if (169 == variableId) {
            setAvailable((Boolean) variable);
        }
        else if (185 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (187 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (191 == variableId) {
            setPrice((String) variable);
        }
        else if (296 == variableId) {
            setCarRentalState((RentalUiData) variable);
        }
        else if (298 == variableId) {
            setLabel((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
