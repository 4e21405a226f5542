/*
 * Adds dependency injection to SettingsV2Fragment on top of BaseFragment. Attaching creates a
 * context wrapper once and then injects the fragment through SettingsV2FragmentInjector, obtained
 * from a FragmentComponentManager built on first use. getContext and the layout inflater return
 * wrappers bound to this fragment, and the default view-model factory is wrapped so that injected
 * view models resolve.
 */
package via.driver.v2.settings;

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

import ui.plateinput.SettingsV2FragmentInjector;

import via.driver.v2.BaseFragment;

/**
 * Hilt base class for {@link SettingsV2Fragment}.
 */
public abstract class Hilt_SettingsV2Fragment<Binding extends ViewDataBinding> extends BaseFragment<Binding> implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Set from the library's get-context flag at wrapper creation; when true, getContext still
     * returns the wrapper once the fragment is detached.
     */
    private boolean injectedContext;
    /**
     * Volatile so the double-checked locking in getComponentManager publishes one completely built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    /**
     * Creates the wrapper only on the first call; later attaches keep it, which is why
     * onAttach(Activity) compares activities.
     */
    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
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
     * Marking injected before the call keeps repeated attach callbacks from injecting twice.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SettingsV2FragmentInjector) generatedComponent()).inject((SettingsV2Fragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // The field defaults to false, so before the first attach this returns null, and it does
        // so again after detach unless the flag kept the wrapper.
        if (super.getContext() == null && !injectedContext) {
            return null;
        }
        initContextIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Both onAttach overloads can run for one attach; the wrapper null check and the injected flag
     * make the repeat calls do nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextIfNeeded();
        inject();
    }

    /**
     * The clone carries a fragment-bound wrapper, so views inflated here get this fragment's
     * context instead of the plain host one.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater;
        baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws if a kept wrapper belongs to another activity, which happens when the same
        // fragment instance is attached to a new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
