/*
 * Adds Hilt injection to DiscardReportFragment, directly on BottomSheetDialogFragment. On attach,
 * the host context is wrapped, and inject() takes the component from componentManager(), casts it
 * to DiscardReportFragmentInjector and calls injectDiscardReportFragment a single time. getContext
 * returns that wrapper, the layout inflater is cloned around this fragment, and default view
 * models go through DefaultViewModelFactories.
 */
package via.driver.v2.lanvalin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_DiscardReportFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
  /**
   * Set by the first initializeComponentContext and never replaced; later hosts are only checked
   * against it.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Turns true before the injector call, which keeps injection to one pass per fragment even if
   * both onAttach overloads run.
   */
  private boolean injected = false;

  /**
   * Stays false until initialization, so an unattached fragment gets null from getContext.
   */
  private boolean disableGetContext;

  private void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The volatile field plus a recheck under componentManagerLock ensures createComponentManager
   * runs only once per instance.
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
   * Throws ClassCastException if the component lacks DiscardReportFragmentInjector or this object
   * is not a DiscardReportFragment.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DiscardReportFragmentInjector) generatedComponent()).injectDiscardReportFragment((DiscardReportFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // After detach, the flag decides the result: false gives null, true gives the wrapper from the
    // earlier attach.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Routes the default view model factory through DefaultViewModelFactories, with the superclass
   * factory as the delegate.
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
    // Clones the inflater with a wrapper made from it and this fragment, so views inflated here
    // get that context.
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
    // Passes on first attach, when wrapper is null; otherwise attaching to a different activity
    // than the stored one fails with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
