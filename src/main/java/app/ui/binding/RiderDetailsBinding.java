/*
 * Turns three LiveData values of a PlateInputViewModel into the state of a title text, an icon and
 * a group, and passes the screen title setup to an included title binding. Changes arrive in three
 * ways: setViewModel sets bit 0x8, invalidateAll sets 0x10, and each registered LiveData calls
 * onFieldChange, which sets 0x1, 0x2 or 0x4 for local ids 0, 1 and 2. executeBindings reads only
 * the sources the dirty bits call for and re-registers each LiveData so later changes are
 * observed. It then writes the affected views and finishes by running the included binding. Clicks
 * come back through ClickHandler to onClick, which calls the view model's actions.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import callback.ClickHandler;
import ui.plateinput.PlateInputCallbacks;
import ui.plateinput.PlateInputViewModel;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;

/**
 * The admin settings' plate screen (AdminSettingsV2Fragment): binds a PlateInputViewModel's on-shift
 * flag (shown as loading), plate number (the title) and plate availability (enabled) to a title
 * text, an icon and a group, and drives an included title binding.
 */
public class RiderDetailsBinding extends PhotoHeaderBinding implements ClickHandler.Listener {

    /**
     * The root (slot 0) includes the title layout at slot 4, while slots 5 and 6 are the info and
     * hint texts located by resource id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final ToolbarBinding4 titleBinding;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback1;
    /**
     * Bits 0x1 to 0x10 mark what changed: onShift, plate number, plate availability, view model,
     * and full invalidate. Higher bits record which branch executeBindings took. The value stays
     * -1 until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"v2_screens_title"},
            new int[] {4},
            new int[] {LayoutRes.v2_screens_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.info_text, 5);
        sViewsWithIds.put(ResourceIds.hint_text, 6);
    }

    public RiderDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RiderDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three local field ids, one per observed LiveData; the info and hint text views
        // are handed to the superclass but get no bindings here.
        super(bindingComponent, root, 3
            , (ImageView) bindings[2]
            , (Group) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // Clearing the tags drops the markers used while mapping views, now that the views are
        // held in fields.
        this.icon.setTag(null);
        this.group.setTag(null);
        this.titleBinding = (ToolbarBinding4) bindings[4];
        setContainedBinding(this.titleBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 2);
        // Callback id 2 (above) serves the icon and id 1 the title text; both end in onClick with
        // their id.
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This also invalidates the included title binding, so both rebind on the next
                // pass.
                mDirtyFlags = 0x10L;
        }
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole value
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(LiveData<Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding observes LiveData too, so it needs the same lifecycle owner.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable PlateInputViewModel ViewModel) {
        // The new view model is only stored here. Views change after the scheduled rebind, where
        // bit 0x8 makes every value derived from the view model be recomputed.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // binding id of the view model variable
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlateInputViewModel viewModel = this.viewModel;
        LiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;
        LiveData<Boolean> viewModelEnabled = null;
        Boolean viewModelEnabledGetValue = null;
        String viewModelTitleGetValue = null;
        PlateInputCallbacks viewModelCreateActions = null;
        float titleAlpha = 0f;
        boolean titleClickable = false;
        boolean iconClickable = false;
        boolean viewModelTitleGetValueIsEmpty = false;
        boolean viewModelTitleGetValueNotNull = false;
        boolean groupEnabled = false;
        boolean viewModelEnabledUnboxed = false;
        int groupVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            // This block computes the loading state, and a null LiveData or null value unboxes to
            // false. For example, onShift true gives alpha 0.4 and leaves the title and icon
            // unclickable, while false gives alpha 1.0 and both clickable.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getOnShift();
                }
                // Re-registering id 0 points the observer at the current view model's LiveData, or
                // drops it when there is none.
                updateLiveDataRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                boolean loading = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if (loading) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
                titleClickable = !loading;
                titleAlpha = loading ? 0.4f : 1.0f;
                iconClickable = ViewDataBinding.safeUnbox(titleClickable);
            }

            // The plate number is read and registered whenever any tracked bit is set, since
            // several outputs below depend on it.
            LiveData<String> viewModelTitle = null;
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getPlateNumber();
            }
            updateLiveDataRegistration(1, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGetValue = viewModelTitle.getValue();
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                // TextUtils.isEmpty treats null and "" alike, so both set 0x40 and open the
                // title-click branch below.
                viewModelTitleGetValueIsEmpty = TextUtils.isEmpty(viewModelTitleGetValue);
                if (viewModelTitleGetValueIsEmpty) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x1eL) != 0) {
                viewModelTitleGetValueNotNull = viewModelTitleGetValue != null;
                if (viewModelTitleGetValueNotNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            // The group is enabled only when the plate number is null; an empty string leaves it
            // disabled.
            groupEnabled = (dirtyFlags & 0x1aL) != 0 && viewModelTitleGetValue == null;
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelCreateActions = viewModel.createActions();
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getPlateAvailability();
                }
                updateLiveDataRegistration(2, viewModelEnabled);
                if (viewModelEnabled != null) {
                    viewModelEnabledGetValue = viewModelEnabled.getValue();
                }
                viewModelEnabledUnboxed = ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
                if (viewModelEnabledUnboxed) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
                // Availability true shows the group, while false or null hides it with GONE.
                groupVisibility = viewModelEnabledUnboxed ? View.VISIBLE : View.GONE;
            }
        }
        // an empty title makes the title clickable while not loading
        if ((dirtyFlags & 0x40L) != 0) {
            // onShift is read again in case the branch above was skipped, and the earlier read is
            // used when there is no view model.
            LiveData<Boolean> loadingData = viewModel != null ? viewModel.getOnShift() : viewModelLoading;
            updateLiveDataRegistration(0, loadingData);
            boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : viewModelLoadingGetValue);
            if ((dirtyFlags & 0x19L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            titleClickable = !loading;
        }
        // a present title shows the icon while enabled
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                // Availability is re-read the same way, and the result feeds the icon visibility
                // below.
                viewModelEnabled = viewModel.getPlateAvailability();
            }
            updateLiveDataRegistration(2, viewModelEnabled);
            viewModelEnabledUnboxed = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : viewModelEnabledGetValue);
            if ((dirtyFlags & 0x1cL) != 0) {
                dirtyFlags |= viewModelEnabledUnboxed ? 0x4000L : 0x2000L;
            }
        }
        // The title stays clickable only when the plate number was evaluated this pass and is
        // empty. For example, plate "" with onShift false stays clickable, and plate "AB12" never
        // is.
        if ((dirtyFlags & 0x1bL) == 0 || !viewModelTitleGetValueIsEmpty) {
            titleClickable = false;
        }
        int iconVisibility = 0;
        // The icon shows only for a non-null plate number with availability true. For example,
        // plate "AB12" that is available gives VISIBLE, and a null plate gives GONE whatever the
        // availability.
        if ((dirtyFlags & 0x1eL) != 0) {
            if (!viewModelTitleGetValueNotNull) {
                viewModelEnabledUnboxed = false;
            }
            dirtyFlags |= viewModelEnabledUnboxed ? 0x1000L : 0x800L;
            iconVisibility = viewModelEnabledUnboxed ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x1eL) != 0) {
            this.icon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapter.setOnClick(this.icon, this.mCallback2, iconClickable);
            // View.setAlpha exists from API 11, hence the guard.
            if(getBuildSdkInt() >= 11) {
                    this.titleView.setAlpha(titleAlpha);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.group.setEnabled(groupEnabled);
            // Group enabled state and title text share the plate-number bits; the text becomes
            // null when there is no view model.
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.group.setVisibility(groupVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The header receives the result of createActions, or null when there is no view
            // model.
            this.titleBinding.setHeader(viewModelCreateActions);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Fixed title settings are applied only on a full invalidate: loading flag true, the
            // screen title string from resources, and visible.
            this.titleBinding.setLoading(true);
            this.titleBinding.setTitle(getRoot().getResources().getString(ResourceIds2.screen_title));
            this.titleBinding.setVisible(true);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            ViewBindingAdapter.setOnClick(this.titleView, this.mCallback1, titleClickable);
        }
        // The included binding's pending work runs after this binding's own writes.
        executeBindingsOn(titleBinding);
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                PlateInputViewModel viewModel = this.viewModel;
                // createActions is called anew on each click, and a null view model or null
                // actions makes the click do nothing.
                if (viewModel != null) {
                    PlateInputCallbacks viewModelCreateActions = viewModel.createActions();
                    if (viewModelCreateActions != null) {
                        viewModelCreateActions.clickLicensePlate();
                    }
                }
                break;
            }
            case 2: {
                // The icon's callback calls clearLicensePlate, with the same null checks.
                PlateInputViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    PlateInputCallbacks viewModelCreateActions = viewModel.createActions();
                    if (viewModelCreateActions != null) {
                        viewModelCreateActions.clearLicensePlate();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only binding id 300 is accepted; the value is cast, so an object that is not a
        // PlateInputViewModel throws ClassCastException.
        if (300 == variableId) {
            setViewModel((PlateInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
