/*
 * Binds a payroll indicator card on the map. The indicator state and the map view state are
 * observable objects registered at local fields 0 and 1, so both whole-object replacement and
 * single property changes arrive as dirty bits through onFieldChange. executeBindings snapshots
 * those bits and derives the visibility of the card, overlay, icon and text, the active flags and
 * the status text. It draws on the indicator's availability, closed flag, state, shift label and
 * status message, plus the map's pan state. Clicking the overlay calls onBreakUpdated on the map
 * callbacks read at click time.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.ride.map.MapViewState;
import via.driver.payrollIndicator.PayrollIndicatorState;
import via.driver.ui.activity.map.MapUiCallbacks;

public class PayrollIndicatorBinding extends BottomPanelBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Attached to the overlay layout only on a full invalidate (bit 0x400).
     */
    private final View.OnClickListener mCallback297;

    /**
     * Low bits: 0x1 is the indicator, 0x2 the driver status, 0x4 the map callbacks, 0x10 to 0x100
     * single indicator properties, 0x200 a map property and 0x400 a full invalidate. Bits from
     * 0x800 upward are set only on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PayrollIndicatorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PayrollIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call declares two observable local fields. Bindings index 0 is the card, 1 the
        // overlay layout, 2 the icon and 3 the text.
        super(bindingComponent, root, 2, (RelativeLayout) bindings[1], (ImageView) bindings[2], (CardView) bindings[0], (TextView) bindings[3]);
        this.overlayLayout.setTag(null);
        this.overlayIcon.setTag(null);
        this.overlayCard.setTag(null);
        this.overlayText.setTag(null);
        setRootTag(root);
        this.mCallback297 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPayrollIndicatorChanged((PayrollIndicatorState) object, fieldId);

            case 1:
                return onMapInteractionChanged((MapViewState) object, fieldId);
        }

        return false;
    }

    /**
     * Field id 0 means the whole object changed and marks the same bit as replacing it. Each other
     * listed id maps to one bit, and unknown ids return false. Example: id 203 sets 0x20, which of
     * the write masks only 0x421 includes, so only the overlay layout's visibility is refreshed.
     */
    private boolean onPayrollIndicatorChanged(PayrollIndicatorState PayrollIndicator, int fieldId) {
        if (fieldId == 0) {

            synchronized (this) {

                this.mDirtyFlags |= 0x1L;
            }

            return true;
        }

        if (fieldId == 301) {

            synchronized (this) {

                this.mDirtyFlags |= 0x10L;
            }

            return true;
        }

        if (fieldId == 203) {

            synchronized (this) {

                this.mDirtyFlags |= 0x20L;
            }

            return true;
        }

        if (fieldId == 88) {

            synchronized (this) {

                this.mDirtyFlags |= 0x40L;
            }

            return true;
        }

        if (fieldId == 264) {

            synchronized (this) {

                this.mDirtyFlags |= 0x80L;
            }

            return true;
        }

        if (fieldId == 204) {

            synchronized (this) {

                this.mDirtyFlags |= 0x100L;
            }

            return true;
        }
        return false;
    }

    /**
     * Bits 0x2 and 0x200 fall, among the write masks, only in 0x613, so a map change refreshes
     * just the card's visibility.
     */
    private boolean onMapInteractionChanged(MapViewState MapInteraction, int fieldId) {
        if (fieldId == 0) {

            synchronized (this) {

                this.mDirtyFlags |= 0x2L;
            }

            return true;
        }

        if (fieldId == 199) {

            synchronized (this) {

                this.mDirtyFlags |= 0x200L;
            }

            return true;
        }
        return false;
    }

    @Override
    public void setShowingDetails(boolean ShowingDetails) {

        // Only stores the value; no dirty bit, notification or rebind follows, so this call alone
        // refreshes no view.
        this.isExpanded = ShowingDetails;

    }

    @Override
    public void setPayrollIndicator(PayrollIndicatorState PayrollIndicator) {
        // Moves the observer at local field 0 to the new object, so its property changes come back
        // through onPayrollIndicatorChanged.
        updateRegistration(0, PayrollIndicator);


        this.payrollIndicator = PayrollIndicator;
        synchronized (this) {

            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);

        super.requestRebind();
    }

    @Override
    public void setMapViewModel(MapUiCallbacks MapViewModel) {

        this.mapViewModel = MapViewModel;

        synchronized (this) {

            this.mDirtyFlags |= 0x4L;
        }

        // Bit 0x4 is in no mask that executeBindings tests, so this rebind rewrites nothing; the
        // new callbacks take effect in onClick.
        notifyPropertyChanged(58);

        super.requestRebind();
    }

    @Override
    public void setDriverStatus(MapViewState DriverStatus) {
        // Moves the observer at local field 1 to the new map state, so its changes arrive through
        // onMapInteractionChanged.
        updateRegistration(1, DriverStatus);


        this.driverStatus = DriverStatus;

        synchronized (this) {

            this.mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(68);

        super.requestRebind();
    }

    @Override
    public final void onClick(int __methodId, View view) {

        MapUiCallbacks mapViewModel = this.mapViewModel;
        // Without map callbacks the click does nothing.
        if (mapViewModel != null) {
            mapViewModel.onBreakUpdated();
        }

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PayrollIndicatorState PayrollIndicator = this.payrollIndicator;
        MapViewState MapInteraction = this.driverStatus;
        boolean onlineOrError = true;
        boolean hideIconNull;
        int closedVisibility;
        PayrollIndicatorState.IndicatorState state;
        boolean inRide;
        boolean hasShiftLabel;
        String statusMessage;
        String shiftLabel;

        // Bits above 0x400 record which side of each condition was taken.
        if ((dirtyFlags & 0x7f3L) != 0L) {


            if ((dirtyFlags & 0x613L) != 0L) {

                // A null indicator counts as unavailable, which hides the card below whatever the
                // map state is.
                boolean payrollIndicatorAvailable = PayrollIndicator != null ? PayrollIndicator.isAvailable() : false;

                hideIconNull = !payrollIndicatorAvailable;

                if ((dirtyFlags & 0x613L) != 0) {


                    if (hideIconNull) {

                        dirtyFlags |= 0x10000000L;

                    } else {

                        dirtyFlags |= 0x8000000L;
                    }
                }
            } else {

                hideIconNull = false;
            }


            if ((dirtyFlags & 0x421L) != 0L) {

                boolean isClosed;
                if (PayrollIndicator != null) {

                    isClosed = PayrollIndicator.isClosed();
                } else {

                    isClosed = false;
                }

                if ((dirtyFlags & 0x421L) != 0) {

                    if (isClosed) {

                        dirtyFlags |= 0x40000000L;

                    } else {

                        dirtyFlags |= 0x20000000L;
                    }
                }

                // The overlay shows (0) only when the indicator reports closed. Not closed, or a
                // null indicator, gives GONE (8).
                if (!isClosed) {
                    closedVisibility = 8;
                } else {
                    closedVisibility = 0;
                }

            } else {

                closedVisibility = 0;
            }

            // Read only when the indicator, bit 0x100 or a full invalidate changed. Otherwise it
            // stays null and is not written.
            if ((dirtyFlags & 0x501L) != 0L && PayrollIndicator != null) {

                statusMessage = PayrollIndicator.getStatusMessage();
            } else {

                statusMessage = null;
            }

            if ((dirtyFlags & 0x481L) != 0L) {

                if (PayrollIndicator != null) {
                    state = PayrollIndicator.getState();
                } else {
                    state = null;
                }

                // A null indicator gives a null state, which counts as not in ride.
                inRide = (state == PayrollIndicatorState.IndicatorState.ONLINE_IN_RIDE);

                if ((dirtyFlags & 0x1000481L) != 0L) {

                    if (inRide) {

                        dirtyFlags |= 0x40000L;

                    } else {

                        dirtyFlags |= 0x20000L;
                    }
                }


                if ((dirtyFlags & 0x481L) != 0L) {

                    if (inRide) {

                        dirtyFlags |= 0x400000L;

                    } else {

                        dirtyFlags |= 0x200000L;
                    }
                }
            } else {

                state = null;
                inRide = false;
            }


            if ((dirtyFlags & 0x4c1L) != 0L) {

                if (PayrollIndicator != null) {

                    shiftLabel = PayrollIndicator.getShiftLabel();
                } else {

                    shiftLabel = null;
                }


                // Only null counts as having no label.
                hasShiftLabel = shiftLabel != null;

                if ((dirtyFlags & 0x4c1L) != 0) {

                    if (hasShiftLabel) {

                        dirtyFlags |= 0x1000000L;

                    } else {

                        dirtyFlags |= 0x800000L;
                    }
                }

            } else {

                shiftLabel = null;
                hasShiftLabel = false;
            }


        } else {

            state = null;
            statusMessage = null;
            shiftLabel = null;
            closedVisibility = 0;
            inRide = false;
            hideIconNull = false;
            hasShiftLabel = false;
        }

        // Bit 0x1000000 means a label is present. State and inRide are re-read here because a
        // label-only change (bit 0x40) skips the 0x481 block that normally reads them, and the
        // icon visibility below needs them.
        if ((dirtyFlags & 0x1000000L) != 0L) {

            if (PayrollIndicator != null) {
                state = PayrollIndicator.getState();
            }

            inRide = (state == PayrollIndicatorState.IndicatorState.ONLINE_IN_RIDE);

            if ((dirtyFlags & 0x1000481L) != 0L) {

                if (inRide) {

                    dirtyFlags |= 0x40000L;

                } else {

                    dirtyFlags |= 0x20000L;
                }
            }

            if ((dirtyFlags & 0x481L) != 0L) {

                if (inRide) {

                    dirtyFlags |= 0x400000L;

                } else {

                    dirtyFlags |= 0x200000L;
                }
            }
        }

        // Bit 0x8000000 means available; a null map state is never PANNED.
        boolean panned = (dirtyFlags & 0x8000000L) != 0L
                && (MapInteraction != null ? MapInteraction.getViewState() : null) == MapViewState.ViewState.PANNED;

        int cardVisibility;
        if ((dirtyFlags & 0x613L) != 0L) {

            if (hideIconNull) {

                // An unavailable indicator forces the hidden result. Example: available with the
                // map PANNED gives GONE (8), available and not panned gives VISIBLE (0), and
                // unavailable is always GONE.
                panned = true;
            }

            if ((dirtyFlags & 0x613L) != 0L) {

                if (panned) {

                    dirtyFlags |= 0x4000000L;

                } else {

                    dirtyFlags |= 0x2000000L;
                }
            }

            cardVisibility = panned ? 8 : 0;

        } else {

            cardVisibility = 0;
        }

        // isError is computed here only on the not-in-ride branch. isOnline is computed the same
        // way and then forced true below when in ride, so it means ONLINE_OFF_RIDE or
        // ONLINE_IN_RIDE.
        boolean isError = (dirtyFlags & 0x200000L) != 0L && state == PayrollIndicatorState.IndicatorState.ERROR;

        boolean isOnline = (dirtyFlags & 0x20000L) != 0L && state == PayrollIndicatorState.IndicatorState.ONLINE_OFF_RIDE;

        if ((dirtyFlags & 0x1000481L) != 0L) {

            if (inRide) {

                isOnline = true;
            }

            if ((dirtyFlags & 0x1000481L) != 0L) {

                if (isOnline) {

                    dirtyFlags |= 0x4000L;

                } else {

                    dirtyFlags |= 0x2000L;
                }
            }

        } else {

            isOnline = false;
        }

        boolean inRideOrError;
        int textVisibility;
        if ((dirtyFlags & 0x481L) != 0L) {

            // The text hides when in ride or in ERROR. Example: ONLINE_OFF_RIDE leaves it VISIBLE,
            // and ERROR makes it GONE.
            inRideOrError = inRide ? true : isError;

            if ((dirtyFlags & 0x481L) != 0L) {

                if (inRideOrError) {

                    dirtyFlags |= 0x1000L;

                } else {

                    dirtyFlags |= 0x800L;
                }
            }

            textVisibility = inRideOrError ? 8 : 0;

        } else {

            textVisibility = 0;
            inRideOrError = false;
        }

        // Bit 0x200000 is set only when the 0x481 inputs changed, so on a label-only change
        // isError is first false and is recomputed here when not online.
        if ((dirtyFlags & 0x2000L) != 0L) {

            isError = state == PayrollIndicatorState.IndicatorState.ERROR;
        }

        boolean notOnlineOrError;
        if ((dirtyFlags & 0x1000481L) != 0L) {

            // onlineOrError starts true and falls back to isError when not online, so it is true
            // for either online state or for ERROR.
            if (!isOnline) {

                onlineOrError = isError;
            }

            if ((dirtyFlags & 0x481L) != 0L) {

                if (onlineOrError) {

                    dirtyFlags |= 0x10000L;

                } else {

                    dirtyFlags |= 0x8000L;
                }
            }

            // This is computed before the label check below changes onlineOrError, so the text's
            // active flag ignores whether a label exists; reordering would change it.
            notOnlineOrError = (dirtyFlags & 0x481L) != 0L ? !onlineOrError : false;

        } else {

            notOnlineOrError = false;
            onlineOrError = false;
        }

        int iconVisibility;
        if ((dirtyFlags & 0x4c1L) != 0L) {

            // The icon shows only with a label and an online or error state. Example:
            // ONLINE_OFF_RIDE with a label gives VISIBLE (0), and ERROR without a label gives GONE
            // (8).
            if (!hasShiftLabel) {

                onlineOrError = false;
            }

            if ((dirtyFlags & 0x4c1L) != 0L) {

                if (onlineOrError) {

                    dirtyFlags |= 0x100000L;

                } else {

                    dirtyFlags |= 0x80000L;
                }
            }

            iconVisibility = onlineOrError ? 0 : 8;

        } else {

            iconVisibility = 0;
        }
        // batch finished

        if ((dirtyFlags & 0x400L) != 0L) {

            this.overlayLayout.setOnClickListener(this.mCallback297);
        }

        if ((dirtyFlags & 0x421L) != 0L) {

            this.overlayLayout.setVisibility(closedVisibility);
        }

        if ((dirtyFlags & 0x441L) != 0L) {

            // The icon receives the shift label string through loadImage, refreshed when the
            // indicator, bit 0x40 or a full invalidate changed.
            BindingAdapters.loadImage(this.overlayIcon, shiftLabel);
        }

        if ((dirtyFlags & 0x481L) != 0L) {

            // Example: ONLINE_IN_RIDE makes the icon active through inRideOrError. Since it also
            // counts as online, the text stays inactive.
            BindingAdapters.setActive(this.overlayIcon, inRideOrError);
            BindingAdapters.setActive(this.overlayText, notOnlineOrError);
            this.overlayText.setVisibility(textVisibility);
        }

        if ((dirtyFlags & 0x4c1L) != 0L) {

            this.overlayIcon.setVisibility(iconVisibility);
        }

        if ((dirtyFlags & 0x613L) != 0L) {

            this.overlayCard.setVisibility(cardVisibility);
        }

        if ((dirtyFlags & 0x501L) != 0L) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overlayText, statusMessage);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, and each matched id goes to the setter that notifies with that
        // same id.
        if (34 == variableId) {
            setPayrollIndicator((PayrollIndicatorState) variable);
        }
        else if (58 == variableId) {
            setMapViewModel((MapUiCallbacks) variable);
        }
        else if (68 == variableId) {
            setDriverStatus((MapViewState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
