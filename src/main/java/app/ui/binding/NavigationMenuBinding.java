/*
 * Binds a navigation layout that has more than one root view and includes one menu layout, whose
 * binding is the titleBar field. The only variable, a MenuBaseViewModel, is stored and marked
 * dirty, then passed to the included binding during executeBindings. That pass then runs the
 * included binding's pending work.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;

import app.res.LayoutRes;
import via.driver.menu.v3.MenuBaseViewModel;

public class NavigationMenuBinding extends NavigationBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The menu layout is included inside slot 0, the NavigationView, and its binding is stored
        // at slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_menu_v3"},
            new int[]{1}, new int[]{LayoutRes.layout_menu_v3});
        sViewsWithIds = null;
    }
    // bit 0: title bar changed, bit 1: menu model set, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public NavigationMenuBinding(DataBindingComponent bindingComponent, View[] roots) {
        // mapBindings walks every root; only roots[0] is given to the superclass as the root,
        // while setRootTag below tags them all.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2,
                sIncludes, sViewsWithIds));
    }
    private NavigationMenuBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Local field slot 0 is the included binding itself, so changes it reports come back
        // through onFieldChange.
        super(bindingComponent, roots[0], 1
                , (NavigationView) bindings[0]
                , (MenuBinding) bindings[1]
                );
        this.navigationView.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone passes the 0x6 test below, so any earlier bits can be dropped.
                mDirtyFlags = 4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMenuModelTitleBar((MenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenuModelTitleBar(MenuBinding MenuModelTitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setMenuModel(MenuBaseViewModel menuModel) {
        this.mMenuModel = menuModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuBaseViewModel menuModel = this.mMenuModel;

        // Bit 1 or 2 re-sends the model; bit 0 alone, a change reported by the included binding,
        // only lets its pending work run below.
        if ((dirtyFlags & 0x6L) != 0) {

                this.titleBar.setMenuModel(menuModel);
        }
        executeBindingsOn(this.titleBar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 201 is the id setMenuModel notifies with, and the only one accepted here.
        if (201 == variableId) {
            setMenuModel((MenuBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
