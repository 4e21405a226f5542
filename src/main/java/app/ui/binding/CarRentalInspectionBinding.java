/*
 * Binds the vehicle inspection screen to a CarRentalViewModel: a toolbar include, six
 * image-preview cards (one per WheelPosition), a disclaimer text, a loading overlay with a
 * progress bar, and an action button. The three variable setters and the LiveData change handlers
 * only set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears
 * those bits, re-reads only the LiveData whose bits (or the view-model or full-invalidation bits)
 * are set, and registers each under its local field id so later emissions come back through
 * onFieldChange. It then pushes the results into the views. Branch bits recorded during that pass
 * let later steps read extra LiveData only when a short-circuit needs them. The included bindings
 * receive their variables here and are executed, invalidated and given the lifecycle owner
 * together with this one.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import java.util.Map;

import adapters.BindingAdapters2;
import callback.ClickHandler;
import emergency.EmergencyButtonViewModel;
import app.rental.PreviewUiData;
import app.rental.WheelPosition;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import res.StringRes;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;
import via.driver.v2.network.rental.InspectionType;

/**
 * Also acts as the ClickHandler listener, so the single action-button listener created in the
 * constructor ends up in onClick.
 */
public class CarRentalInspectionBinding extends CarRentalBinding19 implements ClickHandler.Listener {

    /**
     * Describes which mapped slots host included layouts; filled in the static block and handed to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids of views that have no binding expressions to their slot in the mapped array
     * (13 and 14).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Outermost layout, slot 0 of the mapped array; it also hosts the toolbar include.
     */
    @NonNull
    private final ConstraintLayout rootContainer;
    /**
     * Overlay at slot 4, shown and hidden together with the progress bar while the inspection
     * content is not ready.
     */
    @NonNull
    private final View loadingOverlay;
    /**
     * Created once in the constructor with click id 1 and attached to the action button on a full
     * invalidation.
     */
    @Nullable
    private final View.OnClickListener onInspectionClickListener;
    // Bits 0-17 track observed fields, bits 18, 19 and 21 the bound variables,
    // bit 22 a full invalidation; higher bits record which branches were evaluated.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and collects the 15 views and included bindings
     * described by sIncludes and sViewsWithIds into an array indexed as the private constructor
     * expects.
     */
    public CarRentalInspectionBinding(@NonNull DataBindingComponent root, @NonNull View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 15, sIncludes, sViewsWithIds));
    }

    private CarRentalInspectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] objects) {
        // 18 is the number of local field ids that onFieldChange can receive (0 to 17). Slots: 3
        // action button, 2 title text, 1 inner layout, 13 image, 5 progress bar, 14 group, 7 to 12
        // the six cards, 6 the toolbar.
        super(bindingComponent, root, 18, (MaterialButton) objects[3], (TextView) objects[2], (ConstraintLayout) objects[1], (ImageView) objects[13], (ProgressBar) objects[5], (Group) objects[14], (CarRentalCardBinding) objects[7], (CarRentalCardBinding) objects[8], (CarRentalCardBinding) objects[9], (CarRentalCardBinding) objects[10], (CarRentalCardBinding) objects[11], (CarRentalCardBinding) objects[12], (CarRentalBinding18) objects[6]);
        // Each bound view has its layout tag cleared once it is mapped; the root instead gets the
        // binding tag from setRootTag below.
        buttonAction.setTag(null);
        titleText.setTag(null);
        rootLayout.setTag(null);
        progressBar.setTag(null);
        rootContainer = (ConstraintLayout) objects[0];
        rootContainer.setTag(null);
        loadingOverlay = (View) objects[4];
        loadingOverlay.setTag(null);
        // Registers each include as contained by this binding, so a rebind the include requests is
        // routed through this one.
        setContainedBinding(includeFirst);
        setContainedBinding(includeSecond);
        setContainedBinding(includeThird);
        setContainedBinding(includeFourth);
        setContainedBinding(includeFifth);
        setContainedBinding(includeSixth);
        setContainedBinding(toolbarInclude);
        setRootTag(root);
        // Id 1 is the only click id created here, which is why onClick does not branch on it.
        onInspectionClickListener = new ClickHandler(this, 1);
        // Runs last so every field above is set before the first full pass is scheduled.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable CarRentalViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 21 is part of every 0x6xxxxx mask in executeBindings, so a new view model makes
            // the next pass re-read and re-register all its LiveData and hand itself to the seven
            // includes.
            mDirtyFlags |= 0x200000L;
        }
        // 300 is the id that setVariable maps to this setter; listeners of this binding are
        // notified before the rebind is scheduled.
        notifyPropertyChanged(300);
        // Only schedules executeBindings; the views change on the next pass, not here.
        super.requestRebind();
    }

    @Override
    public void setCarRentalPresenter(@Nullable EmergencyButtonViewModel carRentalPresenter) {
        this.carRentalPresenter = carRentalPresenter;
        synchronized (this) {
            // Bit 18 selects only the toolbar's screen-state update (mask 0x440000) on the next
            // pass.
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setSubViewModel(@Nullable SupportViewModel subViewModel) {
        this.subViewModel = subViewModel;
        synchronized (this) {
            // Bit 19 selects only the toolbar's analytics-tracker update (mask 0x480000) on the
            // next pass.
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits set by a change that arrives while this pass
        // runs stay for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        EmergencyButtonViewModel carRentalPresenter = this.carRentalPresenter;
        SupportViewModel subViewModel = this.subViewModel;
        CarRentalViewModel viewModel = this.viewModel;
        // Declared before the branches because both the not-submitting step and the
        // ready-to-submit step read it.
        androidx.lifecycle.LiveData<String> pendingUploadLiveData = null;

        boolean inputComplete;
        boolean submitting;
        PreviewUiData frontLeftState;
        PreviewUiData frontState;
        String toolbarTitle;
        RentalUiData rentalState;
        int flowState;
        Boolean submittingValue;
        String titleTextValue;
        int instructionState;
        androidx.lifecycle.LiveData<Boolean> submittingLiveData;
        String buttonText;
        PreviewUiData frontRightState;
        PreviewUiData rearRightState;
        androidx.lifecycle.LiveData<RentalUiData> rentalLiveData;
        PreviewUiData rearState;
        PreviewUiData rearLeftState;

        // 0x63a5cb combines the view-model and full-invalidation bits with the bits of all eleven
        // observed LiveData (0, 1, 3, 6, 7, 8, 10, 13, 15, 16, 17). Bits of the card and toolbar
        // includes are not in it, so their changes skip this whole block.
        if ((0x63a5cbL & dirtyFlags) != 0L) {
            // Bit 0 belongs to the inspection-ready LiveData.
            if ((dirtyFlags & 0x600001L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> contentLoadedLiveData = viewModel != null
                        ? viewModel.isInspectionReady()
                        : null;
                // Registers the observer for local field 0, or drops it when given null; a later
                // value change then calls onFieldChange with id 0 and sets bit 0.
                updateLiveDataRegistration(0, contentLoadedLiveData);
                // safeUnbox turns a missing LiveData or a null value into false, so the overlay
                // stays shown until a true arrives.
                boolean contentLoaded = ViewDataBinding.safeUnbox(contentLoadedLiveData != null ? contentLoadedLiveData.getValue() : null);
                if ((dirtyFlags & 0x600001L) != 0L) {
                    dirtyFlags |= contentLoaded ? 0x400000000L : 0x200000000L;
                }
                // Example: ready true gives GONE for both the progress bar and the overlay at the
                // end of the pass; false or null gives VISIBLE.
                flowState = contentLoaded ? View.GONE : View.VISIBLE;
            } else {
                flowState = 0;
            }

            // Bit 1 belongs to the rental UI data LiveData; all three texts and the disclaimer
            // visibility come from its current value.
            if ((dirtyFlags & 0x600002L) != 0L) {
                rentalLiveData = viewModel != null
                        ? viewModel.getRentalUiData()
                        : null;
                updateLiveDataRegistration(1, rentalLiveData);
                rentalState = rentalLiveData != null ? rentalLiveData.getValue() : null;
                InspectionType inspectionType;
                // A null rental state leaves every text null; a null button text then keeps the
                // layout's own text, as explained below.
                if (rentalState != null) {
                    inspectionType = rentalState.getShowInspection();
                    buttonText = rentalState.getInspectionButtonText();
                    toolbarTitle = rentalState.getVehicleInspectionSubtitle();
                    titleTextValue = rentalState.getVehicleInspectionDisclaimer();
                } else {
                    inspectionType = null;
                    buttonText = null;
                    toolbarTitle = null;
                    titleTextValue = null;
                }
                // Only VIA_AND_PARTNER shows the disclaimer text; any other type, or null, hides
                // it.
                boolean isPartnerInspection = inspectionType == InspectionType.VIA_AND_PARTNER;
                if ((dirtyFlags & 0x600002L) != 0L) {
                    dirtyFlags |= isPartnerInspection ? 0x4000000L : 0x2000000L;
                }
                instructionState = isPartnerInspection ? View.VISIBLE : View.GONE;
            } else {
                // Nulls set here never reach the views, because the texts are applied only under
                // the same 0x600002 mask, which would have run the branch above.
                rentalLiveData = null;
                rentalState = null;
                buttonText = null;
                toolbarTitle = null;
                titleTextValue = null;
                instructionState = 0;
            }

            // 0x618548 combines the six wheel LiveData bits; the map of per-wheel LiveData is
            // fetched once for all of them.
            if ((dirtyFlags & 0x618548L) != 0L) {
                Map<String, androidx.lifecycle.LiveData<PreviewUiData>> wheelStates =
                        viewModel != null ? viewModel.getPreviewLiveData() : null;
                // Each wheel is looked up by its WheelPosition name and registered under its own
                // field id: REAR_RIGHT 3, FRONT_LEFT 6, REAR_LEFT 8, FRONT 10, REAR 15,
                // FRONT_RIGHT 16. A missing map entry unregisters that id and gives a null state.
                if ((dirtyFlags & 0x600008L) != 0L) {
                    androidx.lifecycle.LiveData<PreviewUiData> rearRightLiveData =
                            wheelStates != null ? wheelStates.get(WheelPosition.REAR_RIGHT.name()) : null;
                    updateLiveDataRegistration(3, rearRightLiveData);
                    rearRightState = rearRightLiveData != null ? rearRightLiveData.getValue() : null;
                } else {
                    rearRightState = null;
                }

                if ((dirtyFlags & 0x600040L) != 0L) {
                    androidx.lifecycle.LiveData<PreviewUiData> frontLeftLiveData =
                            wheelStates != null ? wheelStates.get(WheelPosition.FRONT_LEFT.name()) : null;
                    updateLiveDataRegistration(6, frontLeftLiveData);
                    frontLeftState = frontLeftLiveData != null ? frontLeftLiveData.getValue() : null;
                } else {
                    frontLeftState = null;
                }

                if ((dirtyFlags & 0x600100L) != 0L) {
                    androidx.lifecycle.LiveData<PreviewUiData> rearLeftLiveData =
                            wheelStates != null ? wheelStates.get(WheelPosition.REAR_LEFT.name()) : null;
                    updateLiveDataRegistration(8, rearLeftLiveData);
                    rearLeftState = rearLeftLiveData != null ? rearLeftLiveData.getValue() : null;
                } else {
                    rearLeftState = null;
                }

                if ((dirtyFlags & 0x600400L) != 0L) {
                    androidx.lifecycle.LiveData<PreviewUiData> frontLiveData =
                            wheelStates != null ? wheelStates.get(WheelPosition.FRONT.name()) : null;
                    updateLiveDataRegistration(10, frontLiveData);
                    frontState = frontLiveData != null ? frontLiveData.getValue() : null;
                } else {
                    frontState = null;
                }

                if ((dirtyFlags & 0x608000L) != 0L) {
                    androidx.lifecycle.LiveData<PreviewUiData> rearLiveData =
                            wheelStates != null ? wheelStates.get(WheelPosition.REAR.name()) : null;
                    updateLiveDataRegistration(15, rearLiveData);
                    rearState = rearLiveData != null ? rearLiveData.getValue() : null;
                } else {
                    rearState = null;
                }

                if ((dirtyFlags & 0x610000L) != 0L) {
                    androidx.lifecycle.LiveData<PreviewUiData> frontRightLiveData =
                            wheelStates != null ? wheelStates.get(WheelPosition.FRONT_RIGHT.name()) : null;
                    updateLiveDataRegistration(16, frontRightLiveData);
                    frontRightState = frontRightLiveData != null ? frontRightLiveData.getValue() : null;
                } else {
                    frontRightState = null;
                }
            } else {
                frontState = null;
                rearState = null;
                frontRightState = null;
                rearLeftState = null;
                rearRightState = null;
                frontLeftState = null;
            }

            // 0x622080 covers input complete (7), pending upload (13) and submitting (17); all
            // three feed the enabled state, so a change in any of them re-reads input complete.
            if ((dirtyFlags & 0x622080L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> inputCompleteLiveData = viewModel != null
                        ? viewModel.getInputComplete()
                        : null;
                updateLiveDataRegistration(7, inputCompleteLiveData);
                inputComplete = ViewDataBinding.safeUnbox(inputCompleteLiveData != null ? inputCompleteLiveData.getValue() : null);
                if ((dirtyFlags & 0x622080L) != 0L) {
                    // Bit 24 (input complete) lets the later not-submitting step run; bit 23 marks
                    // the false branch.
                    if (inputComplete) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            } else {
                inputComplete = false;
            }

            // 0x622002 covers rental data (1), pending upload (13) and submitting (17), which are
            // the inputs of the loading state.
            if ((dirtyFlags & 0x622002L) != 0L) {
                submittingLiveData = viewModel != null
                        ? viewModel.isCompletingInspection()
                        : null;
                updateLiveDataRegistration(17, submittingLiveData);
                // The boxed value is kept so the not-submitting step can fall back to it.
                submittingValue = submittingLiveData != null ? submittingLiveData.getValue() : null;
                submitting = ViewDataBinding.safeUnbox(submittingValue);
                if ((dirtyFlags & 0x622002L) != 0L) {
                    // Bit 27 (not submitting) lets the pending-upload read below run. When
                    // submitting is true the loading state is already decided and that read is
                    // skipped.
                    if (submitting) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            } else {
                submitting = false;
                submittingLiveData = null;
                submittingValue = null;
            }
        } else {
            toolbarTitle = null;
            frontLeftState = null;
            titleTextValue = null;
            frontState = null;
            rearState = null;
            frontRightState = null;
            rearLeftState = null;
            rearRightState = null;
            buttonText = null;
            submittingValue = null;
            submittingLiveData = null;
            rentalState = null;
            rentalLiveData = null;
            submitting = false;
            flowState = 0;
            instructionState = 0;
            inputComplete = false;
        }

        boolean hasPendingUpload;
        String pendingUpload;
        // Right operand of "submitting or pending upload", read only when bit 27 shows that
        // submitting was false.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            pendingUploadLiveData = viewModel != null
                    ? viewModel.getPendingUpload()
                    : null;
            updateLiveDataRegistration(13, pendingUploadLiveData);
            pendingUpload = pendingUploadLiveData != null ? pendingUploadLiveData.getValue() : null;
            // Any non-null string counts as a pending upload; its content is not examined.
            hasPendingUpload = pendingUpload != null;
        } else {
            pendingUpload = null;
            hasPendingUpload = false;
        }

        boolean notSubmitting;
        // Right operand of "input complete and not submitting", read only when bit 24 shows input
        // is complete. It fetches the submitting LiveData again rather than reusing the value from
        // above.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            androidx.lifecycle.LiveData<Boolean> submittingSource = viewModel != null
                    ? viewModel.isCompletingInspection()
                    : submittingLiveData;
            updateLiveDataRegistration(17, submittingSource);
            // A null value unboxes to false, so a missing submitting state counts as not
            // submitting.
            notSubmitting = !ViewDataBinding.safeUnbox(submittingSource != null ? submittingSource.getValue() : submittingValue);
        } else {
            notSubmitting = false;
        }

        boolean readyToSubmit;
        // readyToSubmit = input complete and not submitting. Example: complete true and submitting
        // false give true and set bit 32; if either condition fails the result is false and bit 31
        // is set.
        if ((dirtyFlags & 0x622080L) != 0L) {
            readyToSubmit = inputComplete ? notSubmitting : false;
            if ((dirtyFlags & 0x622080L) != 0L) {
                if (readyToSubmit) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
        } else {
            readyToSubmit = false;
        }

        boolean showLoading;
        // showLoading = submitting or an upload pending. Example: submitting false and no pending
        // upload give false and set bit 29, which asks for the rental loading flag next.
        if ((dirtyFlags & 0x622002L) != 0L) {
            showLoading = submitting || hasPendingUpload;
            if ((dirtyFlags & 0x622002L) != 0L) {
                if (showLoading) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        } else {
            showLoading = false;
        }

        boolean rentalLoading;
        // Bit 29 means neither submitting nor uploading, so the button's loading state falls back
        // to the rental data's loading flag. The rental data are fetched again here in case the
        // 0x600002 branch above did not run.
        if ((dirtyFlags & 0x20000000L) != 0L) {
            if (viewModel != null) {
                rentalLiveData = viewModel.getRentalUiData();
            }
            updateLiveDataRegistration(1, rentalLiveData);
            if (rentalLiveData != null) {
                rentalState = rentalLiveData.getValue();
            }
            // A null rental state counts as not loading.
            rentalLoading = rentalState != null ? rentalState.getLoading() : false;
        } else {
            rentalLoading = false;
        }

        boolean noPendingUpload;
        // Bit 32 means ready to submit, so the button is enabled only if no upload is pending. The
        // pending-upload LiveData is fetched again in case the bit-27 step did not read it.
        if ((dirtyFlags & 0x100000000L) != 0L) {
            if (viewModel != null) {
                pendingUploadLiveData = viewModel.getPendingUpload();
            }
            updateLiveDataRegistration(13, pendingUploadLiveData);
            noPendingUpload = (pendingUploadLiveData != null
                    ? pendingUploadLiveData.getValue()
                    : pendingUpload) == null;
        } else {
            noPendingUpload = false;
        }

        // Button loading = submitting, or an upload pending, or rental loading; it is computed
        // only when one of its inputs or the view model changed.
        long loadingFlags = dirtyFlags & 0x622002L;
        boolean buttonLoading = loadingFlags != 0L ? (showLoading ? true : rentalLoading) : false;
        // Button enabled = input complete, not submitting and no pending upload. Example:
        // complete, not submitting, with upload "a" pending gives false.
        long enabledFlags = dirtyFlags & 0x622080L;
        boolean actionEnabled = enabledFlags != 0L ? (readyToSubmit ? noPendingUpload : false) : false;

        // The enabled state is written only on passes where its inputs changed; otherwise the
        // button keeps its last state.
        if (enabledFlags != 0L) {
            buttonAction.setEnabled(actionEnabled);
        }

        // Bit 22 is set by invalidateAll. On that pass the click listener, the card titles, the
        // toolbar subtitle string and the analytics name are set once. The card titles are the
        // WheelPosition names in the order FRONT, FRONT_LEFT, REAR_LEFT, REAR, REAR_RIGHT,
        // FRONT_RIGHT.
        if ((dirtyFlags & 0x400000L) != 0L) {
            buttonAction.setOnClickListener(this.onInspectionClickListener);
            includeFirst.setTitle(WheelPosition.FRONT.name());
            includeSecond.setTitle(WheelPosition.FRONT_LEFT.name());
            includeThird.setTitle(WheelPosition.REAR_LEFT.name());
            includeFourth.setTitle(WheelPosition.REAR.name());
            includeFifth.setTitle(WheelPosition.REAR_RIGHT.name());
            includeSixth.setTitle(WheelPosition.FRONT_RIGHT.name());
            toolbarInclude.setSubtitle(getRoot().getResources().getString(StringRes.vehicle_condition));
            toolbarInclude.setAnalyticsName(RentalScreenAnalyticsName.VEHICLE_INSPECTION);
        }

        if ((dirtyFlags & 0x600002L) != 0L) {
            // The builder gives the start inspection's word; for the end inspection (ONGOING,
            // POST_RENTAL_INSPECTION_COMPLETE) it gives none and the layout's word stays.
            if (buttonText != null) {
                TextViewBindingAdapter.setText(buttonAction, buttonText);
            }
            // The disclaimer text is always written, so a null value clears it; its visibility
            // follows the partner-inspection check.
            TextViewBindingAdapter.setText(titleText, titleTextValue);
            titleText.setVisibility(instructionState);
            toolbarInclude.setTitle(toolbarTitle);
        }

        // The button's loading look is redrawn with a white tint from resources whenever any input
        // of the loading state changed.
        if (loadingFlags != 0L) {
            MaterialButton button = buttonAction;
            BindingAdapters2.setButtonLoadingWithIcon(button,
                    buttonLoading,
                    ViewDataBinding.getColorFromResource(button, ColorRes.all_white),
                    0);
        }

        if ((dirtyFlags & 0x600001L) != 0L) {
            // The progress bar and the overlay always share one visibility.
            progressBar.setVisibility(flowState);
            loadingOverlay.setVisibility(flowState);
        }

        // The view model goes to all seven includes when it changes or on a full invalidation.
        if ((dirtyFlags & 0x600000L) != 0L) {
            includeFirst.setViewModel(viewModel);
            includeSecond.setViewModel(viewModel);
            includeThird.setViewModel(viewModel);
            includeFourth.setViewModel(viewModel);
            includeFifth.setViewModel(viewModel);
            includeSixth.setViewModel(viewModel);
            toolbarInclude.setViewModel(viewModel);
        }

        // Each card receives only its own wheel's state, and only when that wheel's LiveData or
        // the view model changed.
        if ((dirtyFlags & 0x600400L) != 0L) {
            includeFirst.setOfferState(frontState);
        }
        if ((dirtyFlags & 0x600040L) != 0L) {
            includeSecond.setOfferState(frontLeftState);
        }
        if ((dirtyFlags & 0x600100L) != 0L) {
            includeThird.setOfferState(rearLeftState);
        }
        if ((dirtyFlags & 0x608000L) != 0L) {
            includeFourth.setOfferState(rearState);
        }
        if ((dirtyFlags & 0x600008L) != 0L) {
            includeFifth.setOfferState(rearRightState);
        }
        if ((dirtyFlags & 0x610000L) != 0L) {
            includeSixth.setOfferState(frontRightState);
        }
        if ((dirtyFlags & 0x480000L) != 0L) {
            toolbarInclude.setAnalyticsTracker(subViewModel);
        }
        if ((dirtyFlags & 0x440000L) != 0L) {
            toolbarInclude.setScreenState(carRentalPresenter);
        }

        // Runs the includes' pending work synchronously after they received their variables above,
        // so the whole screen updates in one pass.
        ViewDataBinding.executeBindingsOn(toolbarInclude);
        ViewDataBinding.executeBindingsOn(includeFirst);
        ViewDataBinding.executeBindingsOn(includeSecond);
        ViewDataBinding.executeBindingsOn(includeThird);
        ViewDataBinding.executeBindingsOn(includeFourth);
        ViewDataBinding.executeBindingsOn(includeFifth);
        ViewDataBinding.executeBindingsOn(includeSixth);
    }

    @Override
    public final void onClick(int viewId, View v) {
        CarRentalViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onCompleteInspectionClick();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: bit 22 is in every guarding mask that does not depend on
            // a branch bit, so it alone forces every step.
            mDirtyFlags = 0x400000L;
        }
        // The includes are invalidated too, so their own views are rebuilt on the same pass.
        toolbarInclude.invalidateAll();
        includeFirst.invalidateAll();
        includeSecond.invalidateAll();
        includeThird.invalidateAll();
        includeFourth.invalidateAll();
        includeFifth.invalidateAll();
        includeSixth.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding is pending if it has any dirty bit of its own, or if any include still has
        // work to do.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (includeFirst.hasPendingBindings()) {
            return true;
        }
        if (includeSecond.hasPendingBindings()) {
            return true;
        }
        if (includeThird.hasPendingBindings()) {
            return true;
        }
        if (includeFourth.hasPendingBindings()) {
            return true;
        }
        if (includeFifth.hasPendingBindings()) {
            return true;
        }
        if (includeSixth.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner, so the LiveData it observes follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
        includeFirst.setLifecycleOwner(lifecycleOwner);
        includeSecond.setLifecycleOwner(lifecycleOwner);
        includeThird.setLifecycleOwner(lifecycleOwner);
        includeFourth.setLifecycleOwner(lifecycleOwner);
        includeFifth.setLifecycleOwner(lifecycleOwner);
        includeSixth.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change of a local field id to a handler that ORs bit (1 << id) into
        // mDirtyFlags; returning true asks for a rebind. The LiveData ids match the registrations
        // in executeBindings, for example 0 inspection ready, 13 pending upload and 17 submitting.
        // The bits of ids cast to card or toolbar bindings (2, 4, 5, 9, 11, 12, 14) fall in none
        // of the masks in executeBindings.
        switch (localFieldId) {
            case 12:
                return onPreviewTopChanged((CarRentalCardBinding) object, fieldId);
            case 7:
                return onButtonEnabledChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 5:
                return onPreviewRearChanged((CarRentalCardBinding) object, fieldId);
            case 16:
                return onRightStateChanged((androidx.lifecycle.LiveData<PreviewUiData>) object, fieldId);
            case 4:
                return onPreviewFrontChanged((CarRentalCardBinding) object, fieldId);
            case 17:
                return onVisibilityChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 13:
                return onTitleChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 9:
                return onPreviewLeftChanged((CarRentalCardBinding) object, fieldId);
            case 11:
                return onToolbarChanged((CarRentalBinding18) object, fieldId);
            case 3:
                return onItemsChanged((androidx.lifecycle.LiveData<PreviewUiData>) object, fieldId);
            case 6:
                return onFrontStateChanged((androidx.lifecycle.LiveData<PreviewUiData>) object, fieldId);
            case 2:
                return onPreviewBottomChanged((CarRentalCardBinding) object, fieldId);
            case 0:
                return onInspectionTypeChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1:
                return onInspectionItemChanged((androidx.lifecycle.LiveData<RentalUiData>) object, fieldId);
            case 14:
                return onPreviewRightChanged((CarRentalCardBinding) object, fieldId);
            case 8:
                return onLeftStateChanged((androidx.lifecycle.LiveData<PreviewUiData>) object, fieldId);
            case 10:
                return onRearStateChanged((androidx.lifecycle.LiveData<PreviewUiData>) object, fieldId);
            case 15:
                return onLoadingChanged((androidx.lifecycle.LiveData<PreviewUiData>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Like every handler below, this one reacts only to fieldId 0, the id for a change of the
     * whole observed value; any other id returns false and marks nothing.
     */
    private boolean onInspectionTypeChanged(@Nullable androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onInspectionItemChanged(@Nullable androidx.lifecycle.LiveData<RentalUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onPreviewBottomChanged(CarRentalCardBinding drawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemsChanged(@Nullable androidx.lifecycle.LiveData<PreviewUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onPreviewFrontChanged(CarRentalCardBinding drawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onPreviewRearChanged(CarRentalCardBinding drawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onFrontStateChanged(androidx.lifecycle.LiveData<PreviewUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onButtonEnabledChanged(@Nullable androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onLeftStateChanged(androidx.lifecycle.LiveData<PreviewUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onPreviewLeftChanged(CarRentalCardBinding drawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onRearStateChanged(androidx.lifecycle.LiveData<PreviewUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onToolbarChanged(CarRentalBinding18 drawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onPreviewTopChanged(CarRentalCardBinding drawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(@Nullable androidx.lifecycle.LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onPreviewRightChanged(CarRentalCardBinding drawable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(androidx.lifecycle.LiveData<PreviewUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onRightStateChanged(androidx.lifecycle.LiveData<PreviewUiData> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    private boolean onVisibilityChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    static {
        // 15 slots, matching mapBindings. Slot 0 (root container) hosts the toolbar include in
        // slot 6; slot 1 (inner layout) hosts six copies of the preview layout in slots 7 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"rental_toolbar_layout"}, new int[]{6}, new int[]{LayoutRes.rental_toolbar_layout});
        sIncludes.setIncludes(1, new String[]{"rental_image_input_preview", "rental_image_input_preview", "rental_image_input_preview", "rental_image_input_preview", "rental_image_input_preview", "rental_image_input_preview"}, new int[]{7, 8, 9, 10, 11, 12}, new int[]{LayoutRes.rental_image_input_preview, LayoutRes.rental_image_input_preview, LayoutRes.rental_image_input_preview, LayoutRes.rental_image_input_preview, LayoutRes.rental_image_input_preview, LayoutRes.rental_image_input_preview});
        // The image and the group have ids but no expressions; slots 13 and 14 let mapBindings
        // hand them to the parent constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.inspection_image, 13);
        sViewsWithIds.put(ResourceIds.inspection_group, 14);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an unknown id, so callers can tell the variable is not part of this
        // layout; a wrong object type for a known id fails in the cast.
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else if (51 == variableId) {
            setCarRentalPresenter((EmergencyButtonViewModel) variable);
        }
        else if (279 == variableId) {
            setSubViewModel((SupportViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
