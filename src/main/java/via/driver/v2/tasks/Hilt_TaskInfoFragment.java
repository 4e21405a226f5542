/*
 * Adds Hilt injection to a BaseStopPointDetailsFragment that shows task information. When the
 * fragment attaches, the host context is wrapped once, and the fragment is handed to
 * onTaskInfoAttached on the component. componentManager creates that component lazily under a lock
 * and keeps it. getContext and onGetLayoutInflater give out the wrapped context, and view models
 * come from a factory that DefaultViewModelFactories derives. A flag means the two onAttach
 * overloads inject only once.
 */
package via.driver.v2.tasks;

import dismissal.TaskInfoListener;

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

import via.driver.v2.stops.BaseStopPointDetailsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_TaskInfoFragment<Binding extends ViewDataBinding> extends BaseStopPointDetailsFragment<Binding> implements GeneratedComponentManagerHolder{

  /**
   * Null until the first attach; from then on it holds the single wrapper.
   */
  private ContextWrapper componentContext;
  private boolean contextChecked;
  private boolean injected = false;
  /**
   * Written once under the lock; volatile so the fast path outside the lock reads a complete
   * object.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock;

  /**
   * Takes only one flag, which goes unchanged to BaseStopPointDetailsFragment; package-private, so
   * subclasses must be in the same package.
   */
  Hilt_TaskInfoFragment(final boolean shouldSetEndBottomBound) {
    super(shouldSetEndBottomBound);
    this.componentManagerLock = new Object();
  }

  /**
   * Double-checked locking returns the same manager on every call after the first.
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
      // Stores FragmentGetContextFix.isFragmentGetContextFixDisabled of the host. When true, getContext keeps returning this
      // wrapper after detach.
      this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The flag is set before the cast and the component call, so a second onAttach does nothing
   * here.
   */
  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ((TaskInfoListener)this.generatedComponent())
              .onTaskInfoAttached((TaskInfoFragment)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory from super is wrapped, so view models built for this fragment can be
    // injected.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // Returns null only while the host context is null and no wrapper has yet been made with a
    // true flag.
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
    // This must come after super.onAttach so that super.getContext() is no longer null.
    this.ensureComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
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
