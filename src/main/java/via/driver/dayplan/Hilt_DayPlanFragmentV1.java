package via.driver.dayplan;

import contextutil.ContextUtils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import hilt.ComponentManager;
import hiltviewmodel.HiltViewModelFactories;

import dayplan.DayPlanFragmentInjector;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import via.driver.v2.BaseFragment;

public abstract class Hilt_DayPlanFragmentV1<Binding extends ViewDataBinding> extends BaseFragment<Binding>
        implements GeneratedComponentManagerHolder {
    /**
     * The field is volatile so the double-checked locking in getComponentManager publishes a fully
     * built manager to other threads.
     */
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private ContextWrapper contextWrapper;
    private boolean contextWrapperInjected;

    /**
     * Built once, around the first attached context. Later calls keep that same wrapper.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperInjected = ContextUtils.isHiltContext(super.getContext());
        }
    }

    /**
     * Double-checked locking means only one ComponentManager is ever created, even when called
     * from several threads at once.
     */
    public final ComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    /**
     * The flag is set before injecting. That way, when both onAttach overloads run, injection
     * still happens only once.
     */
    protected void injectIfNeeded() {
        if (injected) {
            return;
        }

        injected = true;
        ((DayPlanFragmentInjector) generatedComponent()).injectDayPlanFragmentV1((DayPlanFragmentV1) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // Before attach, this returns null, just like the base Fragment. The exception is a
        // context that was itself a Hilt context.
        if (super.getContext() == null && !contextWrapperInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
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
        // The cached wrapper is tied to the first activity. Attaching to a different activity
        // would leave it stale, so this fails fast.
        Preconditions.checkState(
                wrapper == null || ComponentManager.getActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");

        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto the wrapped context. Views inflated by this fragment then see
        // that context.
        return inflater.cloneInContext(ComponentManager.wrapInflater(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
