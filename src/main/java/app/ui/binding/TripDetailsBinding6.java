/*
 * Binds a trip-details form to a trip-details view model: plate and line inputs, a submit button,
 * a secondary button, a progress bar, an info icon and a view group. Seven of the view model's
 * LiveData values are observed as local fields 0 to 6. Each change sets its bit in mDirtyFlags and
 * requests a rebind, and executeBindings recomputes only the view properties whose input bits are
 * set. Four ClickHandler instances route taps back through onClick by id to view model actions.
 * Bit 256 from invalidateAll is part of every input mask, so the constructor's call performs a
 * full first bind.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.ui.view.ViaTextInputLayout;
import via.driver.v2.tripDetails.TripDetailsItem;
import via.driver.v2.tripDetails.TripDetailsViewModel;

public class TripDetailsBinding6 extends TripDetailsBinding4 implements ClickHandler.Listener {

    /**
     * There are no included layouts; sViewsWithIds lets mapBindings place the views found by these
     * resource ids at indices 11 to 19, views that only need a reference and that no expression
     * updates.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener onPrimaryClickListener;
    private final View.OnClickListener onSecondaryClickListener;
    private final View.OnClickListener onTertiaryClickListener;
    private final View.OnClickListener onDeleteClickListener;
    private final Group mboundView10;
    /**
     * Bit 1 shifted by i marks local field i for i from 0 to 6, 128 marks the view model and 256 a
     * full invalidate; higher bits are set inside executeBindings, and 65536 and 1048576 are
     * tested again there.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ResourceIds.arrow_next, 11);
        TripDetailsBinding6.sViewsWithIds.put(ResourceIds.guideline, 12);
        TripDetailsBinding6.sViewsWithIds.put(ResourceIds.journey_line, 13);
        TripDetailsBinding6.sViewsWithIds.put(ResourceIds.line_info_card_content, 14);
        TripDetailsBinding6.sViewsWithIds.put(ResourceIds.line_info_guideline, 15);
        TripDetailsBinding6.sViewsWithIds.put(ResourceIds.license_plate_view, 16);
        TripDetailsBinding6.sViewsWithIds.put(ResourceIds.model_text, 17);
        TripDetailsBinding6.sViewsWithIds.put(ResourceIds.model_text_view, 18);
        TripDetailsBinding6.sViewsWithIds.put(ResourceIds.plate_text, 19);
    }

    public TripDetailsBinding6(final DataBindingComponent binding, final View root) {
        // Twenty slots: indices 0 to 10 hold the bound views and 11 to 19 the id-only views listed
        // above.
        this(binding, root, ViewDataBinding.mapBindings(binding, root, 20, TripDetailsBinding6.sIncludes, TripDetailsBinding6.sViewsWithIds));
    }

    /**
     * Every change handler reacts only to fieldId 0, the whole-value change, by setting the bit of
     * its local field and returning true so a rebind follows.
     */
    private boolean onLoadingChanged(final androidx.lifecycle.LiveData<Boolean> liveData, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTripInfoChanged(final androidx.lifecycle.LiveData<TripDetailsItem.FixedLineData> liveData, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onTripStatusChanged(final androidx.lifecycle.LiveData<TripDetailsItem.PlatesData> liveData, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onCanCancelChanged(final androidx.lifecycle.LiveData<Boolean> liveData, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onRefundingChanged(final androidx.lifecycle.LiveData<Boolean> liveData, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onEditableChanged(final androidx.lifecycle.LiveData<Boolean> liveData, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onVisibleChanged(final androidx.lifecycle.LiveData<Boolean> liveData, final int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // With no included bindings, only this binding's own flags decide.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 alone suffices because every input mask in executeBindings contains it, and the
            // derived bits are then recomputed from the LiveData values.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slots as registered in executeBindings: 0 submit-enabled, 1 single-line, 2 selected
        // line, 3 can-start-trip, 4 lines-not-empty, 5 trip-in-progress, 6 selected plate.
        switch (localFieldId) {
            case 0: {
                return onLoadingChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onCanCancelChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return onTripInfoChanged((androidx.lifecycle.LiveData<TripDetailsItem.FixedLineData>) object, fieldId);
            }
            case 3: {
                return onVisibleChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            }
            case 4: {
                return onRefundingChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            }
            case 5: {
                return onEditableChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            }
            case 6: {
                return onTripStatusChanged((androidx.lifecycle.LiveData<TripDetailsItem.PlatesData>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Bit 128 is in every mask built from inputs, so a new view model causes each LiveData to be
     * re-read and its slot re-registered.
     */
    @Override
    public void setViewModel(final TripDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 128L;
        }
        // Id 293 is the same one setVariable accepts.
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    /**
     * Handler ids set in the constructor: 1 on the submit button calls onPlateSkipTapped, 2 on the
     * first divider onPlateTextBoxTapped, 3 on the third divider onLineTextBoxTapped and 4 on the
     * secondary button onStartTripClicked; each does nothing while the view model is null.
     */
    @Override
    public final void onClick(final int id, final View view) {
        switch (id) {
            case 4: {
                final TripDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onStartTripClicked();
                }
                break;
            }
            case 3: {
                final TripDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onLineTextBoxTapped();
                }
                break;
            }
            case 2: {
                final TripDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPlateTextBoxTapped();
                }
                break;
            }
            case 1: {
                final TripDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPlateSkipTapped();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Flags are taken and cleared under the lock; a change that arrives during binding sets
        // new bits and schedules another pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final TripDetailsViewModel viewModel = this.viewModel;
        boolean platesEditable = false;
        int visibility = 0;
        String fixedLineText = null;
        boolean deleteEnabled = false;
        boolean fixedLineVisible = false;
        int groupVisibility = 0;
        boolean notLoading = false;
        int progressVisibility = 0;
        boolean editable = false;
        String platesText = null;
        // 0x1FF is any input bit at all; each inner test narrows it to one LiveData bit plus the
        // view-model and invalidate bits 128 and 256.
        if ((0x1FFL & mDirtyFlags) != 0x0L) {
            if ((mDirtyFlags & 385L) != 0x0L) {
                androidx.lifecycle.LiveData<Boolean> platesEditableData = null;
                if (viewModel != null) {
                    platesEditableData = viewModel.getSubmitEnabled();
                }
                // Registers the submit-enabled LiveData as slot 0, so its changes come back as bit
                // 1.
                this.updateLiveDataRegistration(0, platesEditableData);
                final Boolean platesEditableValue = (platesEditableData != null) ? platesEditableData.getValue() : null;
                // A null LiveData or value unboxes to false, which hides the clear icon and
                // disables the first divider.
                platesEditable = ViewDataBinding.safeUnbox(platesEditableValue);
                if ((mDirtyFlags & 385L) != 0x0L) {
                    if (platesEditable) {
                        mDirtyFlags |= 16384L;
                    }
                    else {
                        mDirtyFlags |= 8192L;
                    }
                }
                visibility = (platesEditable ? 0 : 8);
            }
            if ((mDirtyFlags & 388L) != 0x0L) {
                androidx.lifecycle.LiveData<TripDetailsItem.FixedLineData> fixedLineData = null;
                if (viewModel != null) {
                    fixedLineData = viewModel.getSelectedLine();
                }
                this.updateLiveDataRegistration(2, fixedLineData);
                // With no selected line, the second input's text is set to null.
                final TripDetailsItem.FixedLineData fixedLine = (fixedLineData != null) ? fixedLineData.getValue() : null;
                if (fixedLine != null) {
                    fixedLineText = fixedLine.getDisplayText();
                }
            }
            if ((mDirtyFlags & 392L) != 0x0L) {
                androidx.lifecycle.LiveData<Boolean> deleteEnabledData = null;
                if (viewModel != null) {
                    deleteEnabledData = viewModel.getCanStartTrip();
                }
                this.updateLiveDataRegistration(3, deleteEnabledData);
                Boolean deleteEnabledValue = null;
                if (deleteEnabledData != null) {
                    deleteEnabledValue = deleteEnabledData.getValue();
                }
                // The can-start-trip value only drives the secondary button's enabled state.
                deleteEnabled = ViewDataBinding.safeUnbox(deleteEnabledValue);
            }
            if ((mDirtyFlags & 402L) != 0x0L) {
                androidx.lifecycle.LiveData<Boolean> fixedLineVisibleData = null;
                if (viewModel != null) {
                    fixedLineVisibleData = viewModel.getLinesNotEmpty();
                }
                this.updateLiveDataRegistration(4, fixedLineVisibleData);
                Boolean fixedLineVisibleValue = null;
                if (fixedLineVisibleData != null) {
                    fixedLineVisibleValue = fixedLineVisibleData.getValue();
                }
                fixedLineVisible = ViewDataBinding.safeUnbox(fixedLineVisibleValue);
                // Mask 400 drops bit 2 from 402: the group's visibility depends on lines-not-empty
                // alone, while 402 also enters this branch when the single-line value changes,
                // because the info icon needs both.
                if ((mDirtyFlags & 400L) != 0x0L) {
                    if (fixedLineVisible) {
                        mDirtyFlags |= 4096L;
                    }
                    else {
                        mDirtyFlags |= 2048L;
                    }
                }
                if ((mDirtyFlags & 402L) != 0x0L) {
                    if (fixedLineVisible) {
                        mDirtyFlags |= 65536L;
                    }
                    else {
                        mDirtyFlags |= 32768L;
                    }
                }
                // Example: an empty-lines result gives groupVisibility 8 (GONE); otherwise it
                // stays 0 (VISIBLE).
                if ((mDirtyFlags & 400L) != 0x0L && !fixedLineVisible) {
                    groupVisibility = 8;
                }
            }
            if ((mDirtyFlags & 418L) != 0x0L) {
                androidx.lifecycle.LiveData<Boolean> loadingData = null;
                if (viewModel != null) {
                    loadingData = viewModel.getTripInProgress();
                }
                this.updateLiveDataRegistration(5, loadingData);
                Boolean loadingValue = null;
                if (loadingData != null) {
                    loadingValue = loadingData.getValue();
                }
                // Trip-in-progress acts as the loading state: true leaves the progress bar visible
                // and disables submit, and false hides the bar.
                final boolean loading = ViewDataBinding.safeUnbox(loadingValue);
                if ((mDirtyFlags & 416L) != 0x0L) {
                    if (loading) {
                        mDirtyFlags |= 262144L;
                    }
                    else {
                        mDirtyFlags |= 131072L;
                    }
                }
                if ((mDirtyFlags & 416L) != 0x0L && !loading) {
                    progressVisibility = 8;
                }
                // notLoading is kept for the third divider's clickability, which also needs the
                // single-line flag.
                notLoading = !loading;
                if ((mDirtyFlags & 418L) != 0x0L) {
                    if (notLoading) {
                        mDirtyFlags |= 1048576L;
                    }
                    else {
                        mDirtyFlags |= 524288L;
                    }
                }
                if ((mDirtyFlags & 416L) != 0x0L) {
                    editable = ViewDataBinding.safeUnbox(notLoading);
                }
            }
            if ((mDirtyFlags & 448L) != 0x0L) {
                androidx.lifecycle.LiveData<TripDetailsItem.PlatesData> platesData = null;
                if (viewModel != null) {
                    platesData = viewModel.getSelectedPlate();
                }
                this.updateLiveDataRegistration(6, platesData);
                // With no selected plate, the first input's text is set to null.
                final TripDetailsItem.PlatesData plates = (platesData != null) ? platesData.getValue() : null;
                if (plates != null) {
                    platesText = plates.getDisplayText();
                }
            }
        }
        boolean unlocked = false;
        // only read when the fixed line is visible or nothing is loading
        if ((mDirtyFlags & 0x110000L) != 0x0L) {
            // Reading is skipped when the lines are empty and a trip is in progress, because both
            // users of unlocked are then already forced off by their other condition, so unlocked
            // stays false.
            androidx.lifecycle.LiveData<Boolean> lockedData = null;
            if (viewModel != null) {
                lockedData = viewModel.getSingleLine();
            }
            this.updateLiveDataRegistration(1, lockedData);
            final Boolean lockedValue = (lockedData != null) ? lockedData.getValue() : null;
            // unlocked is true when the single-line flag is false or has no value.
            unlocked = !ViewDataBinding.safeUnbox(lockedValue);
        }
        int visibility5 = 0;
        if ((mDirtyFlags & 402L) != 0x0L) {
            // Example: lines not empty and single-line false gives visible true and an info icon
            // that is VISIBLE; empty lines or single-line true hides it.
            boolean visible = false;
            if (fixedLineVisible) {
                visible = unlocked;
            }
            if ((mDirtyFlags & 402L) != 0x0L) {
                if (visible) {
                    mDirtyFlags |= 1024L;
                }
                else {
                    mDirtyFlags |= 512L;
                }
            }
            visibility5 = (visible ? 0 : 8);
        }
        // The third divider is clickable only when the trip-in-progress flag is false and the
        // single-line flag is false.
        final boolean clickable = (mDirtyFlags & 418L) != 0x0L && notLoading && unlocked;
        if ((mDirtyFlags & 416L) != 0x0L) {
            this.submitButton.setEnabled(editable);
            // setOnClick attaches the listener and sets clickability from the same flag, so taps
            // are ignored while a trip is in progress.
            ViewBindingAdapter.setOnClick(this.submitButton, this.onPrimaryClickListener, editable);
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((mDirtyFlags & 388L) != 0x0L) {
            TextViewBindingAdapter.setText(this.secondInput, fixedLineText);
        }
        if ((mDirtyFlags & 402L) != 0x0L) {
            this.infoIcon.setVisibility(visibility5);
        }
        if ((mDirtyFlags & 418L) != 0x0L) {
            this.thirdDivider.setEnabled(clickable);
            ViewBindingAdapter.setOnClick(this.thirdDivider, this.onSecondaryClickListener, clickable);
        }
        if ((mDirtyFlags & 400L) != 0x0L) {
            // mboundView10 is a ConstraintLayout Group, so this visibility applies to every view
            // it references.
            this.mboundView10.setVisibility(groupVisibility);
        }
        if ((mDirtyFlags & 392L) != 0x0L) {
            this.secondaryButton.setEnabled(deleteEnabled);
        }
        // Its click listener is attached only on full invalidation, while its enabled state
        // follows can-start-trip above.
        if ((mDirtyFlags & 256L) != 0x0L) {
            this.secondaryButton.setOnClickListener(this.onDeleteClickListener);
        }
        if ((mDirtyFlags & 448L) != 0x0L) {
            TextViewBindingAdapter.setText(this.firstInput, platesText);
        }
        if ((mDirtyFlags & 385L) != 0x0L) {
            this.clearIcon.setVisibility(visibility);
            this.firstDivider.setEnabled(platesEditable);
            ViewBindingAdapter.setOnClick(this.firstDivider, this.onTertiaryClickListener, platesEditable);
        }
    }

    private TripDetailsBinding6(final DataBindingComponent binding, final View root, final Object[] objects) {
        // Seven local fields match slots 0 to 6; the casts pick each view from its mapped index,
        // with null passed for two view parameters.
        super(binding, root, 7, null, (ImageView) objects[11], null, (MaterialButton) objects[1], (Guideline) objects[16], (TextInputEditText) objects[6], (ImageView) objects[7], (View) objects[5], (View) objects[13], (MaterialButton) objects[8], (ProgressBar) objects[9], (TextInputEditText) objects[3], (ImageView) objects[4], (View) objects[2], (Guideline) objects[15], (ViaTextInputLayout) objects[19], (ViaTextInputLayout) objects[18], (TextView) objects[17], (TextView) objects[14], (Guideline) objects[12], (ConstraintLayout) objects[0]);
        // Bound views have their binding tags cleared, and setRootTag lets this binding be found
        // from its root view.
        this.submitButton.setTag(null);
        this.secondInput.setTag(null);
        this.infoIcon.setTag(null);
        this.thirdDivider.setTag(null);
        this.mboundView10 = (Group) objects[10];
        this.mboundView10.setTag(null);
        this.secondaryButton.setTag(null);
        this.progressBar.setTag(null);
        this.firstInput.setTag(null);
        this.clearIcon.setTag(null);
        this.firstDivider.setTag(null);
        this.contentLayout.setTag(null);
        this.setRootTag(root);
        // The ids given here are the switch cases that onClick handles.
        this.onPrimaryClickListener = new ClickHandler(this, 1);
        this.onSecondaryClickListener = new ClickHandler(this, 3);
        this.onTertiaryClickListener = new ClickHandler(this, 2);
        this.onDeleteClickListener = new ClickHandler(this, 4);
        // Runs last so every field is assigned before the first full bind is requested.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view-model id 293 is accepted; any other id returns false, and a value of the
        // wrong type throws ClassCastException.
        if (293 == variableId) {
            setViewModel((TripDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
