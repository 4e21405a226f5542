/*
 * Abstract binding for the qr_scanner layout, holding eight view references handed in by a
 * concrete subclass, among them a camera preview, a ViaSurfaceView, a list and a button, plus a
 * bindable PhoneScanningViewModel. The constructor only forwards the component, root and field
 * count to ViewDataBinding and then stores each view. inflate resolves the layout through
 * ViewDataBinding.inflateInternal, and the short overload supplies DataBindingUtil's default
 * component. The view model is set only through the abstract setViewModel and read back by
 * getViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.calraTia.PhoneScanningViewModel;
import via.driver.v2.calraTia.ViaSurfaceView;

public abstract class QrScannerBinding extends ViewDataBinding {

    /**
     * A ConstraintLayout Guideline positions sibling views and draws nothing itself.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ViaSurfaceView surfaceView;

    /**
     * CameraX PreviewView, the view that displays a camera preview stream.
     */
    @NonNull
    public final androidx.camera.view.PreviewView previewView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.google.android.material.button.MaterialButton button;

    /**
     * Null until setViewModel assigns it.
     */
    @Bindable
    protected PhoneScanningViewModel mViewModel;

    protected QrScannerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.Guideline guideline
            , ImageView imageView
            , ImageView imageView2
            , ConstraintLayout container
            , ViaSurfaceView surfaceView
            , androidx.camera.view.PreviewView previewView
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , com.google.android.material.button.MaterialButton button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.container = container;
        this.surfaceView = surfaceView;
        this.previewView = previewView;
        this.recyclerView = recyclerView;
        this.button = button;
    }

    public abstract void setViewModel(@Nullable PhoneScanningViewModel viewModel);

    @NonNull
    public static QrScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    @android.annotation.SuppressLint("InflateParams")
    public static QrScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                           @android.annotation.SuppressLint("UnknownNullness") Object component
    ) {
        // The long overload passes its component straight through; the generic result is inferred
        // as QrScannerBinding, so LayoutRes.qr_scanner must produce a binding of this type.
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.qr_scanner
                , root
                , attachToRoot
                , component
        );
    }

    public PhoneScanningViewModel getViewModel() {
        return mViewModel;
    }
}
