/*
 * Binds one confirm button to LiveData from a LaunchViewModel handler and a LocationViewModel. The
 * handler supplies the button's visibility, loading state and text, and the view model supplies
 * the permission-granted flag. LiveData observers set bits in mDirtyFlags through onFieldChange,
 * and setHandler and setViewModel set bits of their own. executeBindings takes the bits under the
 * lock, zeroes them and rewrites only the button properties whose inputs changed. Taps go through
 * a ClickHandler to onClick, which asks the handler to check permissions; the listener is attached
 * on the pass that follows invalidateAll, which the constructor calls.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.core.LaunchViewModel;
import app.core.UiData;
import via.driver.v2.location.LocationViewModel;

public class LocationButtonBinding extends LocationFragmentBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * All bits stay set until invalidateAll() in the constructor replaces them with 0x40.
     */
    private long mDirtyFlags = -1;

    public LocationButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds
        ));
    }

    private LocationButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local LiveData fields, matching cases 0 to 3 in onFieldChange and
        // the indexes passed to updateLiveDataRegistration.
        super(bindingComponent, root, 4,
                bindings[1] != null ? ((MaterialButton) bindings[1]) : null);
        confirmButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.mCallback2 = new ClickHandler(this, 1);
        // Replaces the all-ones start value with 0x40 alone, which every mask in executeBindings
        // contains, so the first pass computes every value and attaches the listener.
        invalidateAll();
    }

    /**
     * Local field 2 is the handler's loading LiveData; 0x4 sits only in the 0x76 mask, so a
     * loading change reruns the loading and enabled steps but not visibility or text.
     */
    private boolean onLoadingChanged(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    /**
     * Local field 0 is registered to the handler's city-picker-visible LiveData, so this 0x1 bit
     * feeds the 0x51 visibility mask. A fieldId other than 0 marks nothing and returns false.
     */
    private boolean onEnabledChanged(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    /**
     * Local field 3 is the UiData LiveData; 0x8 falls only in the 0x58 text mask.
     */
    private boolean onButtonTextChanged(LiveData<UiData> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is the view model's permission-granted LiveData. 0x2 is in the 0x76 mask, so
     * loading is re-read and, when not loading, 0x400 is set, which is what lets the permission be
     * read again.
     */
    private boolean onVisibleChanged(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                        @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onVisibleChanged((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onButtonTextChanged((LiveData<UiData>) object, fieldId);
        }
        return false;
    }


    @Override
    public void setHandler(@Nullable LaunchViewModel Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }


    @Override
    public void setViewModel(@Nullable LocationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(196);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // handler.onPermissionsCheck
        LaunchViewModel handler = this.handler;
        if (handler != null) {
            handler.onPermissionsCheck();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        LaunchViewModel Handler = this.handler;
        LocationViewModel viewModel = this.viewModel;
        int buttonVisibility;
        boolean notLoading;
        String buttonText;
        // 0x7f covers every input bit from 0x1 to 0x40. Values chosen in the else branches never
        // reach the button, because each setter below is guarded by the same mask that computes
        // its value.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x51 joins the invalidate, handler and field-0 bits. Example: a null handler gives a
            // null LiveData, safeUnbox turns null into false, and the button becomes GONE.
            long visibilityFlags = dirtyFlags & 0x51L;
            if (visibilityFlags != 0) {
                LiveData<Boolean> visibleGet;
                if (Handler != null) {
                    visibleGet = Handler.getCityPickerVisible();
                } else {
                    visibleGet = null;
                }
                updateLiveDataRegistration(0, visibleGet);
                boolean visible = ViewDataBinding.safeUnbox(visibleGet != null ? visibleGet.getValue() : null);
                if (visibilityFlags != 0) {
                    dirtyFlags |= visible ? 0x100L : 0x80L;
                }
                if (!visible) {
                    buttonVisibility = View.GONE;
                } else {
                    buttonVisibility = View.VISIBLE;
                }
            } else {
                buttonVisibility = View.VISIBLE;
            }
            // 0x76 joins the invalidate, view-model, handler, loading and permission bits; a null
            // loading value unboxes to false, so notLoading is true.
            long loadingFlags = dirtyFlags & 0x76L;
            if (loadingFlags != 0) {
                LiveData<Boolean> loadingGet;
                if (Handler != null) {
                    loadingGet = Handler.getLoadingLiveData();
                } else {
                    loadingGet = null;
                }
                updateLiveDataRegistration(2, loadingGet);
                notLoading = !ViewDataBinding.safeUnbox(loadingGet != null ? loadingGet.getValue() : null);
                if (loadingFlags != 0) {
                    if (notLoading) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                notLoading = false;
            }
            if ((dirtyFlags & 0x58L) != 0) {
                LiveData<UiData> uiDataGet;
                if (Handler != null) {
                    uiDataGet = Handler.getUiData();
                } else {
                    uiDataGet = null;
                }
                updateLiveDataRegistration(3, uiDataGet);
                UiData uiData;
                if (uiDataGet != null) {
                    uiData = uiDataGet.getValue();
                } else {
                    uiData = null;
                }
                if (uiData != null) {
                    buttonText = uiData.getButtonText();
                } else {
                    buttonText = null;
                }
            } else {
                buttonText = null;
            }
        } else {
            buttonText = null;
            buttonVisibility = View.VISIBLE;
            notLoading = false;
        }
        // The permission state is only read while the button is not loading.
        boolean permissionMissing;
        if ((dirtyFlags & 0x400L) != 0) {
            LiveData<Boolean> permissionGrantedGet;
            if (viewModel != null) {
                permissionGrantedGet = viewModel.getPermissionGranted();
            } else {
                permissionGrantedGet = null;
            }
            updateLiveDataRegistration(1, permissionGrantedGet);
            permissionMissing = !ViewDataBinding.safeUnbox(permissionGrantedGet != null ? permissionGrantedGet.getValue() : null);
        } else {
            permissionMissing = false;
        }
        long enabledFlags = dirtyFlags & 0x76L;
        // Reads as (enabledFlags != 0 && notLoading) ? permissionMissing : false. Example: loading
        // false and granted false give notLoading true, 0x400 set, permissionMissing true, so the
        // button is enabled; granted true, or loading true, leaves it disabled.
        boolean buttonEnabled = enabledFlags != 0 && notLoading ? permissionMissing : false;

        if ((dirtyFlags & 0x51L) != 0) {
            this.confirmButton.setVisibility(buttonVisibility);
        }

        if (enabledFlags != 0) {
            this.confirmButton.setEnabled(buttonEnabled);
        }

        // The listener is attached only on a full rebind. It reads handler at tap time, so a new
        // handler needs no new listener.
        if ((dirtyFlags & 0x40L) != 0) {
            this.confirmButton.setOnClickListener(mCallback2);
        }

        if ((dirtyFlags & 0x58L) != 0) {
            TextViewBindingAdapter.setText(this.confirmButton, buttonText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (190 == variableId) {
            setHandler((LaunchViewModel) variable);
        }
        else if (196 == variableId) {
            setViewModel((LocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
