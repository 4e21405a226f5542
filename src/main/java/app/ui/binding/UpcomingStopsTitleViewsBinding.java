package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import app.res.ResourceIds;
import callback.ClickHandler;
import via.driver.v2.stops.UpcomingStopsViewModel;

/**
 * Binds the upcoming-stops toolbar: visibility from a Boolean LiveData, the icon's content
 * description from the title, and taps on the icon or the toolbar.
 */
public class UpcomingStopsTitleViewsBinding extends UpcomingStopsBinding3 implements ClickHandler.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // toolbar_title sits at index 2. The constructor reads indexes 0 to 2, which is why the
        // array size is 3.
        VIEWS_WITH_IDS.put(ResourceIds.toolbar_title, 2);
    }

    // dirty flag
    private long dirtyFlags = -1;
    private final View.OnClickListener iconClickListener;
    private final View.OnClickListener toolbarClickListener;

    /**
     * Bit 0x1 marks a visibilityLive change. Field 0 in I() routes here.
     */
    private boolean onChangeViewModelVisibilityLive(androidx.lifecycle.LiveData<Boolean> viewModelVisibilityLive, int gen_newValue) {
        if (gen_newValue == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public UpcomingStopsTitleViewsBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // Built from several root views. roots[0] is handed to the superclass as the main root.
        this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 3, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private UpcomingStopsTitleViewsBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 1
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (MaterialToolbar) bindings[0]
        );
        this.iconView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(roots);
        // Both ids end in refreshTrips() in onCallbackClick, so a tap on the icon and a tap on the
        // toolbar do the same thing.
        this.iconClickListener = new ClickHandler(this, 2);
        this.toolbarClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVisibilityLive((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 alone meets every mask in executeBindings() (0x7, 0x6 and 0x4), so earlier bits can be
            // dropped.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(UpcomingStopsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _internalCallbackId, View _internalCallbackViewInstance) {
        switch (_internalCallbackId) {
            case 1: {

                UpcomingStopsViewModel viewModel = this.viewModel;


                if (viewModel != null) {
                    viewModel.refreshTrips();
                }
                break;
            }
            case 2: {

                UpcomingStopsViewModel viewModel = this.viewModel;


                if (viewModel != null) {
                    viewModel.refreshTrips();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UpcomingStopsViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;
        int viewModelVisibilityLiveViewVISIBLEViewGONE = 0;
        // 0x7 covers a visibility change (0x1), a new view model (0x2) and a full rebind (0x4).
        // With no view model the title stays null.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.LiveData<Boolean> viewModelVisibilityLive = null;
            if (viewModel != null) {
                viewModelVisibilityLive = viewModel.getVisibilityLive();
            }
            // The 0 must match case 0 in I(), which handles visibilityLive changes.
            updateLiveDataRegistration(0, viewModelVisibilityLive);

            // read viewModel.visibilityLive.getValue() == true
            boolean viewModelVisibilityLiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                    viewModelVisibilityLive != null ? viewModelVisibilityLive.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelVisibilityLiveGetValue) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read viewModel.visibilityLive.getValue() == true ? View.VISIBLE : View.GONE
            viewModelVisibilityLiveViewVISIBLEViewGONE = (viewModelVisibilityLiveGetValue ? View.VISIBLE : View.GONE);

            // The title is read again only for a new view model or a full rebind, not when only
            // visibility changed. In that case it stays null, but the 0x6 check below skips it
            // too.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        }
        // content descriptions are only bound from API level 4 on
        if ((dirtyFlags & 0x6L) != 0 && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {

            this.iconView.setContentDescription(viewModelTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.iconView.setOnClickListener(iconClickListener);
            this.toolbar.setOnClickListener(toolbarClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.toolbar.setVisibility(viewModelVisibilityLiveViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((UpcomingStopsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
