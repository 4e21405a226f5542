/*
 * Binds a bottom-bar drawer card to a BottomBarViewModel and passes a RiderCountViewModel and a
 * CommentsOnShiftViewModel on to two included layouts. Every variable setter and every observed
 * LiveData or child-binding change sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits and rewrites only the views whose masks
 * intersect them. The shift-state LiveData feeds texts, visibilities, a margin and a divider tint,
 * while a separate Boolean LiveData drives the secondary button's enabled state and the loading
 * indicator. Taps on the two buttons come back through onClick to the bottom-bar view model.
 */
package app.ui.binding;

import androidx.databinding.adapters.Converters;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import adapters.BindingAdapters;
import app.bottombar.BottomBarUiData;
import app.bottombar.LineInfo;
import app.res.ColorRes;
import app.res.DimenIds;
import app.res.LayoutRes;
import comments.CommentsOnShiftViewModel;
import callback.ClickHandler;
import via.driver.v2.bottombar.BottomBarViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;

public class BottomBarDrawerBinding extends BottomBarBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_BY_ID;
    /**
     * Pending-work bits: 1 is the shift-state LiveData; 2, 4, 8, 16 and 32 are child observables;
     * 64 is the counter LiveData; 128 is the rider-count model; 256 is the presenter; 512 is the
     * bottom-bar model; 1024 is a full rebind. Outside the constructor it is read and written only
     * inside synchronized (this).
     */
    private long mDirtyFlags;

    /**
     * Built with source id 1 and attached to secondaryButton, so onClick can tell which button
     * fired.
     */
    private final View.OnClickListener mcallback1;

    private final View.OnClickListener mcallback2;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES = includedLayouts;
        // Both included layouts sit inside the view at slot 1, and their bindings land in slots 12
        // and 13. The constructor casts those slots to ItemLabelBinding2 and RiderCountBinding.
        includedLayouts.setIncludes(1, new String[]{"comment_on_shift_banner_layout", "total_onboard_drawer"}, new int[]{12, 13}, new int[]{LayoutRes.comment_on_shift_banner_layout, LayoutRes.total_onboard_drawer});
        VIEWS_BY_ID = null;
    }

    public BottomBarDrawerBinding(DataBindingComponent dataBindingComponent, View root) {
        // mapBindings walks the root and fills a 14-element array of views and included bindings,
        // which the private constructor unpacks by index.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 14, INCLUDES, VIEWS_BY_ID));
    }

    private BottomBarDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed to BottomBarBinding by position. The 7 matches the seven local field
        // ids, 0 to 6, that onFieldChange handles.
        super(bindingComponent, root, 7, null, (ConstraintLayout) bindings[1], (TextView) bindings[5], (View) bindings[6], null, null, null, (TextView) bindings[2], (MaterialButton) bindings[9], (MaterialButton) bindings[7], (ItemLabelBinding2) bindings[12], (MaterialCardView) bindings[0], (TextView) bindings[4], (Group) bindings[10], (TextView) bindings[3], (ProgressBar) bindings[8], (Group) bindings[11], (RiderCountBinding) bindings[13]);
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.divider.setTag(null);
        this.statusText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        // Marks the included binding as contained by this one, so the library treats it as a child
        // rather than as a standalone binding.
        setContainedBinding(this.progressBinding);
        this.summaryCard.setTag(null);
        this.summaryText.setTag(null);
        this.detailsGroup.setTag(null);
        this.detailsText.setTag(null);
        this.loadingIndicator.setTag(null);
        this.emptyGroup.setTag(null);
        setContainedBinding(this.emptyBinding);
        setRootTag(root);
        // Ids 1 and 2 select the start-shift and rider-counter branches in onClick.
        this.mcallback1 = new ClickHandler(this, 1);
        this.mcallback2 = new ClickHandler(this, 2);
        // Replaces the -1 set above with the full-rebind bit and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Only field id 0, meaning the whole observable changed, marks a bit. Any other property id is
     * ignored and reported as unhandled by returning false.
     */
    private boolean onCommentBannerChanged(GroupBinding3 groupBinding3, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onTotalOnboardChanged(VisibilityBinding3 visibilityBinding3, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onRiderCountChanged(GroupBinding groupBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onCommentBannerBindingChanged(ItemLabelBinding2 itemLabelBinding2, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onDrawerBindingChanged(RiderCountBinding riderCountBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * A new shift-state value sets bit 1, which lies inside the 0x601 mask that guards every
     * shift-derived view update.
     */
    private boolean onShiftStateChanged(LiveData<BottomBarUiData> liveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 64 makes the next pass re-read the counter Boolean and update secondaryButton's enabled
     * state and the loading indicator.
     */
    private boolean onOnboardFlagChanged(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Reports work if any of this binding's own bits is set or if either included binding still
     * has work. The lock is released before the children are queried.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.progressBinding.hasPendingBindings()) {
            return true;
        }
        return this.emptyBinding.hasPendingBindings();
    }

    /**
     * Assigns 1024 instead of ORing it in, because that bit lies inside every mask in
     * executeBindings, so all views and both click listeners are rewritten. The included bindings
     * are invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1024L;
        }
        this.progressBinding.invalidateAll();
        this.emptyBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches on the local field id. Ids 0 and 6 are the two LiveData objects registered in
     * executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onShiftStateChanged((LiveData) observable, fieldId);
            case 1:
                return onCommentBannerChanged((GroupBinding3) observable, fieldId);
            case 2:
                return onTotalOnboardChanged((VisibilityBinding3) observable, fieldId);
            case 3:
                return onDrawerBindingChanged((RiderCountBinding) observable, fieldId);
            case 4:
                return onRiderCountChanged((GroupBinding) observable, fieldId);
            case 5:
                return onCommentBannerBindingChanged((ItemLabelBinding2) observable, fieldId);
            case 6:
                return onOnboardFlagChanged((LiveData) observable, fieldId);
            default:
                return false;
        }
    }

    /**
     * Passes the owner down so that LiveData observed inside the included layouts follows the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.progressBinding.setLifecycleOwner(lifecycleOwner);
        this.emptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each setter stores its variable, marks its own bit, notifies observers with the id that
     * setVariable accepts, and requests a rebind. The presenter bit, 256, affects only
     * progressBinding.
     */
    @Override
    public void setPresenter(CommentsOnShiftViewModel commentsOnShiftViewModel) {
        this.presenter = commentsOnShiftViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bit 128 reaches executeBindings only through the 1152 mask, which passes the model to
     * emptyBinding.
     */
    @Override
    public void setRiderCountViewModel(RiderCountViewModel riderCountViewModel) {
        this.riderCountViewModel = riderCountViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(239);
        super.requestRebind();
    }

    /**
     * Bit 512 lies in both the 0x601 and 0x640 masks, so a new bottom-bar model re-subscribes both
     * LiveData objects and refreshes every derived view.
     */
    @Override
    public void setBottomBarViewModel(BottomBarViewModel bottomBarViewModel) {
        this.bottomBarViewModel = bottomBarViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * Source 1 is secondaryButton and source 2 is primaryButton. When no bottom-bar model is set,
     * the tap is dropped.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1:
                BottomBarViewModel bottomBarViewModel = this.bottomBarViewModel;
                if (bottomBarViewModel != null) {
                    bottomBarViewModel.onStartShiftTapped();
                    return;
                }
                return;
            case 2:
                BottomBarViewModel bottomBarViewModel2 = this.bottomBarViewModel;
                if (bottomBarViewModel2 != null) {
                    bottomBarViewModel2.onRiderCounterTapped();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Copies and clears the dirty bits under the lock, so a change that arrives during the pass
     * sets fresh bits and triggers another pass instead of being lost. The view-model fields are
     * read once into locals, so the whole pass works from one snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RiderCountViewModel riderCountViewModel = this.riderCountViewModel;
        CommentsOnShiftViewModel commentsOnShiftViewModel = this.presenter;
        BottomBarViewModel bottomBarViewModel = this.bottomBarViewModel;
        Boolean missingValue = null;
        float statusTextMargin = 0.0f;
        boolean actionButtonVisible;
        boolean detailsVisible;
        boolean preventCornerOverlap;
        int secondaryButtonVisibility;
        String lineDescription;
        int dividerColor;
        String lineInfoText;
        String infoDescription;
        int primaryButtonVisibility;
        String statusTextValue;
        boolean secondaryButtonEnabled;
        int shiftStatusResId;
        int loadingVisibility;
        int riderCounterVisibility;
        // 0x641 is 1024, 512, 64 and 1 combined, so this block runs when the bottom-bar model or
        // either of its LiveData objects changed, or on a full rebind.
        if ((0x641L & dirtyFlags) != 0L) {
            // 0x601 leaves out bit 64, so the shift-state values are recomputed only for a model
            // change, a shift-state change or a full rebind.
            long uiDataDirty = dirtyFlags & 0x601L;
            if (uiDataDirty != 0L) {
                LiveData<BottomBarUiData> state = bottomBarViewModel != null ? bottomBarViewModel.getBottomBarState() : null;
                // Re-registers local field 0 on the current LiveData, or on none when the model is
                // null, so the next emission calls onShiftStateChanged.
                updateLiveDataRegistration(0, state);
                BottomBarUiData value = state != null ? state.getValue() : null;
                boolean isOnShift;
                LineInfo lineInfo;
                boolean isOnboarding;
                // With no value, every flag is false, shiftStatusResId is 0 and the texts are
                // null. Later, titleText is cleared and primaryButton, secondaryButton and the
                // details group are hidden, while statusText stays visible.
                if (value != null) {
                    isOnShift = value.isOnShift();
                    actionButtonVisible = value.isRiderCounterVisible();
                    shiftStatusResId = value.getShiftStatusResId();
                    lineInfo = value.getLineInfo();
                    statusTextValue = value.getStatusText();
                    isOnboarding = value.isOffDuty();
                    infoDescription = value.getTitle();
                    detailsVisible = value.isLineInfoVisible();
                } else {
                    detailsVisible = false;
                    isOnShift = false;
                    actionButtonVisible = false;
                    shiftStatusResId = 0;
                    isOnboarding = false;
                    lineInfo = null;
                    statusTextValue = null;
                    infoDescription = null;
                }
                if (uiDataDirty != 0L) {
                    dirtyFlags |= isOnShift ? 4096L : 2048L;
                }
                if ((dirtyFlags & 0x601L) != 0L) {
                    dirtyFlags |= actionButtonVisible ? 4363386880L : 2181693440L;
                }
                if ((dirtyFlags & 0x601L) != 0L) {
                    dirtyFlags |= isOnboarding ? 20971520L : 10485760L;
                }
                if ((dirtyFlags & 0x601L) != 0L) {
                    // Bit 0x10000 records detailsVisible for the showDetails step after this
                    // block.
                    if (detailsVisible) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Picks the on-shift or off-shift divider colour from resources; the tint is
                // applied further down.
                dividerColor = ViewDataBinding.getColorFromResource(this.divider, isOnShift ? ColorRes.divider_on_shift : ColorRes.divider_off_shift);
                preventCornerOverlap = !actionButtonVisible;
                // primaryButton and emptyGroup are mutually exclusive: a visible action
                // button shows the button and hides the counter. Here 8 is GONE and 0 is VISIBLE.
                riderCounterVisibility = actionButtonVisible ? 8 : 0;
                if (actionButtonVisible) {
                    primaryButtonVisibility = 0;
                } else {
                    primaryButtonVisibility = 8;
                }
                // Example: when isOffDuty() is true, the top margin comes from
                // status_margin_onboarding and secondaryButton is VISIBLE (0). Otherwise the
                // margin is status_margin and the button is GONE (8).
                statusTextMargin = isOnboarding ? this.statusText.getResources().getDimension(DimenIds.status_margin_onboarding) : this.statusText.getResources().getDimension(DimenIds.status_margin);
                secondaryButtonVisibility = isOnboarding ? 0 : 8;
                // A null LineInfo leaves both detail strings null, which clears summaryText and
                // detailsText.
                if (lineInfo != null) {
                    lineDescription = lineInfo.getLineInfoType();
                    lineInfoText = lineInfo.getInfo();
                } else {
                    lineDescription = null;
                    lineInfoText = null;
                }
            } else {
                // Defaults for a pass where only bit 64 is set. Every view that uses them is
                // written only under the 0x601 mask, so they are not applied.
                lineDescription = null;
                lineInfoText = null;
                statusTextValue = null;
                infoDescription = null;
                dividerColor = 0;
                riderCounterVisibility = 0;
                secondaryButtonVisibility = 0;
                detailsVisible = false;
                preventCornerOverlap = false;
                actionButtonVisible = false;
                shiftStatusResId = 0;
                primaryButtonVisibility = 0;
            }
            // 0x640 is 1024, 512 and 64 combined, so the counter LiveData is re-read on a full
            // rebind, on a new bottom-bar model or on its own change.
            long counterDirty = dirtyFlags & 0x640L;
            if (counterDirty != 0L) {
                LiveData<Boolean> counterVisible = bottomBarViewModel != null ? bottomBarViewModel.getRiderCounterVisible() : null;
                updateLiveDataRegistration(6, counterVisible);
                // safeUnbox turns a missing LiveData or a null value into false. The counter then
                // counts as hidden: the loading indicator is GONE and secondaryButton is enabled.
                boolean isCounterVisible = ViewDataBinding.safeUnbox(counterVisible != null ? counterVisible.getValue() : missingValue);
                if (counterDirty != 0L) {
                    dirtyFlags |= isCounterVisible ? 16384L : 8192L;
                }
                loadingVisibility = isCounterVisible ? 0 : 8;
                secondaryButtonEnabled = ViewDataBinding.safeUnbox(!isCounterVisible);
            } else {
                loadingVisibility = 0;
                secondaryButtonEnabled = false;
            }
        } else {
            statusTextValue = null;
            lineInfoText = null;
            lineDescription = null;
            statusTextMargin = 0.0f;
            shiftStatusResId = 0;
            primaryButtonVisibility = 0;
            riderCounterVisibility = 0;
            secondaryButtonVisibility = 0;
            detailsVisible = false;
            preventCornerOverlap = false;
            loadingVisibility = 0;
            actionButtonVisible = false;
            secondaryButtonEnabled = false;
            dividerColor = 0;
            infoDescription = null;
        }
        boolean showDetails;
        // showDetails starts as !actionButtonVisible only when detailsVisible set bit 0x10000
        // above.
        if ((dirtyFlags & 0x10000L) != 0L) {
            showDetails = !actionButtonVisible;
        } else {
            showDetails = false;
        }
        long statusDirty = dirtyFlags & 0x601L;
        int statusTextVisibility;
        if (statusDirty != 0L) {
            boolean hideStatusText;
            // statusText hides whenever the action button or the line details are showing.
            // Example: actionButtonVisible false with detailsVisible true gives hideStatusText
            // true, so statusText is GONE (8).
            if (actionButtonVisible) {
                hideStatusText = true;
            } else {
                hideStatusText = detailsVisible;
            }
            if (statusDirty != 0L) {
                dirtyFlags |= hideStatusText ? 1073741824L : 536870912L;
            }
            statusTextVisibility = hideStatusText ? 8 : 0;
        } else {
            statusTextVisibility = 0;
        }
        long detailsDirty = dirtyFlags & 0x601L;
        int detailsVisibility;
        if (detailsDirty != 0L) {
            // Together with the step above, the details group is VISIBLE only when detailsVisible
            // is true and actionButtonVisible is false. With both true, it is GONE (8).
            if (!detailsVisible) {
                showDetails = false;
            }
            if (detailsDirty != 0L) {
                dirtyFlags |= showDetails ? 268435456L : 134217728L;
            }
            detailsVisibility = showDetails ? 0 : 8;
        } else {
            detailsVisibility = 0;
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            // setText(int) needs a real resource id, so 0 is treated as no status and the text is
            // cleared instead.
            if (shiftStatusResId != 0) {
                this.titleText.setText(shiftStatusResId);
            } else {
                TextViewBindingAdapter.setText(this.titleText, null);
            }
            BindingAdapters.setTopMargin(this.statusText, statusTextMargin);
            TextViewBindingAdapter.setText(this.statusText, statusTextValue);
            this.statusText.setVisibility(statusTextVisibility);
            this.primaryButton.setVisibility(primaryButtonVisibility);
            TextViewBindingAdapter.setText(this.secondaryButton, infoDescription);
            this.secondaryButton.setVisibility(secondaryButtonVisibility);
            this.summaryCard.setPreventCornerOverlap(preventCornerOverlap);
            TextViewBindingAdapter.setText(this.summaryText, lineInfoText);
            this.detailsGroup.setVisibility(detailsVisibility);
            TextViewBindingAdapter.setText(this.detailsText, lineDescription);
            this.emptyGroup.setVisibility(riderCounterVisibility);
            // emptyBinding gets the same flag that shows primaryButton and hides emptyGroup.
            this.emptyBinding.setSuccessFlag(actionButtonVisible);
            // View.setBackgroundTintList is available only from API 21, so older devices skip the
            // tint.
            if (getBuildSdkInt() >= 21) {
                this.divider.setBackgroundTintList(Converters.convertColorToColorStateList(dividerColor));
            }
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 1024) != 0) {
            this.primaryButton.setOnClickListener(this.mcallback2);
            this.secondaryButton.setOnClickListener(this.mcallback1);
        }
        // The enabled state and the loading visibility are opposite readings of the same counter
        // Boolean.
        if ((dirtyFlags & 0x640L) != 0) {
            this.secondaryButton.setEnabled(secondaryButtonEnabled);
            this.loadingIndicator.setVisibility(loadingVisibility);
        }
        // 1280 is 1024 plus 256, and 1152 is 1024 plus 128, so each child model is passed on
        // during a full rebind or after its own setter ran.
        if ((dirtyFlags & 1280) != 0) {
            this.progressBinding.setItemModel(commentsOnShiftViewModel);
        }
        if ((dirtyFlags & 1152) != 0) {
            this.emptyBinding.setViewModel(riderCountViewModel);
        }
        // Flushes the included bindings at once, so they show the models passed to them in this
        // same pass.
        ViewDataBinding.executeBindingsOn(this.progressBinding);
        ViewDataBinding.executeBindingsOn(this.emptyBinding);
    }

    /**
     * Ids match those notified by the setters. An unknown id returns false and changes nothing,
     * and a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setPresenter((CommentsOnShiftViewModel) variable);
        }
        else if (239 == variableId) {
            setRiderCountViewModel((RiderCountViewModel) variable);
        }
        else if (300 == variableId) {
            setBottomBarViewModel((BottomBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
