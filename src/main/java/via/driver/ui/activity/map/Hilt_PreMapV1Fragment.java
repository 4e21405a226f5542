/*
 * Injects this map fragment's dependencies through Hilt and makes its context and layout inflater
 * resolve through the fragment's Hilt component. componentManager builds one
 * FragmentComponentManager on first use, and generatedComponent delegates to it. Both onAttach
 * overloads create the context wrapper before calling inject, so injection happens on first
 * attach. inject casts the component to PreMapFragmentCallback and passes itself as the concrete
 * PreMapV1Fragment. getContext then returns the wrapper instead of the host's raw context.
 */
package via.driver.ui.activity.map;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import via.driver.v2.BaseFragment;

public abstract class Hilt_PreMapV1Fragment<Binding extends ViewDataBinding>
    extends BaseFragment<Binding>
    implements GeneratedComponentManagerHolder
{

    /**
     * Volatile, so the unlocked first null check in componentManager sees a fully built instance
     * once another thread has published it.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper even after super.getContext() has become
     * null, that is, after detach.
     */
    private boolean contextInjected;
    /**
     * Both onAttach overloads call inject, so this flag keeps the component from attaching the
     * fragment twice.
     */
    private boolean injected;

    public Hilt_PreMapV1Fragment()
    {
        injected = false;
    }

    private void ensureContextWrapper()
    {
        // The wrapper is built once and then reused across re-attaches. That is why
        // onAttach(Activity) checks that a later attach comes from the same activity.
        if (contextWrapper == null)
        {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the manager is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager()
    {
        if (cachedComponentManager == null)
            synchronized(componentLock)
            {
                if (cachedComponentManager == null)
                    cachedComponentManager = createComponentManager();
            }
        return cachedComponentManager;
    }

    /**
     * Reached at most once per instance, through componentManager. Subclasses can override it to
     * supply a different manager.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager()
    {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void inject()
    {
        if (!injected)
        {
            // The flag is set before the component call, so a later inject call returns at once
            // even if this call is still running.
            injected = true;
            ((PreMapFragmentCallback)generatedComponent()).attachFragment((PreMapV1Fragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext()
    {
        // While detached, a null context is returned unless the context fix flag was captured as
        // true in ensureContextWrapper.
        if (super.getContext() == null && !contextInjected)
        {
            return null;
        } else
        {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // Hilt's factory wraps the default factory, so ViewModels that Hilt does not provide still
        // fall back to the default.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle)
    {
        LayoutInflater layoutinflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapped context makes views inflated for this fragment see a
        // context tied to this fragment's component.
        return layoutinflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutinflater, this));
    }

    @Override
    public final Object generatedComponent()
    {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        ContextWrapper contextwrapper = contextWrapper;
        boolean flag;
        // The flag is false only when a wrapper already exists and dagger.hilt.android.internal.managers.FragmentComponentManager.d of it differs from the
        // new activity. The first attach has no wrapper yet, so it always passes.
        if (contextwrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextwrapper) == activity)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        // checkState throws IllegalStateException when the flag is false, so re-attaching to a
        // different activity fails before inject runs.
        Preconditions.checkState(flag, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
