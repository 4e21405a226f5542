package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;

import app.dismissal.StopActionHandler;
import callback.ClickHandler;
import app.res.ResourceIds;
import via.driver.v2.stops.StopTask;

/**
 * Binds a BreakTask2 to the action button, header, content and footer. Clicking the action
 * forwards the current stop to detailViewModel.
 */
public class ItemBreakTaskBinding extends StopDetailBinding3 implements ClickHandler.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.gutter, 5);
    }
    // listeners
    private final android.view.View.OnClickListener cl;

    /**
     * Dirty bits: 0x1 is stopViewModel replaced, 0x2 is detailViewModel replaced, and 0x4 is a
     * full rebind. No mask below tests 0x2. A new detailViewModel still takes effect because
     * onClick reads the field when clicked.
     */
    private long mDirtyFlags = -1L;
    public ItemBreakTaskBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private ItemBreakTaskBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.actionButton.setTag(null);
        this.subtitleView.setTag(null);
        this.footerView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(view);
        // listeners
        this.cl = new ClickHandler(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setDetailViewModel(StopActionHandler detailViewModel) {
        this.detailViewModel = detailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setStopViewModel(StopTask.BreakTask2 stopViewModel) {
        this.stopViewModel = stopViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(281);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        StopActionHandler viewModelDetailViewModel = this.detailViewModel;
        // stopViewModel is passed as is, even when null. Only detailViewModel is checked.
        StopTask.BreakTask2 viewModelStopViewModel = this.stopViewModel;
        // detailViewModel != null
        boolean viewModelDetailViewModelJavaLangObjectNull = false;

        viewModelDetailViewModelJavaLangObjectNull = (viewModelDetailViewModel) != (null);
        if (viewModelDetailViewModelJavaLangObjectNull) {
            viewModelDetailViewModel.invokeActionItemClick(viewModelStopViewModel);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StopTask.BreakTask2 viewModelStopViewModel = this.stopViewModel;
        int titleResId = 0;
        int actionTextResId = 0;
        boolean actionEnabled = false;
        java.lang.String detailsText = null;
        int actionViewVISIBLEViewINVISIBLE = 0;
        int detailsViewVISIBLEViewGONE = 0;

        // 0x5 means stopViewModel was replaced or a full rebind was requested. With no
        // stopViewModel, the flags stay false, the text stays null and the resource ids stay 0.
        if ((dirtyFlags & 0x5L) != 0) {
                boolean actionVisible = false;
                boolean detailsShown = false;
                if(viewModelStopViewModel != null) {
                    titleResId = viewModelStopViewModel.getTitleRes();
                    actionVisible = viewModelStopViewModel.showsEndButton();
                    detailsShown = viewModelStopViewModel.getShowsDuration();
                    actionTextResId = viewModelStopViewModel.getStateLabelRes();
                    actionEnabled = viewModelStopViewModel.isEndable();
                    detailsText = viewModelStopViewModel.getCurrentDurationString();
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(actionVisible) {
                            dirtyFlags |= 0x10L;
                        }
                        else {
                            dirtyFlags |= 0x8L;
                        }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(detailsShown) {
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                        }
                }

                // read actionVisible ? View.VISIBLE : View.INVISIBLE
                actionViewVISIBLEViewINVISIBLE = (actionVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
                // read detailsShown ? View.VISIBLE : View.GONE
                detailsViewVISIBLEViewGONE = (detailsShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(cl);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // INVISIBLE keeps the button's space in the layout while it is hidden. The details
            // views use GONE and collapse instead.
            this.actionButton.setVisibility(actionViewVISIBLEViewINVISIBLE);
            this.actionButton.setEnabled(actionEnabled);
            if (actionTextResId != 0) {
                this.actionButton.setText(actionTextResId);
            } else {
                this.actionButton.setText((java.lang.CharSequence) null);
            }
            TextViewBindingAdapter.setText(this.subtitleView, detailsText);
            this.subtitleView.setVisibility(detailsViewVISIBLEViewGONE);
            if (titleResId != 0) {
                this.footerView.setText(titleResId);
            } else {
                this.footerView.setText((java.lang.CharSequence) null);
            }
            // Header and content share one visibility value, so they always show and hide
            // together.
            this.titleView.setVisibility(detailsViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setDetailViewModel((StopActionHandler) variable);
        }
        else if (281 == variableId) {
            setStopViewModel((StopTask.BreakTask2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
