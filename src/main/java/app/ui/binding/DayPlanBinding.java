/*
 * Declares the typed view references and bindable view-model slots for the day plan layout and
 * leaves the setters to a layout-specific subclass. inflate inflates R.layout.day_plan through the
 * data binding library and casts the result, so that layout must produce a binding of this type.
 * Views, including the included loading content and bottom bar bindings, are final and fixed at
 * construction. The four view models are protected nullable fields that subclass setters write and
 * the getters return unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import via.driver.R;
import emergency.EmergencyButtonViewModel;
import via.driver.menu.v3.MenuBaseViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.dayplan.DayPlanViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class DayPlanBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView navIcon;
    /**
     * A nested binding for an included layout rather than a view. The views inside it are reached
     * through this object.
     */
    @NonNull
    public final DayPlanLoadingLayoutBinding contentBinding;
    @NonNull
    public final ImageView shareButton;
    /**
     * Also a nested binding for an included layout, of the same NavigationBinding2 type that
     * MainBinding uses for its bottom bar.
     */
    @NonNull
    public final NavigationBinding2 bottomBar;
    @NonNull
    public final ImageView refreshButton;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Barrier startBarrier;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final Barrier endBarrier;
    @NonNull
    public final TextView endText;

    /**
     * Every view-model slot is nullable, because the abstract setters accept null and the getters
     * return whatever was last stored.
     */
    @Nullable
    protected DayPlanViewModel dayPlanViewModel;
    @Nullable
    protected SupportViewModel viewModel;
    @Nullable
    protected MenuBaseViewModel menuViewModel;
    @Nullable
    protected EmergencyButtonViewModel navModel;
    /**
     * Declared here with no setter or getter in this class.
     */
    protected boolean loading;

    /**
     * Receives views already located by the subclass and stores each one. The local field count is
     * passed to ViewDataBinding, which uses it to size its tracking of observed fields.
     */
    protected DayPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull ImageView backButton, @NonNull ImageView menuButton,
            @NonNull AppBarLayout appBar, @NonNull RecyclerView recyclerView,
            @NonNull TextView titleView, @NonNull MaterialToolbar toolbar,
            @NonNull DrawerLayout drawerLayout, @NonNull ImageView navIcon,
            @NonNull DayPlanLoadingLayoutBinding contentBinding,
            @NonNull ImageView shareButton, @NonNull NavigationBinding2 bottomBar,
            @NonNull ImageView refreshButton, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull Barrier startBarrier, @NonNull TextView subtitleView,
            @NonNull Barrier endBarrier, @NonNull TextView endText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.drawerLayout = drawerLayout;
        this.navIcon = navIcon;
        this.contentBinding = contentBinding;
        this.shareButton = shareButton;
        this.bottomBar = bottomBar;
        this.refreshButton = refreshButton;
        this.swipeRefresh = swipeRefresh;
        this.startBarrier = startBarrier;
        this.subtitleView = subtitleView;
        this.endBarrier = endBarrier;
        this.endText = endText;
    }

    /**
     * Each setter is implemented by the subclass and accepts null.
     */
    public abstract void setDayPlanViewModel(@Nullable DayPlanViewModel DayPlanViewModel);

    public abstract void setViewModel(@Nullable SupportViewModel ViewModel);

    public abstract void setMenuViewModel(@Nullable MenuBaseViewModel MenuViewModel);

    public abstract void setNavModel(@Nullable EmergencyButtonViewModel NavModel);

    /**
     * Uses the default binding component registered with DataBindingUtil, so binding adapters that
     * need a component receive that one.
     */
    @NonNull
    public static DayPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes an explicit component. inflateInternal returns the binding mapped to
     * R.layout.day_plan, and the cast throws ClassCastException if that layout maps to another
     * binding type.
     */
    @NonNull
    @Deprecated
    public static DayPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ((DayPlanBinding) ViewDataBinding.inflateInternal(inflater, R.layout.day_plan, root, attachToRoot, component));
    }

    /**
     * Plain getters that can return null if no model has been set.
     */
    public EmergencyButtonViewModel getNavModel() {
        return navModel;
    }

    public SupportViewModel getViewModel() {
        return viewModel;
    }

    public DayPlanViewModel getDayPlanViewModel() {
        return dayPlanViewModel;
    }

    public MenuBaseViewModel getMenuViewModel() {
        return menuViewModel;
    }
}
