/*
 * Binds the rider-count layout, including an included counters layout, to a RiderCountViewModel.
 * Two LiveData from the view model, hasAnyCounts and drawerState, are observed in local slots 1
 * and 2. They drive the action button's enabled state and the title and subtitle texts. The
 * included headerBinding receives the same view model and lifecycle owner. Each change only sets a
 * bit in pendingFlags and asks for a rebind. executeBindings takes the bits under the lock,
 * updates the views each bit covers, then always runs the header's own pending bindings.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import app.res.ResourceIds;
import callback.ClickHandler;
import ridercount.CounterItem;
import via.driver.v2.vehicle.RiderCountViewModel;

public class RiderCountBinding5 extends RiderCountBinding4 implements ClickHandler.Listener {

    // click handlers
    private final View.OnClickListener increaseClickListener;
    private final View.OnClickListener decreaseClickListener;

    /**
     * Bit 0x1 is a header object change, 0x2 a hasAnyCounts value, 0x4 a drawerState value, 0x8 a
     * new view model and 0x10 a full refresh. The field is -1 until the constructor's
     * invalidateAll.
     */
    private long pendingFlags = -1;

    @NonNull
    private static final ViewDataBinding.IncludedLayouts includes =
            new ViewDataBinding.IncludedLayouts(8);

    static {
        // There are eight binding slots in total. Slot 0, the root, holds one include named
        // layout_rider_counters, whose binding lands at index 5.
        includes.setIncludes(
                0,
                new String[]{"layout_rider_counters"},
                new int[]{5},
                new int[]{LayoutRes.layout_rider_counters});
    }

    @NonNull
    private static final SparseIntArray viewIdToIndex =
            new SparseIntArray();

    static {
        // Views without binding tags are found by id: the container lands at index 6 and the
        // guideline at index 7.
        viewIdToIndex.put(ResourceIds.rider_count_container, 6);
        viewIdToIndex.put(ResourceIds.guideline, 7);
    }

    private boolean onCounterChanged(RiderCountBinding3 counter, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 lies outside every mask tested in executeBindings, so it only makes
                // hasPendingBindings report work. The header itself is refreshed by
                // executeBindingsOn at the end of each pass.
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCanSubmitChanged(MediatorLiveData<Boolean> canSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onCountsChanged(MediatorLiveData<CounterItem> counts, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public RiderCountBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdToIndex));
    }

    private RiderCountBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots: 0 for the header binding, and 1 and 2 for the two LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 3, (View) bindings[7], (ImageView) bindings[1], (TextView) bindings[6], (ConstraintLayout) bindings[0], (MaterialButton) bindings[4],
                (RiderCountBinding3) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.actionButton.setTag(null);
        setContainedBinding(this.headerBinding);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        increaseClickListener = new ClickHandler(this, 2);
        // Callback id 2 runs onDoneTapped and id 1 runs onDismissed, so the icon dismisses and the
        // action button submits.
        decreaseClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 0x10L;
        }
        // The header is invalidated too, so a full refresh also redoes the included layout's
        // views.
        headerBinding.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending work for this binding.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCounterChanged((RiderCountBinding3) object, fieldId);
            case 1:
                return onCanSubmitChanged((MediatorLiveData<Boolean>) object, fieldId);
            case 2:
                return onCountsChanged((MediatorLiveData<CounterItem>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header observes LiveData of its own, so it needs the same owner to receive updates.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable RiderCountViewModel viewModel) {
        this.riderCountViewModel = viewModel;
        synchronized (this) {
            pendingFlags |= 0x8L;
        }
        // 300 matches the variable id accepted by setVariable.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, View view) {
        switch (callbackId) {
            case 1: {
                // The view model is read at click time, and without one the click does nothing.
                RiderCountViewModel riderCountViewModel = this.riderCountViewModel;
                // riderCountViewModel != null
                if (riderCountViewModel != null) {
                    riderCountViewModel.onDismissed();
                }
                break;
            }
            case 2: {
                RiderCountViewModel riderCountViewModel = this.riderCountViewModel;
                // riderCountViewModel != null
                if (riderCountViewModel != null) {
                    riderCountViewModel.onDoneTapped();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits under the lock, so changes arriving during the pass set
            // new bits for a later pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        RiderCountViewModel riderCountViewModel = this.riderCountViewModel;
        String riderCountSubtitle = null;
        String riderCountTitle = null;
        CounterItem drawerState = null;
        boolean primaryButtonEnabledJavaLangObjectNull = false;
        Boolean canSubmit = null;
        LiveData<Boolean> hasAnyCounts = null;
        LiveData<CounterItem> drawerStateCounts = null;

        // 0x1e covers 0x2, 0x4, 0x8 and 0x10, which is every bit except the header's 0x1.
        if ((dirtyFlags & ((long) 0x1e)) != 0) {


            // 0x1a covers 0x2, 0x8 and 0x10. For example, hasAnyCounts holding true unboxes to
            // true and enables the action button. A null view model, null LiveData or null value
            // unboxes to false and disables it.
            if ((dirtyFlags & ((long) 0x1a)) != 0) {

                if (riderCountViewModel != null) {
                    // read riderCountViewModel.hasAnyCounts
                    hasAnyCounts = riderCountViewModel.getHasAnyCounts();
                }
                // Registering in slot 1 replaces any observer on an earlier LiveData, and
                // registering null removes it.
                updateLiveDataRegistration(1, hasAnyCounts);


                // read riderCountViewModel.hasAnyCounts.getValue()
                canSubmit = hasAnyCounts != null ? hasAnyCounts.getValue() : null;
                boolean hasAnyCountsGetValue = ViewDataBinding.safeUnbox(canSubmit);
                primaryButtonEnabledJavaLangObjectNull = hasAnyCountsGetValue;
            }
            // 0x1c covers 0x4, 0x8 and 0x10, so the drawer state is re-read when its value
            // changes, when the view model changes, or on a full refresh.
            if ((dirtyFlags & ((long) 0x1c)) != 0) {

                if (riderCountViewModel != null) {
                    // read riderCountViewModel.drawerState
                    drawerStateCounts = riderCountViewModel.getDrawerState();
                }
                updateLiveDataRegistration(2, drawerStateCounts);


                // read riderCountViewModel.drawerState.getValue()
                drawerState = drawerStateCounts != null ? drawerStateCounts.getValue() : null;


                // A null drawer state leaves both strings null, so the title and subtitle are set
                // to null text.
                if (drawerState != null) {
                    // read drawerState.getSubtitle()
                    riderCountSubtitle = drawerState.getDetails();
                    // read drawerState.getTitle()
                    riderCountTitle = drawerState.getTitle();
                }
            }
        }
        // Listeners are attached only on a full refresh. They read the view model at click time,
        // so a later setViewModel does not need to re-attach them.
        if ((dirtyFlags & ((long) 0x10)) != 0) {

            this.icon.setOnClickListener(this.decreaseClickListener);
            this.actionButton.setOnClickListener(this.increaseClickListener);
        }
        if ((dirtyFlags & ((long) 0x1a)) != 0) {

            this.actionButton.setEnabled(primaryButtonEnabledJavaLangObjectNull);
        }
        // 0x18 covers 0x8 and 0x10, so the header gets the view model only when it is set or on a
        // full refresh, not on LiveData value changes.
        if ((dirtyFlags & ((long) 0x18)) != 0) {

            this.headerBinding.setViewModel(riderCountViewModel);
        }
        if ((dirtyFlags & ((long) 0x1c)) != 0) {

            TextViewBindingAdapter.setText(this.titleText, riderCountTitle);
            TextViewBindingAdapter.setText(this.subtitleText, riderCountSubtitle);
        }
        // Runs regardless of the flags, so the header's pending changes are applied in the same
        // pass as this binding's.
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is taken, and any other id returns false.
        if (300 == variableId) {
            setViewModel((RiderCountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
