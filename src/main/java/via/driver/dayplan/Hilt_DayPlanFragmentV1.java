/*
 * Provides dependency injection for DayPlanFragmentV1 through Hilt: a lazily built
 * FragmentComponentManager supplies the component, whose DayPlanFragmentInjector injects the
 * fragment once on attach. Both onAttach overloads create the context wrapper before injecting,
 * and getContext and onGetLayoutInflater hand out wrapped contexts so views and lookups go through
 * that component. The injected flag stops a second injection when both overloads run.
 */
package via.driver.dayplan;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dayplan.DayPlanFragmentInjector;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import via.driver.v2.BaseFragment;

public abstract class Hilt_DayPlanFragmentV1<Binding extends ViewDataBinding> extends BaseFragment<Binding>
        implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a thread reading it outside the lock sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private ContextWrapper contextWrapper;
    private boolean contextWrapperInjected;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Recorded when the wrapper is made; when true, getContext keeps returning the wrapper
            // even after the base context becomes null.
            contextWrapperInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking means only one FragmentComponentManager is ever created, even when called
     * from several threads at once.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    protected void injectIfNeeded() {
        if (injected) {
            return;
        }

        // Set before injecting, so a repeated or reentrant call returns early instead of injecting
        // twice.
        injected = true;
        ((DayPlanFragmentInjector) generatedComponent()).injectDayPlanFragmentV1((DayPlanFragmentV1) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless the get-context fix was disabled when the wrapper
        // was made.
        if (super.getContext() == null && !contextWrapperInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's getFragmentFactory, whose result becomes this
        // fragment's ViewModel factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // Fails the state check when an existing wrapper belongs to a different activity, meaning
        // the fragment was re-attached elsewhere.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");

        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapped context so the views it inflates see the component's
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
