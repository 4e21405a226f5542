/*
 * Binds a stop-point details layout that has an action button, a title and a description. The only
 * binding work is attaching a click listener to the button; the listener calls
 * confirmCompleteTasks on the current DetailsStopPointViewModel. Bit 1 of mDirtyFlags marks a new
 * view model and bit 2 a full rebind, and executeBindings acts only on bit 2. The title and
 * description are mapped by id, but no code here sets them.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import callback.ClickHandler;
import com.google.android.material.button.MaterialButton;
import via.driver.v2.stops.DetailsStopPointViewModel;

public class StopPointDetailsBinding extends DetailsStopPointBinding implements ClickHandler.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    
    private long mDirtyFlags = -1L;
    
    private final View.OnClickListener mClickListener;
    
    private final ConstraintLayout mRootLayout;
    
    public StopPointDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root layout, 1 action button, 2 title, 3 description. The super call
        // receives slot 3 before slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    
    private StopPointDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] arrobject) {
        super(bindingComponent, root, 0, (MaterialButton)arrobject[1], (TextView)arrobject[3], (TextView)arrobject[2]);
        this.actionButton.setTag(null);
        this.mRootLayout = (ConstraintLayout)arrobject[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        // Id 1 is passed back as n to onClick, which ignores it because there is only one
        // listener.
        this.mClickListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.titleText, 2);
        // Both text views are found by id, so they need no binding tag and keep their tags.
        sViewsWithIds.put(ResourceIds.descriptionText, 3);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag executeBindings acts on.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }
    
    @Override
    public void setViewModel(DetailsStopPointViewModel detailsStopPointViewModel) {
        // viewModel is the parent class's field. The listener reads it at click time, so setting a
        // later model changes the click target without rewiring the button.
        this.viewModel = detailsStopPointViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }
    
    @Override
    public final void onClick(int n, View view) {
        // With a null model the click is ignored.
        DetailsStopPointViewModel detailsStopPointViewModel = this.viewModel;
        if (detailsStopPointViewModel != null) {
            detailsStopPointViewModel.confirmCompleteTasks();
        }
    }
    
    @Override
    protected void executeBindings() {
        long l2;
        synchronized (this) {
            l2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only a full rebind (bit 2) attaches the listener. Setting a model (bit 1) needs no view
        // work because onClick reads the field at click time.
        if ((l2 & 0x2L) != 0L) {
            this.actionButton.setOnClickListener(this.mClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 300 is accepted; a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (300 == variableId) {
            setViewModel((DetailsStopPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
