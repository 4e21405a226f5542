/*
 * Abstract data-binding base for the camera screen layout. It holds final references to the root
 * and control layouts, the buttons, the toolbar, the overlay image and the camera PreviewView, all
 * handed in once by a concrete subclass constructor. It also keeps a view-model field that the
 * subclass's setViewModel fills. The static inflate methods inflate LayoutRes.camera_view through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.camera.CameraViewModel;

public abstract class CameraBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageButton backButton;
    public final ConstraintLayout controlsLayout;
    public final MaterialToolbar toolbar;
    public final ImageButton flashButton;
    public final ImageView overlayImage;
    public final MaterialButton captureButton;
    public final MaterialButton switchButton;
    public final PreviewView previewView;
    /**
     * Written by the concrete subclass from its setViewModel implementation; it stays null until
     * that runs.
     */
    protected CameraViewModel mViewModel;

    protected CameraBinding(final Object bindingComponent, final View root, final int sourceId, final ConstraintLayout rootLayout, final ImageButton backButton, final ConstraintLayout controlsLayout, final MaterialToolbar toolbar, final ImageButton flashButton, final ImageView overlayImage, final MaterialButton captureButton, final MaterialButton switchButton, final PreviewView previewView) {
        super(bindingComponent, root, sourceId);
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.controlsLayout = controlsLayout;
        this.toolbar = toolbar;
        this.flashButton = flashButton;
        this.overlayImage = overlayImage;
        this.captureButton = captureButton;
        this.switchButton = switchButton;
        this.previewView = previewView;
    }

    public abstract void setViewModel(CameraViewModel viewModel);

    public static CameraBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent registered through DataBindingUtil, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CameraBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object component) {
        // The cast throws ClassCastException if the binding created for this layout is not a
        // CameraBinding.
        return (CameraBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.camera_view, root, attachToRoot, component);
    }
}
