package app.ui.binding;

import androidx.annotation.Nullable;
import callback.ClickHandler;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.flexbox.FlexboxLayout;

import adapters.BindingAdapters;
import via.driver.v2.tasks.WaitForPaymentViewModel;
import app.dismissal.TaskStatus;

/**
 * Dirty bits are 1 slot-0 live data, 2 slot-1 live data, 4 viewModel and 8 full rebind. 13 = 1|4|8
 * covers the title, 14 = 2|4|8 covers message and timer, and 15 is any of them.
 */
public class CreditCardPaymentStatusBinding extends WaitForPaymentBinding4 implements ClickHandler.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIdsMap;

    private long dirtyFlags = -1L;

    private final FlexboxLayout tagsLayout;

    private final View.OnClickListener clickListener1;

    private final View.OnClickListener clickListener2;

    static {
        androidx.databinding.ViewDataBinding.IncludedLayouts includes2;
        includes2 = null;
        includes = includes2;
        // There are no id lookups; all four bound views are found by tag.
        viewIdsMap = null;
    }


    public CreditCardPaymentStatusBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: 0 tags layout, 1 message, 2 title, 3 timer.
        this(bindingComponent,
                view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIdsMap));
    }

    /**
     * A slot-0 change sets bit 1. Only fieldId 0 counts.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MediatorLiveData<Boolean> liveData, int id) {
        switch (id) {
            default: {
                break;
            }
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A slot-1 change sets bit 2. Only fieldId 0 counts.
     */
    private boolean onRetryStateChanged(androidx.lifecycle.LiveData<TaskStatus> liveData, int id) {
        switch (id) {
            default: {
                break;
            }
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L)
                return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone reaches every mask, so a full rebind redoes the listeners, both
            // registrations and all visibilities.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object observable, int fieldId) {
        switch (id) {
            default:
                return false;

            case 0:
                return onLoadingChanged((androidx.lifecycle.MediatorLiveData<Boolean>) observable, fieldId);

            case 1:
                return onRetryStateChanged((androidx.lifecycle.LiveData<TaskStatus>) observable, fieldId);

        }
    }

    @Override
    public void setViewModel(WaitForPaymentViewModel retained) {
        // A new view model sets bit 4, which makes the next pass register both live data slots
        // against it.
        super.viewModel = retained;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId,
                              View callbackArg_0) {
        // Source 1 (title) calls onActionClicked and source 2 (timer) calls onRetryClicked. With
        // no view model the click is dropped.
        switch (sourceId) {
            default:
                break;

            case 2:
                WaitForPaymentViewModel retained2 = this.viewModel;
                boolean resolved1 = false;
                if (retained2 != null)
                    resolved1 = true;
                if (resolved1) {
                    retained2.onRetryActionClicked();
                }
                break;
            case 1:
                retained2 = this.viewModel;
                resolved1 = false;
                if (retained2 != null)
                    resolved1 = true;
                if (resolved1) {
                    retained2.onMainActionClicked();
                }
                break;
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int msgvisOB = 0;
        int androidIsTimerVisibleGet = 0;
        int androidIsTimerVisibleDrawabeilityAdapter = 0;
        int retriedRunVisOB = 0;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WaitForPaymentViewModel delegate = this.viewModel;
            TaskStatus androidIsTimerVisibleb = null;
            if ((dirtyFlags & 15) != 0) {
                if ((dirtyFlags & 13) != 0) {
                    androidx.lifecycle.LiveData<Boolean> retainedRetryIsLoadingResolved1 = null;
                    retainedRetryIsLoadingResolved1 = (delegate != null) ? delegate.getCancelEnabled() : null;
                    // Registering on every pass moves slot 0 to the current view model. With no
                    // view model, null is registered.
                    super.updateLiveDataRegistration(0, retainedRetryIsLoadingResolved1);
                    // A missing view model or value unboxes to false, which hides the title (8,
                    // View.GONE).
                    boolean resolved1 = androidx.databinding.ViewDataBinding.safeUnbox(
                            (retainedRetryIsLoadingResolved1 != null) ? retainedRetryIsLoadingResolved1.getValue() : null);
                    if ((dirtyFlags & 13) != 0) {
                        if (resolved1) {
                            dirtyFlags |= 32;
                        } else {
                            dirtyFlags |= 16;
                        }
                    }
                    if (resolved1) {
                        msgvisOB = 0;
                    } else {
                        msgvisOB = 8;
                    }
                }
                if ((dirtyFlags & 14) != 0) {
                    androidx.lifecycle.LiveData<TaskStatus> retainedRetryState = null;
                    if (delegate != null) {
                        retainedRetryState = delegate.getPaymentStatus();
                    }
                    super.updateLiveDataRegistration(1, retainedRetryState);
                    boolean visOb = false;
                    // With no status, the text and drawable ids stay 0 and the timer is hidden.
                    androidIsTimerVisibleb = (retainedRetryState != null) ? retainedRetryState.getValue() : null;
                    if (androidIsTimerVisibleb != null) {
                        androidIsTimerVisibleGet = androidIsTimerVisibleb.getStringId();
                        visOb = androidIsTimerVisibleb.getShowRetry();
                        androidIsTimerVisibleDrawabeilityAdapter = androidIsTimerVisibleb.getDrawableId();
                    }
                    if ((dirtyFlags & 14) != 0) {
                        if (visOb) {
                            dirtyFlags |= 128;
                        } else {
                            dirtyFlags |= 64;
                        }
                    }

                    if (visOb) {
                        retriedRunVisOB = 0;
                    } else {
                        retriedRunVisOB = 8;
                    }
                }
            }

            // The listeners are attached only on a full rebind and read viewModel at click time.
            if ((dirtyFlags & 8) != 0) {
                this.titleView.setOnClickListener(this.clickListener1);
                this.timerView.setOnClickListener(this.clickListener2);
            }

            if ((dirtyFlags & 13) != 0) {
                this.titleView.setVisibility(msgvisOB);
            }
            if ((dirtyFlags & 14) != 0) {
                BindingAdapters.setTextRes(this.messageView, androidIsTimerVisibleGet);
                BindingAdapters.setEndDrawable(this.messageView, androidIsTimerVisibleDrawabeilityAdapter);
                this.timerView.setVisibility(retriedRunVisOB);
            }
    }

    private CreditCardPaymentStatusBinding(DataBindingComponent bindingComponent,
                                   View view,
                                   Object[] objects) {
        // A local field count of 2 provides the two observable slots, 0 and 1, used by
        // updateLiveDataRegistration.
        super(bindingComponent,
                view, 2, (TextView) objects[2],//titleView
                (TextView) objects[1],//messageView
                (TextView) objects[3]//timerView
        );
        this.titleView.setTag(null);
        this.tagsLayout = (FlexboxLayout) objects[0];
        this.tagsLayout.setTag(null);
        this.messageView.setTag(null);
        this.timerView.setTag(null);
        setRootTag(view);
        // The listeners must exist before invalidateAll, because its pass attaches them.
        clickListener1 = new ClickHandler(this, 1);
        clickListener2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((WaitForPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
