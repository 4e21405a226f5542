/*
 * Binds a stops screen to a StopViewModel held in offerListener. Title, subtitle and stop icon
 * come from its stop info LiveData. The visibility, margins, drawable, enabled state, label and
 * tints of the back button, logo image, action button, two included cards and root layout come
 * from the selected task. Three click callbacks send taps to the StopActionHandler in stopListener
 * with the selected task's current value. Setters and LiveData observers set bits in mDirtyFlags
 * under synchronized(this), and executeBindings() snapshots them and rewrites only views whose
 * masks they hit, then runs three included bindings.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import app.dismissal.StopActionHandler;
import app.dismissal.StopInfo;
import app.dismissal.StopViewModel;
import callback.ClickHandler;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.v2.stops.StopTask;

public class StopsBinding2 extends ToolbarRecyclerBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(15)).setIncludes(1, new String[] { "view_ride_indications" }, new int[] { 9 }, new int[] { LayoutRes.view_ride_indications });
        // Slot 5 hosts two includes of the same divider layout, landing in slots 10 and 11; the 15
        // here matches the slot count given to mapBindings.
        StopsBinding2.sIncludes.setIncludes(5, new String[] { "double_vertical_divider", "double_vertical_divider" }, new int[] { 10, 11 }, new int[] { LayoutRes.double_vertical_divider, LayoutRes.double_vertical_divider });
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.appBarLayout, 12);
        // These views are found by id rather than by binding tag and fill slots 12 to 14.
        StopsBinding2.sViewsWithIds.put(ResourceIds.toolbar, 13);
        StopsBinding2.sViewsWithIds.put(ResourceIds.recyclerView, 14);
    }

    private final ConstraintLayout rootLayout5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private long mDirtyFlags;

    public StopsBinding2(final DataBindingComponent bindingComponent, final View root) {
        // Walks the view tree once and returns 15 slots, filled through layout tags, the include
        // table and the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, StopsBinding2.sIncludes, StopsBinding2.sViewsWithIds));
    }

    private StopsBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 8 equals the number of local field ids, 0 through 7, that onFieldChange()
        // dispatches; slots 9, 10 and 11 are the included bindings listed in sIncludes.
        super(bindingComponent, root, 8, (ImageView)bindings[7], null, (SingleViewBinding)bindings[11], (ImageView)bindings[6], null, (SingleViewBinding)bindings[10], (TextView)bindings[4], null, (MaterialButton)bindings[8], (ConstraintLayout)bindings[5], (CoordinatorLayout)bindings[0], (RecyclerView)bindings[14], (MaterialToolbar)bindings[13], (RecyclerBaseBinding)bindings[9], (TextView)bindings[3], (ImageView)bindings[2], (AppBarLayout)bindings[12]);
        // All bits are set until invalidateAll() at the end narrows them to 0x400, the full-rebind
        // bit.
        this.mDirtyFlags = -1L;
        this.backButton.setTag((Object)null);
        // Makes the included binding a child of this one, so its rebind requests are routed
        // through this binding.
        this.setContainedBinding(this.firstCard);
        (this.rootLayout5 = (ConstraintLayout)bindings[1]).setTag((Object)null);
        this.logoImage.setTag((Object)null);
        this.setContainedBinding(this.secondCard);
        this.titleView.setTag((Object)null);
        this.actionButton.setTag((Object)null);
        this.rootLayout.setTag((Object)null);
        this.coordinatorLayout.setTag((Object)null);
        this.setContainedBinding(this.contentLayout);
        this.subtitleView.setTag((Object)null);
        this.closeImage.setTag((Object)null);
        // Links the root view to this binding so a binding lookup on that view returns this
        // object.
        this.setRootTag(root);
        // Callback ids: 1 on the logo image calls onPrimaryAction, 2 on the back button calls
        // onSecondaryAction, and 3 on the action button calls onTertiaryAction. They are attached
        // on the full-rebind pass in executeBindings().
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback3 = new ClickHandler(this, 3);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Child bindings are checked outside the lock; pending work in any child makes the whole
        // tree report pending.
        if (this.contentLayout.hasPendingBindings()) {
            return true;
        }
        if (this.secondCard.hasPendingBindings()) {
            return true;
        }
        return this.firstCard.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced, not ORed, with 0x400; that bit is also the only one that
            // attaches the click listeners in executeBindings().
            this.mDirtyFlags = 1024L;
        }
        this.contentLayout.invalidateAll();
        this.secondCard.invalidateAll();
        this.firstCard.invalidateAll();
        // Children are invalidated first so the single scheduled pass, which ends by running each
        // child, finds them dirty too.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object variable, final int localFieldId2) {
        // Each case sets its own bit only for field id 0. Only 0x1 and 0x2 are tested in executeBindings(); bits
        // 0x4–0x80 just keep hasPendingBindings() returning true until the next pass.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 7: {
                return this.onChangeBottomSheet((SingleViewBinding)variable, localFieldId2);
            }
            case 6: {
                return this.onChangeRightPanel((SingleViewBinding)variable, localFieldId2);
            }
            case 5: {
                return this.onChangeHeader((StopItemBinding3)variable, localFieldId2);
            }
            case 4: {
                return this.onChangeList((RecyclerBaseBinding)variable, localFieldId2);
            }
            case 3: {
                return this.onChangeViewModelFilter((StopButtonBinding)variable, localFieldId2);
            }
            case 2: {
                return this.onChangeMapState((DividerModel)variable, localFieldId2);
            }
            case 1: {
                return this.onChangeStopTypeList((LiveData<StopTask.VelveRen2>)variable, localFieldId2);
            }
            case 0: {
                return this.onChangeStopList((LiveData<StopInfo>)variable, localFieldId2);
            }
        }
    }

    /**
     * Reached for local field id 0, under which executeBindings() registers the stop info
     * LiveData; bit 0x1 makes the next pass rewrite the title, subtitle and close image.
     */
    private boolean onChangeStopList(final LiveData<StopInfo> liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Reached for local field id 1, the selected task LiveData; bit 0x2 reruns every task-derived
     * view update on the next pass.
     */
    private boolean onChangeStopTypeList(final LiveData<StopTask.VelveRen2> liveData, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    private boolean onChangeMapState(final DividerModel dividerModel, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }

    private boolean onChangeViewModelFilter(final StopButtonBinding stopButtonBinding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
            return true;
        }
    }

    private boolean onChangeList(final RecyclerBaseBinding recyclerBaseBinding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
            return true;
        }
    }

    private boolean onChangeHeader(final StopItemBinding3 stopItemBinding3, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
            return true;
        }
    }

    private boolean onChangeRightPanel(final SingleViewBinding singleViewBinding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
            return true;
        }
    }

    private boolean onChangeBottomSheet(final SingleViewBinding singleViewBinding, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
            return true;
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed to each included binding as well; LiveData registrations here and in
        // the children only observe once an owner is set.
        this.contentLayout.setLifecycleOwner(lifecycleOwner);
        this.secondCard.setLifecycleOwner(lifecycleOwner);
        this.firstCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setStopListener(final StopActionHandler stopListener) {
        this.stopListener = stopListener;
        synchronized (this) {
            // No view depends on the stop listener, and 0x100 is in none of the masks in executeBindings().
            // Clicks read this field at tap time.
            this.mDirtyFlags |= 0x100L;
        }
        // Id 26 is the same id setVariable() maps to this setter, so property-change callbacks on
        // this binding hear about it.
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setOfferListener(final StopViewModel offerListener) {
        this.offerListener = offerListener;
        synchronized (this) {
            // 0x200 is in the 0x603, 0x601 and 0x602 masks, so a new view model re-reads both
            // LiveData values, moves both observers and rewrites every data-driven view. Example:
            // setting null gives a null title and subtitle, hides the back button, logo and root
            // (GONE) and makes the action button INVISIBLE.
            this.mDirtyFlags |= 0x200L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * Ids come from the ClickHandler instances built in the constructor. Each case needs both
     * stopListener and offerListener set and a non-null selected task LiveData, otherwise the tap
     * is dropped. The LiveData's current value is passed on even when it is null.
     */
    @Override
    public final void onClick(final int n, final View view) {
        switch (n) {
            case 3: {
                final StopActionHandler stopListener = this.stopListener;
                final StopViewModel offerListener = this.offerListener;
                if (stopListener != null && offerListener != null) {
                    final LiveData<StopTask.VelveRen2> selectedTask = offerListener.getSelectedTask();
                    if (selectedTask != null) {
                        stopListener.onTertiaryAction(selectedTask.getValue());
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 2: {
                final StopActionHandler stopListener2 = this.stopListener;
                final StopViewModel offerListener2 = this.offerListener;
                if (stopListener2 != null && offerListener2 != null) {
                    final LiveData<StopTask.VelveRen2> selectedTask2 = offerListener2.getSelectedTask();
                    if (selectedTask2 != null) {
                        stopListener2.onSecondaryAction(selectedTask2.getValue());
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 1: {
                final StopActionHandler stopListener3 = this.stopListener;
                final StopViewModel offerListener3 = this.offerListener;
                if (stopListener3 != null && offerListener3 != null) {
                    final LiveData<StopTask.VelveRen2> selectedTask3 = offerListener3.getSelectedTask();
                    if (selectedTask3 != null) {
                        stopListener3.onPrimaryAction(selectedTask3.getValue());
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock: a change arriving during this pass sets fresh
            // bits and requests another pass instead of being wiped.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so the whole pass works from one view model even if setOfferListener() runs
        // meanwhile.
        final StopViewModel offerListener = this.offerListener;
        StopTask.VelveRen2 selectedTask = null;
        Drawable noShowDrawable = null;
        boolean canCallRider;
        boolean inProgressState;
        int backgroundTint;
        boolean pickupAvailable;
        int logoVisibility;
        float backButtonMargin;
        int stopIconRes;
        int backButtonVisibility;
        boolean taskEnabled;
        int textColor;
        int actionButtonVisibility;
        String subtitle;
        int iconTint;
        int actionIconRes;
        String title;
        int labelRes;
        // 0x603 covers both LiveData bits, the view-model bit 0x200 and the full-rebind bit 0x400.
        // Defaults set in the else branches are never written to views, because each write block
        // below is guarded by the same mask that computes its values.
        if ((0x603L & mDirtyFlags) != 0x0L) {
            if ((mDirtyFlags & 0x601L) != 0x0L) {
                LiveData<StopInfo> stopInfoLiveData;
                if (offerListener != null) {
                    stopInfoLiveData = offerListener.getStopInfo();
                } else {
                    stopInfoLiveData = null;
                }
                // Registers this binding as observer of the stop info LiveData under field id 0,
                // replacing any earlier one; a null LiveData drops the registration, so swapping
                // the view model moves the observer.
                this.updateLiveDataRegistration(0, stopInfoLiveData);
                StopInfo stopInfo;
                if (stopInfoLiveData != null) {
                    stopInfo = stopInfoLiveData.getValue();
                } else {
                    stopInfo = null;
                }
                if (stopInfo != null) {
                    stopIconRes = stopInfo.getIconRes();
                    title = stopInfo.getTitle();
                    subtitle = stopInfo.getSubtitle();
                } else {
                    subtitle = null;
                    title = null;
                    stopIconRes = 0;
                }
            } else {
                subtitle = null;
                title = null;
                stopIconRes = 0;
            }
            final long taskDirty = mDirtyFlags & 0x602L;
            if (taskDirty != 0x0L) {
                LiveData<StopTask.VelveRen2> selectedTaskLiveData;
                if (offerListener != null) {
                    selectedTaskLiveData = offerListener.getSelectedTask();
                } else {
                    selectedTaskLiveData = null;
                }
                // Same registration for the selected task under field id 1, which leads to
                // onChangeStopTypeList() and bit 0x2.
                this.updateLiveDataRegistration(1, selectedTaskLiveData);
                if (selectedTaskLiveData != null) {
                    selectedTask = selectedTaskLiveData.getValue();
                }
                boolean noShowButtonEnabled;
                // A null LiveData or null task value leaves every flag false and every resource id
                // 0.
                if (selectedTask != null) {
                    canCallRider = selectedTask.canCallRider();
                    inProgressState = selectedTask.isInProgressState();
                    iconTint = selectedTask.getActionButtonIconTint();
                    noShowButtonEnabled = selectedTask.isNoShowButtonEnabled();
                    taskEnabled = selectedTask.isTaskEnabled();
                    backgroundTint = selectedTask.getActionButtonTint();
                    pickupAvailable = selectedTask.isPickupAvailable();
                    textColor = selectedTask.getActionButtonTextColor();
                    actionIconRes = selectedTask.getActionButtonIcon();
                    labelRes = selectedTask.getActionButtonLabelRes();
                } else {
                    canCallRider = false;
                    labelRes = 0;
                    inProgressState = false;
                    iconTint = 0;
                    noShowButtonEnabled = false;
                    taskEnabled = false;
                    backgroundTint = 0;
                    pickupAvailable = false;
                    textColor = 0;
                    actionIconRes = 0;
                }
                if (taskDirty != 0x0L) {
                    mDirtyFlags |= canCallRider ? 335544320L : 167772160L;
                }
                if ((mDirtyFlags & 0x602L) != 0x0L) {
                    mDirtyFlags |= inProgressState ? 16777216L : 8388608L;
                }
                if ((mDirtyFlags & 0x602L) != 0x0L) {
                    mDirtyFlags |= noShowButtonEnabled ? 16384L : 8192L;
                }
                if ((mDirtyFlags & 0x602L) != 0x0L) {
                    mDirtyFlags |= pickupAvailable ? 1074069504L : 537034752L;
                }
                // Visibility values: 0 is VISIBLE, 8 GONE, 4 INVISIBLE, so the action button keeps
                // its space when the task is not in progress while the back button and logo give
                // theirs up.
                backButtonVisibility = canCallRider ? 0 : 8;
                actionButtonVisibility = inProgressState ? 0 : 4;
                noShowDrawable = AppCompatResources.getDrawable(this.logoImage.getContext(), noShowButtonEnabled ? DrawableIds.noShowEnabledIcon : DrawableIds.noShowDisabledIcon);
                if (pickupAvailable) {
                    logoVisibility = 0;
                } else {
                    logoVisibility = 8;
                }
                // This margin uses pickupAvailable before it is widened below, whereas the action
                // button margin uses the widened value.
                backButtonMargin = this.backButton.getResources().getDimension(pickupAvailable ? DimenIds.pickupStartMargin : DimenIds.defaultStartMargin);
            } else {
                canCallRider = false;
                actionIconRes = 0;
                backButtonVisibility = 0;
                actionButtonVisibility = 0;
                labelRes = 0;
                logoVisibility = 0;
                backButtonMargin = 0.0F;
                taskEnabled = false;
                inProgressState = false;
                textColor = 0;
                backgroundTint = 0;
                pickupAvailable = false;
                iconTint = 0;
            }
        } else {
            subtitle = null;
            title = null;
            canCallRider = false;
            actionIconRes = 0;
            backButtonVisibility = 0;
            actionButtonVisibility = 0;
            labelRes = 0;
            logoVisibility = 0;
            backButtonMargin = 0.0F;
            taskEnabled = false;
            inProgressState = false;
            textColor = 0;
            backgroundTint = 0;
            pickupAvailable = false;
            iconTint = 0;
            stopIconRes = 0;
        }
        final long marginDirty = mDirtyFlags & 0x602L;
        boolean pickupOrCall;
        float actionButtonMargin;
        if (marginDirty != 0x0L) {
            // After this block both pickupOrCall and pickupAvailable equal pickupAvailable OR
            // canCallRider. Example: canCallRider true and pickupAvailable false give a visible
            // back button with the default margin, a GONE logo and an action button with the
            // pickup margin.
            if (pickupAvailable) {
                pickupOrCall = true;
            } else {
                pickupOrCall = canCallRider;
            }
            if (canCallRider) {
                pickupAvailable = true;
            }
            if (marginDirty != 0x0L) {
                mDirtyFlags |= pickupOrCall ? 4096L : 2048L;
            }
            if ((mDirtyFlags & 0x602L) != 0x0L) {
                mDirtyFlags |= pickupAvailable ? 4194304L : 2097152L;
            }
            actionButtonMargin = this.actionButton.getResources().getDimension(pickupAvailable ? DimenIds.pickupStartMargin : DimenIds.defaultStartMargin);
        } else {
            actionButtonMargin = 0.0F;
            pickupOrCall = false;
        }
        final long visibilityDirty = mDirtyFlags & 0x602L;
        int rootVisibility;
        if (visibilityDirty != 0x0L) {
            // inProgressState is widened to itself OR pickupOrCall only after
            // actionButtonVisibility was taken from the original value, so the root is GONE only
            // when all three task flags are false.
            if (pickupOrCall) {
                inProgressState = true;
            }
            if (visibilityDirty != 0x0L) {
                mDirtyFlags |= inProgressState ? 1048576L : 524288L;
            }
            rootVisibility = inProgressState ? 0 : 8;
        } else {
            rootVisibility = 0;
        }
        // One block for all task-derived writes; the first and second card roots copy the back
        // button and logo visibility respectively.
        if ((0x602L & mDirtyFlags) != 0x0L) {
            BindingAdapters.setStartMargin(this.backButton, backButtonMargin);
            this.backButton.setVisibility(backButtonVisibility);
            this.firstCard.getRoot().setVisibility(backButtonVisibility);
            this.logoImage.setVisibility(logoVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.logoImage, noShowDrawable);
            this.secondCard.getRoot().setVisibility(logoVisibility);
            BindingAdapters.setStartMargin(this.actionButton, actionButtonMargin);
            this.actionButton.setEnabled(taskEnabled);
            // A label id of 0, as with no task, clears the text instead of looking up resource 0.
            this.actionButton.setText(labelRes != 0 ? this.actionButton.getResources().getText(labelRes) : null);
            this.actionButton.setVisibility(actionButtonVisibility);
            BindingAdapters.setBackgroundTintRes(this.actionButton, backgroundTint);
            BindingAdapters.setIconRes(this.actionButton, actionIconRes);
            BindingAdapters.setIconTintRes(this.actionButton, iconTint);
            BindingAdapters.setTextColorRes(this.actionButton, textColor);
            this.rootLayout.setVisibility(rootVisibility);
        }
        // Listeners are attached only on a full rebind, after construction and after each
        // invalidateAll(); the handlers read both listener fields at tap time.
        if ((mDirtyFlags & 0x400L) != 0x0L) {
            this.backButton.setOnClickListener(this.mCallback2);
            this.logoImage.setOnClickListener(this.mCallback1);
            this.actionButton.setOnClickListener(this.mCallback3);
        }
        // Title, subtitle and stop icon are rewritten only when the stop info changed, the view
        // model changed or a full rebind runs.
        if ((mDirtyFlags & 0x601L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            BindingAdapters.setImageResourceAlt(this.closeImage, stopIconRes);
        }
        // Children run after this binding's own writes on every pass, whatever bits were set here.
        ViewDataBinding.executeBindingsOn(this.contentLayout);
        ViewDataBinding.executeBindingsOn(this.secondCard);
        ViewDataBinding.executeBindingsOn(this.firstCard);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false; a value of the wrong type fails the cast with
        // ClassCastException.
        if (26 == variableId) {
            setStopListener((StopActionHandler) variable);
        }
        else if (300 == variableId) {
            setOfferListener((StopViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
