/*
 * Wires the phone QR scanning screen's three tappable views to a PhoneScanningViewModel. The
 * constructor maps eight views and builds three ClickHandler listeners keyed 1 to 3. It then calls
 * invalidateAll, which queues a pass in which executeBindings attaches them. setViewModel, called
 * directly or through setVariable with id 300, only stores the model and marks bit 0x1. Each
 * listener looks the model up on every tap.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.calraTia.PhoneScanningViewModel;
import via.driver.v2.calraTia.ViaSurfaceView;

/**
 * Dirty bits are 0x1 for viewModel and 0x2 for a full invalidate. Click source 1 closes, 2 flips
 * the camera and 3 opens the students list.
 */
public class QrScannerBindingImpl extends QrScannerBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 4 to 7; slots 0 to 3 are the container, the two images and the
        // button.
        sViewsWithIds.put(ResourceIds.camera_preview, 4);
        sViewsWithIds.put(ResourceIds.scanner_surface, 5);
        sViewsWithIds.put(ResourceIds.top_guideline, 6);
        sViewsWithIds.put(ResourceIds.scan_results_list, 7);
    }

    /**
     * Created once in the constructor and never replaced, so a later full invalidate attaches the
     * same objects again.
     */
    private final View.OnClickListener onPrimaryClickListener;
    private final View.OnClickListener onTertiaryClickListener;
    private final View.OnClickListener onSecondaryClickListener;
    /**
     * Starts with all bits set, but the constructor's invalidateAll narrows it to 0x2 before any
     * binding pass.
     */
    private long dirtyFlags = -1L;

    public QrScannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an eight-slot array that the private constructor casts slot by slot.
        // If the layout moves a view to another slot, its cast fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private QrScannerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (Guideline) objects[6],
                (ImageView) objects[1],
                (ImageView) objects[2],
                (ConstraintLayout) objects[0],
                (ViaSurfaceView) objects[5],
                (PreviewView) objects[4],
                (RecyclerView) objects[7],
                (MaterialButton) objects[3]);
        // Tags are cleared only on the four views found by binding tag. The views found by id in
        // slots 4 to 7 are left as they are.
        this.imageView.setTag(null);
        this.imageView2.setTag(null);
        this.container.setTag(null);
        this.button.setTag(null);
        setRootTag(view);
        // listeners
        this.onPrimaryClickListener = new ClickHandler(this, 1);
        // Handler id 3 goes on the button and id 2 on imageView2, as set in executeBindings.
        this.onTertiaryClickListener = new ClickHandler(this, 3);
        this.onSecondaryClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock the setters and executeBindings use, so it sees a bit set
            // by a concurrent setter.
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost, because
            // executeBindings tests only 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(PhoneScanningViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // No bind block tests this bit, so the queued pass changes no view. The new model
            // takes effect on the next tap.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    /**
     * Each case reads viewModel at click time and does nothing while it is null, so setting the
     * view model needs no rebind of the listeners.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                PhoneScanningViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onManualClose();
                }
                break;
            }
            case 2: {
                PhoneScanningViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.flipCamera();
                }
                break;
            }
            case 3: {
                PhoneScanningViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.openStudentsList();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a setter that runs during this pass marks its bit
            // again for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidate; bit 0x1 changes no view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(this.onPrimaryClickListener);
            this.imageView2.setOnClickListener(this.onSecondaryClickListener);
            this.button.setOnClickListener(this.onTertiaryClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 300 is accepted. Any other id returns false and leaves the binding untouched. A
        // non-null value of another type fails at the cast.
        if (300 == variableId) {
            setViewModel((PhoneScanningViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
