/*
 * Binds an offer screen's state to its views through Android data binding. Each setter stores a
 * value, sets that variable's bit in a dirty mask and asks for a rebind. The observable offer
 * state object also marks bits when its own fields change. executeBindings later takes a snapshot
 * of the masks and clears them. It derives each visibility, text, alpha and clickable value only
 * for the bits that are set, then writes just those views. invalidateAll sets a single bit that
 * every output mask includes, so it forces a full pass.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import app.common.StringHelper;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import via.driver.ui.fragment.FlexOfferFragment;
import via.driver.ui.view.SlidingRelativeLayout;

/**
 * Bits in mDirtyFlags: 0x1 offer state, 0x2 recommended, 0x4 label, 0x8 count, 0x10 enabled, 0x20
 * subtitle, 0x40 highlighted, 0x80 selected, 0x100 description, 0x200 visible, 0x400 started,
 * 0x800 completed, 0x1000 offer mode, 0x4000 accepted, 0x8000 checked, 0x10000 expanded, 0x20000
 * cancelable, 0x40000 loading, 0x80000 and 0x100000 for two fields of the offer state, and
 * 0x200000 for invalidate-all. The higher bits, and every bit of mDirtyFlags2, are only set on
 * local copies inside executeBindings to record which branch a condition took.
 */
public class FlexOfferFragmentBindingImpl extends FlexOfferBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots 26 to 39. These are views that the base class exposes
     * by id but that no expression writes to.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.offer_layout, 26);
        sViewsWithIds.put(ResourceIds.offer_header_layout, 27);
        sViewsWithIds.put(ResourceIds.offer_progress, 28);
        sViewsWithIds.put(ResourceIds.first_detail_text, 29);
        sViewsWithIds.put(ResourceIds.second_detail_text, 30);
        sViewsWithIds.put(ResourceIds.details_layout, 31);
        sViewsWithIds.put(ResourceIds.info_text, 32);
        sViewsWithIds.put(ResourceIds.info_value_text, 33);
        sViewsWithIds.put(ResourceIds.note_text, 34);
        sViewsWithIds.put(ResourceIds.caption_text, 35);
        sViewsWithIds.put(ResourceIds.message_text, 36);
        sViewsWithIds.put(ResourceIds.action_progress, 37);
        sViewsWithIds.put(ResourceIds.label_text, 38);
        sViewsWithIds.put(ResourceIds.hint_text, 39);
    }

    // views
    private final RelativeLayout rootLayout;
    /**
     * These views receive bound values but have no field in the base binding, so this class holds
     * them itself. Each one is taken from its fixed slot in the mapped bindings array.
     */
    private final LinearLayout headerLayout2;
    private final LinearLayout priceLayout;
    private final LinearLayout actionLayout2;
    private final TextView titleText2;
    private final TextView subtitleText2;
    private final RelativeLayout footerLayout2;
    private final LinearLayout detailsLayout2;
    private final RelativeLayout bannerLayout;
    private final TextView bannerText;
    //fields
    private long mDirtyFlags = -1L;
    /**
     * Both masks start at -1 (all bits set) but are replaced in the constructor's invalidateAll
     * call. They are read and cleared only under synchronized(this), because setters and
     * observable callbacks may set bits while a bind is pending.
     */
    private long mDirtyFlags2 = -1L;

    /**
     * mapBindings walks the root view tree into a 40-slot array. Tagged, bound views fill slots 0
     * to 25, and the id-only views listed in sViewsWithIds fill slots 26 to 39.
     */
    public FlexOfferFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private FlexOfferFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; slot 0 is the offer state registered in
        // setOfferState. The casts are positional, so each array index must match the order of the
        // base-class constructor's view parameters.
        super(bindingComponent, root, 1,
                (MaterialButton) bindings[20], (Button) bindings[22], (TextView) bindings[1],
                (ImageView) bindings[24], (LinearLayout) bindings[21], (LinearLayout) bindings[31],
                (LinearLayout) bindings[4], (LinearLayout) bindings[2], (ImageView) bindings[25],
                (ProgressBar) bindings[37], (ProgressBar) bindings[15], (ProgressBar) bindings[28],
                (RelativeLayout) bindings[19], (RelativeLayout) bindings[27], (LinearLayout) bindings[26],
                (SlidingRelativeLayout) bindings[0], (TextView) bindings[7], (TextView) bindings[38],
                (TextView) bindings[35], (TextView) bindings[6], (TextView) bindings[39],
                (TextView) bindings[5], (TextView) bindings[29], (TextView) bindings[13],
                (TextView) bindings[30], (TextView) bindings[11], (TextView) bindings[32],
                (TextView) bindings[33], (TextView) bindings[36], (TextView) bindings[34]);

        // Clears the tags that mapBindings used to find the bound views, so they are not matched
        // again and the tag slot is free for other uses.
        applyButton.setTag(null);
        cancelButton.setTag(null);
        titleView.setTag(null);
        iconImage.setTag(null);
        headerLayout.setTag(null);
        footerLayout.setTag(null);
        actionLayout.setTag(null);

        rootLayout = (RelativeLayout) bindings[10];
        rootLayout.setTag(null);
        headerLayout2 = (LinearLayout) bindings[12];
        headerLayout2.setTag(null);
        priceLayout = (LinearLayout) bindings[14];
        priceLayout.setTag(null);
        actionLayout2 = (LinearLayout) bindings[16];
        actionLayout2.setTag(null);
        titleText2 = (TextView) bindings[17];
        titleText2.setTag(null);
        subtitleText2 = (TextView) bindings[18];
        subtitleText2.setTag(null);
        footerLayout2 = (RelativeLayout) bindings[23];
        footerLayout2.setTag(null);
        detailsLayout2 = (LinearLayout) bindings[3];
        detailsLayout2.setTag(null);
        bannerLayout = (RelativeLayout) bindings[8];
        bannerLayout.setTag(null);
        bannerText = (TextView) bindings[9];
        bannerText.setTag(null);

        badgeImage.setTag(null);
        secondProgress.setTag(null);
        firstContainer.setTag(null);
        slidingLayout.setTag(null);
        pickupAddressLabel.setTag(null);
        fourthLabel.setTag(null);
        sixthLabel.setTag(null);
        eighthLabel.setTag(null);
        tenthLabel.setTag(null);

        // setRootTag links this binding to the root view so it can be looked up from that view;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any setter or field change has marked a bit that executeBindings has not yet
     * consumed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0 || mDirtyFlags2 != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidate-all bit is set. Every output mask in executeBindings includes
            // 0x200000, so this one bit recomputes and writes every view; the second mask is
            // cleared because its bits are only derived during a bind.
            mDirtyFlags = 0x200000L;
            mDirtyFlags2 = 0;
        }
        requestRebind();
    }

    /**
     * Only local field 0, the offer state registered in setOfferState, is observed. A callback for
     * any other slot returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelField((FlexOfferFragment.OfferDisplayState) object, fieldId);
    }

    /**
     * Turns a property change on the offer state into a narrow dirty bit. Id 0 marks the whole
     * object (0x1). Id 202 marks 0x80000, which only recomputes the capitalized subtitle for
     * sixthLabel (mask 0x280001). Id 211 marks 0x100000, which only re-reads the pickup address
     * (mask 0x300001). Returning true tells the base class to request a rebind; any other id is
     * ignored.
     */
    private boolean onChangeViewModelField(FlexOfferFragment.OfferDisplayState viewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 202) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == 211) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each setter follows the same order: store the field, set its bit under the lock, notify
     * observers with its variable id, and request a rebind. The ids match the ones setVariable
     * dispatches on. The bit must be set before requestRebind so that the scheduled
     * executeBindings sees it.
     */
    @Override
    public void setDescription(String Description) {
        this.description = Description;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean Enabled) {
        this.isEnabled = Enabled;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public void setAccepted(boolean Accepted) {
        this.isAccepted = Accepted;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    public void setActive(boolean Active) {
        this.isActive = Active;
    }

    @Override
    public void setStarted(boolean Started) {
        this.isStarted = Started;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Override
    public void setCompleted(boolean Completed) {
        this.isCompleted = Completed;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean Expanded) {
        this.isExpanded = Expanded;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean Visible) {
        this.isVisible = Visible;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean Loading) {
        this.isLoading = Loading;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    @Override
    public void setRecommended(boolean Recommended) {
        this.isRecommended = Recommended;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }

    /**
     * The method runs in two phases. It first computes every derived value from the snapshot of
     * dirty bits, and while doing so it ORs extra bits into its local copies. Those extra bits
     * mark which branch a condition took, so that later blocks compute the inputs that branch
     * needs. It then writes each view whose input mask intersects the final dirty bits.
     */
    @Override
    protected void executeBindings() {
        int defaultVisibility = 0;
        long dirtyFlags;
        long dirtyFlags2;
        // The masks are copied and zeroed together under the lock. A setter that runs after this
        // point sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0;
        }
        // Fields are copied into locals once, so a concurrent setter cannot change a value partway
        // through the derivation.
        boolean recommended = isRecommended;
        String label = title;
        Integer count = this.count;
        boolean enabled = isEnabled;
        String subtitle = this.subtitle;
        boolean highlighted = isHighlighted;
        FlexOfferFragment.OfferDisplayState offerState = this.offerState;
        boolean selected = isSelectedOffer;
        String description = this.description;
        boolean visible = isVisible;
        boolean started = isStarted;
        boolean completed = isCompleted;
        int offerMode = this.offerMode;
        boolean accepted = isAccepted;
        boolean applyClickable = isChecked;
        boolean expanded = isExpanded;
        boolean cancelable = isCancelable;
        boolean loading = isLoading;
        // Mask 0x240212 covers recommended, enabled, visible, loading and invalidate-all, which
        // are all inputs of footerLayout2's visibility. Recording recommended=true in mDirtyFlags2
        // bit 0x80000 later triggers the disabled, loading and visible checks that only matter
        // when the footer can show.
        long recommendedFlags = dirtyFlags & 0x240212L;
        boolean notRecommended;
        if (recommendedFlags != 0L) {
            if (recommendedFlags != 0L) {
                if (recommended) {
                    dirtyFlags2 |= 0x80000L;
                } else {
                    dirtyFlags2 |= 0x40000L;
                }
            }
            // notRecommended feeds footerLayout's visibility. Its false branch sets dirtyFlags2
            // 0x1000, and that bit later forces progressVisibility to be computed, since a
            // recommended offer shows footerLayout with the progress-derived visibility.
            long notRecommendedFlags = dirtyFlags & 0x240202L;
            if (notRecommendedFlags != 0L) {
                notRecommended = !recommended;
                if (notRecommendedFlags != 0L) {
                    if (notRecommended) {
                        dirtyFlags2 |= 0x2000L;
                    } else {
                        dirtyFlags2 |= 0x1000L;
                    }
                }
            } else {
                notRecommended = false;
            }
        } else {
            notRecommended = false;
        }

        Drawable drawable = null;
        String countText;
        // The banner count text is formatted from the count_banner_format string only when count
        // changed or on a full bind. Otherwise it stays null and the banner text is not rewritten.
        if ((dirtyFlags & 0x200008L) != 0L) {
            countText = this.bannerText.getResources().getString(ResourceIds2.count_banner_format, count);
        } else {
            countText = null;
        }

        boolean disabled;
        int enabledVisibility;
        int disabledVisibility;
        float textSize;
        int textColor;
        // The labeled block lets the enabled branch exit with its computed values and skip the
        // zero defaults at the bottom. Those defaults are only reached when enabled did not
        // change, and in that case none of these values is applied to a view.
        enabledBlock: {
            if ((dirtyFlags & 0x200050L) != 0L) {
                // Example: enabled=false gives fourthLabel the disabled text size and colour,
                // hides rootLayout (8, GONE) and shows sixthLabel (0, VISIBLE); enabled=true
                // reverses both visibilities.
                if ((dirtyFlags & 0x200010L) != 0L) {
                    long enabledFlags2;
                    if (enabled) {
                        dirtyFlags |= 0x202000000000L;
                        enabledFlags2 = 512L;
                    } else {
                        dirtyFlags |= 0x101000000000L;
                        enabledFlags2 = 256L;
                    }
                    dirtyFlags2 |= enabledFlags2;
                }
                if ((dirtyFlags & 0x200050L) != 0L) {
                    if (enabled) {
                        // When the view is disabled, bit 0x100000000 in mDirtyFlags2 requests the
                        // highlighted check, because the banner only uses highlightVisibility in
                        // that case.
                        dirtyFlags2 |= 0x200000000L;
                    } else {
                        dirtyFlags2 |= 0x100000000L;
                    }
                }
                long enabledFlags = dirtyFlags & 0x200010L;
                if (enabledFlags != 0L) {
                    if (enabled) {
                        textSize = this.fourthLabel.getResources().getDimension(DimenIds.enabled_text_size);
                    } else {
                        textSize = this.fourthLabel.getResources().getDimension(DimenIds.disabled_text_size);
                    }
                    textColor = ViewDataBinding.getColorFromResource(this.fourthLabel,
                            enabled ? ColorRes.enabled_text_color : ColorRes.disabled_text_color);
                    disabled = !enabled;
                    enabledVisibility = enabled ? 0 : 8;
                    if (enabledFlags != 0L) {
                        if (disabled) {
                            dirtyFlags |= 0x800000000L;
                        } else {
                            dirtyFlags |= 0x400000000L;
                        }
                    }
                    // If recommended was already recorded as true, the disabled result is also
                    // noted, because the footer's disabled-or-loading test depends on it.
                    if ((dirtyFlags2 & 0x80000L) != 0L) {
                        dirtyFlags |= disabled ? 9007199254740992L : 4503599627370496L;
                    }
                    if (disabled) {
                        disabledVisibility = 0;
                        break enabledBlock;
                    }
                    disabledVisibility = 8;
                    break enabledBlock;
                }
            }
            disabledVisibility = 0;
            textColor = 0;
            enabledVisibility = 0;
            disabled = false;
            textSize = 0.0F;
        }

        String offerSubtitle;
        String pickupAddress;
        // Mask 0x380001 groups the offer-state bits. The subtitle is recomputed for 0x1 or
        // 0x80000, and the pickup address for 0x1 or 0x100000. A null offer state still passes
        // null into StringHelper.capitalize for the subtitle, and it gives a null pickup address.
        if ((dirtyFlags & 0x380001L) != 0L) {
            offerSubtitle = (dirtyFlags & 0x280001L) != 0L
                    ? StringHelper.capitalize(offerState != null ? offerState.getSubtitle() : null)
                    : null;
            if ((dirtyFlags & 0x300001L) != 0L && offerState != null) {
                pickupAddress = offerState.getPickupAddress();
            } else {
                pickupAddress = null;
            }
        } else {
            pickupAddress = null;
            offerSubtitle = null;
        }

        // Selected and cancelable feed both the alpha of the detail views and the action layout's
        // visibility, so their branches are recorded here for the blocks further down.
        long alphaFlags = dirtyFlags & 0x220080L;
        if (alphaFlags != 0L) {
            if (alphaFlags != 0L) {
                if (selected) {
                    dirtyFlags2 |= 0x80L;
                } else {
                    dirtyFlags2 |= 0x40L;
                }
            }
            if (alphaFlags != 0L || (dirtyFlags2 & 0x100000L) != 0L) {
                if (cancelable) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        }

        boolean hidden;
        String acceptedText;
        String rejectedText;
        // Visible picks one of two resource strings each for titleText2 and subtitleText2. It also
        // yields hidden, which later gates the apply button and the sliding layout's clickability.
        if ((dirtyFlags & 0x240200L) != 0L) {
            if ((dirtyFlags & 0x200200L) != 0L) {
                if (visible) {
                    dirtyFlags |= 0x20080000000L;
                } else {
                    dirtyFlags |= 0x10040000000L;
                }
            }
            if ((dirtyFlags & 0x40000000240200L) != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
                if (visible) {
                    dirtyFlags2 |= 0x800000L;
                } else {
                    dirtyFlags2 |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x200200L) != 0L) {
                Resources resources;
                int subtitleRes;
                if (visible) {
                    resources = this.subtitleText2.getResources();
                    subtitleRes = ResourceIds2.visible_subtitle;
                } else {
                    resources = this.subtitleText2.getResources();
                    subtitleRes = ResourceIds2.hidden_subtitle;
                }
                acceptedText = resources.getString(subtitleRes);
                if (visible) {
                    rejectedText = this.titleText2.getResources().getString(ResourceIds2.visible_title);
                } else {
                    rejectedText = this.titleText2.getResources().getString(ResourceIds2.hidden_title);
                }
            } else {
                rejectedText = null;
                acceptedText = null;
            }
            hidden = !visible;
            if ((dirtyFlags & 0x240200L) != 0L) {
                if (hidden) {
                    dirtyFlags2 |= 0x2000000L;
                } else {
                    dirtyFlags2 |= 0x1000000L;
                }
            }
        } else {
            hidden = false;
            rejectedText = null;
            acceptedText = null;
        }

        boolean notStarted;
        // notStarted is the first link in a chain of negations (not started, not completed, not
        // selected, not cancelable) that decides whether the sliding layout is clickable. Each
        // link is only evaluated when the previous one was true.
        if ((dirtyFlags & 0x260fa0L) != 0L) {
            if ((dirtyFlags & 0x200d20L) != 0L) {
                if (started) {
                    dirtyFlags2 |= 0x8L;
                } else {
                    dirtyFlags2 |= 0x4L;
                }
            }
            long startedFlags = dirtyFlags & 0x260e80L;
            if (startedFlags != 0L) {
                notStarted = !started;
                if (startedFlags != 0L) {
                    if (notStarted) {
                        dirtyFlags |= 0x8000000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000000L;
                    }
                }
            } else {
                notStarted = false;
            }
        } else {
            notStarted = false;
        }

        // Visibility values in this method are View.VISIBLE 0, View.INVISIBLE 4 and View.GONE 8.
        int invisible = 4;
        int completedVisibility;
        // Example: completed=false makes headerLayout INVISIBLE (4), which keeps its space in the
        // layout; completed=true shows it.
        if ((dirtyFlags & 0x200800L) != 0L) {
            if ((dirtyFlags2 & 0x4L) != 0L) {
                if (completed) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x200800L) != 0L) {
                dirtyFlags |= completed ? 2251799813685248L : 1125899906842624L;
            }
            completedVisibility = completed ? 0 : 4;
        } else {
            completedVisibility = 0;
        }

        // The offer-mode text is always formatted when this block runs, but headerLayout2 is only
        // shown for a positive mode. For example, offerMode=0 sets the text and makes the layout
        // GONE.
        long offerModeFlags = dirtyFlags & 0x201000L;
        String offerModeText;
        int offerModeVisibility;
        if (offerModeFlags != 0L) {
            offerModeText = this.eighthLabel.getResources().getString(ResourceIds2.offer_mode_format, Integer.valueOf(offerMode));

            boolean hasOfferMode = offerMode > 0;

            if (offerModeFlags != 0L) {
                dirtyFlags |= hasOfferMode ? 8796093022208L : 4398046511104L;
            }

            if (hasOfferMode) {
                offerModeVisibility = 0;
            } else {
                offerModeVisibility = 8;
            }
        } else {
            offerModeVisibility = 0;
            offerModeText = null;
        }

        // Accepted chooses headerLayout2's gravity and shows tenthLabel (VISIBLE when accepted,
        // GONE otherwise).
        long acceptedFlags = 0x204000L & dirtyFlags;
        int acceptedVisibility;
        int headerGravity;
        if (acceptedFlags != 0L) {
            if (acceptedFlags != 0L) {
                long acceptedFlags2;
                if (accepted) {
                    dirtyFlags |= 0x200000000000000L;
                    acceptedFlags2 = 32L;
                } else {
                    dirtyFlags |= 0x100000000000000L;
                    acceptedFlags2 = 16L;
                }
                dirtyFlags2 |= acceptedFlags2;
            }

            if (accepted) {
                headerGravity = 8388629;
            } else {
                headerGravity = 17;
            }

            acceptedVisibility = accepted ? 0 : 8;
        } else {
            headerGravity = 0;
            acceptedVisibility = 0;
        }

        // The isChecked value drives the apply button's clickability. When it is false,
        // mDirtyFlags2 bit 0x100000 is set, and that bit later asks for the cancelable-or-selected
        // visibility that titleView falls back to.
        long applyFlags = dirtyFlags & 0x228080L;
        boolean applyButtonClickable;
        if (applyFlags != 0L) {
            if (applyFlags != 0L) {
                if (applyClickable) {
                    dirtyFlags2 |= 0x200000L;
                } else {
                    dirtyFlags2 |= 0x100000L;
                }
            }
            long clickableFlags = dirtyFlags & 0x208000L;
            if (clickableFlags != 0L) {
                dirtyFlags2 |= applyClickable ? 2147483648L : 1073741824L;
            }
            if (clickableFlags != 0L) {
                applyButtonClickable = applyClickable;
            } else {
                applyButtonClickable = false;
            }
        } else {
            applyButtonClickable = false;
        }

        boolean collapsed;
        int badgeVisibility;
        // Expanded shows badgeImage. When the view is not collapsed, the bit OR'd at the end of
        // this block later forces progressVisibility, because priceLayout then copies it.
        if ((dirtyFlags & 0x250200L) != 0L) {
            if ((dirtyFlags & 0x210000L) != 0L) {
                if (expanded) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }

            collapsed = !expanded;

            if ((dirtyFlags & 0x250200L) != 0L) {
                dirtyFlags |= collapsed ? 36028797018963968L : 18014398509481984L;
            }

            badgeVisibility = (dirtyFlags & 0x210000L) != 0L ? expanded ? 0 : 8 : 0;
        } else {
            collapsed = false;
            badgeVisibility = 0;
        }

        // This runs only when recommended was recorded as true. It recomputes disabled from
        // enabled, because the enabled block leaves disabled false when enabled itself did not
        // change, and the footer test needs the real value.
        if ((dirtyFlags2 & 0x80000L) != 0L) {
            if ((dirtyFlags & 0x200010L) != 0L) {
                long enabledFlags2;
                if (enabled) {
                    dirtyFlags |= 0x202000000000L;
                    enabledFlags2 = 512L;
                } else {
                    dirtyFlags |= 0x101000000000L;
                    enabledFlags2 = 256L;
                }
                dirtyFlags2 |= enabledFlags2;
            }

            if ((dirtyFlags & 0x200050L) != 0L) {
                if (enabled) {
                    dirtyFlags2 |= 0x200000000L;
                } else {
                    dirtyFlags2 |= 0x100000000L;
                }
            }

            disabled = !enabled;

            if ((dirtyFlags & 0x200010L) != 0L) {
                if (disabled) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }

            if ((dirtyFlags2 & 0x80000L) != 0L) {
                dirtyFlags |= disabled ? 9007199254740992L : 4503599627370496L;
            }
        }

        // When a later block will need visible, these lines make sure the visible branches are
        // recorded even if visible itself did not change.
        if ((dirtyFlags & 0x40000000000000L) != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
            if ((dirtyFlags & 0x200200L) != 0L) {
                if (visible) {
                    dirtyFlags |= 0x20080000000L;
                } else {
                    dirtyFlags |= 0x10040000000L;
                }
            }

            if ((dirtyFlags & 0x40000000240200L) != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
                if (visible) {
                    dirtyFlags2 |= 0x800000L;
                } else {
                    dirtyFlags2 |= 0x400000L;
                }
            }
        }

        boolean notCompleted;
        // notCompleted is only evaluated when notStarted was recorded as true (the top bit of
        // dirtyFlags); otherwise it stays false.
        if ((dirtyFlags & 0x8000000000000000L) != 0L || (dirtyFlags2 & 0x4L) != 0L) {
            if ((dirtyFlags2 & 0x4L) != 0L) {
                if (completed) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }

            if ((dirtyFlags & 0x200800L) != 0L) {
                dirtyFlags |= completed ? 2251799813685248L : 1125899906842624L;
            }

            if ((dirtyFlags & 0x8000000000000000L) != 0L) {
                notCompleted = !completed;
            } else {
                notCompleted = false;
            }
        } else {
            notCompleted = false;
        }

        // When the apply button is not clickable, the cancelable branch is recorded so that
        // titleView's fallback visibility can be derived below.
        long cancelFlags2 = dirtyFlags2 & 0x100000L;
        if (cancelFlags2 != 0L && ((dirtyFlags & 0x220080L) != 0L || cancelFlags2 != 0L)) {
            if (cancelable) {
                dirtyFlags |= 0x20000000L;
            } else {
                dirtyFlags |= 0x10000000L;
            }
        }

        // notCompleted is forced false unless not started. After this point it means "neither
        // started nor completed", and its true branch (dirtyFlags2 0x8000) unlocks the selected
        // check.
        long clickFlags = dirtyFlags & 0x260e80L;
        if (clickFlags != 0L) {
            if (!notStarted) {
                notCompleted = false;
            }
            if (clickFlags != 0L) {
                dirtyFlags2 |= notCompleted ? 32768L : 16384L;
            }
        } else {
            notCompleted = false;
        }

        // highlightVisibility is only computed when the disabled branch asked for it. It is
        // VISIBLE for a highlighted offer and INVISIBLE otherwise.
        long highlightFlags2 = dirtyFlags2 & 0x100000000L;
        int highlightVisibility;
        if (highlightFlags2 != 0L) {
            if (highlightFlags2 != 0L) {
                dirtyFlags2 |= highlighted ? 131072L : 65536L;
            }
            if (!highlighted) {
                highlightVisibility = 4;
            } else {
                highlightVisibility = 0;
            }
        } else {
            highlightVisibility = 0;
        }

        boolean notSelected;
        if ((dirtyFlags2 & 0x8000L) != 0L) {
            if ((dirtyFlags & 0x220080L) != 0L) {
                if (selected) {
                    dirtyFlags2 |= 0x80L;
                } else {
                    dirtyFlags2 |= 0x40L;
                }
            }

            notSelected = !selected;
        } else {
            notSelected = false;
        }

        // The description survives only when started was recorded as false and completed is false.
        // Example: started=false, completed=true nulls it, so the apply button receives no text.
        if ((dirtyFlags2 & 0x4L) == 0L || completed) {
            description = null;
        }

        // disabledOrLoading is only derived for a recommended offer; it is true when the view is
        // disabled or loading.
        long recommendedFlags2 = dirtyFlags2 & 0x80000L;
        boolean disabledOrLoading;
        if (recommendedFlags2 != 0L) {
            if (disabled) {
                disabledOrLoading = true;
            } else {
                disabledOrLoading = loading;
            }
            if (recommendedFlags2 != 0L) {
                dirtyFlags |= disabledOrLoading ? 549755813888L : 274877906944L;
            }
        } else {
            disabledOrLoading = false;
        }

        // notSelected is narrowed to "not started, not completed and not selected"; its true
        // branch (dirtyFlags2 0x8000000) unlocks the cancelable check.
        long selectClickFlags = dirtyFlags & 0x260e80L;
        if (selectClickFlags != 0L) {
            if (!notCompleted) {
                notSelected = false;
            }
            if (selectClickFlags != 0L) {
                if (notSelected) {
                    dirtyFlags2 |= 0x8000000L;
                } else {
                    dirtyFlags2 |= 0x4000000L;
                }
            }
        } else {
            notSelected = false;
        }

        int bannerVisibility;
        // Example: enabled=true hides the banner (GONE); enabled=false with highlighted=true shows
        // it; enabled=false with highlighted=false makes it INVISIBLE.
        if ((dirtyFlags & 0x200050L) != 0L) {
            bannerVisibility = enabled ? 8 : highlightVisibility;
        } else {
            bannerVisibility = 0;
        }

        // The apply button shows subtitle once started, and otherwise the description left after
        // the completed check above.
        String applyText = (dirtyFlags & 0x200d20L) != 0L ? !started ? description : subtitle : null;

        // This runs when the recommended branch found neither disabled nor loading. The footer
        // then depends on visible, so the visible branches are recorded.
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            if ((dirtyFlags & 0x200200L) != 0L) {
                if (visible) {
                    dirtyFlags |= 0x20080000000L;
                } else {
                    dirtyFlags |= 0x10040000000L;
                }
            }

            if ((dirtyFlags & 0x40000000240200L) != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
                if (visible) {
                    dirtyFlags2 |= 0x800000L;
                } else {
                    dirtyFlags2 |= 0x400000L;
                }
            }
        }

        boolean notCancelable;
        // notCancelable is evaluated only when the chain so far (not started, not completed, not
        // selected) holds.
        if ((dirtyFlags2 & 0x8000000L) != 0L) {
            if ((dirtyFlags & 0x220080L) != 0L || (dirtyFlags2 & 0x100000L) != 0L) {
                if (cancelable) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }

            notCancelable = !cancelable;
        } else {
            notCancelable = false;
        }

        boolean footerShown;
        // For a recommended offer the footer shows when it is disabled, loading or visible;
        // otherwise footerShown starts false.
        if ((dirtyFlags2 & 0x80000L) != 0L) {
            if (disabledOrLoading) {
                footerShown = true;
            } else {
                footerShown = visible;
            }
        } else {
            footerShown = false;
        }

        // notCancelable now means the whole chain holds: not started, not completed, not selected
        // and not cancelable. Its true branch requests the hidden value below.
        long cancelClickFlags = dirtyFlags & 0x260e80L;
        if (cancelClickFlags != 0L) {
            if (!notSelected) {
                notCancelable = false;
            }
            if (cancelClickFlags != 0L) {
                dirtyFlags |= notCancelable ? 2305843009213693952L : 1152921504606846976L;
            }
        } else {
            notCancelable = false;
        }

        // Example: recommended=true, enabled=true, loading=false, visible=false gives
        // footerShown=false, so footerLayout2 is GONE. With recommended=false it is GONE whatever
        // the other values are.
        long footerFlags = dirtyFlags & 0x240212L;
        int footerVisibility;
        if (footerFlags != 0L) {
            if (!recommended) {
                footerShown = false;
            }
            if (footerFlags != 0L) {
                dirtyFlags |= footerShown ? 576460752303423488L : 288230376151711744L;
            }
            footerVisibility = footerShown ? 0 : 8;
        } else {
            footerVisibility = 0;
        }

        if ((dirtyFlags & 0x10000000L) != 0L && (dirtyFlags & 0x220080L) != 0L) {
            if (selected) {
                dirtyFlags2 |= 0x80L;
            } else {
                dirtyFlags2 |= 0x40L;
            }
        }

        // Reached when the full not-started/not-completed/not-selected/not-cancelable chain holds.
        // hidden is recomputed here because the visible block only sets it when visible, loading
        // or invalidate-all changed.
        if ((dirtyFlags & 0x2000000000000000L) != 0L) {
            if ((dirtyFlags & 0x200200L) != 0L) {
                if (visible) {
                    dirtyFlags |= 0x20080000000L;
                } else {
                    dirtyFlags |= 0x10040000000L;
                }
            }

            if ((dirtyFlags & 0x40000000240200L) != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
                if (visible) {
                    dirtyFlags2 |= 0x800000L;
                } else {
                    dirtyFlags2 |= 0x400000L;
                }
            }

            hidden = !visible;

            if ((dirtyFlags & 0x240200L) != 0L) {
                if (hidden) {
                    dirtyFlags2 |= 0x2000000L;
                } else {
                    dirtyFlags2 |= 0x1000000L;
                }
            }
        }

        int actionVisibility;
        int unclickableVisibility;
        // The action layout is VISIBLE when cancelable or selected is true, and GONE otherwise.
        // For a button that is not clickable, titleView's fallback is GONE in that case and
        // INVISIBLE otherwise.
        if ((dirtyFlags & 0x220080L) == 0L && (dirtyFlags2 & 0x100000L) == 0L) {
            actionVisibility = 0;
            unclickableVisibility = 0;
        } else {
            boolean cancelableOrSelected;
            if (cancelable) {
                cancelableOrSelected = true;
            } else {
                cancelableOrSelected = selected;
            }

            if ((dirtyFlags2 & 0x100000L) != 0L) {
                dirtyFlags |= cancelableOrSelected ? 562949953421312L : 281474976710656L;
            }

            long alphaFlagsInner = dirtyFlags & 0x220080L;
            if (alphaFlagsInner != 0L) {
                if (cancelableOrSelected) {
                    dirtyFlags2 |= 0x800000000L;
                } else {
                    dirtyFlags2 |= 0x400000000L;
                }
            }

            unclickableVisibility = (dirtyFlags2 & 0x100000L) != 0L ? cancelableOrSelected ? 8 : 4 : 0;

            if (alphaFlagsInner != 0L) {
                actionVisibility = cancelableOrSelected ? 0 : 8;
            } else {
                actionVisibility = 0;
            }
        }

        // slidingReady is true only when the whole chain holds and the view is hidden. Its true
        // branch (dirtyFlags2 0x2) requests the loading check.
        long slidingFlags = dirtyFlags & 0x260e80L;
        boolean slidingReady;
        if (slidingFlags != 0L) {
            if (notCancelable) {
                slidingReady = hidden;
            } else {
                slidingReady = false;
            }
            if (slidingFlags != 0L) {
                dirtyFlags2 |= slidingReady ? 2L : 1L;
            }
        } else {
            slidingReady = false;
        }

        int titleViewVisibility;
        // Example: checked=false, cancelable=false, selected=false makes titleView INVISIBLE;
        // checked=true always shows it.
        if ((dirtyFlags & 0x228080L) != 0L) {
            titleViewVisibility = applyClickable ? 0 : unclickableVisibility;
        } else {
            titleViewVisibility = 0;
        }

        // This reuses cancelable as "cancelable or selected". The four detail views are dimmed to
        // 0.4 in that case and drawn at full opacity otherwise. The 0.0 default is never applied,
        // because the alpha write uses the same mask.
        long alphaFlags2 = dirtyFlags & 0x220080L;
        float alpha;
        if (alphaFlags2 != 0L) {
            if (selected) {
                cancelable = true;
            }
            if (alphaFlags2 != 0L) {
                if (cancelable) {
                    dirtyFlags2 |= 0x20000000L;
                } else {
                    dirtyFlags2 |= 0x10000000L;
                }
            }
            if (cancelable) {
                alpha = 0.4F;
            } else {
                alpha = 1.0F;
            }
        } else {
            alpha = 0.0F;
        }

        boolean visibleOrLoading;
        boolean notLoading;
        // notLoading is derived when either slidingReady or hidden was recorded as true, since
        // both the sliding layout and the apply button need it.
        if ((dirtyFlags2 & 0x2400002L) != 0L && (dirtyFlags2 & 0x2000002L) != 0L) {
            visibleOrLoading = true;
            notLoading = !loading;
        } else {
            visibleOrLoading = true;
            notLoading = false;
        }

        // Net rule: the sliding layout is clickable and focusable only when the offer is not
        // started, not completed, not selected, not cancelable, not visible and not loading. For
        // example, all six false gives true, and turning loading on gives false.
        boolean slidingClickable = slidingFlags != 0L ? slidingReady ? notLoading : false : false;

        // Runs when visible or loading changed, or when a recommended footer or an expanded price
        // layout needs progressVisibility. visibleOrLoading makes secondProgress INVISIBLE, gives
        // iconImage the highlighted background and shows the cancel button and actionLayout2;
        // otherwise the progress shows and those two views are GONE.
        long progressFlags = dirtyFlags & 0x40000000240200L;
        int progressVisibility;
        int actionLayoutVisibility;
        if (progressFlags == 0L && (dirtyFlags2 & 0x1000L) == 0L) {
            progressVisibility = 0;
            actionLayoutVisibility = 0;
        } else {
            if (!visible) {
                visibleOrLoading = loading;
            }

            if (progressFlags != 0L || (dirtyFlags2 & 0x1000L) != 0L) {
                if (visibleOrLoading) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }

            if ((dirtyFlags & 0x240200L) != 0L) {
                dirtyFlags |= visibleOrLoading ? 134217728L : 67108864L;
            }

            if (visibleOrLoading) {
                progressVisibility = 4;
            } else {
                progressVisibility = 0;
            }

            if ((dirtyFlags & 0x240200L) != 0L) {
                drawable = AppCompatResources.getDrawable(this.iconImage.getContext(),
                        visibleOrLoading ? DrawableIds.highlighted_background : DrawableIds.default_background);
                if (!visibleOrLoading) {
                    actionLayoutVisibility = 8;
                } else {
                    actionLayoutVisibility = 0;
                }
            } else {
                actionLayoutVisibility = 0;
            }
        }

        // Net rule: the apply button is VISIBLE only when visible=false and loading=false, and
        // INVISIBLE in every other case.
        long applyVisibilityFlags = dirtyFlags & 0x240200L;
        int applyVisibility;
        if (applyVisibilityFlags != 0L) {
            if (!hidden) {
                notLoading = false;
            }
            if (applyVisibilityFlags != 0L) {
                dirtyFlags |= notLoading ? 140737488355328L : 70368744177664L;
            }
            applyVisibility = notLoading ? 0 : invisible;
        } else {
            applyVisibility = 0;
        }

        long priceFlags = dirtyFlags & 0x250200L;
        // Example: expanded=false makes priceLayout GONE; once expanded, it takes the same
        // visibility as secondProgress.
        int priceVisibility = priceFlags != 0L ? collapsed ? 8 : progressVisibility : 0;
        long footerLayoutFlags = dirtyFlags & 0x240202L;
        // defaultVisibility is 0 and is used only when the footer mask is clear, in which case
        // footerLayout is not written.
        int footerLayoutVisibility = footerLayoutFlags != 0L ? notRecommended ? 8 : progressVisibility : defaultVisibility;

        // The write phase starts here. Each view is only touched when its input mask intersects
        // the final dirty bits, so values left at their defaults above are never applied.
        if ((dirtyFlags & 0x200d20L) != 0L) {
            TextViewBindingAdapter.setText(this.applyButton, applyText);
        }

        if ((dirtyFlags & 0x208000L) != 0L) {
            this.applyButton.setClickable(applyButtonClickable);
        }

        if ((dirtyFlags & 0x240200L) != 0L) {
            this.applyButton.setVisibility(applyVisibility);
            this.cancelButton.setVisibility(actionLayoutVisibility);
            ViewBindingAdapter.setBackground(this.iconImage, drawable);
            this.actionLayout2.setVisibility(actionLayoutVisibility);
            this.secondProgress.setVisibility(progressVisibility);
        }

        if ((0x228080L & dirtyFlags) != 0L) {
            this.titleView.setVisibility(titleViewVisibility);
        }

        if ((dirtyFlags & 0x200800L) != 0L) {
            this.headerLayout.setVisibility(completedVisibility);
        }

        if (footerLayoutFlags != 0L) {
            this.footerLayout.setVisibility(footerLayoutVisibility);
        }

        if ((dirtyFlags & 0x220080L) != 0L) {
            this.actionLayout.setVisibility(actionVisibility);
            // setAlpha needs API level 11 or later, so older platforms skip the dimming but still
            // get the action layout's visibility.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.priceLayout.setAlpha(alpha);
                this.detailsLayout2.setAlpha(alpha);
                this.secondProgress.setAlpha(alpha);
                this.firstContainer.setAlpha(alpha);
            }
        }

        // fourthLabel gets its colour and size here from enabled, and its text further down from
        // the label, so the two updates can run independently.
        if ((dirtyFlags & 0x200010L) != 0L) {
            this.rootLayout.setVisibility(enabledVisibility);
            this.fourthLabel.setTextColor(textColor);
            TextViewBindingAdapter.setTextSize(this.fourthLabel, textSize);
            this.sixthLabel.setVisibility(disabledVisibility);
        }

        // headerLayout2 takes its gravity from accepted and its visibility from offer mode. Each
        // is written under its own mask.
        if ((0x204000L & dirtyFlags) != 0L) {
            this.headerLayout2.setGravity(headerGravity);
            this.tenthLabel.setVisibility(acceptedVisibility);
        }

        if ((0x201000L & dirtyFlags) != 0L) {
            this.headerLayout2.setVisibility(offerModeVisibility);
            TextViewBindingAdapter.setText(this.eighthLabel, offerModeText);
        }

        if (priceFlags != 0L) {
            this.priceLayout.setVisibility(priceVisibility);
        }

        if ((dirtyFlags & 0x200200L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText2, rejectedText);
            TextViewBindingAdapter.setText(this.subtitleText2, acceptedText);
        }

        if ((dirtyFlags & 0x240212L) != 0L) {
            this.footerLayout2.setVisibility(footerVisibility);
        }

        if ((0x200050L & dirtyFlags) != 0L) {
            this.bannerLayout.setVisibility(bannerVisibility);
        }

        if ((0x200008L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.bannerText, countText);
        }

        if ((0x210000L & dirtyFlags) != 0L) {
            this.badgeImage.setVisibility(badgeVisibility);
        }

        // Clickable and focusable are set together so that the sliding layout cannot take focus
        // while it ignores clicks.
        if ((dirtyFlags & 0x260e80L) != 0L) {
            this.slidingLayout.setClickable(slidingClickable);
            this.slidingLayout.setFocusable(slidingClickable);
        }

        if ((0x300001L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.pickupAddressLabel, pickupAddress);
        }

        if ((0x200004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.fourthLabel, label);
        }

        if ((0x280001L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.sixthLabel, offerSubtitle);
        }
    }

    /**
     * Stores the isChecked value that controls the apply button's clickability and titleView's
     * visibility.
     */
    @Override
    public void setChecked(boolean applyClickable) {
        this.isChecked = applyClickable;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.isHighlighted = highlighted;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(138);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelectedOffer = selected;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
        synchronized (this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }

    @Override
    public void setCount(Integer count) {
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(198);
        super.requestRebind();
    }

    /**
     * updateRegistration moves the slot-0 observer from the previous state object to this one, so
     * field changes reach onFieldChange. Registration comes before the bit is set, so that a
     * change fired during registration is still covered by the rebind.
     */
    @Override
    public void setOfferState(FlexOfferFragment.OfferDisplayState state) {
        updateRegistration(0, state);
        this.offerState = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(212);
        super.requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.title = label;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(225);
        super.requestRebind();
    }

    @Override
    public void setOfferMode(int offerMode) {
        this.offerMode = offerMode;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(291);
        super.requestRebind();
    }

    /**
     * Dispatches a generic variable id to the matching setter and returns false for an unknown id.
     * The boolean and int casts unbox, so passing null for those ids throws NullPointerException,
     * and a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (66 == variableId) {
            setDescription((String) variable);
        }
        else if (67 == variableId) {
            setSubtitle((String) variable);
        }
        else if (77 == variableId) {
            setEnabled((boolean) variable);
        }
        else if (79 == variableId) {
            setAccepted((boolean) variable);
        }
        else if (94 == variableId) {
            setStarted((boolean) variable);
        }
        else if (95 == variableId) {
            setCompleted((boolean) variable);
        }
        else if (106 == variableId) {
            setExpanded((boolean) variable);
        }
        else if (112 == variableId) {
            setVisible((boolean) variable);
        }
        else if (123 == variableId) {
            setLoading((boolean) variable);
        }
        else if (125 == variableId) {
            setRecommended((boolean) variable);
        }
        else if (132 == variableId) {
            setChecked((boolean) variable);
        }
        else if (138 == variableId) {
            setHighlighted((boolean) variable);
        }
        else if (167 == variableId) {
            setSelected((boolean) variable);
        }
        else if (168 == variableId) {
            setCancelable((boolean) variable);
        }
        else if (198 == variableId) {
            setCount((Integer) variable);
        }
        else if (212 == variableId) {
            setOfferState((FlexOfferFragment.OfferDisplayState) variable);
        }
        else if (225 == variableId) {
            setLabel((String) variable);
        }
        else if (291 == variableId) {
            setOfferMode((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
