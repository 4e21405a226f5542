/*
 * Adds Hilt injection to ThankYouDialog, built on DialogFragment. Attaching wraps the host context
 * once, then inject() gets the component from a lazily created FragmentComponentManager, casts it
 * to ThankYouDialogInjector and injects the dialog one time. Afterwards the wrapper backs
 * getContext and the host check in onAttach(Activity), and the inflater and default view model
 * factory are wrapped on each call.
 */
package via.driver.v2.lanvalin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ThankYouDialog extends DialogFragment implements GeneratedComponentManager {
  /**
   * Null until first initialization; once set, it keeps the first host's wrapper for the life of
   * this dialog.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set ahead of the injector call, so neither a second attach nor both onAttach overloads inject
   * twice.
   */
  private boolean injected = false;

  /**
   * Defaults to false, which makes getContext return null before the dialog is attached.
   */
  private boolean disableGetContext;

  /**
   * Package-private no-argument constructor, so subclasses must be declared in this package.
   */
  Hilt_ThankYouDialog() {
  }

  private void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: only callers that find the field null take componentManagerLock, and
   * the inner check stops a second manager from being built.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The component has to implement ThankYouDialogInjector and this object has to be a
   * ThankYouDialog, or a ClassCastException is thrown.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ThankYouDialogInjector) generatedComponent()).injectThankYouDialog((ThankYouDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: once the dialog detaches, a true flag still returns the old wrapper, while a false
    // flag returns null.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Default view models are created through DefaultViewModelFactories, which wraps the superclass
   * factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses a wrapper made from the original inflater and this dialog.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // The first attach skips the comparison because wrapper is null; a later attach fails if the
    // wrapper's activity is not the new host.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
