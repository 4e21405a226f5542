/*
 * Binds a progress-button layout that spans an array of root views to a
 * DetectPassedStopsViewModel. Tapping the progress button calls onPromptConfirm(false), and
 * tapping the title calls onPromptCancel. The model is read at tap time, so setViewModel only
 * records it and requests a rebind. executeBindings acts only on the full-rebind bit, attaching
 * both listeners.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.DetectPassedStopsViewModel;
import callback.ClickHandler;
import via.driver.ui.view.LinearProgressButton;

public class LinearProgressButtonBinding extends ProgressButtonBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener firstClickListener;

    private final View.OnClickListener secondClickListener;

    /**
     * Bit 1 is the view model and bit 2 a full rebind.
     */
    private long dirtyFlags;


    /**
     * Uses the View[] overload of mapBindings with three slots, all located by tag because
     * sViewsWithIds is null.
     */
    public LinearProgressButtonBinding(DataBindingComponent component, View[] root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long bindingDirtyFlags;
        synchronized(this) {
            bindingDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((bindingDirtyFlags & 2L) != 0L) {
            this.progressButton.setOnClickListener(firstClickListener);
            this.titleView.setOnClickListener(secondClickListener);
        }
    }


    private LinearProgressButtonBinding(DataBindingComponent component, View[] views, Object[] objects) {
        // Only views[0] is passed to the superclass as the root, while setRootTag below tags every
        // view in the array.
        super(component, views[0], 0, (View) objects[0], (LinearProgressButton) objects[1], (TextView) objects[2]);
        this.dirtyFlags = -1L;
        this.root.setTag(null);
        this.progressButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(views);
        // Source 1 goes on the progress button (confirm with false) and source 2 on the title
        // (cancel); onClick's cases rely on these numbers.
        this.secondClickListener = new ClickHandler(this, 2);
        this.firstClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }


    static {
        sViewsWithIds = null;
        sIncludes = null;
    }

    @Override
    public void setViewModel(DetectPassedStopsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                DetectPassedStopsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPromptConfirm(false);
                }
                break;
            }
            case 2: {
                DetectPassedStopsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPromptCancel();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((DetectPassedStopsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
