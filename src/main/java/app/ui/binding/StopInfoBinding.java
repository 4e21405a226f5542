/*
 * Binds a row layout to one TaskInfoBasicItemUiData. setItem stores the item and marks a dirty
 * bit, and executeBindings copies the item's title, content and icon URL into a title text, a
 * subtitle text and an image. There are no observable fields or included layouts, so a rebind
 * comes only from setItem or invalidateAll.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.dismissal.TaskInfoBasicItemUiData;

public class StopInfoBinding extends BaseRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public StopInfoBinding(DataBindingComponent _bindingComponent, View _root_view) {
        this(_bindingComponent, _root_view, ViewDataBinding.mapBindings(_bindingComponent, _root_view, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root ConstraintLayout, slot 1 the icon, slot 2 the subtitle and slot 3 the
     * title; the 0 means there are no local observable fields.
     */
    private StopInfoBinding(DataBindingComponent _bindingComponent, View _root_view, Object[] _bindings) {
        super(_bindingComponent, _root_view, 0
            , (TextView) _bindings[3]
            , (ImageView) _bindings[1]
            , (ConstraintLayout) _bindings[0]
            , (TextView) _bindings[2]
            );
        this.mTitle.setTag(null);
        this.mIcon.setTag(null);
        this.mContainer.setTag(null);
        this.mSubtitle.setTag(null);
        setRootTag(_root_view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and 0x1 marks a new item; executeBindings acts on
                // either through mask 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns false because this binding observes no fields.
     */
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The 283 is the same id that setVariable accepts for this setter.
     */
    @Override
    public void setItem(TaskInfoBasicItemUiData Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(283);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a setItem during binding schedules a fresh
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        TaskInfoBasicItemUiData item = this.item;
        // item.getContent()
        java.lang.String itemContent = null;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.getTitle()
        java.lang.String itemTitle = null;
        // item.getIconUrl()
        java.lang.String itemIconUrl = null;

        // A null item leaves all three values null, so both texts are cleared and loadImage
        // receives a null URL.
        if ((dirtyFlags & 0x3L) != 0) {
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                itemContent = item.getContent();
                itemTitle = item.getTitle();
                itemIconUrl = item.getIconUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mTitle, itemTitle);
            BindingAdapters.loadImage(this.mIcon, itemIconUrl);
            TextViewBindingAdapter.setText(this.mSubtitle, itemContent);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 283 returns false and leaves the item unchanged.
        if (283 == variableId) {
            setItem((TaskInfoBasicItemUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
