/*
 * Adds Hilt injection to a CustomBottomSheetFragment that waits for payment. On attach, the host
 * context is wrapped once. Then the fragment is passed to onWaitForPaymentAttached on the
 * component, which is obtained through componentManager, built on first use and kept. getContext
 * and the layout inflater hand out the wrapped context, and view models use a factory from
 * DefaultViewModelFactories. A flag makes both onAttach overloads inject only once.
 */
package via.driver.v2.tasks;

import dismissal.StopType;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import via.driver.v2.stops.CustomBottomSheetFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_WaitForPaymentFragment<Binding extends ViewDataBinding> extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManagerHolder{

  /**
   * Created once and kept, so a later attach with another host context does not replace it.
   */
  private ContextWrapper componentContext;
  private boolean contextChecked;
  private boolean injected = false;
  private volatile FragmentComponentManager componentManager;
  /**
   * Every thread synchronizes on this one object when it creates the manager.
   */
  private final Object componentManagerLock;

  /**
   * Package-private; the three flags pass unchanged to CustomBottomSheetFragment.
   */
  Hilt_WaitForPaymentFragment(final boolean cancelable, final boolean autoScroll, final boolean shouldSetEndBottomBound) {
    super(cancelable, autoScroll, shouldSetEndBottomBound);
    this.componentManagerLock = new Object();
  }

  private void ensureComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Only the caller that still sees null inside the lock creates the manager; every other call
   * returns the stored value.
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

  /**
   * Component call guarded by the flag; since the flag is set first, a throwing call is not
   * repeated.
   */
  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ((StopType)this.generatedComponent())
              .onWaitForPaymentAttached((WaitForPaymentFragment)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // With no host context and contextChecked still false, the result is null; otherwise the kept
    // wrapper is returned.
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
    super.onAttach(context);
    // The wrapper needs the host context that super.onAttach has just set.
    this.ensureComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone use the component wrapper as their context.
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
    // Fails when the earlier wrapper belongs to a different activity from the one now attaching.
    Preconditions.checkState(componentContext == null ||
                    FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be " +
                    "retained.");
    this.ensureComponentContext();
    this.inject();
  }

}
