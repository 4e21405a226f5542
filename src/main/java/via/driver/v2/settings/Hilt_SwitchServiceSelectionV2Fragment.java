/*
 * Supplies dependency injection for SwitchServiceSelectionV2Fragment on top of
 * SwitchServiceSelectionBaseFragment. When attached, it makes a context wrapper once and injects
 * through SwitchServiceSelectionV2FragmentInjector, taken from a FragmentComponentManager that is
 * created lazily under a lock. getContext and the layout inflater return fragment-bound wrappers,
 * and the view-model factory is wrapped so injected view models can be created.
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

import ui.plateinput.SwitchServiceSelectionV2FragmentInjector;

/**
 * Hilt base class for {@link SwitchServiceSelectionV2Fragment}.
 */
public abstract class Hilt_SwitchServiceSelectionV2Fragment<Binding extends ViewDataBinding> extends SwitchServiceSelectionBaseFragment<Binding> implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * Holds the library's get-context flag; if true, the wrapper keeps being returned from
     * getContext after the fragment detaches.
     */
    private boolean injectedContext;
    /**
     * Volatile, letting the double-checked locking in getComponentManager hand a completely
     * initialised manager to any thread.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    /**
     * Builds the wrapper from the first attached context only; later attaches reuse it, and
     * onAttach(Activity) verifies the activity is unchanged.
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
     * Setting injected first keeps injection to one run even if both onAttach overloads call this.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SwitchServiceSelectionV2FragmentInjector) generatedComponent()).inject((SwitchServiceSelectionV2Fragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, because the flag starts false, and after detach
        // unless the flag retained the wrapper.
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
     * Either onAttach overload may be the first to run; whichever comes second finds the wrapper
     * built and injection done.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextIfNeeded();
        inject();
    }

    /**
     * Cloning with a fragment-bound wrapper makes views inflated here receive this fragment's
     * context rather than the host's.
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
        // A kept wrapper tied to another activity means this instance was attached to a new host,
        // so the check throws instead of continuing.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
