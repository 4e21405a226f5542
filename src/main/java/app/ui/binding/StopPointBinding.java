/*
 * Binds four MaterialButtons inside a ConstraintLayout to a stop's DetailsStopPointViewModel. A
 * StudentsScanningViewModel is used only for one button's click. Two LiveData slots are observed:
 * slot 0 holds the screen title shown on fourthButton, and slot 1 holds ActionButtonsVisibility,
 * which sets each button's visibility and hides the whole row when no button is visible. Changes
 * set bits in dirtyFlags, and executeBindings() snapshots them and recomputes only the group whose
 * mask they hit. onClick() routes each listener id to the view model present at tap time.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.analytics.events.LeaveStationButtonTrigger;
import via.driver.v2.stops.ActionButtonsVisibility;
import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.StudentsScanningViewModel;

import callback.ClickHandler;

public class StopPointBinding extends StopScanButtonsBinding implements ClickHandler.Listener {

    /**
     * Both stay null because this layout has no included layouts and no views found by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // bit 0: title, bit 1: button visibility, bit 2: scanning view model, bit 3: stop view model, bit 4: full rebind
    private long dirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * Ids map to onClick() cases: 1 goes on secondButton, 2 on fourthButton, 3 on firstButton and
     * 4 on thirdButton.
     */
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener3;

    public StopPointBinding(androidx.databinding.DataBindingComponent root, View view) {
        this(
                root,
                view,
                ViewDataBinding.mapBindings(root, view, 5, sIncludes, sViewsWithIds)
        );
    }

    private StopPointBinding(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        // The local field count of 2 gives slots 0 and 1 for the title and button visibility
        // LiveData. Array slots 1 to 4 are the four buttons and slot 0 is the root.
        super(
                root,
                view,
                2,

                (MaterialButton) bindings[2]
                , (MaterialButton) bindings[3]
                , (MaterialButton) bindings[4]
                , (MaterialButton) bindings[1]
        );
        this.fourthButton.setTag(null);
        this.firstButton.setTag(null);

        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);

        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);

        // Tags the root view with this binding so the binding can be found from the view.
        setRootTag(view);
        // Listeners are created before invalidateAll(), so the first full rebind can attach them.
        clickListener4 = new ClickHandler(this, 4);
        clickListener2 = new ClickHandler(this, 2);
        clickListener1 = new ClickHandler(this, 1);
        clickListener3 = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in every mask of executeBindings() (0x1b, 0x19, 0x1a, 0x10), so it alone
            // refreshes all views and attaches the listeners.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit waits for the next pass. That includes bit 2 from the scanning view
        // model, which triggers a pass that updates no view.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            // Slot 1 holds the button visibility data. Slot numbers match the updateLiveDataRegistration() calls in executeBindings().
            case 1 :
                return onChangeStops((androidx.lifecycle.LiveData<ActionButtonsVisibility>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0 hits masks 0x1b and 0x19 but not 0x1a, so a title change re-reads the title without
     * touching button visibility.
     */
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 1 hits 0x1b and 0x1a only, so a visibility change leaves the title text alone.
     */
    private boolean onChangeStops(androidx.lifecycle.LiveData<ActionButtonsVisibility> Stops, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setScanningViewModel(StudentsScanningViewModel ScanningViewModel) {
        this.mScanningViewModel = ScanningViewModel;
        synchronized(this) {
            // Bit 0x4 is in no mask in executeBindings(), so setting the scanning view model updates no view. It
            // only changes what click id 1 calls.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(275);
        super.requestRebind();
    }

    @Override
    public void setStopPointViewModel(DetailsStopPointViewModel StopPointViewModel) {
        this.mStopPointViewModel = StopPointViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 4: {
                DetailsStopPointViewModel StopPointViewModel = this.mStopPointViewModel;
                if ((StopPointViewModel) != (null)) {
                    StopPointViewModel.onMoreOptionsTapped();
                }
                break;
            }
            case 2: {
                DetailsStopPointViewModel StopPointViewModel1 = this.mStopPointViewModel;
                if ((StopPointViewModel1) != (null)) {
                    StopPointViewModel1.onAddRiderClicked();
                }
                break;
            }
            case 1: {
                StudentsScanningViewModel ScanningViewModel = this.mScanningViewModel;
                if ((ScanningViewModel) != (null)) {
                    ScanningViewModel.showManualEntry();
                }
                break;
            }
            case 3: {
                DetailsStopPointViewModel StopPointViewModel2 = this.mStopPointViewModel;
                if ((StopPointViewModel2) != (null)) {
                    StopPointViewModel2.onLeaveStationClicked(LeaveStationButtonTrigger.MAIN);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so changes arriving mid-pass schedule
        // another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DetailsStopPointViewModel StopPointViewModel = mStopPointViewModel;
        java.lang.String TitleGetValue1 = null;
        int addRiderVisibility = 0;
        int arrivedVisibility = 0;
        int rootVisibility = 0;
        int openScannerVisibility = 0;
        int titleVisibility = 0;

        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> Title = null;
                if (StopPointViewModel != null) {
                    Title = StopPointViewModel.getScreenTitle();
                }
                // Re-registers slot 0 each time this block runs, so a replaced view model's title
                // LiveData takes the old one's place.
                updateLiveDataRegistration(0, Title);

                if (Title != null) {
                    TitleGetValue1 = Title.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData<ActionButtonsVisibility> Stops = null;
                if (StopPointViewModel != null) {
                    Stops = StopPointViewModel.getActionButtonsVisibility();
                }
                // Same for slot 1 with the button visibility LiveData, matching the slot that
                // onFieldChange() maps to onChangeStops().
                updateLiveDataRegistration(1, Stops);

                ActionButtonsVisibility StopsGetValue2 = null;
                if (Stops != null) {
                    StopsGetValue2 = Stops.getValue();
                }

                java.lang.Boolean StopsGetOpenScannerButtonVisible24 = null;
                java.lang.Boolean StopsGetMoreOptionsButtonVisible14 = null;
                boolean StopsAnyButtonVisible13 = false;
                java.lang.Boolean StopsGetLeaveStationButtonVisible34 = null;
                boolean StopsOnlyAnyButtonVisible3 = false;
                // With no LiveData or no value yet, both boolean flags stay false and the three
                // Boolean getters' locals stay null.
                if (StopsGetValue2 != null) {
                    StopsGetOpenScannerButtonVisible24 = StopsGetValue2.getOpenScannerButtonVisible();
                    StopsGetMoreOptionsButtonVisible14 = StopsGetValue2.getMoreOptionsButtonVisible();
                    StopsAnyButtonVisible13 = StopsGetValue2.isAnyButtonVisible();
                    StopsGetLeaveStationButtonVisible34 = StopsGetValue2.getLeaveStationButtonVisible();
                    StopsOnlyAnyButtonVisible3 = StopsGetValue2.isOnlyRiderOrWalkOnVisible();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(StopsAnyButtonVisible13) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(StopsOnlyAnyButtonVisible3) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // safeUnbox maps a null Boolean to false, so a button whose flag is unset ends up
                // GONE.
                boolean StopsGetValueGetOpenScannerButtonVisible2 = androidx.databinding.ViewDataBinding.safeUnbox(StopsGetOpenScannerButtonVisible24);
                boolean StopsGetValueGetMoreOptionsButtonVisible2 = androidx.databinding.ViewDataBinding.safeUnbox(StopsGetMoreOptionsButtonVisible14);
                // Example: isAnyButtonVisible() false makes the root GONE, which hides all four
                // buttons whatever their own flags. True shows the root.
                rootVisibility = StopsAnyButtonVisible13 ? View.VISIBLE : View.GONE;
                boolean StopsGetValueGetLeaveStationButtonVisible2 = androidx.databinding.ViewDataBinding.safeUnbox(StopsGetLeaveStationButtonVisible34);
                addRiderVisibility = StopsOnlyAnyButtonVisible3 ? View.VISIBLE : View.GONE;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(StopsGetValueGetOpenScannerButtonVisible2) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(StopsGetValueGetMoreOptionsButtonVisible2) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(StopsGetValueGetLeaveStationButtonVisible2) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // Example: open scanner true, more options false and leave station true give
                // secondButton VISIBLE, thirdButton GONE and firstButton VISIBLE.
                openScannerVisibility = StopsGetValueGetOpenScannerButtonVisible2 ? View.VISIBLE : View.GONE;
                titleVisibility = StopsGetValueGetMoreOptionsButtonVisible2 ? View.VISIBLE : View.GONE;
                arrivedVisibility = StopsGetValueGetLeaveStationButtonVisible2 ? View.VISIBLE : View.GONE;
            }
        }
        // Listeners are attached only on a full rebind, since the listener fields are final and
        // never change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.fourthButton.setOnClickListener(clickListener2);
            this.firstButton.setOnClickListener(clickListener3);
            // The second button shows while the open-scanner button is offered and the third while more
            // options are: each opens what it shows.
            this.secondButton.setOnClickListener(clickListener1);
            this.thirdButton.setOnClickListener(clickListener4);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Under bit 1 alone this block is skipped, so the null title local does not clear the
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthButton, TitleGetValue1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // fourthButton follows isOnlyRiderOrWalkOnVisible(), firstButton the leave station
            // flag, and the root isAnyButtonVisible().
            this.fourthButton.setVisibility(addRiderVisibility);
            this.firstButton.setVisibility(arrivedVisibility);
            this.root.setVisibility(rootVisibility);
            this.secondButton.setVisibility(openScannerVisibility);
            this.thirdButton.setVisibility(titleVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (275 == variableId) {
            setScanningViewModel((StudentsScanningViewModel) variable);
        }
        else if (300 == variableId) {
            setStopPointViewModel((DetailsStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
