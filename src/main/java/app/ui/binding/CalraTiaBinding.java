/*
 * Binds a scanning screen layout to a PhoneScanningViewModel and routes clicks on two image views
 * and a button to the view model's torch, camera and scan handlers. The constructor maps the
 * inflated views into an array, passes them to the superclass, and creates one ClickHandler per
 * clickable view, each with its own source id. Setters and invalidateAll record pending work in
 * dirtyFlags and request a rebind. executeBindings then reads and clears those flags under the
 * same lock and attaches the listeners. onClick reads mViewModel at click time, so a view model
 * set after the listeners are attached is still reached.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.R;
import callback.ClickHandler;
import via.driver.v2.calraTia.PhoneScanningViewModel;
import via.driver.v2.calraTia.ViaSurfaceView;

import com.google.android.material.button.MaterialButton;

public class CalraTiaBinding extends QrScannerBinding implements ClickHandler.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to fixed slots in the bindings array. The constructor casts slots
        // 4, 5 and 6 to the preview, surface and list types, so these indices and those casts must
        // change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_preview, 4);
        sViewsWithIds.put(R.id.scanner_surface, 5);
        sViewsWithIds.put(R.id.scanned_items, 6);
    }
    private final android.view.View.OnClickListener scanListener;
    private final android.view.View.OnClickListener cameraListener;
    private final android.view.View.OnClickListener torchListener;

    public CalraTiaBinding(DataBindingComponent bindingComponent,
            View root) {
        // mapBindings fills a 7-slot array, indices 0 to 6, which the private constructor then
        // casts into typed view references.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CalraTiaBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, slots 1 to 3 are the tagged image views and button,
        // and slots 4 to 6 come from sViewsWithIds.
        super(bindingComponent, root, 0
                , null
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (ViaSurfaceView) bindings[5]
                , (PreviewView) bindings[4]
                , (RecyclerView) bindings[6]
                , (MaterialButton) bindings[3]
        );
        this.imageView.setTag(null);
        this.imageView2.setTag(null);
        this.container.setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        // Source ids 3, 2 and 1 must match the cases handled in onClick.
        this.scanListener = new ClickHandler(this, 3);
        this.cameraListener = new ClickHandler(this, 2);
        this.torchListener = new ClickHandler(this, 1);
        // Sets the full-invalidation bit so the first executeBindings attaches all three
        // listeners.
        invalidateAll();
    }

    /**
     * Bit 0x2 is set by invalidateAll and bit 0x1 by setViewModel. The initial -1 is overwritten
     * when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed. Any pending 0x1 bit is dropped, but executeBindings does
            // nothing for 0x1 on its own.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable PhoneScanningViewModel ViewModel) {
        // The view model is only stored and flagged, not read during binding, so the change takes
        // effect on the next click.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during binding sets
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full invalidation reattaches the listeners. A view-model change alone updates no
        // view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(this.torchListener);
            this.imageView2.setOnClickListener(this.cameraListener);
            this.button.setOnClickListener(this.scanListener);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 is the torch image view, 2 the camera image view and 3 the button. With a
        // null view model a click does nothing, and unknown ids are ignored.
        switch(sourceId) {
            case 1: {
                PhoneScanningViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onTorchClicked();
                }
                break;
            }
            case 2: {
                PhoneScanningViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCameraClicked();
                }
                break;
            }
            case 3: {
                PhoneScanningViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onScanClicked();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 300 is the same id setViewModel announces. Any other id returns false, telling the
        // caller the variable does not belong to this layout.
        if (300 == variableId) {
            setViewModel((PhoneScanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
