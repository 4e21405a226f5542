/*
 * Binds a payroll indicator card to an observable PayrollIndicatorState and routes its clicks to a
 * MapUiCallbacks. The state object is registered as local field 0, so each of its property changes
 * reaches onChangeViewModel, which sets one dirty bit per property. executeBindings then reads
 * only the properties whose bits are set and updates the matching views. Click handlers read
 * mMapViewModel at click time, so setting the map view model changes no view. Flags change only
 * under the object's lock, and executeBindings works on a local copy.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.payrollIndicator.PayrollIndicatorState;
import via.driver.ui.activity.map.MapUiCallbacks;

public class PayrollIndicatorBinding2 extends PayrollMapBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 9 to 12 are views found by resource id only; indices 0 to 8 carry binding tags,
        // which the constructor clears.
        sViewsWithIds.put(ResourceIds.map_card, 9);
        sViewsWithIds.put(ResourceIds.footer_layout, 10);
        sViewsWithIds.put(ResourceIds.map_icon, 11);
        sViewsWithIds.put(ResourceIds.back_button, 12);
    }

    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Bit 0x1 marks a new or wholly changed state, 0x2 a new map view model, 0x4 to 0x80 single
     * state properties, and 0x100 a full rebind. Higher bits are set only on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PayrollIndicatorBinding2(DataBindingComponent methodName, View root) {
        this(methodName, root, ViewDataBinding.mapBindings(methodName, root, 13, sIncludes, sViewsWithIds));
    }

    private PayrollIndicatorBinding2(DataBindingComponent component, View aView, Object[] components) {
        // The 1 tells the base class there is one observed field, the PayrollIndicatorState
        // registered at index 0.
        super(component, aView, 1, (ImageView) components[12], (CardView) components[8],
                (ImageView) components[7], (ImageView) components[11],
                (RelativeLayout) components[4], (CardView) components[9],
                (LinearLayout) components[0], (AppCompatTextView) components[6],
                (AppCompatTextView) components[5], (ImageView) components[1], (AppCompatTextView) components[3],
                (AppCompatTextView) components[2], (LinearLayout) components[10]);
        this.payrollCard.setTag(null);
        this.closeIcon.setTag(null);
        this.headerLayout.setTag(null);
        this.detailsLayout.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.payrollIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(aView);
        // Each ClickHandler's id selects an onClick case: mCallback1 (id 3) calls onRideUpdated,
        // mCallback2 (id 1) calls onShiftChanged and mCallback3 (id 2) calls onQueueUpdated.
        this.mCallback1 = new ClickHandler(this, 3);
        this.mCallback2 = new ClickHandler(this, 1);
        this.mCallback3 = new ClickHandler(this, 2);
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
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only registration, made in setPayrollIndicator.
            case 0:
                return onChangeViewModel((PayrollIndicatorState) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(PayrollIndicatorState payrollIndicatorState, int fieldId) {
        // Field id 0 means the whole object changed, so it sets 0x1, which every state mask
        // includes. Each other id sets one bit read by one group of views; for example, 50 sets
        // 0x80, which only the amount check 0x181 reads.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 88) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 264) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 249) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 248) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Unknown property ids return false, so the change does not trigger a rebind.
        return false;
    }

    @Override
    public void setPayrollIndicator(@Nullable PayrollIndicatorState payrollIndicator) {
        // Registers the new object before storing it, which moves observation off the previous
        // state object; passing null drops the registration.
        updateRegistration(0, payrollIndicator);
        this.mPayrollIndicatorViewModel = payrollIndicator;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setMapViewModel(@Nullable MapUiCallbacks mapViewModel) {
        this.mMapViewModel = mapViewModel;
        synchronized (this) {
            // No mask in executeBindings includes 0x2, so this rebind updates no view; clicks read
            // the field directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    @MainThread
    public final void onClick(int sourceId, View callbackArg) {
        switch(sourceId) {
            case 1: {
                @Nullable MapUiCallbacks mapViewModel = this.mMapViewModel;
                // mapViewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // With no map view model bound, the click does nothing.
                viewModelJavaLangObjectNull = (mapViewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    mapViewModel.onShiftChanged();
                }
                break;
            }
            case 2: {
                @Nullable MapUiCallbacks mapViewModel1 = this.mMapViewModel;
                // mapViewModel != null
                boolean viewModelJavaLangObjectNull_1 = false;


                viewModelJavaLangObjectNull_1 = (mapViewModel1) != (null);
                if (viewModelJavaLangObjectNull_1) {



                    mapViewModel1.onQueueUpdated();
                }
                break;
            }
            case 3: {
                @Nullable MapUiCallbacks mapViewModel2 = this.mMapViewModel;
                // mapViewModel != null
                boolean viewModelJavaLangObjectNull_2 = false;


                viewModelJavaLangObjectNull_2 = (mapViewModel2) != (null);
                if (viewModelJavaLangObjectNull_2) {



                    mapViewModel2.onRideUpdated();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        @Nullable PayrollIndicatorState payrollIndicator = this.mPayrollIndicatorViewModel;
        @Nullable java.lang.String shiftLabel = null;
        @Nullable java.lang.String amountText = null;
        @Nullable java.lang.String statusSubtitle = null;
        @Nullable java.lang.String periodLabel = null;
        @Nullable java.lang.String statusTitle = null;
        boolean isNotInRide = false;
        boolean isShiftLabelNull = false;
        boolean isOffline = false;
        int statusSubtitleVisibility = 0;
        int busStopLoaderVisibility = 0;
        int headerIconVisibility = 0;
        // 0x1fd is every stored bit except 0x2, so a pass triggered only by setMapViewModel skips
        // all state reads.
        if ((dirtyFlags & 0x1fdL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                    // Mask 0x181 means a full rebind, a new state or property id 50; a null state
                    // gives null text.
                    amountText = (payrollIndicator != null) ? payrollIndicator.getAmountText() : null;
            }
            if ((dirtyFlags & 0x121L) != 0) {
                    statusSubtitle = (payrollIndicator != null) ? payrollIndicator.getStatusSubtitle() : null;
                    // Null and empty subtitles both count as empty, which hides subtitleText with
                    // GONE.
                    boolean isStatusSubtitleEmpty = TextUtils.isEmpty(statusSubtitle);
                    dirtyFlags |= isStatusSubtitleEmpty ? 0x400L : 0x200L;
                    statusSubtitleVisibility = isStatusSubtitleEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x141L) != 0) {
                    periodLabel = (payrollIndicator != null) ? payrollIndicator.getPeriodLabel() : null;
            }
            if ((dirtyFlags & 0x111L) != 0) {
                    statusTitle = (payrollIndicator != null) ? payrollIndicator.getStatusTitle() : null;
            }
            if ((dirtyFlags & 0x109L) != 0) {
                    PayrollIndicatorState.IndicatorState state = (payrollIndicator != null) ? payrollIndicator.getState() : null;
                    // A null state object or a null state counts as not in a ride, so closeIcon
                    // stays VISIBLE and headerLayout stays clickable.
                    boolean isInRide = state == PayrollIndicatorState.IndicatorState.ONLINE_IN_RIDE;
                    dirtyFlags |= isInRide ? 0x14000L : 0xa000L;
                    busStopLoaderVisibility = isInRide ? View.GONE : View.VISIBLE;
                    isNotInRide = !isInRide;
            }
            // Mask 0x10d joins the shift label bit 0x4 with the state bit 0x8, because the header
            // icon's visibility depends on both.
            if ((dirtyFlags & 0x10dL) != 0) {
                    if (payrollIndicator != null) {
                        shiftLabel = payrollIndicator.getShiftLabel();
                    }
                    isShiftLabelNull = shiftLabel == null;
                    // Bit 0x800 records a non-null shift label in the local flags and gates the
                    // offline check below.
                    dirtyFlags |= isShiftLabelNull ? 0x1000L : 0x800L;
            }
        }

        // The state is read only when a shift label exists, since a missing label already hides
        // the icon.
        if ((dirtyFlags & 0x800L) != 0) {
            isOffline = ((payrollIndicator != null) ? payrollIndicator.getState() : null)
                    == PayrollIndicatorState.IndicatorState.OFFLINE;
        }

        if ((dirtyFlags & 0x10dL) != 0) {
            // the header icon is hidden without a shift label or while offline
            boolean hideHeaderIcon = isShiftLabelNull || isOffline;
            dirtyFlags |= hideHeaderIcon ? 0x40000L : 0x20000L;
            // For example, a label with state OFFLINE sets 0x800, makes isOffline true and hides
            // payrollIcon with GONE; a label with state ONLINE_IN_RIDE leaves it VISIBLE.
            headerIconVisibility = hideHeaderIcon ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Click listeners never change, so they are set only on a full rebind (0x100).
            this.payrollCard.setOnClickListener(this.mCallback1);
            this.detailsLayout.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            this.closeIcon.setVisibility(busStopLoaderVisibility);
            // headerLayout gets mCallback3 and is clickable only when not in a ride. This shares
            // mask 0x109 with the state read, so isNotInRide is always freshly computed here.
            ViewBindingAdapter.setOnClick(this.headerLayout, this.mCallback3, isNotInRide);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.amountText, amountText);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // The period label, not a status string, goes into the statusText view.
            TextViewBindingAdapter.setText(this.statusText, periodLabel);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // The shift label string is passed to loadImage for payrollIcon, even when it is null.
            BindingAdapters.loadImage(this.payrollIcon, shiftLabel);
        }
        if ((dirtyFlags & 0x10dL) != 0) {

            this.payrollIcon.setVisibility(headerIconVisibility);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, statusSubtitle);

            this.subtitleText.setVisibility(statusSubtitleVisibility);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, statusTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 34 sets the payroll state and 58 the map view model; a value of the wrong type fails
        // its cast, and any other id returns false.
        if (34 == variableId) {
            setPayrollIndicator((PayrollIndicatorState) variable);
        }
        else if (58 == variableId) {
            setMapViewModel((MapUiCallbacks) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
