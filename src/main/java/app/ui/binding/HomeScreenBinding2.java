/*
 * Binds a bottom-bar layout and five included sub-layouts to three variables: a
 * BottomBarViewModel, a RiderCountViewModel and a CommentsOnShiftViewModel. Setters and observed
 * changes only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the same lock and recomputes only the views whose inputs changed. The
 * bottom-bar state LiveData drives texts, visibilities and which of the three included status
 * layouts is enabled, while the counter-visible LiveData toggles the loading indicator and the
 * start-shift button. Taps on the two buttons return through ClickHandler ids to onClick, which
 * calls the bottom-bar view model.
 */
package app.ui.binding;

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
import callback.ClickHandler;
import comments.CommentsOnShiftViewModel;
import app.res.DimenIds;
import app.res.LayoutRes;
import via.driver.v2.bottombar.BottomBarViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;

public class HomeScreenBinding2 extends BottomBarBinding implements ClickHandler.Listener {
    /**
     * Five included layouts are attached under the view at binding index 1 and fill slots 9 to 13
     * of the 14-slot array that mapBindings returns.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Both listeners are created once in the constructor; id 1 is wired to secondaryButton (start
     * shift) and id 2 to primaryButton (rider counter), and onClick branches on that id.
     */
    private final View.OnClickListener mOnClickListener1;
    private final View.OnClickListener mOnClickListener2;
    /**
     * Pending-change bits: 1 shift-state LiveData, 2 to 32 the five included bindings, 64
     * counter-visible LiveData, 128 rider-count model, 256 presenter, 512 bottom-bar model, 1024
     * full invalidation. The field starts as all ones, and the constructor's invalidateAll
     * replaces that with 1024.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(1, new String[]{"comment_on_shift_banner_layout", "total_onboard_drawer", "bottom_bar_status_with_start_shift_button_layout", "bottom_bar_status_with_rider_counter_button_layout", "bottom_bar_status_without_button_layout"}, new int[]{9, 10, 11, 12, 13}, new int[]{LayoutRes.commentOnShiftBannerLayout, LayoutRes.totalOnboardDrawerLayout, LayoutRes.bottomBarStatusWithStartShiftButtonLayout, LayoutRes.bottomBarStatusWithRiderCounterButtonLayout, LayoutRes.bottomBarStatusWithoutButtonLayout});
        sViewsWithIds = null;
    }

    public HomeScreenBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view into 14 slots and resolves the includes declared in
        // sIncludes; the private constructor then casts each slot to its view or binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private HomeScreenBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 7 matches ids 0 to 6 dispatched in onFieldChange; the null arguments
        // are base-class slots this layout does not fill.
        super(bindingComponent, root, 7, (ConstraintLayout) bindings[1], null, null, null, (GroupBinding3) bindings[13], (VisibilityBinding3) bindings[12], (GroupBinding) bindings[11], (TextView) bindings[2], (MaterialButton) bindings[7], (MaterialButton) bindings[5], (ItemLabelBinding2) bindings[9], (MaterialCardView) bindings[0], (TextView) bindings[4], (Group) bindings[8], (TextView) bindings[3], (ProgressBar) bindings[6], null, (RiderCountBinding) bindings[10]);
        this.rootLayout.setTag(null);
        // Links each included binding to this one as its parent, so their rebind requests are
        // handled through this binding.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.footerBinding);
        setContainedBinding(this.actionBinding);
        // Clearing the tags removes the layout's binding markers from the views bound here.
        this.statusText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setContainedBinding(this.progressBinding);
        this.summaryCard.setTag(null);
        this.summaryText.setTag(null);
        this.detailsGroup.setTag(null);
        this.detailsText.setTag(null);
        this.loadingIndicator.setTag(null);
        setContainedBinding(this.emptyBinding);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        this.mOnClickListener1 = new ClickHandler(this, 1);
        this.mOnClickListener2 = new ClickHandler(this, 2);
        // Forces the first full bind, because flag 1024 is part of every mask tested in
        // executeBindings.
        invalidateAll();
    }

    /**
     * Each onChange handler reacts only to field id 0, a change of the whole observed object. It
     * marks its own dirty bit and returns true so the base class requests a rebind; any other id
     * is ignored with false.
     */
    private boolean onChangeLayoutStatus(GroupBinding3 layoutStatus, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRiderCounter(VisibilityBinding3 riderCounter, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStartShift(GroupBinding startShift, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTotalOnboard(ItemLabelBinding2 totalOnboard, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBanner(RiderCountBinding banner, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 1 is inside mask 1537, so a new bottom-bar state value re-runs the status, button and
     * line-info bindings.
     */
    private boolean onChangeShiftState(LiveData<BottomBarUiData> shiftState, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 64 is inside mask 1600, so a new counter-visible value re-runs only the loading
     * indicator and the start-shift enabled state.
     */
    private boolean onChangeOnlineState(LiveData<Boolean> onlineState, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or any of the five included bindings reports
        // pending work; the included bindings are checked after the lock is released.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (!this.progressBinding.hasPendingBindings()) {
            if (!this.emptyBinding.hasPendingBindings()) {
                if (!this.actionBinding.hasPendingBindings()) {
                    if (!this.footerBinding.hasPendingBindings()) {
                        if (!this.headerBinding.hasPendingBindings()) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 1024 alone makes every section of executeBindings run, so
            // any earlier bits add nothing.
            this.mDirtyFlags = 1024;
        }
        // The included bindings are invalidated too, so their own views are refreshed in the same
        // pass.
        this.progressBinding.invalidateAll();
        this.emptyBinding.invalidateAll();
        this.actionBinding.invalidateAll();
        this.footerBinding.invalidateAll();
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the bottom-bar state LiveData and 6 the counter-visible LiveData, both
        // registered in executeBindings; ids 1 to 5 dispatch to the included binding types.
        switch (localFieldId) {
            case 0:
                return onChangeShiftState((LiveData) object, fieldId);
            case 1:
                return onChangeRiderCounter((VisibilityBinding3) object, fieldId);
            case 2:
                return onChangeLayoutStatus((GroupBinding3) object, fieldId);
            case 3:
                return onChangeBanner((RiderCountBinding) object, fieldId);
            case 4:
                return onChangeStartShift((GroupBinding) object, fieldId);
            case 5:
                return onChangeTotalOnboard((ItemLabelBinding2) object, fieldId);
            case 6:
                return onChangeOnlineState((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so the included bindings observe LiveData with the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.progressBinding.setLifecycleOwner(lifecycleOwner);
        this.emptyBinding.setLifecycleOwner(lifecycleOwner);
        this.actionBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPresenter(CommentsOnShiftViewModel presenter) {
        // Each setter stores the variable, marks its bit, notifies under the id that setVariable
        // maps back to the same setter, and requests a rebind; the view work waits for
        // executeBindings.
        this.presenter = presenter;
        synchronized (this) {
            // 256 pairs with mask 1280, so only the presenter handed to progressBinding is
            // rebound.
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setRiderCountViewModel(RiderCountViewModel riderCountViewModel) {
        this.riderCountViewModel = riderCountViewModel;
        synchronized (this) {
            // 128 pairs with mask 1152, so only emptyBinding's view model is rebound.
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(239);
        super.requestRebind();
    }

    @Override
    public void setBottomBarViewModel(BottomBarViewModel bottomBarViewModel) {
        this.bottomBarViewModel = bottomBarViewModel;
        synchronized (this) {
            // 512 lies in masks 1537 and 1600, so a new bottom-bar model re-reads both of its
            // LiveData values and re-registers their observers.
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The view model is read at tap time, so a tap before it is set does nothing, and any id
        // other than 1 or 2 is ignored.
        if (sourceId != 1) {
            if (sourceId == 2) {
                BottomBarViewModel bottomBarViewModel2 = this.bottomBarViewModel;
                if (bottomBarViewModel2 != null) {
                    bottomBarViewModel2.onRiderCounterTapped();
                }
            }
        } else {
            BottomBarViewModel bottomBarViewModel3 = this.bottomBarViewModel;
            if (bottomBarViewModel3 != null) {
                bottomBarViewModel3.onStartShiftTapped();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into locals so every section below works with the same variable values.
        RiderCountViewModel riderCountViewModel2 = this.riderCountViewModel;
        CommentsOnShiftViewModel presenter2 = this.presenter;
        BottomBarViewModel bottomBarViewModel2 = this.bottomBarViewModel;
        boolean lineInfoVisible;
        boolean cornerOverlap;
        boolean noButton;
        boolean buttonEnabled;
        int loadingVisibility;
        String infoText;
        String statusTextJava;
        int startShiftVisibility;
        String buttonText;
        int riderCounterVisibility;
        int statusTextVisibility;
        int lineInfoGroupVisibility;
        String typeText;
        int shiftStatusResId;
        boolean hasButton;
        boolean riderCounterVisible;
        boolean statusVisible;
        // 1601 combines the bottom-bar model (512), both of its LiveData (1 and 64) and full
        // invalidation (1024); without any of them every value below keeps its default.
        if ((dirtyFlags & 1601) != 0) {
            if ((dirtyFlags & 1537) != 0) {
                // Registering under local field 0 replaces whatever LiveData was observed there
                // before, so switching view models stops updates from the old state.
                LiveData<BottomBarUiData> bottomBarUiData = bottomBarViewModel2 != null ? bottomBarViewModel2.getState() : null;
                updateLiveDataRegistration(0, bottomBarUiData);
                BottomBarUiData bottomBarUiData2 = bottomBarUiData != null ? bottomBarUiData.getValue() : null;
                LineInfo lineInfo;
                boolean startShiftButtonVisible;
                // A null model, null LiveData or null value all fall back to hidden flags,
                // resource id 0 and null texts.
                if (bottomBarUiData2 != null) {
                    statusVisible = bottomBarUiData2.isStatusVisible();
                    riderCounterVisible = bottomBarUiData2.isRiderCounterVisible();
                    hasButton = bottomBarUiData2.hasButton();
                    shiftStatusResId = bottomBarUiData2.getShiftStatusResId();
                    lineInfo = bottomBarUiData2.getLineInfo();
                    statusTextJava = bottomBarUiData2.getStatusText();
                    startShiftButtonVisible = bottomBarUiData2.isStartShiftButtonVisible();
                    buttonText = bottomBarUiData2.getButtonText();
                    lineInfoVisible = bottomBarUiData2.isLineInfoVisible();
                } else {
                    lineInfoVisible = false;
                    statusVisible = false;
                    riderCounterVisible = false;
                    hasButton = false;
                    shiftStatusResId = 0;
                    startShiftButtonVisible = false;
                    lineInfo = null;
                    statusTextJava = null;
                    buttonText = null;
                }
                if ((dirtyFlags & 1537) != 0) {
                    // Bits above 1024 live only in this local copy and record which side of a
                    // condition was taken, so later steps know whether an operand must be
                    // computed. For example, riderCounterVisible true adds 16384 and 1073741824,
                    // while false adds 8192 and 536870912.
                    dirtyFlags |= riderCounterVisible ? 1073758208 : 536879104;
                }
                if ((dirtyFlags & 1537) != 0) {
                    // hasButton true sets 65536, the bit that later lets startShiftOnly be
                    // computed.
                    dirtyFlags |= hasButton ? 1114112 : 557056;
                }
                if ((dirtyFlags & 1537) != 0) {
                    dirtyFlags |= startShiftButtonVisible ? 16777216 : 8388608;
                }
                if ((dirtyFlags & 1537) != 0) {
                    dirtyFlags |= lineInfoVisible ? 4456448 : 2228224;
                }
                // The card's corner-overlap prevention is on exactly when the rider counter is
                // hidden.
                cornerOverlap = !riderCounterVisible;
                // 0 is View.VISIBLE and 8 is View.GONE, so hidden views take no space.
                riderCounterVisibility = riderCounterVisible ? 0 : 8;
                noButton = !hasButton;
                startShiftVisibility = startShiftButtonVisible ? 0 : 8;
                // The status text and the line-info group never show together: visible line info
                // gives the status text 8 and the group 0.
                statusTextVisibility = lineInfoVisible ? 8 : 0;
                lineInfoGroupVisibility = lineInfoVisible ? 0 : 8;
                if (lineInfo != null) {
                    typeText = lineInfo.getType();
                    infoText = lineInfo.getInfo();
                } else {
                    infoText = null;
                    typeText = null;
                }
            } else {
                // Reached when only bit 64 is dirty; these defaults are never applied, because
                // every use below is guarded by mask 1537.
                cornerOverlap = false;
                lineInfoVisible = false;
                statusVisible = false;
                riderCounterVisible = false;
                hasButton = false;
                shiftStatusResId = 0;
                startShiftVisibility = 0;
                riderCounterVisibility = 0;
                noButton = false;
                statusTextVisibility = 0;
                lineInfoGroupVisibility = 0;
                infoText = null;
                statusTextJava = null;
                buttonText = null;
                typeText = null;
            }
            if ((dirtyFlags & 1600) != 0) {
                // Registered as local field 6, so its changes arrive through onChangeOnlineState.
                LiveData<Boolean> counterVisible = bottomBarViewModel2 != null ? bottomBarViewModel2.getCounterVisible() : null;
                updateLiveDataRegistration(6, counterVisible);
                // safeUnbox turns a missing value into false, so with no view model the loader is
                // hidden and the start-shift button stays enabled.
                boolean counterVisibleValue = safeUnbox(counterVisible != null ? counterVisible.getValue() : null);
                if ((dirtyFlags & 1600) != 0) {
                    if (counterVisibleValue) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                // Example: counter visible true gives loadingVisibility 0 and buttonEnabled false,
                // so the start-shift button is disabled while the loading indicator shows.
                loadingVisibility = counterVisibleValue ? 0 : 8;
                buttonEnabled = safeUnbox(!counterVisibleValue);
            } else {
                buttonEnabled = false;
                loadingVisibility = 0;
            }
        } else {
            buttonEnabled = false;
            cornerOverlap = false;
            statusTextJava = null;
            buttonText = null;
            lineInfoVisible = false;
            typeText = null;
            infoText = null;
            statusVisible = false;
            riderCounterVisible = false;
            hasButton = false;
            shiftStatusResId = 0;
            noButton = false;
            loadingVisibility = 0;
            startShiftVisibility = 0;
            riderCounterVisibility = 0;
            statusTextVisibility = 0;
            lineInfoGroupVisibility = 0;
        }
        // Decides which of the three status layouts is enabled.
        boolean startShiftOnly;
        // 65536 is set only when hasButton is true, so only in that case does startShiftOnly
        // become the inverse of riderCounterVisible.
        if ((dirtyFlags & 65536) != 0) {
            startShiftOnly = !riderCounterVisible;
        } else {
            startShiftOnly = false;
        }
        boolean riderCounterButton;
        if ((dirtyFlags & 1537) != 0) {
            // The rider-counter layout is a candidate only when a button exists and the rider
            // counter is visible.
            if (hasButton) {
                riderCounterButton = riderCounterVisible;
            } else {
                riderCounterButton = false;
            }
            if ((dirtyFlags & 1537) != 0) {
                dirtyFlags |= riderCounterButton ? 67108864 : 33554432;
            }
        } else {
            riderCounterButton = false;
        }
        if ((dirtyFlags & 1537) != 0) {
            // Applies the hasButton condition again, so startShiftOnly is true only with a button
            // and a hidden rider counter.
            if (!hasButton) {
                startShiftOnly = false;
            }
            if ((dirtyFlags & 1537) != 0) {
                dirtyFlags |= startShiftOnly ? 268435456 : 134217728;
            }
        } else {
            startShiftOnly = false;
        }
        boolean lineInfoHidden;
        // 335544320 is 67108864 plus 268435456, the bits set when riderCounterButton or
        // startShiftOnly is true; lineInfoHidden is needed only then.
        if ((dirtyFlags & 335544320) != 0) {
            lineInfoHidden = !lineInfoVisible;
        } else {
            lineInfoHidden = false;
        }
        boolean riderCounterEnabled;
        boolean startShiftEnabled;
        if ((dirtyFlags & 1537) != 0) {
            // Worked case: hasButton true, riderCounterVisible false and lineInfoVisible false
            // give riderCounterEnabled false, startShiftEnabled true and noButton false. At most
            // one status layout is enabled, and none is when a button exists but line info is
            // shown.
            riderCounterEnabled = riderCounterButton ? lineInfoHidden : false;
            startShiftEnabled = startShiftOnly ? lineInfoHidden : false;
        } else {
            startShiftEnabled = false;
            riderCounterEnabled = false;
        }
        if ((dirtyFlags & 1537) != 0) {
            // The three included status layouts get the same resource id and visibility and differ
            // only in the enabled flag computed above.
            this.headerBinding.setCountValue(shiftStatusResId);
            this.headerBinding.setVisibleFlag(statusVisible);
            this.headerBinding.setEnabledFlag(noButton);
            this.footerBinding.setCountValue(shiftStatusResId);
            this.footerBinding.setVisibleFlag(statusVisible);
            this.footerBinding.setEnabledFlag(riderCounterEnabled);
            this.actionBinding.setCountValue(shiftStatusResId);
            this.actionBinding.setVisibleFlag(statusVisible);
            this.actionBinding.setEnabledFlag(startShiftEnabled);
            TextViewBindingAdapter.setText(this.statusText, statusTextJava);
            this.statusText.setVisibility(statusTextVisibility);
            this.primaryButton.setVisibility(riderCounterVisibility);
            TextViewBindingAdapter.setText(this.secondaryButton, buttonText);
            this.secondaryButton.setVisibility(startShiftVisibility);
            this.summaryCard.setPreventCornerOverlap(cornerOverlap);
            TextViewBindingAdapter.setText(this.summaryText, infoText);
            this.detailsGroup.setVisibility(lineInfoGroupVisibility);
            TextViewBindingAdapter.setText(this.detailsText, typeText);
            // emptyBinding follows the raw rider-counter flag, not the enabled flags.
            this.emptyBinding.setVisible(riderCounterVisible);
        }
        // Runs only on full invalidation: the margin and the listeners depend on no variable, so
        // setting them once is enough.
        if ((dirtyFlags & 1024) != 0) {
            View view = this.statusText;
            // getDimension returns pixels, which are applied as the status text's start margin.
            BindingAdapters.setStartMargin(view, view.getResources().getDimension(DimenIds.startMargin));
            this.primaryButton.setOnClickListener(this.mOnClickListener2);
            this.secondaryButton.setOnClickListener(this.mOnClickListener1);
        }
        if ((1600 & dirtyFlags) != 0) {
            // Guarded by 1600, so the start-shift enabled state and the loader follow only the
            // counter-visible LiveData, the bottom-bar model and full invalidation.
            this.secondaryButton.setEnabled(buttonEnabled);
            this.loadingIndicator.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 1280) != 0) {
            this.progressBinding.setItemModel(presenter2);
        }
        if ((dirtyFlags & 1152) != 0) {
            this.emptyBinding.setViewModel(riderCountViewModel2);
        }
        // Included bindings run their own pending work now, so the values set on them above reach
        // their views in this same pass.
        ViewDataBinding.executeBindingsOn(this.progressBinding);
        ViewDataBinding.executeBindingsOn(this.emptyBinding);
        ViewDataBinding.executeBindingsOn(this.actionBinding);
        ViewDataBinding.executeBindingsOn(this.footerBinding);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 30, 239 and 300 match the ids each setter notifies; any other id returns false to
        // tell the caller the variable is not part of this layout.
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
