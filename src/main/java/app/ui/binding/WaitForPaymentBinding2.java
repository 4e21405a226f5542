/*
 * Binds a wait-for-payment screen to a WaitForPaymentViewModel and to an included payment-status
 * layout, held as secondaryButton. executeBindings reads four LiveData values from the model:
 * retry flag, payment status, action data and status text. It registers each under its local field
 * id, so later changes set dirty bits through onFieldChange. It writes the values into the title's
 * visibility and text, the message text and the include's visibility. The include receives the
 * same model, lifecycle owner and invalidations, and it is executed at the end of each pass.
 * Clicks on the icon and the title reach onClick with ids 2 and 1.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.dismissal.TaskStatus;
import app.res.LayoutRes;
import app.res.ResourceIds;
import callback.ClickHandler;
import com.airbnb.lottie.LottieAnimationView;
import via.driver.v2.stops.VelveRenActionData;
import via.driver.v2.tasks.WaitForPaymentViewModel;

public class WaitForPaymentBinding2 extends WaitForPaymentBinding implements ClickHandler.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCancelClickListener;
    
    private final View.OnClickListener mRetryClickListener;
    
    private final ConstraintLayout mRootLayout;
    
    private long mDirtyFlags = -1L;
    
    public WaitForPaymentBinding2(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 root layout, 4 the included binding, 5 and 6 the id-mapped views; the
        // remaining slots are tagged views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    
    private WaitForPaymentBinding2(DataBindingComponent bindingComponent, View root, Object[] arrobject) {
        // Local field count 6 matches the ids 0 to 5 dispatched in onFieldChange.
        super(bindingComponent, root, 6, (ImageView)arrobject[3], (TextView)arrobject[2], null, (TextView)arrobject[5], (TextView)arrobject[1], (WaitForPaymentBinding4)arrobject[4], (LottieAnimationView)arrobject[6], null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.message.setTag(null);
        // Makes this binding the include's container, so a rebind the include requests is routed
        // through this binding.
        this.setContainedBinding(this.secondaryButton);
        this.mRootLayout = (ConstraintLayout)arrobject[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        // Id 2 belongs to the cancel listener and id 1 to the retry listener; onClick switches on
        // these ids.
        this.mCancelClickListener = new ClickHandler(this, 2);
        this.mRetryClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Puts the binding of the included credit_card_payment_status layout, attached under root
        // slot 0, into slot 4.
        sIncludes.setIncludes(0, new String[]{"credit_card_payment_status"}, new int[]{4}, new int[]{LayoutRes.credit_card_payment_status});
        sViewsWithIds = new SparseIntArray();
        // These views are mapped by id rather than by binding tag: paymentTitle to slot 5 and
        // loadingAnimation to slot 6.
        sViewsWithIds.put(ResourceIds.paymentTitle, 5);
        sViewsWithIds.put(ResourceIds.loadingAnimation, 6);
    }
    
    /**
     * Each onChange handler reacts only to property id 0, the whole-value change reported for an
     * observed object, by setting its own dirty bit. Any other id returns false, so no rebind is
     * requested.
     */
    private boolean onChangePaymentStatusLayout(WaitForPaymentBinding4 waitForPaymentBinding4, int arg2) {
        if (arg2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeCardPaymentLayout(WaitForPaymentBinding4 waitForPaymentBinding4, int arg2) {
        if (arg2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeModelMessage(LiveData<String> liveData, int arg2) {
        if (arg2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeModelLoading(LiveData<Boolean> liveData, int arg2) {
        if (arg2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeModelStatus(LiveData<TaskStatus> liveData, int arg2) {
        if (arg2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeModelStop(LiveData<VelveRenActionData> liveData, int arg2) {
        if (arg2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in the included binding also counts as pending here.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.secondaryButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x80 is the full-rebind flag. Every mask in executeBindings includes it, so all
            // views are rewritten, and the include is invalidated alongside.
            this.mDirtyFlags = 128L;
        }
        this.secondaryButton.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        // Ids follow the updateLiveDataRegistration calls: 0 retry flag (bit 0x1), 2 payment
        // status (0x4), 3 action data (0x8), 4 status text (0x10). Ids 1 and 5 set bits 0x2 and
        // 0x20.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeModelLoading((LiveData)object, n2);
            }
            case 1: {
                return this.onChangeCardPaymentLayout((WaitForPaymentBinding4)object, n2);
            }
            case 2: {
                return this.onChangeModelStatus((LiveData)object, n2);
            }
            case 3: {
                return this.onChangeModelStop((LiveData)object, n2);
            }
            case 4: {
                return this.onChangeModelMessage((LiveData)object, n2);
            }
            case 5: {
                return this.onChangePaymentStatusLayout((WaitForPaymentBinding4)object, n2);
            }
        }
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same lifecycle owner as this binding.
        this.secondaryButton.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public void setViewModel(WaitForPaymentViewModel waitForPaymentViewModel) {
        this.viewModel = waitForPaymentViewModel;
        synchronized (this) {
            // Bit 0x40 is part of every LiveData mask (0xC1, 0xC4, 0xC8, 0xD0) and of 0xC0. A new
            // model therefore re-reads all values, re-registers the observers and is handed to the
            // include.
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }
    
    @Override
    public final void onClick(int n, View view) {
        // Id 2 comes from the icon's listener and id 1 from the title's; with no model the click
        // does nothing.
        switch (n) {
            default: {
                break;
            }
            case 2: {
                WaitForPaymentViewModel waitForPaymentViewModel = this.viewModel;
                if (waitForPaymentViewModel != null) {
                    waitForPaymentViewModel.onMainActionClicked();
                    return;
                }
                break;
            }
            case 1: {
                WaitForPaymentViewModel waitForPaymentViewModel = this.viewModel;
                if (waitForPaymentViewModel != null) {
                    waitForPaymentViewModel.onRetryActionClicked();
                    return;
                }
                break;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        long l2;
        synchronized (this) {
            l2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WaitForPaymentViewModel waitForPaymentViewModel = this.viewModel;
        String string2 = null;
        int n = 0;
        int n2 = 0;
        String string3 = null;
        // 0xDD is the union of the four LiveData masks. The model is read only when an observed
        // value or the model itself has changed, or on a full rebind.
        if ((0xddL & l2) != 0L) {
            long l3;
            if ((0xC1L & l2) != 0L) {
                LiveData<Boolean> liveData = waitForPaymentViewModel != null ? waitForPaymentViewModel.getShowRetry() : null;
                // Registering under id 0 moves the observer to the current LiveData, so later
                // retry changes arrive as onFieldChange(0).
                this.updateLiveDataRegistration(0, liveData);
                // safeUnbox turns a null value into false. A missing LiveData or value therefore
                // hides the title (n becomes 8, GONE), while true leaves n at 0 (VISIBLE).
                boolean bl = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
                if ((l3 = l2 & 0xC1L) != 0L) {
                    l2 |= bl ? 0x800L : 0x400L;
                }
                if (!bl) {
                    n = 8;
                }
            }
            if ((l3 = l2 & 0xC4L) != 0L) {
                LiveData<TaskStatus> liveData = waitForPaymentViewModel != null ? waitForPaymentViewModel.getPaymentStatus() : null;
                this.updateLiveDataRegistration(2, liveData);
                // For example, a value of TaskStatus.NO_STATUS gives n2 = 8 and hides the included
                // layout; any other value, or null, keeps it visible.
                boolean bl = (liveData != null ? liveData.getValue() : null) == TaskStatus.NO_STATUS;
                if ((l3 = l2 & 0xC4L) != 0L) {
                    l2 |= bl ? 0x200L : 0x100L;
                }
                if (bl) {
                    n2 = 8;
                }
            }
            if ((l3 = l2 & 0xC8L) != 0L) {
                LiveData<VelveRenActionData> liveData = waitForPaymentViewModel != null ? waitForPaymentViewModel.getActionData() : null;
                this.updateLiveDataRegistration(3, liveData);
                VelveRenActionData velveRenActionData = liveData != null ? liveData.getValue() : null;
                // With no action data, the message text is set to null.
                if (velveRenActionData != null) {
                    string3 = velveRenActionData.getRiderName();
                }
            }
            if ((l3 = l2 & 0xD0L) != 0L) {
                LiveData<String> liveData = waitForPaymentViewModel != null ? waitForPaymentViewModel.getStatusText() : null;
                this.updateLiveDataRegistration(4, liveData);
                if (liveData != null) {
                    string2 = liveData.getValue();
                }
            }
        }
        // The listeners are attached only on a full rebind; they read the model at click time.
        if ((l2 & 0x80L) != 0L) {
            this.icon.setOnClickListener(this.mCancelClickListener);
            this.title.setOnClickListener(this.mRetryClickListener);
        }
        // Each setter runs only when its mask matches and leaves the other views untouched. For
        // example, flags of 0x10 from a status-text change rewrite only the title text.
        if ((0xC1L & l2) != 0L) {
            this.title.setVisibility(n);
        }
        if ((0xD0L & l2) != 0L) {
            TextViewBindingAdapter.setText(this.title, string2);
        }
        if ((l2 & 0xC8L) != 0L) {
            TextViewBindingAdapter.setText(this.message, string3);
        }
        if ((0xC4L & l2) != 0L) {
            this.secondaryButton.getRoot().setVisibility(n2);
        }
        if ((l2 & 0xC0L) != 0L) {
            this.secondaryButton.setViewModel(waitForPaymentViewModel);
        }
        // Runs the include's pending bindings in the same pass, so its views update together with
        // this layout's.
        ViewDataBinding.executeBindingsOn(this.secondaryButton);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is accepted; any other id returns false.
        if (300 == variableId) {
            setViewModel((WaitForPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
