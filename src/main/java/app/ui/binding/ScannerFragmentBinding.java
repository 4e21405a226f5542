/*
 * Binds a barcode scanning screen. The constructor maps ten views, clears the tags of the five
 * bound ones and creates three ClickHandlers with source ids 3, 2 and 1. Each binding pass can
 * hand the current BarcodeCallback to BindingAdapters.startContinuousScan for barcodeView, and a
 * full rebind attaches the click handlers. onClick routes clicks by id to the FlowNavigator held
 * in fragment, which is read at click time, so setFragment needs no view update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import adapters.BindingAdapters;
import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.ui.fragment.auth.FlowNavigator;

public class ScannerFragmentBinding extends BarcodeScannerBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 5 to 9 are views found by resource id only; indices 0 to 4 are the tagged, bound
        // views.
        sViewsWithIds.put(ResourceIds.overlay, 5);
        sViewsWithIds.put(ResourceIds.login_platform_label, 6);
        sViewsWithIds.put(ResourceIds.subtitle_text, 7);
        sViewsWithIds.put(ResourceIds.hint_text, 8);
        sViewsWithIds.put(ResourceIds.message_text, 9);
    }

    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Bit 0x1 marks a new barcode callback, 0x2 a new navigator and 0x4 a full rebind;
     * invalidateAll replaces the initial -1 with 4.
     */
    private long mDirtyFlags = -1L;

    public ScannerFragmentBinding(DataBindingComponent componentProvider, View root) {
        this(componentProvider, root, ViewDataBinding.mapBindings(componentProvider, root, 10, sIncludes, sViewsWithIds));
    }

    private ScannerFragmentBinding(DataBindingComponent component, View aView, Object[] components) {
        // The second view argument is null, so the base-class field it fills holds no view in this
        // binding.
        super(component, aView, 0, (DecoratedBarcodeView) components[1], null, (MaterialButton) components[2],
                (ImageView) components[4], (ConstraintLayout) components[0], (TextView) components[9],
                (ImageView) components[3], (View) components[5], (TextView) components[7],
                (TextView) components[6], (TextView) components[8]);
        this.barcodeView.setTag(null);
        this.button.setTag(null);
        this.b_toggle_qr_code_flash.setTag(null);
        this.rootLayout.setTag(null);
        this.successIcon.setTag(null);
        setRootTag(aView);
        // The ids pair with onClick cases: mCallback1 (id 3) goes to the flash toggle and calls
        // onSignInCompleted, mCallback2 (id 2) goes to successIcon and calls onSignInStarted, and
        // mCallback3 (id 1) goes to button and calls onSignInCanceled.
        this.mCallback1 = new ClickHandler(this, 3);
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback3 = new ClickHandler(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setBarcodeCallback(@Nullable BarcodeCallback barcodeCallback) {
        this.barcodeCallback = barcodeCallback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable FlowNavigator view) {
        this.fragment = view;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // No binding reads bit 0x2, so this rebind changes no view; later clicks simply see the
        // new navigator.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    @MainThread
    public final void onClick(int sourceId, View callbackArg) {
        switch(sourceId) {
            case 1: {
                @Nullable FlowNavigator activityActivityLoginViewModel = this.fragment;
                boolean activityModelJavaLangObjectNull = false;


                // When no navigator is set, the click does nothing.
                activityModelJavaLangObjectNull = (activityActivityLoginViewModel) != (null);
                if (activityModelJavaLangObjectNull) {



                    activityActivityLoginViewModel.onSignInCanceled();
                }
                break;
            }
            case 3: {
                @Nullable FlowNavigator activityActivityLoginViewModel1 = this.fragment;
                boolean activityModelJavaLangObjectNull_1 = false;


                activityModelJavaLangObjectNull_1 = (activityActivityLoginViewModel1) != (null);
                if (activityModelJavaLangObjectNull_1) {



                    activityActivityLoginViewModel1.onSignInCompleted();
                }
                break;
            }
            case 2: {
                @Nullable FlowNavigator activityActivityLoginViewModel2 = this.fragment;
                boolean activityModelJavaLangObjectNull_2 = false;


                activityModelJavaLangObjectNull_2 = (activityActivityLoginViewModel2) != (null);
                if (activityModelJavaLangObjectNull_2) {



                    activityActivityLoginViewModel2.onSignInStarted();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock. A setter running during this pass
            // sets fresh bits and schedules another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        @Nullable BarcodeCallback barcodeCallback = this.barcodeCallback;
        // Mask 0x5 runs the scan setup on the first pass and after each setBarcodeCallback,
        // including a call with null. A change of navigator alone (0x2) does not run it again.
        if ((dirtyFlags & 0x5L) != 0) {

            BindingAdapters.startContinuousScan(this.barcodeView, barcodeCallback);
        }
        // The listeners are final, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(this.mCallback3);
            this.b_toggle_qr_code_flash.setOnClickListener(this.mCallback1);
            this.successIcon.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 39 selects the callback and 58 the navigator; a value of the wrong type fails the
        // cast, and any other id returns false.
        if (39 == variableId) {
            setBarcodeCallback((BarcodeCallback) variable);
        }
        else if (58 == variableId) {
            setFragment((FlowNavigator) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
