package app.ui.binding;

import adapters.BindingAdapters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DimenIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;

import app.menu.ui.LinkType;
import app.menu.ui.MenuHeaderUiData;

import callback.ClickHandler;

import via.driver.menu.v3.MenuBaseViewModel;

/**
 * Binds the menu header and the motion progress to MenuBaseViewModel. Bits: 0x1 progress, 0x2
 * header data, 0x4 menuModel and 0x8 full rebind. Higher bits exist only in the local copy inside
 * executeBindings.
 */
public class LayoutMenuV3Binding extends MenuBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These views have no binding expression and are found by id, at indices 12 to 17.
        sViewsWithIds.put(ResourceIds.headerImage, 12);
        sViewsWithIds.put(ResourceIds.headerBackground, 13);
        sViewsWithIds.put(ResourceIds.headerContainer, 14);
        sViewsWithIds.put(ResourceIds.headerDivider, 15);
        sViewsWithIds.put(ResourceIds.headerBarrier, 16);
        sViewsWithIds.put(ResourceIds.menuList, 17);
    }

    // Binding State
    private long mDirtyFlags = -1L;
    // view listeners
    private final View.OnClickListener mCallbackTertiary;
    private final View.OnClickListener mCallbackPrimary;
    private final View.OnClickListener mCallbackSecondary;

    public LayoutMenuV3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 views, so the bindings array holds indices 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private LayoutMenuV3Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 LiveData slots: 0 is progress and 1 is header data.
        super(bindingComponent, root, 2
                , (ImageView) bindings[6]
                , (View) bindings[7]
                , (View) bindings[13]
                , (ImageView) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (Barrier) bindings[16]
                , (View) bindings[15]
                , (ImageView) bindings[3]
                , (TextView) bindings[10]
                , (ImageView) bindings[2]
                , (MotionLayout) bindings[0]
                , (ConstraintLayout) bindings[14]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (RecyclerView) bindings[17]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
        );
        this.menuIcon.setTag(null);
        this.menuDividerTop.setTag(null);
        this.menuTitle.setTag(null);
        this.menuSubtitle.setTag(null);
        this.menuArrow.setTag(null);
        this.menuLabel.setTag(null);
        this.menuBadge.setTag(null);
        this.menuMotionLayout.setTag(null);
        this.menuFooterText.setTag(null);
        this.menuHeaderText.setTag(null);
        this.menuHintText.setTag(null);
        this.menuActionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackTertiary = new ClickHandler(this, 1);
        mCallbackPrimary = new ClickHandler(this, 2);
        mCallbackSecondary = new ClickHandler(this, 3);
        // The click listeners and the hide description are set only under 0x8, so the first pass
        // needs a full invalidate.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone passes the masks 0xd, 0xe and 0x8, so every view is rewritten.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the progress LiveData (bit 0x1) and slot 1 is the header LiveData (bit 0x2).
        switch (localFieldId) {
            case 0:
                return onChangeProgressBit1((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 1:
                return onChangePlateBit2((androidx.lifecycle.LiveData<app.menu.ui.MenuHeaderUiData>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProgressBit1(LiveData<Float> ProgressLiveData, int fieldId) {
        // Only fieldId 0, a change of the value itself, marks the bit and requests a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlateBit2(LiveData<MenuHeaderUiData> PlateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setMenuModel(@Nullable MenuBaseViewModel MenuModel) {
        this.menuModel = MenuModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during binding cause another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuBaseViewModel menuModel2 = this.menuModel;
        int labelVisibility = 0;
        boolean showLabel = false;
        float labelMargin = 0;
        int headerTextVisibility = 0;
        java.lang.String title = null;
        java.lang.String labelText = null;
        float ProgressValue = 0;
        int statusTextRes = 0;
        java.lang.String actionText = null;
        java.lang.String headerText = null;
        int arrowImageRes = 0;
        java.lang.String labelDescription = null;
        java.lang.String headerDescription = null;
        boolean showActionText = false;
        int actionTextVisibility = 0;
        int changePlateVisibility = 0;
        java.lang.String statusDescription = null;
        boolean showHeaderText = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd: progress, model or full rebind. Header changes alone skip this.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Float> progressLiveData = null;
                if (menuModel2 != null) {
                    // read menuModel.getProgressLiveData()
                    progressLiveData = menuModel2.getProgressLiveData();
                }
                updateLiveDataRegistration(0, progressLiveData);
                // A null LiveData or a null value gives 0f, the MotionLayout start state.
                ProgressValue = safeUnbox(progressLiveData != null ? progressLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<MenuHeaderUiData> plate2 = null;
                if (menuModel2 != null) {
                    // read menuModel.getHeaderLiveData()
                    plate2 = menuModel2.getHeaderLiveData();
                }
                updateLiveDataRegistration(1, plate2);


                MenuHeaderUiData plate = null;
                if (plate2 != null) {
                    // read menuModel.getHeaderLiveData().getValue()
                    plate = plate2.getValue();
                }


                boolean changePlateAvailable = false;
                // A null header leaves every flag false, strings null and resource ids 0. Label,
                // action text, footer and header text then go GONE and their texts are cleared.
                if (plate != null) {
                    showLabel = plate.getShowLineName();
                    statusTextRes = plate.getStatusTextRes();
                    showActionText = plate.getShowPlateNumber();
                    actionText = plate.getPlate();
                    title = plate.getTitle();
                    changePlateAvailable = plate.getChangePlateAvailable();
                    labelDescription = plate.getLineNameAccessibilityText();
                    arrowImageRes = plate.getOnlineStatusLabelRes();
                    headerDescription = plate.getVanId();
                    showHeaderText = plate.getShowVanId();
                    labelText = plate.getLineName();
                    statusDescription = plate.getStatusAccessibilityText();
                    headerText = plate.getVanId();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (showLabel) {
                        dirtyFlags |= 0xA0000L;
                    } else {
                        dirtyFlags |= 0x50000L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (showActionText) {
                        dirtyFlags |= 0x220L;
                    } else {
                        dirtyFlags |= 0x110L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (changePlateAvailable) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (showHeaderText) {
                        dirtyFlags |= 0x208000L;
                    } else {
                        dirtyFlags |= 0x104000L;
                    }
                }


                labelVisibility = ((showLabel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The label uses the active spacing only when the action text is shown.
                labelMargin = menuLabel.getResources().getDimension(showActionText ? DimenIds.headerSpacingActive : DimenIds.labelSpacing);
                actionTextVisibility = ((showActionText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                changePlateVisibility = ((changePlateAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                headerTextVisibility = ((showHeaderText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        boolean showHeaderOrLabel = false;
        float headerTextMargin = 0;
        if ((dirtyFlags & 0xeL) != 0) {
            showHeaderOrLabel = showHeaderText ? true : showLabel;
            boolean showLabelOrAction = showLabel ? true : showActionText;
            if ((dirtyFlags & 0xeL) != 0) {
                if (showHeaderOrLabel) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (showLabelOrAction) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // The header text uses the active spacing when the label or the action text is shown.
            // With header text alone it uses headerTextSpacing.
            headerTextMargin = showLabelOrAction ? menuHeaderText.getResources().getDimension(DimenIds.headerSpacingActive) : menuHeaderText.getResources().getDimension(DimenIds.headerTextSpacing);
        }
        float iconMargin = 0;
        if ((dirtyFlags & 0xeL) != 0) {
            // From here on, showActionText means that any of header text, label or action text is
            // shown. actionTextVisibility was computed earlier, so it still uses the header's own
            // flag.
            if (showHeaderOrLabel) {
                showActionText = true;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (showActionText) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // Worked example: with only showHeaderText true, the icon gets headerSpacingActive,
            // the header text gets headerTextSpacing and the label gets labelSpacing.
            iconMargin = menuIcon.getResources().getDimension(showActionText ? DimenIds.headerSpacingActive : DimenIds.iconSpacing);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setBottomMargin(this.menuIcon, iconMargin);
            TextViewBindingAdapter.setText(this.menuTitle, title);
            TextViewBindingAdapter.setText(this.menuSubtitle, title);
            BindingAdapters.setImageResourceId(this.menuArrow, arrowImageRes);
            TextViewBindingAdapter.setText(this.menuLabel, labelText);
            BindingAdapters.setBottomMargin(this.menuLabel, labelMargin);
            this.menuLabel.setVisibility(labelVisibility);
            // The footer text is shown only when changePlateAvailable is true, and its click sends
            // CHANGE_PLATE.
            this.menuFooterText.setVisibility(changePlateVisibility);
            BindingAdapters.setBottomMargin(this.menuHeaderText, headerTextMargin);
            TextViewBindingAdapter.setText(this.menuHeaderText, headerText);
            this.menuHeaderText.setVisibility(headerTextVisibility);
            BindingAdapters.setTextRes(this.menuHintText, statusTextRes);
            TextViewBindingAdapter.setText(this.menuActionText, actionText);
            this.menuActionText.setVisibility(actionTextVisibility);
            // setContentDescription exists from API level 4 on, so older builds skip the
            // descriptions.
            if (getBuildSdkInt() >= 4) {
                this.menuDividerTop.setContentDescription(title);
                this.menuLabel.setContentDescription(labelDescription);
                this.menuHeaderText.setContentDescription(headerDescription);
                this.menuHintText.setContentDescription(statusDescription);
            }
        }
        // Listeners and the hide description are set only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.menuDividerTop.setOnClickListener(mCallbackPrimary);
            View view0 = this.menuDividerTop;
            BindingAdapters.setViewLabel(view0, view0.getResources().getString(ResourceIds2.hideMenuDescription));
            this.menuBadge.setOnClickListener(mCallbackTertiary);
            this.menuFooterText.setOnClickListener(mCallbackSecondary);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Progress is written on progress, model or full changes, never on header-only
            // changes.
            this.menuMotionLayout.setProgress(ProgressValue);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        // sourceId is the id given to each ClickHandler: 1 is the badge (refreshMenu), 2 is
        // the top divider (hideMenu) and 3 is the footer text (CHANGE_PLATE). A null menuModel
        // makes the click do nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // menuModel
                MenuBaseViewModel menuModel = this.menuModel;
                // menuModel != null
                boolean menuModelJavaLangObjectNull = false;



                menuModelJavaLangObjectNull = (menuModel) != (null);
                if (menuModelJavaLangObjectNull) {

                    menuModel.refreshMenu();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // menuModel
                MenuBaseViewModel menuModel = this.menuModel;
                // menuModel != null
                boolean menuModelJavaLangObjectNull = false;



                menuModelJavaLangObjectNull = (menuModel) != (null);
                if (menuModelJavaLangObjectNull) {

                    menuModel.hideMenu();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // menuModel
                MenuBaseViewModel menuModel = this.menuModel;
                // menuModel != null
                boolean menuModelJavaLangObjectNull = false;
                // menuModel.onSubItemClicked(LinkType.CHANGE_PLATE)



                menuModelJavaLangObjectNull = (menuModel) != (null);
                if (menuModelJavaLangObjectNull) {

                    menuModel.onSubItemClicked(LinkType.CHANGE_PLATE);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setMenuModel((MenuBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
