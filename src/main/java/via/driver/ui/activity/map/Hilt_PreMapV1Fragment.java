package via.driver.ui.activity.map;

import X7.a_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import functional.c_2;
import functional.d_2;

import via.driver.v2.BaseFragment;

public abstract class Hilt_PreMapV1Fragment<Binding extends ViewDataBinding>
    extends BaseFragment<Binding>
    implements c_2
{

    private volatile b8.f_2 cachedComponentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean contextInjected;
    private boolean injected;

    public Hilt_PreMapV1Fragment()
    {
        injected = false;
    }

    private void ensureContextWrapper()
    {
        if (contextWrapper == null)
        {
            contextWrapper = b8.f_2.b(super.getContext(), this);
            contextInjected = a_2.a(super.getContext());
        }
    }

    public final b8.f_2 componentManager()
    {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built manager, and the second check under the lock keeps two threads from each creating
        // one.
        if (cachedComponentManager == null)
            synchronized(componentLock)
            {
                if (cachedComponentManager == null)
                    cachedComponentManager = createComponentManager();
            }
        return cachedComponentManager;
    }

    protected b8.f_2 createComponentManager()
    {
        return new b8.f_2(this);
    }

    protected void inject()
    {
        // Both onAttach overloads call inject, so this flag makes the second call a no-op and
        // attachFragment runs once per instance.
        if (!injected)
        {
            injected = true;
            ((PreMapFragmentCallback)s0()).attachFragment((PreMapV1Fragment)e8.e_2.a(this));
        }
    }

    @Override
    public Context getContext()
    {
        // Before attach, super.getContext() is null. Unless contextInjected was set earlier,
        // return null rather than build a wrapper around nothing.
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
        return a8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context)
    {
        // super.onAttach must run first so that super.getContext() is set before
        // ensureContextWrapper reads it.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle)
    {
        LayoutInflater layoutinflater = super.onGetLayoutInflater(bundle);
        return layoutinflater.cloneInContext(b8.f_2.c(layoutinflater, this));
    }

    @Override
    public final Object s0()
    {
        return componentManager().s0();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        ContextWrapper contextwrapper = contextWrapper;
        boolean flag;
        // The flag is false only when a wrapper already exists and b8.f_2.d of it differs from the
        // new activity. The first attach has no wrapper yet, so it always passes.
        if (contextwrapper == null || b8.f_2.d(contextwrapper) == activity)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        d_2.c(flag, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
