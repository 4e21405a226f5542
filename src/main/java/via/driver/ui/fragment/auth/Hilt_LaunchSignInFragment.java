/*
 * Base fragment that sets up Hilt injection for LaunchSignInFragment. On attach it wraps the host
 * context with the fragment's component and runs injectFragment, which casts the generated
 * component to SignInLauncher and calls launchSignIn once. getContext, onGetLayoutInflater and the
 * default view-model factory all route through that component. The component manager and the
 * context wrapper are created lazily and then kept for the fragment's life.
 */
package via.driver.ui.fragment.auth;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LaunchSignInFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private boolean contextInjected;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_LaunchSignInFragment() {
    }

    Hilt_LaunchSignInFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When FragmentGetContextFix.isFragmentGetContextFixDisabled is true, getContext keeps
            // returning the wrapper even after the base context goes null.
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field gives a lock-free fast path, and the lock
        // ensures only one FragmentComponentManager is created.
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fragment re-attached to a different activity would keep a wrapper bound to the old
        // one, so checkState throws in that case.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Both onAttach overloads call this method, so the flag limits launchSignIn to one call
        // per instance.
        if (!this.injected) {
            this.injected = true;
            ((SignInLauncher) generatedComponent()).launchSignIn(UnsafeCasts.<LaunchSignInFragment>unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context that carries the fragment component.
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }

    @Override
    public Context getContext() {
        // Returns null while detached, as Fragment.getContext does, unless contextInjected was set
        // in ensureContextWrapper.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt supply view models by wrapping the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
