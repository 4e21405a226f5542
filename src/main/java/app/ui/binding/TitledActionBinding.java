/*
 * Binds a card with a title, a subtitle and an action button to a CommentsOnShiftViewModel held in
 * the pricing variable. The view model's LiveData<PageItem> is observed through local field slot
 * 0. A new value sets dirty bit 1, setPricing sets bit 2 and invalidateAll sets bit 4. For any of
 * these bits, executeBindings re-reads the current item, but it attaches the click listener only
 * on a full invalidate. Button clicks return through onClick, which forwards them to the view
 * model.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import comments.CommentsOnShiftViewModel;
import comments.PageItem;

public class TitledActionBinding extends ButtonCardBinding implements ClickHandler.Listener
{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final View.OnClickListener mCallback;

    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TitledActionBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private boolean onChangeActionState(LiveData<PageItem> liveData, int fieldId)
    {
        // Only fieldId 0 marks the item dirty and returns true, so that a rebind follows. Any
        // other id returns false and changes nothing.
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch(localFieldId)
        {
        case 0:
            return this.onChangeActionState((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPricing(CommentsOnShiftViewModel pricing)
    {
        this.pricing = pricing;
        synchronized (this)
        {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(300);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view)
    {
        CommentsOnShiftViewModel cosVm = this.pricing;
        // A click that arrives before a view model is set is ignored. The source id is not
        // consulted, because this layout has a single callback.
        if(cosVm != null)
            cosVm.onActionClicked();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized(this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CommentsOnShiftViewModel vm = pricing;
        long itemFlags = 7L & dirtyFlags;
        String s2 = null;
        String s1;
        if(itemFlags != 0L)
        {
            LiveData<PageItem> actionState = vm != null ? vm.getPageItemLive() : null;
            // Registering on each pass moves the observer to the current view model's LiveData.
            // With no view model, null is registered in slot 0.
            updateLiveDataRegistration(0, actionState);
            PageItem pi = actionState != null ? actionState.getValue() : null;
            // this sets the title and subtitle
            if(pi != null)
            {
                s2 = pi.getSubtitle();
                s1 = pi.getTitle();
            }
            else
            {
                s1 = null;
            }
        }
        else
        {
            s1 = null;
        }
        // When there is no item, both texts are set to null.
        if(itemFlags != 0L)
        {
            TextViewBindingAdapter.setText(subtitleView, s2);
            TextViewBindingAdapter.setText(titleView, s1);
        }
        // The listener is final and created once in the constructor, so it is attached only when
        // bit 4 is set. Item or view model changes do not re-attach it.
        if((dirtyFlags & 4L) != 0L)
            actionButton.setOnClickListener(mCallback);
    }

    private TitledActionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // The 1 tells ViewDataBinding there is one observed local field, the LiveData slot used in
        // executeBindings.
        super(bindingComponent, view, 1, (TextView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[1], (MaterialButton) bindings[3]);
        mDirtyFlags = -1L;
        container.setTag(null);
        subtitleView.setTag(null);
        titleView.setTag(null);
        actionButton.setTag(null);
        setRootTag(view);
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (300 == variableId) {
            setPricing((CommentsOnShiftViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
