/*
 * Binds an app bar holding a toolbar, a logo, a title and a subtitle to a car-rental view model,
 * an emergency-button model, an analytics tracker and name, and two strings. Each setter stores
 * its value, sets one dirty bit (2 tracker, 4 title, 8 analytics name, 16 subtitle, 32 view model,
 * 64 screen state), notifies and requests a rebind. invalidateAll sets 128, and a change in the
 * observed Bluetooth retry LiveData sets bit 1. executeBindings derives title and logo visibility,
 * installs the click listeners and a long-tap action on the logo, and sets the texts. The two
 * ClickHandler listeners carry source ids 1 and 2, which onClick turns into back navigation and
 * recording the analytics screen.
 */
package app.ui.binding;

import adapters.BindingAdapters2;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import callback.ClickHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import emergency.EmergencyButtonViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.carrental.CarRentalViewModel;

public class RentalToolbarBinding extends CarRentalBinding18 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final View.OnClickListener actionClickListener;
    private final View.OnClickListener navigationClickListener;
    /**
     * -1 until the constructor's invalidateAll sets it to 128.
     */
    private long dirtyFlags = -1L;
    /**
     * Kept across passes and rebound to each new screen-state model instead of being created
     * again.
     */
    private ReservationAction reservationAction;

    public RentalToolbarBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, includes, viewIds));
    }

    /**
     * Only field id 0 sets bit 1; any other id is ignored and requests no rebind.
     */
    private boolean onChangeLoadingState(LiveData<Boolean> retryState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the retry-state LiveData registered in executeBindings.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLoadingState((LiveData) object, fieldId);
    }

    @Override
    public void setScreenState(EmergencyButtonViewModel emergencyButtonViewModel) {
        this.screenState = emergencyButtonViewModel;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setAnalyticsName(RentalScreenAnalyticsName rentalScreenAnalyticsName) {
        this.analyticsName = rentalScreenAnalyticsName;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(242);
        super.requestRebind();
    }

    @Override
    public void setTitle(String str) {
        this.title = str;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(278);
        super.requestRebind();
    }

    @Override
    public void setAnalyticsTracker(SupportViewModel supportViewModel) {
        this.analyticsTracker = supportViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Source 1 calls onBackClick on the view model. Source 2 passes the analytics name, even
        // when null, to the tracker's setRentalScreen. Any other id does nothing, and a null view
        // model or tracker skips the call.
        if (sourceId != 1) {
            if (sourceId == 2) {
                SupportViewModel supportViewModel = this.analyticsTracker;
                RentalScreenAnalyticsName rentalScreenAnalyticsName = this.analyticsName;
                if (supportViewModel != null) {
                    supportViewModel.setRentalScreen(rentalScreenAnalyticsName);
                }
            }
        } else {
            CarRentalViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onBackClick();
            }
        }
    }

    @Override
    public void setSubtitle(String str) {
        this.subtitle = str;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(289);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CarRentalViewModel carRentalViewModel) {
        this.viewModel = carRentalViewModel;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String title = this.title;
        String subtitle = this.subtitle;
        CarRentalViewModel carRentalViewModel = this.viewModel;
        EmergencyButtonViewModel emergencyButtonViewModel = this.screenState;
        int titleVisibility = 0;
        int logoVisibility = 0;
        // 132 = 128+4, so the title branch runs on invalidateAll or setTitle.
        if ((dirty & 132) != 0) {
            boolean isTitleMissing = title == null;
            if ((dirty & 132) != 0) {
                dirty |= isTitleMissing ? 512L : 256L;
            }
            // A null title hides the title view (GONE), while an empty string still shows it.
            titleVisibility = isTitleMissing ? 8 : 0;
        }
        // 161 = 128+32+1, so the retry state is read again on invalidateAll, on a new view model
        // or when the LiveData itself changes.
        if ((dirty & 161) != 0) {
            LiveData<Boolean> retryState = carRentalViewModel != null ? carRentalViewModel.getBluetoothRetryState() : null;
            // Registering on every such pass keeps slot 0 observing the current view model's
            // LiveData; a null view model leaves nothing registered.
            updateLiveDataRegistration(0, retryState);
            // A null LiveData or a null value unboxes to false, so the logo stays GONE unless the
            // retry state holds true.
            boolean isRetryShown = ViewDataBinding.safeUnbox(retryState != null ? retryState.getValue() : null);
            if ((dirty & 161) != 0) {
                dirty |= isRetryShown ? 2048L : 1024L;
            }
            logoVisibility = isRetryShown ? 0 : 8;
        }
        ReservationAction reservationAction;
        long longClickDurationMillis;
        // 192 = 128+64. With a null screen state the action is null and the duration 0.
        if ((dirty & 192) != 0 && emergencyButtonViewModel != null) {
            longClickDurationMillis = emergencyButtonViewModel.getLongClickDurationMillis();
            ReservationAction bind = this.reservationAction;
            if (bind == null) {
                bind = new ReservationAction();
                this.reservationAction = bind;
            }
            // bind returns this cached instance for a non-null model, so the same
            // ReservationAction is reused on every pass.
            reservationAction = bind.bind(emergencyButtonViewModel);
        } else {
            longClickDurationMillis = 0L;
            reservationAction = null;
        }
        // The listeners are installed only on bit 128, which the constructor's invalidateAll sets,
        // and they depend on no bound value.
        if ((dirty & 128) != 0) {
            this.toolbar.setNavigationOnClickListener(this.navigationClickListener);
            this.logo.setOnClickListener(this.actionClickListener);
        }
        if ((dirty & 161) != 0) {
            this.logo.setVisibility(logoVisibility);
        }
        if ((dirty & 192) != 0) {
            // The long-tap adapter gets the action and the model's long-click duration, or null
            // and 0 when no screen state is set.
            BindingAdapters2.setLongTapListener(this.logo, reservationAction, longClickDurationMillis);
        }
        if ((dirty & 132) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleVisibility);
        }
        // 144 = 128+16. Unlike the title, no visibility is derived for the subtitle.
        if ((dirty & 144) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    private RentalToolbarBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // 1 local field is reserved for the retry-state LiveData.
        super(bindingComponent, roots[0], 1, (MaterialToolbar) bindings[1], (AppBarLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        this.toolbar.setTag(null);
        this.appBar.setTag(null);
        this.logo.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(roots);
        // Both listeners must exist before invalidateAll, since the first binding pass installs
        // them.
        this.navigationClickListener = new ClickHandler(this, 1);
        this.actionClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * Adapts the emergency-button model to a Kotlin no-argument function so it can be handed to
     * the long-tap adapter.
     */
    public static class ReservationAction implements Function0<Unit> {
        private EmergencyButtonViewModel model;

        @Override
        public Unit invoke() {
            // In this binding, bind only runs with a non-null model before the instance is passed
            // on, so model is set whenever invoke can be reached from here.
            this.model.checkPermissions();
            return null;
        }

        public ReservationAction bind(EmergencyButtonViewModel emergencyButtonViewModel) {
            this.model = emergencyButtonViewModel;
            // A null model yields null, so the caller passes no action at all.
            return emergencyButtonViewModel == null ? null : this;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each accepted id forwards to its setter; any other id returns false.
        if (51 == variableId) {
            setScreenState((EmergencyButtonViewModel) variable);
        }
        else if (242 == variableId) {
            setAnalyticsName((RentalScreenAnalyticsName) variable);
        }
        else if (278 == variableId) {
            setTitle((String) variable);
        }
        else if (279 == variableId) {
            setAnalyticsTracker((SupportViewModel) variable);
        }
        else if (289 == variableId) {
            setSubtitle((String) variable);
        }
        else if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
