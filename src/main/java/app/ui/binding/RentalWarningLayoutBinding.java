package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.rental.RentalActionCard;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.RentalUiData;

/**
 * Shows the rental error card: root visibility, image, subtitle, title and action button. Dirty
 * bits are 1 card LiveData, 2 rental UI data, 4 loading flag, 8 view model and 16 full rebind. In
 * executeBindings, 0x80/0x100 mark the card as absent/present and 0x20/0x40 mark it hidden/shown,
 * only in the local copy.
 */
public class RentalWarningLayoutBinding extends CarRentalBinding21 implements ClickHandler.Listener
{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback;

    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RentalWarningLayoutBinding(DataBindingComponent bindingComponent, View root)
    {
        // Collects the five bound views, indices 0 to 4, from the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private boolean onChangeLoadingFlag(LiveData<Boolean> liveData, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCarRentalState(LiveData<RentalUiData> liveData, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRentalInfo(LiveData<RentalActionCard> liveData, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Sets only bit 16, which every mask in executeBindings includes (0x1f, 0x1d, 0x19,
            // 0x1a, 0x10). A full rebind therefore rereads all data and attaches the click
            // listener.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // The localFieldId is the slot given to updateLiveDataRegistration: 0 card, 1 rental UI
        // data, 2 loading flag.
        switch(localFieldId)
        {
        case 0:
            return this.onChangeRentalInfo((LiveData) object, fieldId);

        case 1:
            return this.onChangeCarRentalState((LiveData) object, fieldId);

        case 2:
            return this.onChangeLoadingFlag((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(CarRentalViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            // Bit 8 is in every data mask, so a new view model makes all three LiveData be read
            // and registered again.
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view)
    {
        // Reads the card at click time, not the last bound one. The click does nothing if the view
        // model, the LiveData or its value is null.
        CarRentalViewModel viewModel = this.viewModel;
        if(viewModel != null)
        {
            LiveData<RentalActionCard> liveData = viewModel.getActionCard();
            if(liveData != null)
            {
                RentalActionCard rentalCard = liveData.getValue();
                if(rentalCard != null)
                    viewModel.onActionCardButtonClick(rentalCard.getButtonAction());
            }
        }
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CarRentalViewModel vm = this.viewModel;
        String subtitle;
        boolean hasCard;
        boolean isEnabled;
        String title;
        String buttonText;
        int image;
        int buttonIcon;
        if ((0x1fL & dirtyFlags) != 0L)
        {
            // 0x1d is bits 1, 4, 8 and 16. A change to the rental UI data alone (bit 2) does not
            // reread the card.
            long cardFlags = dirtyFlags & 0x1dL;
            if (cardFlags != 0L)
            {
                LiveData<RentalActionCard> ld;
                if (vm != null)
                    ld = vm.getActionCard();
                else
                    ld = null;
                this.updateLiveDataRegistration(0, ld);

                RentalActionCard rec;
                if (ld != null)
                    rec = ld.getValue();
                else
                    rec = null;
                // 0x19 drops the loading bit. A loading change only needs to know whether a card
                // exists, not its texts.
                if ((dirtyFlags & 0x19L) != 0L)
                {
                    Integer buttonIconValue;
                    if (rec != null)
                    {
                        subtitle = rec.getSubtitle();
                        title = rec.getTitle();
                        buttonText = rec.getButtonText();
                        image = rec.getImage();
                        buttonIconValue = rec.getButtonIcon();
                    }
                    else
                    {
                        image = 0;
                        subtitle = null;
                        title = null;
                        buttonText = null;
                        buttonIconValue = null;
                    }
                    // A null icon becomes 0.
                    buttonIcon = ViewDataBinding.safeUnbox(buttonIconValue);
                }
                else
                {
                    image = 0;
                    buttonIcon = 0;
                    subtitle = null;
                    title = null;
                    buttonText = null;
                }
                hasCard = rec != null;
                if (cardFlags != 0L)
                {
                    // 0x100 enables the loading block below. Without a card, the loading flag is
                    // not read and the card stays hidden.
                    if (hasCard)
                        dirtyFlags |= 0x100L;
                    else
                        dirtyFlags |= 0x80L;
                }
            }
            else
            {
                hasCard = false;
                image = 0;
                buttonIcon = 0;
                subtitle = null;
                title = null;
                buttonText = null;
            }
            // 0x1a is bits 2, 8 and 16. Missing view model or data counts as not loading, so the
            // button is enabled.
            if ((dirtyFlags & 0x1aL) != 0L)
            {
                LiveData<RentalUiData> rentalLiveData = vm != null ? vm.getRentalUiData() : null;
                this.updateLiveDataRegistration(1, rentalLiveData);
                RentalUiData rentalUiData = rentalLiveData != null ? rentalLiveData.getValue() : null;
                // the action button stays disabled while the rental data is loading
                isEnabled = !(rentalUiData != null ? rentalUiData.getLoading() : false);
            }
            else
            {
                isEnabled = false;
            }
        }
        else
        {
            buttonText = null;
            subtitle = null;
            title = null;
            isEnabled = false;
            image = 0;
            hasCard = false;
            buttonIcon = 0;
        }
        boolean showCard;
        // the loading flag is only observed while a rental card is present
        if ((0x100L & dirtyFlags) != 0L)
        {
            LiveData<Boolean> loadingLiveData = vm != null ? vm.getShowLoadingUi() : null;
            this.updateLiveDataRegistration(2, loadingLiveData);
            // A null loading value unboxes to false, so the card shows.
            showCard = !ViewDataBinding.safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : null);
        }
        else
        {
            showCard = false;
        }
        long visibilityFlags = dirtyFlags & 0x1dL;
        int visibility;
        if (visibilityFlags != 0L)
        {
            // With no card the root is always GONE; with a card it is GONE only while loading.
            if (!hasCard)
                showCard = false;
            if (visibilityFlags != 0L)
                dirtyFlags |= showCard ? 64L : 32L;
            visibility = showCard ? View.VISIBLE : View.GONE;
        }
        else
        {
            // This value is never applied, because the setter below tests the same 0x1d mask.
            visibility = View.VISIBLE;
        }
        if ((0x1dL & dirtyFlags) != 0L)
            this.mboundView0.setVisibility(visibility);
        if ((dirtyFlags & 0x19L) != 0L)
        {
            BindingAdapters.setImageResourceId(this.imageView, image);
            TextViewBindingAdapter.setText(this.subLabel, subtitle);
            TextViewBindingAdapter.setText(this.label, title);
            TextViewBindingAdapter.setText(this.button, buttonText);
            BindingAdapters.setIconRes(this.button, buttonIcon);
        }
        if ((0x1aL & dirtyFlags) != 0L)
            this.button.setEnabled(isEnabled);
        // The listener is attached once, on the full rebind only.
        if ((dirtyFlags & 0x10L) != 0L)
            this.button.setOnClickListener(this.mCallback);
    }

    private RentalWarningLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // The 3 is the number of observed slots (0 to 2). Bindings index 2 is the subtitle view
        // and index 3 the title view.
        super(bindingComponent, view, 3, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (MaterialButton) bindings[4]);
        // invalidateAll below replaces this all-ones value with 16.
        mDirtyFlags = -1L;
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        imageView.setTag(null);
        subLabel.setTag(null);
        label.setTag(null);
        button.setTag(null);
        setRootTag(view);
        // Source id 1 routes the button's clicks to onClick.
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
