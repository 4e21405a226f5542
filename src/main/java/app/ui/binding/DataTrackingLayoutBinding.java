package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import account.AccountUiData;
import account.DeleteAccountViewModel;
import adapters.BindingAdapters;
import callback.ClickHandler;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import ui.plateinput.CloseButtonHandler;
import via.driver.v2.datatracking.DataTrackingViewModel;

/**
 * Binds the data tracking screen. mDirtyFlags holds one bit per input: 0x1–0x10 for the five
 * observed local fields, 0x20 for viewModel, 0x40 for dataState and 0x80 for a full rebind. Bits
 * from 0x100 up are set only on the local copy inside executeBindings.
 */
public class DataTrackingLayoutBinding extends DataTrackingBinding implements ClickHandler.Listener {

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x80. Read
     * and written only while holding this object's lock.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        // The layout has 24 binding slots in total; every index used below must stay under 24. The
        // four included layouts hang off slot 1, the ConstraintLayout, and fill slots 13–16.
        includedLayouts = new ViewDataBinding.IncludedLayouts(24);
        includedLayouts.setIncludes(1,
                new String[]{
                        "v2_screens_title", "account_setting_item", "account_setting_item", "account_setting_item"
                }, new int[]{13, 14, 15, 16}, new int[]{
                        LayoutRes.v2_screens_title, LayoutRes.account_setting_item, LayoutRes.account_setting_item,
                        LayoutRes.account_setting_item
                });
        // Views that have ids but no bound expressions get slots 17–23, so mapBindings can still
        // place them in the array.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.top_background, 17);
        viewIdMap.put(ResourceIds.header_image, 18);
        viewIdMap.put(ResourceIds.description_text, 19);
        viewIdMap.put(ResourceIds.description_divider, 20);
        viewIdMap.put(ResourceIds.bottom_divider, 21);
        viewIdMap.put(ResourceIds.footer_text, 22);
        viewIdMap.put(ResourceIds.back_icon, 23);
    }

    private final ScrollView scrollView;

    private final ConstraintLayout rootLayout;

    private final ToolbarBinding4 settingsItem;

    public DataTrackingLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 24 here must match the IncludedLayouts size, or the array is too short for the
        // indices read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, includedLayouts, viewIdMap));
    }
    private DataTrackingLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, matching cases 0–4 in onFieldChange.
        // Each array index must line up with the superclass parameter at that position; a mismatch
        // fails with ClassCastException when the screen is built.
        super(bindingComponent, root, 5
            , (ImageView) bindings[23]
            , (TextView) bindings[2]
            , (View) bindings[9]
            , (TextView) bindings[11]
            , (View) bindings[10]
            , (ImageView) bindings[12]
            , (TextView) bindings[7]
            , (View) bindings[6]
            , (TextView) bindings[8]
            , (ImageView) bindings[18]
            , (View) bindings[17]
            , (ImageView) bindings[3]
            , (View) bindings[5]
            , (TwoTextBinding2) bindings[15]
            , (View) bindings[20]
            , (TwoTextBinding2) bindings[14]
            , (TextView) bindings[22]
            , (TextView) bindings[19]
            , (TextView) bindings[4]
            , (View) bindings[21]
            , (TwoTextBinding2) bindings[16]
            );
        // mapBindings located these views by their tags; clearing the tags leaves them free for
        // other use.
        this.headerText.setTag(null);
        this.headerDivider.setTag(null);
        this.subtitleText.setTag(null);
        this.subtitleDivider.setTag(null);
        this.primaryIcon.setTag(null);
        this.primaryLabel.setTag(null);
        this.primarySeparator.setTag(null);
        this.secondaryLabel.setTag(null);
        this.statusIcon.setTag(null);
        this.statusSeparator.setTag(null);
        // Registers each included binding as contained in this one, so it follows this binding's
        // rebinds.
        setContainedBinding(this.shiftButtons);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.settingsItem = (ToolbarBinding4) bindings[13];
        setContainedBinding(this.settingsItem);
        setContainedBinding(this.rentalButtons);
        this.vanIdText.setTag(null);
        setContainedBinding(this.footerButtons);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * Pending if this binding has any dirty bit or any included binding is pending. Only the local
     * flags are read under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.settingsItem.hasPendingBindings()) {
            return true;
        }
        if (this.rentalButtons.hasPendingBindings()) {
            return true;
        }
        if (this.shiftButtons.hasPendingBindings()) {
            return true;
        }
        if (this.footerButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because every section mask in executeBindings includes 0x80, so
        // this one bit recomputes everything.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }

        this.settingsItem.invalidateAll();
        this.rentalButtons.invalidateAll();
        this.shiftButtons.invalidateAll();
        this.footerButtons.invalidateAll();
        requestRebind();
    }

    /**
     * Maps local field ids to dirty bits: 0→0x1, 1→0x2, 2→0x4, 3→0x8, 4→0x10. Only fieldId 0, a
     * change of the whole value, marks the field dirty; other field ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeItemStatus((TwoTextBinding2) object, fieldId);
        case 1 :
            return onChangeAccountPageModel((LiveData<AccountUiData>) object, fieldId);
        case 2 :
            return onChangeItemEnabled((TwoTextBinding2) object, fieldId);
        case 3 :
            return onChangeItemVisibility((TwoTextBinding2) object, fieldId);
        case 4 :
            return onChangeFlagLiveData((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemStatus(TwoTextBinding2 ItemStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemEnabled(TwoTextBinding2 ItemEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemVisibility(TwoTextBinding2 ItemVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountPageModel(LiveData<AccountUiData> AccountPageModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagLiveData(LiveData<java.lang.Boolean> FlagLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.settingsItem.setLifecycleOwner(lifecycleOwner);
        this.rentalButtons.setLifecycleOwner(lifecycleOwner);
        this.shiftButtons.setLifecycleOwner(lifecycleOwner);
        this.footerButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(DataTrackingViewModel ViewModel) {
        this.viewModel = ViewModel;
        // 0x20 together with 0x80 makes 0xa0, the mask of the consent-visibility section.
        synchronized(this) {
                mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setDataState(DeleteAccountViewModel DataState) {
        this.dataState = DataState;
        // 0x40 appears in the account (0xc2), deleted (0xd0) and header (0xc0) masks, so a new
        // dataState refreshes all three.
        synchronized(this) {
                mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * sourceId 1 is the delete-account tap and 2 is the settings tap. If the model is null when
     * clicked, the tap does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                DeleteAccountViewModel dataState = this.dataState;
                if (dataState != null) {
                    dataState.onDeleteAccountTapped();
                }
                break;
            }
            case 2: {
                DataTrackingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showSettings();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock. Changes that arrive during
        // the pass set fresh bits and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DataTrackingViewModel viewModel = this.viewModel;
        DeleteAccountViewModel dataState = this.dataState;
        long consentDirtyFlags = dirtyFlags & 0xa0L;
        int consentVisibility;
        if (consentDirtyFlags != 0) {
            boolean consentRequired;
            if (viewModel != null) {
                consentRequired = viewModel.isConsentRequired();
            } else {
                consentRequired = false;
            }
            if (consentDirtyFlags != 0) {
                dirtyFlags |= consentRequired ? 0x2000L : 0x1000L;
            }
            // A null viewModel counts as consent not required, so the consent views are GONE.
            consentVisibility = consentRequired ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            consentVisibility = 0;
        }
        boolean itemStatus;
        int statusVisibility;
        int labelColor;
        java.lang.String rentalText;
        CloseButtonHandler header;
        boolean deleteClickable;
        int statusText;
        int statusIconRes;
        java.lang.String name;
        java.lang.String footerText;
        java.lang.String shiftText;
        int deletedVisibility;
        // 0xd2 covers the account LiveData (0x2), the deleted LiveData (0x10), dataState (0x40)
        // and a full rebind (0x80).
        if ((dirtyFlags & 0xd2L) != 0) {
            long accountDirtyFlags = dirtyFlags & 0xc2L;
            if (accountDirtyFlags != 0) {
                LiveData<AccountUiData> accountData;
                if (dataState != null) {
                    accountData = dataState.getAccountData();
                } else {
                    accountData = null;
                }
                // Observes the LiveData in slot 1, so its updates set 0x2 through
                // onChangeAccountPageModel. A new dataState replaces whatever was registered in
                // that slot.
                updateLiveDataRegistration(1, accountData);
                AccountUiData account;
                if (accountData != null) {
                    account = accountData.getValue();
                } else {
                    account = null;
                }
                // With no account, texts become null, the resource ids become 0 and the status row
                // is hidden.
                if (account != null) {
                    rentalText = account.getPlate();
                    statusText = account.getStatusTextRes();
                    statusIconRes = account.getStatusText();
                    name = account.getTitle();
                    footerText = account.getVanId();
                    shiftText = account.getLineName();
                    itemStatus = account.getShouldShowLineName();
                } else {
                    rentalText = null;
                    name = null;
                    footerText = null;
                    shiftText = null;
                    itemStatus = false;
                    statusText = 0;
                    statusIconRes = 0;
                }
                if (accountDirtyFlags != 0) {
                    dirtyFlags |= itemStatus ? 0x800L : 0x400L;
                }
                statusVisibility = itemStatus ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                rentalText = null;
                name = null;
                footerText = null;
                shiftText = null;
                statusVisibility = 0;
                itemStatus = false;
                statusText = 0;
                statusIconRes = 0;
            }
            long deletedDirtyFlags = dirtyFlags & 0xd0L;
            if (deletedDirtyFlags != 0) {
                LiveData<java.lang.Boolean> accountDeleted;
                if (dataState != null) {
                    accountDeleted = dataState.getAccountDeleted();
                } else {
                    accountDeleted = null;
                }
                // Slot 4 feeds onChangeFlagLiveData, which sets 0x10.
                updateLiveDataRegistration(4, accountDeleted);
                // A null LiveData or a null value unboxes to false, so the account counts as not
                // deleted.
                boolean deleted = ViewDataBinding.safeUnbox(accountDeleted != null ? accountDeleted.getValue() : null);
                if (deletedDirtyFlags != 0) {
                    dirtyFlags |= deleted ? 0x8200L : 0x4100L;
                }
                deletedVisibility = deleted ? android.view.View.VISIBLE : android.view.View.GONE;
                boolean notDeleted = !deleted;
                labelColor = deleted
                        ? getColorFromResource(this.primaryLabel, ColorRes.text_disabled)
                        : getColorFromResource(this.primaryLabel, ColorRes.text_primary);
                // Delete is clickable only while the account is not deleted.
                deleteClickable = ViewDataBinding.safeUnbox(notDeleted);
            } else {
                labelColor = 0;
                deletedVisibility = 0;
                deleteClickable = false;
            }
            // Recomputed only under 0xc0. Otherwise it stays null, but setHeader is guarded by the
            // same mask, so the null is never applied.
            header = (dirtyFlags & 0xc0L) != 0 && dataState != null ? dataState.getLazyAction() : null;
        } else {
            shiftText = null;
            rentalText = null;
            footerText = null;
            name = null;
            header = null;
            statusText = 0;
            labelColor = 0;
            deleteClickable = false;
            statusVisibility = 0;
            itemStatus = false;
            statusIconRes = 0;
            deletedVisibility = 0;
        }
        // Each apply block uses the same mask as its compute block, so the 0 and null placeholders
        // in the else branches are never pushed to views.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.headerText, name);
            BindingAdapters.setImageResourceId(this.statusIcon, statusIconRes);
            this.statusSeparator.setVisibility(statusVisibility);
            this.shiftButtons.setFirstText(shiftText);
            this.shiftButtons.setSelected(itemStatus);
            this.rentalButtons.setFirstText(rentalText);
            BindingAdapters.setTextRes(this.vanIdText, statusText);
            this.footerButtons.setFirstText(footerText);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.headerDivider.setVisibility(consentVisibility);
            this.subtitleText.setVisibility(consentVisibility);
            this.subtitleDivider.setVisibility(consentVisibility);
            this.primaryIcon.setVisibility(consentVisibility);
        }
        // Runs only on a full rebind. It wires the settings click and sets the fixed labels and
        // states once.
        if ((dirtyFlags & 0x80L) != 0) {
            this.subtitleDivider.setOnClickListener(this.mCallback2);
            this.shiftButtons.setSecondText(this.getRoot().getResources().getString(ResourceIds2.shift_setting_label));
            this.settingsItem.setLoading(true);
            this.settingsItem.setVisible(true);
            this.settingsItem.setTitle(this.getRoot().getResources().getString(ResourceIds2.data_tracking_title));
            this.rentalButtons.setSelected(true);
            this.rentalButtons.setSecondText(this.getRoot().getResources().getString(ResourceIds2.rental_setting_label));
            this.footerButtons.setSelected(true);
            this.footerButtons.setSecondText(this.getRoot().getResources().getString(ResourceIds2.footer_setting_label));
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.primaryLabel.setTextColor(labelColor);
            ViewBindingAdapter.setOnClick(this.primarySeparator, this.mCallback1, deleteClickable);
            this.secondaryLabel.setVisibility(deletedVisibility);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.settingsItem.setHeader(header);
        }
        // Included bindings execute after the parent has pushed its values, so they bind the new
        // values in the same pass.
        ViewDataBinding.executeBindingsOn(this.settingsItem);
        ViewDataBinding.executeBindingsOn(this.rentalButtons);
        ViewDataBinding.executeBindingsOn(this.shiftButtons);
        ViewDataBinding.executeBindingsOn(this.footerButtons);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (38 == variableId) {
            setViewModel((DataTrackingViewModel) variable);
        }
        else if (300 == variableId) {
            setDataState((DeleteAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
