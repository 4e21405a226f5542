/*
 * Holds the views of a navigation layout, a NavigationView and an included MenuBinding title bar,
 * and declares the menu model setter that a concrete binding implements.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;

import via.driver.menu.v3.MenuBaseViewModel;

public abstract class NavigationBinding2 extends ViewDataBinding {

    protected MenuBaseViewModel mMenuModel;
    public final com.google.android.material.navigation.NavigationView navigationView;
    public final MenuBinding titleBar;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its slots for observed fields from it.
     * The two views arrive already located by the subclass.
     */
    protected NavigationBinding2(Object root, View view, int localFieldCount, com.google.android.material.navigation.NavigationView navigationView, MenuBinding titleBar) {
            super(
                    root,
                    view,
                    localFieldCount
            );
        this.navigationView = navigationView;

        this.titleBar = titleBar;
    }

    public abstract void setMenuModel(
            MenuBaseViewModel MenuModel);
}
