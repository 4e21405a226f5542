/*
 * Adds Hilt injection to a CustomBottomSheetFragment that picks a no-show reason. On attach, a
 * wrapper around the host context is made once. After that, the fragment is handed to
 * onNoShowReasonAttached on the component, which componentManager builds on first use and keeps.
 * getContext and the inflater return the wrapped context, and view models use a factory from
 * DefaultViewModelFactories. A flag makes the component call run once however many attach
 * callbacks arrive.
 */
package via.driver.v2.tasks;

import dismissal.NoShowReasonListener;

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

public abstract class Hilt_NoShowReasonFragment<Binding extends ViewDataBinding> extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManagerHolder{

  /**
   * The first call to ensureComponentContext sets this; after that it is kept.
   */
  private ContextWrapper componentContext;
  private boolean contextChecked;
  private boolean injected = false;
  /**
   * Volatile, so the check outside the lock does not see a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock;

  /**
   * The lock object is created here because the field is final; the three flags go unchanged to
   * the superclass.
   */
  Hilt_NoShowReasonFragment(final boolean cancelable, final boolean autoScroll, final boolean shouldSetEndBottomBound) {
    super(cancelable, autoScroll, shouldSetEndBottomBound);
    this.componentManagerLock = new Object();
  }

  /**
   * If two threads both see null, the second check inside the lock stops the second thread from
   * building another manager.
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
   * Returns at once after the first run; the flag is set before the component call.
   */
  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ((NoShowReasonListener)this.generatedComponent())
              .onNoShowReasonAttached((NoShowReasonFragment)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // A null host context gives null unless an earlier ensureComponentContext stored a true flag;
    // in that case the kept wrapper is returned.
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
     // Runs after super.onAttach so the wrapper is built around the newly set host context.
     this.ensureComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses a wrapper around the original inflater, so inflated views resolve through the
    // component.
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
    // An attach to a different activity than the one behind the stored wrapper fails here.
    Preconditions.checkState(componentContext == null ||
                    FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be " +
                    "retained.");
    this.ensureComponentContext();
    this.inject();
  }

}
