/*
 * Adds Hilt injection to a ViaWebViewFragment for walk-on flows. On attach, the host context is
 * wrapped once, and the fragment is passed to onWalkOnWebViewAttached on the component.
 * componentManager builds that component lazily and keeps it. getContext and onGetLayoutInflater
 * expose the wrapped context, and view models come from a factory derived by
 * DefaultViewModelFactories. The injected flag keeps the two onAttach overloads from injecting
 * twice.
 */
package via.driver.v2.tasks;

import dismissal.WalkOnWebViewListener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import via.driver.v2.webview.ViaWebViewFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_WalkOnWebViewFragment  extends ViaWebViewFragment implements GeneratedComponentManagerHolder{

  /**
   * Holds the single wrapper made by ensureComponentContext; it stays null before the first
   * attach.
   */
  private ContextWrapper componentContext;
  private boolean contextChecked;
  private boolean injected = false;
  /**
   * Volatile so the unlocked check in componentManager reads a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock;

  /**
   * Unlike the bottom sheet variants, this takes no flags; the lock must be created here because
   * the field is final.
   */
  public Hilt_WalkOnWebViewFragment() {
    this.componentManagerLock = new Object();
  }

  private void ensureComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The second null check under the lock stops racing threads from each building a manager.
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
   * The flag is set before the component call, so the call runs at most once per instance.
   */
  protected void inject() {
    if (!this.injected) {
      this.injected = true;
      ((WalkOnWebViewListener)this.generatedComponent())
              .onWalkOnWebViewAttached((WalkOnWebViewFragment)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    // Before the first attach, the flag is false, so a null host context gives null.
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
    // Follows super.onAttach so the wrapper wraps the newly attached host context.
    this.ensureComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned into a wrapper so inflated views get the component context.
    return original
            .cloneInContext(FragmentComponentManager.createContextWrapper(original, this));

  }

  @Override
  public final Object generatedComponent() {
    // The component comes from the lazily created manager and is shared by every caller.
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    final ContextWrapper componentContext = this.componentContext;
    // FragmentComponentManager.findActivity of a wrapper from an earlier attach must be this activity;
    // otherwise the check fails.
    Preconditions.checkState(componentContext == null ||
                    FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be " +
                    "retained.");
    this.ensureComponentContext();
    this.inject();
  }
}
