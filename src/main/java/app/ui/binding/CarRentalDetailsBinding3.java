/*
 * Binds a car rental card to a CarRentalViewModel through a bit mask of dirty flags. Observers
 * registered in executeBindings() report LiveData changes to onFieldChange(), and each of its
 * handlers sets one bit. setViewModel() and invalidateAll() set bits that reach every group of
 * views. A rebind clears the mask under the lock, re-reads only the LiveData whose groups are
 * dirty, and writes text, visibility, enabled and loading state to the views and to the included
 * option layout in stateView. Two ClickHandler listeners send action and secondary button taps
 * back through onClick() to the view model.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import adapters.BindingAdapters2;
import callback.ClickHandler;
import app.rental.RentalActionCard;
import via.driver.R;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;

public class CarRentalDetailsBinding3 extends CarRentalCardBinding implements ClickHandler.Listener {

    /**
     * Describes the single included layout and the slot it takes in the array that mapBindings
     * fills.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views that mapBindings finds by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * A Group at slot 8, held only here; it takes the same visibility as titleText.
     */
    private final Group group;
    private final View.OnClickListener mClickListener1;
    private final View.OnClickListener mClickListener2;
    /**
     * Low bits 0x1 to 0x80 are pending causes, read and written only under synchronized(this).
     * Higher bits are added only to the local copy inside executeBindings() to record which branch
     * was chosen.
     */
    private long mDirtyFlags;

    static {
        // Sized to the same 16 slots that mapBindings is given in the public constructor.
        androidx.databinding.ViewDataBinding.IncludedLayouts includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes = includes;
        // The option layout is included inside the view in slot 1, the ConstraintLayout, and takes
        // slot 12, which the private constructor casts to CarRentalOptionBinding as stateView.
        includes.setIncludes(1, new String[] {"day_plan_rental_plate_number_layout"}, new int[] {12}, new int[] {R.layout.day_plan_rental_plate_number_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These three ids fill slots 13 to 15, after the included layout's slot 12.
        sparseIntArray.put(R.id.iconImage, 13);
        sparseIntArray.put(R.id.spaceView, 14);
        sparseIntArray.put(R.id.vGuard, 15);
    }

    public CarRentalDetailsBinding3(androidx.databinding.DataBindingComponent bindingComponent, View[] viewArr) {
        // Walks the root views into a 16-slot array using the two static tables; the private
        // constructor then picks each view from it by slot.
        this(bindingComponent, viewArr, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, viewArr, 16, sIncludes, sViewsWithIds));
    }

    // Pending when own dirty flags are set or the included layout still has work.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock because the included binding keeps its own flags.
        if (stateView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Marks every binding dirty, including the included layout, and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 0x80 is part of every mask built from bits 0x1 to 0x80
            // in executeBindings(), so it alone forces a full pass.
            mDirtyFlags = 0x80L;
        }
        // The included binding is invalidated too, so its next pass is also a full one;
        // requestRebind() then schedules executeBindings().
        stateView.invalidateAll();
        requestRebind();
    }

    /**
     * Bit 0x4 is outside mask 0xfb in executeBindings(), so this change re-renders none of this binding's own
     * views. Each handler marks its bit only for change id 0 and reports false for any other id.
     */
    private boolean onChangeStateView(CarRentalOptionBinding carRentalOptionBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 is tested only by mask 0xe0, so a pending-action change touches only the action
     * button's enabled and loading state.
     */
    private boolean onChangePendingAction(androidx.lifecycle.LiveData<String> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 falls only in mask 0xd2, so a loading change re-evaluates only the card view's
     * visibility.
     */
    private boolean onChangeLoading(androidx.lifecycle.LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 falls only in mask 0xc9, so this change updates only the secondary button's enabled
     * and loading state.
     */
    private boolean onChangeSecondaryLoading(androidx.lifecycle.LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1 is in masks 0xc1 and 0xc9, so rental data drives the content texts, images and
     * visibilities as well as the secondary button.
     */
    private boolean onChangeRentalData(androidx.lifecycle.LiveData<RentalUiData> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is in mask 0xd2 only, so an action-card change reaches only the card view's
     * visibility.
     */
    private boolean onChangeActionCard(androidx.lifecycle.LiveData<RentalActionCard> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    // Dispatches a change of an observed field to its handler by local field id.
    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Cases 0 to 5 must match the first argument of the W calls in executeBindings() and the bit each
        // handler sets. A new observed field needs a new case and an unused bit.
        switch (i) {
            case 0:
                return onChangeRentalData((androidx.lifecycle.LiveData<RentalUiData>) obj, i2);
            case 1:
                return onChangeLoading((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            case 2:
                // Id 2 is the included binding itself rather than a LiveData, so its change is
                // routed like the others but only dirties bit 0x4.
                return onChangeStateView((CarRentalOptionBinding) obj, i2);
            case 3:
                return onChangeSecondaryLoading((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            case 4:
                return onChangeActionCard((androidx.lifecycle.LiveData<RentalActionCard>) obj, i2);
            case 5:
                return onChangePendingAction((androidx.lifecycle.LiveData<String>) obj, i2);
        }
        return false;
    }

    // Passes the lifecycle owner on to the included layout as well.
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        stateView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x40 is in every value mask (0xc9, 0xc1, 0xd2 and 0xe0) but is not 0x80. A new view
     * model therefore re-reads and re-registers every LiveData without redoing the one-time
     * listener and color setup.
     */
    @Override
    public void setViewModel(CarRentalViewModel carRentalViewModel) {
        this.viewModel = carRentalViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // 300 is the same variable id that setVariable() accepts.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * Ids come from the ClickHandler instances built in the private constructor: 1 is wired to
     * secondaryButton and 2 to actionButton. Any other id does nothing.
     */
    @Override
    public final void onClick(int i, View view) {
        if (i == 1) {
            // Copied into a local so the null check and the call use the same reference; with no
            // view model the tap is dropped.
            CarRentalViewModel carRentalViewModel = this.viewModel;
            if (carRentalViewModel != null) {
                carRentalViewModel.onSecondaryButtonClick();
            }
        } else if (i == 2) {
            CarRentalViewModel carRentalViewModel2 = this.viewModel;
            if (carRentalViewModel2 != null) {
                carRentalViewModel2.onActionButtonClick();
            }
        }
    }

    // Applies the view model's current values to the views whose dirty bits are set.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // May be null; each read below then falls back to null, false or 0.
        CarRentalViewModel carRentalViewModel = this.viewModel;
        RentalUiData rentalUiData;
        int placeholderRes;
        String titleString;
        boolean secondaryLoadingData;
        boolean secondaryEnabledData;
        boolean loading;
        boolean actionPending;
        boolean actionIdle;
        int actionVisibility;
        int textRes;
        int secondaryVisibility;
        String price;
        String secondaryString;
        String footerString;
        int contentVisibility;
        String hintString;
        int spacerVisibility;
        int iconRes;
        String imageUrl;
        int titleVisibility;
        // When this fails, every value keeps its default below and only the included binding is
        // run at the end.
        if ((dirtyFlags & 0xfbL) != 0L) {
            // Mask 0xc9 covers view model, rental data, secondary loading and full-pass bits.
            // Rental data is read here even when only secondary loading changed, because both feed
            // the secondary button.
            if ((dirtyFlags & 0xc9L) != 0L) {
                androidx.lifecycle.LiveData<RentalUiData> rentalDataLiveData = carRentalViewModel != null ? carRentalViewModel.getRentalData() : null;
                // Re-registering under id 0 each pass moves the observer to whatever LiveData the
                // current view model returns.
                updateLiveDataRegistration(0, rentalDataLiveData);
                rentalUiData = rentalDataLiveData != null ? rentalDataLiveData.getValue() : null;
                // Mask 0xc1 drops the secondary-loading bit because the content views depend on
                // rental data alone.
                long dataFlags = dirtyFlags & 0xc1L;
                if (dataFlags != 0L) {
                    boolean actionVisible;
                    boolean secondaryHidden;
                    boolean contentVisible;
                    boolean spacerVisible;
                    boolean resumable;
                    boolean titleVisible;
                    if (rentalUiData != null) {
                        placeholderRes = rentalUiData.getPlaceholderRes();
                        textRes = rentalUiData.getTextRes();
                        actionVisible = rentalUiData.isActionVisible();
                        price = rentalUiData.getPrice();
                        secondaryString = rentalUiData.getSecondaryButtonText();
                        footerString = rentalUiData.getFooterText();
                        secondaryHidden = rentalUiData.isSecondaryButtonHidden();
                        hintString = rentalUiData.getHintText();
                        contentVisible = rentalUiData.isContentVisible();
                        spacerVisible = rentalUiData.isTitleVisible();
                        resumable = rentalUiData.isResumable();
                        iconRes = rentalUiData.getIconRes();
                        imageUrl = rentalUiData.getImageUrl();
                        titleVisible = rentalUiData.isTitleVisible();
                    } else {
                        // Worked case with no rental data: the action button, content, spacer and
                        // title resolve to 8 (hidden), while the secondary button resolves to 0
                        // (shown), since secondaryHidden false maps to 0.
                        placeholderRes = 0;
                        textRes = 0;
                        actionVisible = false;
                        secondaryHidden = false;
                        contentVisible = false;
                        spacerVisible = false;
                        resumable = false;
                        iconRes = 0;
                        titleVisible = false;
                        price = null;
                        secondaryString = null;
                        footerString = null;
                        hintString = null;
                        imageUrl = null;
                    }
                    if (dataFlags != 0L) {
                        dirtyFlags |= actionVisible ? 524288L : 262144L;
                    }
                    if ((dirtyFlags & 0xc1L) != 0L) {
                        dirtyFlags |= secondaryHidden ? 134217728L : 67108864L;
                    }
                    if ((dirtyFlags & 0xc1L) != 0L) {
                        dirtyFlags |= contentVisible ? 8388608L : 4194304L;
                    }
                    if ((dirtyFlags & 0xc1L) != 0L) {
                        dirtyFlags |= spacerVisible ? 2048L : 1024L;
                    }
                    if ((dirtyFlags & 0xc1L) != 0L) {
                        dirtyFlags |= titleVisible ? 32768L : 16384L;
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE; secondaryHidden is inverted because
                    // its true value means hidden.
                    actionVisibility = actionVisible ? 0 : 8;
                    secondaryVisibility = secondaryHidden ? 8 : 0;
                    contentVisibility = contentVisible ? 0 : 8;
                    spacerVisibility = spacerVisible ? 0 : 8;
                    titleVisibility = titleVisible ? 0 : 8;
                    if ((dirtyFlags & 0xc1L) != 0L) {
                        dirtyFlags |= resumable ? 512L : 256L;
                    }
                    // Resumable true picks resume_rental, otherwise start_rental, which also
                    // covers null rental data.
                    titleString = this.titleText.getResources().getString(resumable ? R.string.resume_rental : R.string.start_rental);
                } else {
                    // Reached when only bit 0x8 is dirty; none of these defaults are written
                    // because the 0xc1 block below is skipped as well.
                    titleString = null;
                    actionVisibility = 0;
                    placeholderRes = 0;
                    textRes = 0;
                    secondaryVisibility = 0;
                    price = null;
                    secondaryString = null;
                    footerString = null;
                    contentVisibility = 0;
                    hintString = null;
                    spacerVisibility = 0;
                    titleVisibility = 0;
                    iconRes = 0;
                    imageUrl = null;
                }
                // Read outside the 0xc1 branch because the secondary button needs these even when
                // only bit 0x8 is dirty.
                if (rentalUiData != null) {
                    secondaryLoadingData = rentalUiData.isSecondaryLoading();
                    secondaryEnabledData = rentalUiData.isSecondaryEnabled();
                } else {
                    secondaryLoadingData = false;
                    secondaryEnabledData = false;
                }
                if ((dirtyFlags & 0xc9L) != 0L) {
                    // Bit 0x1000000 (rental data says not loading) and bit 0x2000 (rental data
                    // says enabled) decide below whether the secondary loading LiveData is read at
                    // all.
                    dirtyFlags |= secondaryLoadingData ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0xc9L) != 0L) {
                    dirtyFlags |= secondaryEnabledData ? 0x2000L : 0x1000L;
                }
            } else {
                rentalUiData = null;
                titleString = null;
                secondaryLoadingData = false;
                secondaryEnabledData = false;
                actionVisibility = 0;
                placeholderRes = 0;
                textRes = 0;
                secondaryVisibility = 0;
                price = null;
                secondaryString = null;
                footerString = null;
                contentVisibility = 0;
                hintString = null;
                spacerVisibility = 0;
                titleVisibility = 0;
                iconRes = 0;
                imageUrl = null;
            }
            // Mask 0xd2 covers view model, loading, action card and full pass, the inputs to the
            // card view's visibility.
            long loadingFlags = dirtyFlags & 0xd2L;
            if (loadingFlags != 0L) {
                androidx.lifecycle.LiveData<Boolean> loadingLiveData = carRentalViewModel != null ? carRentalViewModel.getLoading() : null;
                updateLiveDataRegistration(1, loadingLiveData);
                // safeUnbox turns a null value into false, so a missing LiveData counts as not
                // loading.
                loading = ViewDataBinding.safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : null);
                if (loadingFlags != 0L) {
                    // Bit 0x100000 marks not loading; only then is the action card read below.
                    dirtyFlags |= loading ? 0x200000L : 0x100000L;
                }
            } else {
                loading = false;
            }
            // Mask 0xe0 covers view model, pending action and full pass.
            if ((dirtyFlags & 0xe0L) != 0L) {
                androidx.lifecycle.LiveData<String> pendingActionLiveData = carRentalViewModel != null ? carRentalViewModel.getPendingAction() : null;
                updateLiveDataRegistration(5, pendingActionLiveData);
                String pendingAction = pendingActionLiveData != null ? pendingActionLiveData.getValue() : null;
                // Any non-null pending action disables the action button and passes true as its
                // loading argument.
                actionPending = pendingAction != null;
                actionIdle = pendingAction == null;
            } else {
                actionIdle = false;
                actionPending = false;
            }
        } else {
            rentalUiData = null;
            actionIdle = false;
            titleString = null;
            secondaryLoadingData = false;
            secondaryEnabledData = false;
            loading = false;
            actionPending = false;
            placeholderRes = 0;
            actionVisibility = 0;
            textRes = 0;
            secondaryVisibility = 0;
            price = null;
            secondaryString = null;
            footerString = null;
            contentVisibility = 0;
            hintString = null;
            spacerVisibility = 0;
            titleVisibility = 0;
            iconRes = 0;
            imageUrl = null;
        }
        boolean secondaryLoading;
        boolean secondaryEnabled;
        // Reads the secondary loading LiveData only when rental data says not loading or says
        // enabled. If rental data says loading and disabled, both results are already fixed and
        // the read is skipped.
        if ((dirtyFlags & 0x1002000L) != 0L) {
            androidx.lifecycle.LiveData<Boolean> secondaryLoadingLiveData = carRentalViewModel != null ? carRentalViewModel.getSecondaryLoading() : null;
            updateLiveDataRegistration(3, secondaryLoadingLiveData);
            secondaryLoading = ViewDataBinding.safeUnbox(secondaryLoadingLiveData != null ? secondaryLoadingLiveData.getValue() : null);
            // Computed only when rental data says enabled; otherwise enabled stays false.
            if ((dirtyFlags & 0x2000L) != 0L) {
                secondaryEnabled = !secondaryLoading;
            } else {
                secondaryEnabled = false;
            }
        } else {
            secondaryLoading = false;
            secondaryEnabled = false;
        }
        boolean cardHidden;
        // Reached only when loading is false. Any non-null action card sets cardHidden, which
        // hides the card view.
        if ((dirtyFlags & 0x100000L) != 0L) {
            androidx.lifecycle.LiveData<RentalActionCard> actionCardLiveData = carRentalViewModel != null ? carRentalViewModel.getActionCard() : null;
            updateLiveDataRegistration(4, actionCardLiveData);
            cardHidden = (actionCardLiveData != null ? actionCardLiveData.getValue() : null) != null;
        } else {
            cardHidden = false;
        }
        // Combines the two sources: enabled needs rental data enabled and the LiveData not
        // loading, while loading needs either one. Example: data enabled and not loading, LiveData
        // true, gives enabled false and loading true.
        if ((dirtyFlags & 0xc9L) != 0L) {
            if (!secondaryEnabledData) {
                secondaryEnabled = false;
            }
            if (secondaryLoadingData) {
                secondaryLoading = true;
            }
        } else {
            // Outside mask 0xc9 these are never written to the secondary button.
            secondaryLoading = false;
            secondaryEnabled = false;
        }
        long cardFlags = dirtyFlags & 0xd2L;
        int cardVisibility;
        if (cardFlags != 0L) {
            // Loading hides the card whatever the action card holds.
            if (loading) {
                cardHidden = true;
            }
            if (cardFlags != 0L) {
                dirtyFlags |= cardHidden ? 131072L : 65536L;
            }
            // Example: loading false and action card null give 0, so the card is shown; loading
            // true gives 8.
            cardVisibility = cardHidden ? 8 : 0;
        } else {
            cardVisibility = 0;
        }
        // These writes run only when rental data, the view model or a full pass is dirty, so a
        // loading or pending-action change leaves them untouched.
        if ((dirtyFlags & 0xc1L) != 0L) {
            this.contentGroup.setVisibility(contentVisibility);
            this.actionButton.setVisibility(actionVisibility);
            BindingAdapters.setEndDrawable(this.subtitleText, iconRes);
            BindingAdapters.setTextRes(this.subtitleText, textRes);
            this.group.setVisibility(titleVisibility);
            this.spacerView.setVisibility(spacerVisibility);
            this.stateView.setPrice(price);
            // The included layout receives the whole rental data object, which may be null.
            this.stateView.setCarRentalState(rentalUiData);
            TextViewBindingAdapter.setText(this.titleText, titleString);
            this.titleText.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.hintText, hintString);
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryString);
            this.secondaryButton.setVisibility(secondaryVisibility);
            TextViewBindingAdapter.setText(this.footerText, footerString);
            // The placeholder resource is passed along with the image URL to the adapter.
            BindingAdapters2.setImageUrl(this.badgeImage, imageUrl, placeholderRes);
        }
        if ((dirtyFlags & 0xd2L) != 0L) {
            this.cardView.setVisibility(cardVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            this.actionButton.setEnabled(actionIdle);
            MaterialButton materialButton = this.actionButton;
            BindingAdapters2.setButtonLoadingWithIcon(materialButton, actionPending, ViewDataBinding.getColorFromResource(materialButton, R.color.black_90), 0);
        }
        // Only invalidateAll() sets 0x80, so listeners, text color and the included layout's fixed
        // flags are applied once per full pass and not on view model changes.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.actionButton.setOnClickListener(this.mClickListener2);
            TextView textView = this.actionButton;
            textView.setTextColor(ViewDataBinding.getColorFromResource(textView, R.color.sapphire_blue));
            // Fixed state for the included option layout: available, not visible, selected and no
            // label.
            this.stateView.setAvailable(Boolean.TRUE);
            this.stateView.setVisible(Boolean.FALSE);
            this.stateView.setSelected(Boolean.TRUE);
            this.stateView.setLabel(null);
            this.secondaryButton.setOnClickListener(this.mClickListener1);
        }
        if ((dirtyFlags & 0xc9L) != 0L) {
            this.secondaryButton.setEnabled(secondaryEnabled);
            MaterialButton materialButton2 = this.secondaryButton;
            BindingAdapters2.setButtonLoading(materialButton2, secondaryLoading, ViewDataBinding.getColorFromResource(materialButton2, R.color.secondary_loading));
        }
        // Runs the included binding's pending work now, after its variables were set above, so it
        // renders in the same pass.
        ViewDataBinding.executeBindingsOn(this.stateView);
    }

    private CarRentalDetailsBinding3(androidx.databinding.DataBindingComponent bindingComponent, View[] viewArr, Object[] objArr) {
        // 6 matches the local field ids 0 to 5 handled in onFieldChange(). Slots follow the static
        // tables, for example 12 is the included layout and 13 to 15 are the id-mapped views.
        super(bindingComponent, viewArr[0], 6, (Group) objArr[11], (CardView) objArr[0], (View) objArr[14], (MaterialButton) objArr[10], (TextView) objArr[6], (ImageView) objArr[13], (View) objArr[5], (CarRentalOptionBinding) objArr[12], (TextView) objArr[7], (ConstraintLayout) objArr[1], (TextView) objArr[3], (MaterialButton) objArr[9], (TextView) objArr[2], (Barrier) objArr[15], (ImageView) objArr[4]);
        // invalidateAll() below overwrites this with 0x80, which alone drives the first full pass.
        this.mDirtyFlags = -1L;
        // Each mapped view's tag is cleared once its slot has been taken.
        this.contentGroup.setTag(null);
        this.cardView.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleText.setTag(null);
        Group group = (Group) objArr[8];
        this.group = group;
        group.setTag(null);
        this.spacerView.setTag(null);
        // Registers stateView as a child binding of this one.
        setContainedBinding(this.stateView);
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        this.hintText.setTag(null);
        this.secondaryButton.setTag(null);
        this.footerText.setTag(null);
        this.badgeImage.setTag(null);
        // Ties this binding to the root views passed in.
        setRootTag(viewArr);
        // Id 1 is used for secondaryButton and id 2 for actionButton; onClick() dispatches on
        // these ids.
        this.mClickListener1 = new ClickHandler(this, 1);
        this.mClickListener2 = new ClickHandler(this, 2);
        // Must come last because it touches stateView and requestRebind(), which need the fields
        // assigned above.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 300 is handled, and its value is cast to CarRentalViewModel. Any other id sets
        // nothing and returns false.
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((CarRentalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
