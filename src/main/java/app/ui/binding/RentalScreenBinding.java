/*
 * Binds the car rental screen. Its root includes three child layouts (toolbar, powered-by-provider
 * and warning) alongside a content group and loading views. Setters for the rental view model,
 * support model and emergency handler, and callbacks from observed LiveData, set bits in
 * dirtyFlags under the lock and request a rebind. executeBindings then reads the view model's
 * LiveData, sets the content group's visibility, passes values into the child bindings and finally
 * runs each child's own pending bindings. Lifecycle owner, invalidation and pending-binding checks
 * are forwarded to the children so the screen and its includes stay in step.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import via.driver.R;
import emergency.EmergencyButtonViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;
import via.driver.ui.viewmodel.SupportViewModel;

public class RentalScreenBinding extends CarRentalFragmentBinding2{

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIdsToResources;

    static {
        // Eight binding slots in all; setIncludes records that the root (slot 0) includes
        // rental_toolbar_layout, rental_powered_by_provider_layout and rental_warning_layout,
        // whose bindings mapBindings puts in slots 2, 3 and 4.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(
                0, new String[]{"rental_toolbar_layout", "rental_powered_by_provider_layout", "rental_warning_layout"},
                new int[]{2, 3, 4}, new int[]{R.layout.rental_toolbar_layout, R.layout.rental_powered_by_provider_layout, R.layout.rental_warning_layout});
        // Views with ids but no binding expressions take slots 5 to 7: the loading indicator and
        // the two loading texts.
        viewIdsToResources = new SparseIntArray();
        viewIdsToResources.put(R.id.rentalLoading, 5);
        viewIdsToResources.put(R.id.loadingTitle, 6);
        viewIdsToResources.put(R.id.loadingSubtitle, 7);
    }

    // views
    private final ConstraintLayout rootLayout;

    /**
     * Pending-change bits: 0x1 to 0x40 follow the observed fields at indices 0 to 6 of
     * onFieldChange, 0x80 the support model, 0x100 the rental view model, 0x200 the emergency
     * handler and 0x400 a full invalidate. It starts at -1 until the constructor's invalidateAll
     * sets 0x400.
     */
    private long dirtyFlags = -1L;

    public RentalScreenBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 8, includes, viewIdsToResources));
    }

    private RentalScreenBinding(DataBindingComponent bindingComponent, View rootView, Object[] binds) {
        // Slot 1 is the content group, slots 2, 3 and 4 the toolbar, powered-by and warning
        // bindings cast to their binding types, and slots 5 to 7 the loading views.
        super(bindingComponent, rootView, 7,
                (TextView) binds[7], (TextView) binds[6], (ShiftStatusBinding2) binds[3], (Group) binds[1], (CircularProgressIndicator) binds[5],
                (CarRentalBinding18) binds[2], (CarRentalBinding21) binds[4]);
        this.rootLayout = (ConstraintLayout) binds[0];
        this.rootLayout.setTag(null);
        // Links each included binding to this one as its container, so the children take part in
        // this binding's rebind cycle.
        setContainedBinding(this.primaryButton);
        this.contentGroup.setTag(null);
        setContainedBinding(this.secondaryButton);
        setContainedBinding(this.footerButton);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        // Indices 0, 5 and 6 are the warning, toolbar and powered-by bindings; 1 to 4 are the
        // LiveData slots registered in executeBindings: rental data, the loading-UI LiveData
        // (observed twice, at 2 and 3) and loading success.
        switch (index) {
            case 0:
                return onChangeWarningFlag((CarRentalBinding21) obj, fieldId);

            case 1:
                return onChangeModelFlag((LiveData<RentalUiData>) obj, fieldId);

            case 2:
                return onChangeVisibleFlag((LiveData<Boolean>) obj, fieldId);

            case 3:
                return onChangeEnabledFlag((LiveData<Boolean>) obj, fieldId);

            case 4:
                return onChangeLoadingFlag((LiveData<Boolean>) obj, fieldId);

            case 5:
                return onChangeToolbarFlag((CarRentalBinding18) obj, fieldId);

            case 6:
                return onChangePoweredByFlag((ShiftStatusBinding2) obj, fieldId);

            default:
                return false;
        }
    }

    /**
     * Passes the lifecycle owner on to the included bindings.
     **/
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.secondaryButton.setLifecycleOwner(lifecycleOwner);
        this.primaryButton.setLifecycleOwner(lifecycleOwner);
        this.footerButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is in every mask tested against the stored bits, so one full invalidate
            // rebinds all views and sets the constant title and analytics name.
            dirtyFlags = 0x400L;
        }
        // Children are invalidated as well, since their bindings are flushed only through
        // executeBindingsOn at the end of this class's pass.
        this.secondaryButton.invalidateAll();
        this.primaryButton.invalidateAll();
        this.footerButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Children count as pending, so the screen is not reported settled while an include still
        // has work to do.
        if (secondaryButton.hasPendingBindings())
            return true;
        if (primaryButton.hasPendingBindings())
            return true;
        if (footerButton.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public void setHandler(EmergencyButtonViewModel mHandler) {
        this.mHandler = mHandler;
        synchronized (this) {
            // 0x200 appears only in mask 0x600, which hands the handler to the secondary binding
            // as its screen state.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CarRentalViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            // 0x100 is in every mask that reads the rental view model, so a new model re-reads all
            // of its LiveData and moves the observers to them.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public void setStateViewModel(SupportViewModel mViewModel) {
        this.mStateViewModel = mViewModel;
        synchronized (this) {
            // 0x80 reaches only mask 0x480, which gives the support model to the secondary binding
            // as its analytics tracker.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }


    private boolean onChangePoweredByFlag(ShiftStatusBinding2 liveDataPoweredBy, int fieldId) {
        // Only field id 0, the whole observed value, marks a bit and schedules a rebind; other ids
        // return false. Every handler below follows the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarFlag(CarRentalBinding18 toolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWarningFlag(CarRentalBinding21 warningBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlag(LiveData<Boolean> opusLoading, int fieldId) {
        // 0x10 feeds mask 0x518, so a change in loading success re-reads the loading flag before
        // the primary binding's state is decided.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledFlag(LiveData<Boolean> isRental, int fieldId) {
        // 0x8 also feeds mask 0x518, the primary binding's state.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibleFlag(LiveData<Boolean> isRental, int fieldId) {
        // 0x4 feeds mask 0x504, the content group's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelFlag(LiveData<RentalUiData> rentalDataMutableLiveData, int fieldId) {
        // 0x2 feeds mask 0x502, the subtitle handed to the secondary binding.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        String subtitle = null;
        RentalUiData model = null;
        synchronized (this) {
            // Takes and clears the bits under the lock, so updates arriving during the pass set
            // new bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SupportViewModel support = mStateViewModel;
        CarRentalViewModel vm = mViewModel;
        EmergencyButtonViewModel callState = mHandler;

        LiveData<Boolean> opusLoading = null;
        boolean progressGroupInverseVisibilityBool = false;
        boolean progressGroupVisibilityBool = false;
        LiveData<Boolean> isRental = null;
        LiveData<Boolean> openCallCenterEvent = null;
        boolean showProvider = false;


        int progressGroupVisibility = 0;
        LiveData<RentalUiData> liveDataModel = null;


        boolean isRentalGet = false;


        // 0x51e joins the four masks that read the rental view model's LiveData; changes to the
        // handler or support model alone skip this block.
        if ((dirtyFlags & 0x51eL) != 0) {


            if ((dirtyFlags & 0x502L) != 0) {

                if (vm != null) {
                    // read vm.liveDataModel
                    liveDataModel = vm.getRentalUiData();
                }
                updateLiveDataRegistration(1, liveDataModel);


                if (liveDataModel != null) {
                    // read vm.liveDataModel.getValue()
                    model = liveDataModel.getValue();
                }


                // read vm.liveDataModel.getValue().isRental()
                isRentalGet = model != null ? model.isRental() : false;
                if ((dirtyFlags & 0x502L) != 0) {
                    if (isRentalGet) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // A rental gives your_trip; anything else, including no view model or no value
                // yet, gives opus_service_loading_description, looked up through the root view's
                // resources.
                subtitle = isRentalGet ? getRoot().getResources().getString(R.string.your_trip) : getRoot().getResources().getString(R.string.opus_service_loading_description);
            }
            if ((dirtyFlags & 0x504L) != 0) {

                if (vm != null) {
                    // read vm.opusLoading
                    opusLoading = vm.getShowLoadingUi();
                }
                updateLiveDataRegistration(2, opusLoading);


                // read vm.opusLoading.getValue()
                progressGroupVisibilityBool = ViewDataBinding.safeUnbox(opusLoading != null ? opusLoading.getValue() : null);
                if ((dirtyFlags & 0x504L) != 0) {
                    if (progressGroupVisibilityBool) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // The content group is VISIBLE while the loading LiveData is true and GONE when it
                // is false or null.
                progressGroupVisibility = progressGroupVisibilityBool ? View.VISIBLE : View.GONE;
            }
            // The same loading LiveData is observed again at index 3 for the button state, so this
            // block runs when either the loading flag (0x8) or loading success (0x10) changes.
            if ((dirtyFlags & 0x518L) != 0) {

                if (vm != null) {
                    // read vm.opusLoading
                    isRental = vm.getShowLoadingUi();
                }
                updateLiveDataRegistration(3, isRental);


                // read !vm.opusLoading.getValue()
                progressGroupInverseVisibilityBool = !ViewDataBinding.safeUnbox(isRental != null ? isRental.getValue() : null);
                if ((dirtyFlags & 0x518L) != 0) {
                    if (progressGroupInverseVisibilityBool) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
        }
        boolean primaryButtonStateBool = false;
        // Local bit 0x10000 is set only when loading is false or null, so loading success is read
        // and registered only then; while loading is true the button state stays false.
        if ((dirtyFlags & 0x10000L) != 0) {

            if (vm != null) {
                // read vm.openCallCenterEvent
                openCallCenterEvent = vm.isLoadingSuccessful();
            }
            updateLiveDataRegistration(4, openCallCenterEvent);


            primaryButtonStateBool = ViewDataBinding.safeUnbox(openCallCenterEvent != null ? openCallCenterEvent.getValue() : null);

        }
        // read !vm.opusLoading.getValue() && vm.openCallCenterEvent.getValue()
        if ((dirtyFlags & 0x518L) != 0 && progressGroupInverseVisibilityBool) {
            // Worked cases: loading true gives false; loading false with success true gives true;
            // loading false with success false or null gives false.
            showProvider = primaryButtonStateBool;
        }
        if ((dirtyFlags & 0x518L) != 0) {
            this.primaryButton.setState(showProvider);
        }
        if ((dirtyFlags & 0x504L) != 0) {
            this.contentGroup.setVisibility(progressGroupVisibility);
        }
        // 0x500 fires on a full invalidate or a new view model; the secondary and footer bindings
        // both receive the same view model.
        if ((dirtyFlags & 0x500L) != 0) {
            this.secondaryButton.setViewModel(vm);
            this.footerButton.setViewModel(vm);
        }

        if ((dirtyFlags & 0x480L) != 0) {
            this.secondaryButton.setAnalyticsTracker(support);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            this.secondaryButton.setScreenState(callState);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            this.secondaryButton.setSubtitle(subtitle);
        }
        // The title and analytics name never change, so they are set only on a full invalidate.
        if ((dirtyFlags & 0x400L) != 0) {
            this.secondaryButton.setTitle(null);
            this.secondaryButton.setAnalyticsName(RentalScreenAnalyticsName.RENTAL_LOADING);
        }

        // Flushes each child's pending bindings in this same pass, after the values above have
        // been handed to them.
        executeBindingsOn(this.secondaryButton);
        executeBindingsOn(this.primaryButton);
        executeBindingsOn(this.footerButton);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids match those the setters pass to notifyPropertyChanged; an unknown id returns
        // false.
        if (51 == variableId) {
            setHandler((EmergencyButtonViewModel) variable);
        }
        else if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else if (279 == variableId) {
            setStateViewModel((SupportViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
