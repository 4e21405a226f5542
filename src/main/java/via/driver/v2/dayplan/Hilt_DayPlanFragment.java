/*
 * The map fragment is wired into its component on attach. onAttach stores a wrapper of the host
 * context, and inject then reaches the component through generatedComponent, which creates the
 * FragmentComponentManager lazily on first use. The stored wrapper is what getContext returns, and
 * onGetLayoutInflater wraps its inflater the same way, so code that looks up the component through
 * either path finds this fragment's component. super.onAttach must run before
 * initComponentContext, because the wrapper is built from super.getContext().
 */
package via.driver.v2.dayplan;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.dayplan2.DayPlanFragmentInjector;
import via.driver.v2.map.BaseMapFragment;

/**
 * Hilt base class for {@link DayPlanFragment}: it builds the fragment's component under the host activity's
 * one, injects the fragment once on attach, and makes the component's view-model factory the
 * fragment's default.
 */
public abstract class Hilt_DayPlanFragment<Binding extends ViewDataBinding> extends BaseMapFragment<Binding> implements GeneratedComponentManager {
    /**
     * Guards only the first creation of componentManager.
     */
    private final Object componentLock = new Object();
    /**
     * Assigned once and then reused; the activity check in onAttach(Activity) compares against the
     * activity it was built from.
     */
    private ContextWrapper componentContext;
    /**
     * When true, a detached fragment still returns the wrapper from getContext instead of null.
     */
    private boolean disableGetContextFix;
    /**
     * Volatile so the unlocked read in componentManager sees a fully assigned manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Guards inject, since one attach can pass through both onAttach overloads.
     */
    private boolean injected = false;

    private void initComponentContext() {
        // Later calls find the wrapper set and leave both fields as the first attach left them.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The second null check under the lock keeps createComponentManager to a single call, even
     * when threads race.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Marks injection done before calling the injector; the cast to DayPlanFragment fails with
     * ClassCastException for any other subclass.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DayPlanFragmentInjector) generatedComponent()).injectDayPlanFragment((DayPlanFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach super.getContext() is null; with disableGetContextFix false the
        // result is null, and with it true the old wrapper comes back.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory takes super's factory as its fallback for view models it does not
        // provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach sets the host context that initComponentContext wraps, so it has to come
        // first.
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Compares the stored wrapper's activity with the new one before any rebuild. A different
        // activity throws IllegalStateException.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the inflater's settings but inflates with a context that leads to this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The component is created inside the manager on first request and reused afterwards.
        return componentManager().generatedComponent();
    }
}
