/*
 * Binds a list card whose icon acts as a close button. The constructor maps the root
 * ConstraintLayout, icon, title and RecyclerView, and the first binding pass attaches a
 * ClickHandler to the icon. A click reads the current MoreOptionsViewModel and calls
 * fireCloseEvent when one is set. Replacing the view model through setViewModel therefore takes
 * effect without rebinding any view.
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
import androidx.recyclerview.widget.RecyclerView;

import app.dayplan.MoreOptionsViewModel;
import app.res.ResourceIds;
import callback.ClickHandler;

public class RecyclerItemBinding extends ContentListBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Title and list are found by resource id at indices 2 and 3; the icon and container carry
        // binding tags at indices 1 and 0.
        sViewsWithIds.put(ResourceIds.title, 2);
        sViewsWithIds.put(ResourceIds.list, 3);
    }

    private final View.OnClickListener mCallback;
    /**
     * Bit 0x1 marks a new view model, which no binding reads, and 0x2 marks a full rebind, which
     * attaches the click listener.
     */
    private long mDirtyFlags = -1L;

    public RecyclerItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private RecyclerItemBinding(DataBindingComponent component, View aView, Object[] components) {
        super(component, aView, 0, (ImageView) components[1], (TextView) components[2],
                (RecyclerView) components[3], (ConstraintLayout) components[0]);
        this.icon.setTag(null);
        this.container.setTag(null);
        setRootTag(aView);
        // onClick does not switch on the id, so any source id reaches fireCloseEvent.
        this.mCallback = new ClickHandler(this, 1);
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
            mDirtyFlags = 2L;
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
    public void setViewModel(@Nullable MoreOptionsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable id 300 to this binding's property observers; no view is touched here.
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    @MainThread
    public final void onClick(int sourceId, View callbackArg) {
        @Nullable MoreOptionsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model bound, the click is dropped.
        if (viewModelJavaLangObjectNull) {



            viewModel.fireCloseEvent();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind sets the listener, because mCallback is final and never changes
        // between passes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.icon.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((MoreOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
