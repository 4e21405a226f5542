/*
 * Binds a barcode sign-in screen: it calls startContinuousScan on the barcode view with the
 * current BarcodeCallback and routes clicks on three views to a FlowNavigator fragment. Each click
 * listener carries a fixed source id, and onClick reads the fragment at click time, so a new
 * fragment takes effect on the next click without any rebind. setBarcodeCallback marks the scan
 * step dirty, so the next pass hands the new callback to startContinuousScan.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import adapters.BindingAdapters;
import app.res.ResourceIds;
import via.driver.ui.fragment.auth.FlowNavigator;

public class ScannerBinding extends BarcodeScannerBinding implements callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.scanner_title, 5);
        sViewsWithIds.put(ResourceIds.scanner_description, 6);
        sViewsWithIds.put(ResourceIds.scanner_divider, 7);
        sViewsWithIds.put(ResourceIds.scanner_instructions, 8);
        // Slots 5 to 9 are found by id; the constructor reads the root from slot 0 and a
        // DecoratedBarcodeView, two ImageViews and a MaterialButton from slots 1 to 4.
        sViewsWithIds.put(ResourceIds.scanner_footer, 9);
    }
    /**
     * Each listener forwards to onClick with its fixed source id: cancel 3, start 1, complete 2.
     */
    private final View.OnClickListener mCancelClickListener;
    private final View.OnClickListener mStartClickListener;
    private final View.OnClickListener mCompleteClickListener;

    public ScannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ScannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DecoratedBarcodeView) bindings[1]
            , (ImageView) bindings[2]
            , (MaterialButton) bindings[4]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[6]
            , null
            , (View) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            );
        this.barcodeView.setTag(null);
        this.helpIcon.setTag(null);
        this.button.setTag(null);
        this.b_toggle_qr_code_flash.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Built once here since the fields are final; they stay unattached until the first full
        // rebind.
        mCancelClickListener = new callback.OnClickListener(this, 3);
        mStartClickListener = new callback.OnClickListener(this, 1);
        mCompleteClickListener = new callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBarcodeCallback(BarcodeCallback BarcodeCallback) {
        this.barcodeCallback = BarcodeCallback;
        synchronized(this) {
            // Bit 0x1 is in mask 0x5, so a new callback, even null, is passed to
            // startContinuousScan on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setFragment(FlowNavigator Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // The new fragment is read by onClick on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long __originalDirtyFlags;
        synchronized(this) {
            __originalDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BarcodeCallback barcodeCallback = this.barcodeCallback;

        // Mask 0x5 is barcodeCallback and all, so the first full rebind also starts the scan, with
        // whatever callback is set by then, possibly null.
        if ((__originalDirtyFlags & 0x5L) != 0) {
            BindingAdapters.startContinuousScan(this.barcodeView, barcodeCallback);
        }
        // Listeners are attached only on a full rebind. executeBindings() never tests bit 0x2, so setFragment
        // attaches nothing; the fragment is read when a click arrives.
        if ((__originalDirtyFlags & 0x4L) != 0) {
            this.helpIcon.setOnClickListener(mStartClickListener);
            this.button.setOnClickListener(mCancelClickListener);
            this.b_toggle_qr_code_flash.setOnClickListener(mCompleteClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Example: a click on helpIcon carries id 1 and calls onSignInStarted; button carries 3
        // for onSignInCanceled and the flash toggle carries 2 for onSignInCompleted. A null
        // fragment or any other id does nothing.
        switch(sourceId) {
            case 1: {
                FlowNavigator fragment = this.fragment;
                if (fragment != null) {
                    fragment.onSignInStarted();
                }
                break;
            }
            case 3: {
                FlowNavigator fragment = this.fragment;
                if (fragment != null) {
                    fragment.onSignInCanceled();
                }
                break;
            }
            case 2: {
                FlowNavigator fragment = this.fragment;
                if (fragment != null) {
                    fragment.onSignInCompleted();
                }
                break;
            }
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): barcodeCallback
        flag 1 (0x2L): fragment
        flag 2 (0x4L): all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 39 and 58 match the ids the setters notify; any other id returns false, and a value
        // of another type fails its cast.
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
