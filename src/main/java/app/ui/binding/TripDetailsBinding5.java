/*
 * Binds the trip details panel to a TripDetailsViewModel. Seven LiveData sources, one config
 * object and five click targets drive the visibility, enabled state, listeners and text of its
 * icons, dividers, inputs, group and progress bar. setViewModel and each LiveData change set a bit
 * in dirtyFlags and request a rebind. executeBindings snapshots and clears the flags, re-reads
 * only the sources whose bits are set, derives extra bits from the values read and writes only the
 * affected views. Taps come back through onClick, which maps each ClickHandler id to one
 * view-model callback.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ResourceIds;
import callback.ClickHandler;
import trip.details.TripDetailsConfig;
import via.driver.ui.view.ViaTextInputLayout;
import via.driver.v2.tripDetails.TripDetailsItem;
import via.driver.v2.tripDetails.TripDetailsViewModel;

/**
 * Implements ClickHandler.Listener so the five ClickHandlers built in the constructor, with ids 1
 * to 5, report taps to onClick.
 */
public class TripDetailsBinding5 extends TripDetailsBinding4 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final Group groupView;

    @NonNull
    private final View.OnClickListener onClickListenerFour;

    @NonNull
    private final View.OnClickListener onClickListenerFive;

    @NonNull
    private final View.OnClickListener onClickListenerOne;

    @NonNull
    private final View.OnClickListener onClickListenerTwo;

    @NonNull
    private final View.OnClickListener onClickListenerThree;
    /**
     * Bits 1, 2, 4, 8, 16, 32 and 64 are LiveData slots 0 to 6 (loading, enabled, header,
     * selected, visible, expanded, footer), 128 is setViewModel and 256 is invalidateAll. The
     * higher bits that executeBindings derives are ORed only into its local copy.
     */
    private long dirtyFlags;

    static {
        sIncludes = null;
        // The mapping uses 19 slots. The views listed here are found by resource id into slots 12
        // to 18, slot 11 holds the group and slot 0 the root layout. No layouts are included, so
        // sIncludes is null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.image_holder, 12);
        sViewsWithIds.put(ResourceIds.guideline, 13);
        sViewsWithIds.put(ResourceIds.separator, 14);
        sViewsWithIds.put(ResourceIds.subtitle_view, 15);
        sViewsWithIds.put(ResourceIds.title_view, 16);
        sViewsWithIds.put(ResourceIds.first_input_layout, 17);
        sViewsWithIds.put(ResourceIds.second_input_layout, 18);
    }

    /**
     * The seven handlers share one rule: only field id 0 sets the slot's bit and returns true,
     * while any other id returns false and requests no rebind.
     */
    private boolean onChangeIsLoadingLive(@Nullable androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= (long) 1;
        }
        return true;
    }

    private boolean onChangeHeaderLive(@Nullable androidx.lifecycle.LiveData<TripDetailsItem.FixedLineData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= (long) 4;
        }
        return true;
    }

    private boolean onChangeFooterLive(@Nullable androidx.lifecycle.LiveData<TripDetailsItem.PlatesData> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= (long) 64;
        }
        return true;
    }

    private boolean onChangeEnabledLive(@Nullable androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= (long) 2;
        }
        return true;
    }

    private boolean onChangeVisibleLive(@Nullable androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= (long) 16;
        }
        return true;
    }

    private boolean onChangeExpandedLive(@Nullable androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= (long) 32;
        }
        return true;
    }

    private boolean onChangeSelectedLive(@Nullable androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= (long) 8;
        }
        return true;
    }

    /**
     * Only this binding's own flags count, since it registers no contained bindings to poll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flags to exactly 256, which every view-writing mask includes, so the next pass
     * recomputes all values and attaches the secondDivider listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 256;
        }
        requestRebind();
    }

    public TripDetailsBinding5(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // mapBindings fills 19 slots from the tagged views and from sViewsWithIds.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsLoadingLive((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeEnabledLive((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeHeaderLive((androidx.lifecycle.LiveData<TripDetailsItem.FixedLineData>) object, fieldId);
            case 3:
                return onChangeSelectedLive((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeVisibleLive((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeExpandedLive((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeFooterLive((androidx.lifecycle.LiveData<TripDetailsItem.PlatesData>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 128 is in every mask that reads the model, so a new model re-reads the config and each
     * gated LiveData. The enabled LiveData is the exception, because it depends on derived bits.
     * Id 293 is the one setVariable routes here.
     */
    @Override
    public void setViewModel(@Nullable TripDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(293);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId != 4) {
                        if (sourceId == 5) {
                            TripDetailsViewModel tripDetailsViewModel = viewModel;
                            if (tripDetailsViewModel != null) {
                                tripDetailsViewModel.onSecondDividerClick();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    TripDetailsViewModel tripDetailsViewModel = viewModel;
                    if (tripDetailsViewModel != null) {
                        tripDetailsViewModel.onFirstDividerClick();
                        return;
                    }
                    return;
                }
                TripDetailsViewModel tripDetailsViewModel = viewModel;
                if (tripDetailsViewModel != null) {
                    tripDetailsViewModel.onThirdDividerClick();
                    return;
                }
                return;
            }
            TripDetailsViewModel tripDetailsViewModel = viewModel;
            if (tripDetailsViewModel != null) {
                tripDetailsViewModel.onCloseIconClick();
                return;
            }
            return;
        }
        TripDetailsViewModel tripDetailsViewModel = viewModel;
        if (tripDetailsViewModel != null) {
            tripDetailsViewModel.onFourthDividerClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // The flags are copied and cleared under the lock, so changes made during the pass set
        // fresh bits and schedule another pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TripDetailsViewModel model = this.viewModel;
        int infoIconVisibility;
        String lineName;
        int closeIconVisibility;
        int fourthDividerVisibility;
        boolean selected;
        boolean visible;
        int groupVisibility;
        int progressBarVisibility;
        boolean notExpanded;
        String plateNumber;
        boolean expandedActionsEnabled;
        boolean isLoading;
        // 0x1ff is every bit that can be set from outside. Derived bits are added only inside this
        // block, so when none of these bits is set every value takes the defaults in the else
        // branch.
        if ((0x1ffL & dirty) != 0L) {
            // 0x181 covers the loading LiveData, the view model and the full rebind.
            long loadingDirty = dirty & 0x181L;
            if (loadingDirty != 0L) {
                androidx.lifecycle.LiveData<Boolean> isLoadingLive;
                if (model != null) {
                    isLoadingLive = model.getIsLoadingLive();
                } else {
                    isLoadingLive = null;
                }
                updateLiveDataRegistration(0, isLoadingLive);
                isLoading = ViewDataBinding.safeUnbox(isLoadingLive != null ? isLoadingLive.getValue() : null);
                if (loadingDirty != 0L) {
                    dirty |= isLoading ? 16384L : 8192L;
                }
                // A null or false loading value gives false: infoIcon is GONE (8) and thirdDivider
                // is disabled and not clickable. True shows the icon and enables the divider.
                infoIconVisibility = isLoading ? 0 : 8;
            } else {
                infoIconVisibility = 0;
                isLoading = false;
            }
            // A null header LiveData or value leaves lineName null, which clears firstInput's
            // text.
            if ((dirty & 0x184L) != 0L) {
                androidx.lifecycle.LiveData<TripDetailsItem.FixedLineData> headerLive;
                if (model != null) {
                    headerLive = model.getHeaderLive();
                } else {
                    headerLive = null;
                }
                updateLiveDataRegistration(2, headerLive);
                TripDetailsItem.FixedLineData header;
                if (headerLive != null) {
                    header = headerLive.getValue();
                } else {
                    header = null;
                }
                if (header != null) {
                    lineName = header.getLineName();
                } else {
                    lineName = null;
                }
            } else {
                lineName = null;
            }
            // The config comes from a plain getter, not LiveData, so it is re-read only when the
            // view model changes or on a full rebind.
            long configDirty = dirty & 0x180L;
            if (configDirty != 0L) {
                TripDetailsConfig tripDetailsConfig;
                if (model != null) {
                    tripDetailsConfig = model.getConfig();
                } else {
                    tripDetailsConfig = null;
                }
                boolean dayPlanEnabled;
                if (tripDetailsConfig != null) {
                    dayPlanEnabled = tripDetailsConfig.getDayPlanEnabled();
                } else {
                    dayPlanEnabled = false;
                }
                if (configDirty != 0L) {
                    dirty |= dayPlanEnabled ? 20971520L : 10485760L;
                }
                // With dayPlanEnabled true, closeIcon is shown and fourthDivider hidden; false
                // does the reverse. A null config counts as false.
                closeIconVisibility = dayPlanEnabled ? 0 : 8;
                if (dayPlanEnabled) {
                    fourthDividerVisibility = 8;
                } else {
                    fourthDividerVisibility = 0;
                }
            } else {
                closeIconVisibility = 0;
                fourthDividerVisibility = 0;
            }
            if ((dirty & 0x188L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> selectedLive;
                if (model != null) {
                    selectedLive = model.getSelectedLive();
                } else {
                    selectedLive = null;
                }
                updateLiveDataRegistration(3, selectedLive);
                selected = ViewDataBinding.safeUnbox(selectedLive != null ? selectedLive.getValue() : null);
            } else {
                selected = false;
            }
            // 0x192 also contains the enabled bit 2 because the clear icon, written under the same
            // mask, depends on both visible and enabled.
            if ((dirty & 0x192L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> visibleLive;
                if (model != null) {
                    visibleLive = model.getVisibleLive();
                } else {
                    visibleLive = null;
                }
                updateLiveDataRegistration(4, visibleLive);
                visible = ViewDataBinding.safeUnbox(visibleLive != null ? visibleLive.getValue() : null);
                if ((dirty & 0x190L) != 0L) {
                    dirty |= visible ? 4096L : 2048L;
                }
                // Bit 0x10000 records that visible read true and is one of the two triggers for
                // reading the enabled LiveData below.
                if ((dirty & 0x192L) != 0L) {
                    dirty |= visible ? 65536L : 32768L;
                }
                // The group becomes GONE when visible reads false, which includes a null value.
                if ((dirty & 0x190L) != 0L && !visible) {
                    groupVisibility = 8;
                } else {
                    groupVisibility = 0;
                }
            } else {
                visible = false;
                groupVisibility = 0;
            }
            // 0x1a2 likewise includes the enabled bit because the first divider depends on
            // expanded and enabled together.
            if ((dirty & 0x1a2L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> expandedLive;
                if (model != null) {
                    expandedLive = model.getExpandedLive();
                } else {
                    expandedLive = null;
                }
                updateLiveDataRegistration(5, expandedLive);
                boolean expanded = ViewDataBinding.safeUnbox(expandedLive != null ? expandedLive.getValue() : null);
                if ((dirty & 0x1a0L) != 0L) {
                    dirty |= expanded ? 262144L : 131072L;
                }
                // The progress bar is GONE while not expanded and VISIBLE while expanded.
                progressBarVisibility = (dirty & 0x1a0L) != 0L && !expanded ? 8 : 0;
                notExpanded = !expanded;
                if ((dirty & 0x1a2L) != 0L) {
                    // Bit 0x100000 records not-expanded and is the other trigger for reading the
                    // enabled LiveData.
                    dirty |= notExpanded ? 1048576L : 524288L;
                }
                if ((dirty & 0x1a0L) != 0L) {
                    // closeIcon and fourthDivider accept taps only while the panel is not
                    // expanded.
                    expandedActionsEnabled = ViewDataBinding.safeUnbox(notExpanded);
                } else {
                    expandedActionsEnabled = false;
                }
            } else {
                notExpanded = false;
                progressBarVisibility = 0;
                expandedActionsEnabled = false;
            }
            if ((dirty & 0x1c0L) != 0L) {
                androidx.lifecycle.LiveData<TripDetailsItem.PlatesData> footerLive;
                if (model != null) {
                    footerLive = model.getFooterLive();
                } else {
                    footerLive = null;
                }
                updateLiveDataRegistration(6, footerLive);
                TripDetailsItem.PlatesData footer;
                if (footerLive != null) {
                    footer = footerLive.getValue();
                } else {
                    footer = null;
                }
                if (footer != null) {
                    plateNumber = footer.getPlateNumber();
                } else {
                    plateNumber = null;
                }
            } else {
                plateNumber = null;
            }
        } else {
            plateNumber = null;
            lineName = null;
            expandedActionsEnabled = false;
            infoIconVisibility = 0;
            notExpanded = false;
            selected = false;
            visible = false;
            groupVisibility = 0;
            progressBarVisibility = 0;
            closeIconVisibility = 0;
            fourthDividerVisibility = 0;
            isLoading = false;
        }
        boolean notEnabled;
        // 0x110000 equals 0x100000 | 0x10000, so enabled is read only when visible or not-expanded
        // was just computed as true. Otherwise notEnabled stays false and slot 1 is not
        // re-registered.
        if ((dirty & 0x110000L) != 0L) {
            androidx.lifecycle.LiveData<Boolean> enabledLive;
            if (model != null) {
                enabledLive = model.getEnabledLive();
            } else {
                enabledLive = null;
            }
            updateLiveDataRegistration(1, enabledLive);
            notEnabled = !ViewDataBinding.safeUnbox(enabledLive != null ? enabledLive.getValue() : null);
        } else {
            notEnabled = false;
        }
        long clearIconDirty = dirty & 0x192L;
        int clearIconVisibility;
        // Worked case: visible true and enabled false give showClearIcon true, so clearIcon is
        // VISIBLE (0). Visible false hides it whatever enabled holds.
        if (clearIconDirty != 0L) {
            boolean showClearIcon;
            if (visible) {
                showClearIcon = notEnabled;
            } else {
                showClearIcon = false;
            }
            if (clearIconDirty != 0L) {
                dirty |= showClearIcon ? 1024L : 512L;
            }
            clearIconVisibility = showClearIcon ? 0 : 8;
        } else {
            clearIconVisibility = 0;
        }
        long firstDividerDirty = dirty & 0x1a2L;
        // This must run after the clear-icon step because it overwrites notEnabled: the first
        // divider may be enabled only when the expanded bits are dirty and the panel is not
        // expanded. Example: expanded false and enabled false keep notEnabled true, which enables
        // firstDivider and its listener; expanded true forces false.
        if (firstDividerDirty == 0L || !notExpanded) {
            notEnabled = false;
        }
        if ((dirty & 0x180L) != 0L) {
            this.closeIcon.setVisibility(closeIconVisibility);
            this.fourthDivider.setVisibility(fourthDividerVisibility);
        }
        if ((dirty & 0x1a0L) != 0L) {
            // ViewBindingAdapter.setClickListener attaches the listener and sets clickable from
            // the flag passed with it.
            ViewBindingAdapter.setClickListener(this.closeIcon, this.onClickListenerTwo, expandedActionsEnabled);
            this.fourthDivider.setEnabled(expandedActionsEnabled);
            ViewBindingAdapter.setClickListener(this.fourthDivider, this.onClickListenerOne, expandedActionsEnabled);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((0x184L & dirty) != 0L) {
            TextViewBindingAdapter.setText(this.firstInput, lineName);
        }
        if ((dirty & 0x192L) != 0L) {
            this.clearIcon.setVisibility(clearIconVisibility);
        }
        if (firstDividerDirty != 0L) {
            this.firstDivider.setEnabled(notEnabled);
            ViewBindingAdapter.setClickListener(this.firstDivider, this.onClickListenerFour, notEnabled);
        }
        if ((dirty & 0x190L) != 0L) {
            this.groupView.setVisibility(groupVisibility);
        }
        if ((0x188L & dirty) != 0L) {
            // secondDivider's enabled state follows selected, while its listener is attached only
            // on a full rebind.
            this.secondDivider.setEnabled(selected);
        }
        if ((0x100L & dirty) != 0L) {
            this.secondDivider.setOnClickListener(this.onClickListenerFive);
        }
        if ((0x1c0L & dirty) != 0L) {
            // A null footer LiveData or value leaves plateNumber null, which clears secondInput's
            // text.
            TextViewBindingAdapter.setText(this.secondInput, plateNumber);
        }
        if ((dirty & 0x181L) != 0L) {
            this.infoIcon.setVisibility(infoIconVisibility);
            this.thirdDivider.setEnabled(isLoading);
            ViewBindingAdapter.setClickListener(this.thirdDivider, this.onClickListenerThree, isLoading);
        }
    }

    private TripDetailsBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 12 is the image holder view found by id. When present it is wrapped with
        // ImageHolderBinding.bind, which throws if its image child is missing; otherwise null is
        // passed. The local field count of 7 matches the seven LiveData slots.
        super(bindingComponent, root, 7, (ImageView) bindings[2], null, bindings[12] != null ? ImageHolderBinding.bind((View) bindings[12]) : null, (MaterialButton) bindings[1], null, (TextInputEditText) bindings[7], (ImageView) bindings[8], (View) bindings[6], (View) bindings[14], (MaterialButton) bindings[9], (ProgressBar) bindings[10], (TextInputEditText) bindings[4], (ImageView) bindings[5], (View) bindings[3], null, (ViaTextInputLayout) bindings[18], (ViaTextInputLayout) bindings[17], (TextView) bindings[16], (TextView) bindings[15], (Guideline) bindings[13], (ConstraintLayout) bindings[0]);
        // Every bit is set during construction; invalidateAll at the end replaces the value with
        // 256.
        this.dirtyFlags = -1;
        this.closeIcon.setTag(null);
        this.fourthDivider.setTag(null);
        this.firstInput.setTag(null);
        this.clearIcon.setTag(null);
        this.firstDivider.setTag(null);
        Object obj = bindings[11];
        // The group is kept in this class rather than passed to the superclass, and only its
        // visibility is driven by executeBindings.
        this.groupView = (Group) obj;
        this.groupView.setTag(null);
        this.secondDivider.setTag(null);
        this.progressBar.setTag(null);
        this.secondInput.setTag(null);
        this.infoIcon.setTag(null);
        this.thirdDivider.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Each handler's id is the sourceId onClick receives; the pairing with views is made when
        // executeBindings attaches the listeners.
        this.onClickListenerFour = new ClickHandler(this, 4);
        this.onClickListenerFive = new ClickHandler(this, 5);
        this.onClickListenerOne = new ClickHandler(this, 1);
        this.onClickListenerTwo = new ClickHandler(this, 2);
        this.onClickListenerThree = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (293 == variableId) {
            setViewModel((TripDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
