/*
 * Adds Hilt injection to a CustomBottomSheetFragment subclass used for the support menu. On
 * attach, the host context is wrapped once in a FragmentComponentManager wrapper. Then inject
 * passes the fragment to onSupportMenuOpened on the component, which componentManager builds
 * lazily and keeps. getContext and the layout inflater expose that wrapper instead of the plain
 * host context, and view models come from DefaultViewModelFactories. Both onAttach overloads
 * follow the same steps, and a flag limits the component call to one per instance.
 */
package via.driver.v2.support;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import support.SupportMenuListener;

import via.driver.v2.stops.CustomBottomSheetFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SupportMenuBaseBottomSheetFragment<Binding extends ViewDataBinding> extends CustomBottomSheetFragment<Binding>
        implements  GeneratedComponentManagerHolder{

  /**
   * Built on first need and then kept, so every later caller gets the same wrapper.
   */
  private ContextWrapper componentContext;
  private boolean contextChecked;
  private boolean injected = false;
  /**
   * Volatile so the unlocked null check in componentManager sees a manager that another thread has
   * fully built.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock;

  Hilt_SupportMenuBaseBottomSheetFragment(final boolean cancelable, final boolean autoScroll,
                                          final boolean shouldSetEndBottomBound) {
    super(cancelable, autoScroll, shouldSetEndBottomBound);
    this.componentManagerLock = new Object();
  }

  /**
   * Double-checked locking: only a caller that still finds null under the lock builds the manager.
   */
  public final FragmentComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }
    return this.componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void ensureComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Both onAttach overloads reach here, so the flag keeps the component call to one. It is set
   * before the call, so a call that throws is not retried.
   */
  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ((SupportMenuListener)this.generatedComponent())
              .onSupportMenuOpened((SupportMenuBaseBottomSheetFragment)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // contextChecked is false until ensureComponentContext runs, so before the first attach a null
    // host context gives null.
    if (super.getContext() == null) {
      if (!this.contextChecked) {
        return null;
      }
    }
    this.ensureComponentContext();
    return this.componentContext;
  }

  @Override
  public void onAttach(final Context context) {
    // super runs first so that super.getContext() is set when the wrapper is made.
    super.onAttach(context);
    this.ensureComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone get the component wrapper as their context.
    return original
            .cloneInContext(FragmentComponentManager.createContextWrapper(original, this));

  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    final ContextWrapper componentContext = this.componentContext;
    // Fails when a wrapper from an earlier attach belongs to a different activity.
    Preconditions.checkState(componentContext == null ||
                    FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be " +
                    "retained.");
    this.ensureComponentContext();
    this.inject();
  }

}
