/*
 * Exposes a container and a progress bar, and declares a setLoading setter that a subclass binds
 * to them. The loading value is a boxed Boolean, so it may also be null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding extends ViewDataBinding {

    // region Elements

    public final ProgressBar progressBar;

    public final FrameLayout container;
    // endregion

    // region ViewProperties

    protected Boolean loading;
    // endregion

    protected LoadingBinding(Object component, View root, int viewId, FrameLayout container, ProgressBar progress) {
        super(component, root, viewId);
        this.container = container;
        this.progressBar = progress;
    }

    public abstract void setLoading(Boolean isLoading);
}
