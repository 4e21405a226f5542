package via.driver.ui.fragment.auth;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import component.ComponentManager;

import functional.ComponentHolder;
import functional.FragmentCasts;
import functional.Preconditions;

import contexts.ContextUtils;

import viewmodel.HiltViewModelFactories;

public abstract class Hilt_LaunchSignInFragment extends Fragment implements ComponentHolder {
    private ContextWrapper contextWrapper;
    private boolean contextInjected;
    private volatile ComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_LaunchSignInFragment() {
    }

    Hilt_LaunchSignInFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The wrapper is created once per attachment. contextInjected records whether the base context
     * was already a Hilt context.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = ContextUtils.isHiltContext(super.getContext());
        }
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking: the volatile field gives a lock-free fast path, and the lock
        // ensures only one ComponentManager is created.
        if (this.componentManager != null) {
            return this.componentManager;
        }
        Object obj = this.componentLock;
        synchronized (obj) {
            if (this.componentManager == null) {
                this.componentManager = createComponentManager();
            }
        }
        return this.componentManager;
    }

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching to a different activity fails, because the cached wrapper would still point
        // at the old one.
        Preconditions.checkState(contextWrapper == null || ComponentManager.unwrapActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    protected void injectFragment() {
        // Both onAttach overloads can run for one attachment, and the flag keeps injection to a
        // single call.
        if (!this.injected) {
            this.injected = true;
            ((LaunchSignInFragmentInjector) generatedComponent()).inject((LaunchSignInFragment) FragmentCasts.cast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with the component-aware context so views inflated by this
        // fragment can receive injection.
        return cloneInContext.cloneInContext(ComponentManager.createInflaterContext(cloneInContext, this));
    }

    @Override
    public Context getContext() {
        // Before attachment, null is returned unless the context was already a Hilt context.
        // Otherwise the wrapper is created lazily.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
