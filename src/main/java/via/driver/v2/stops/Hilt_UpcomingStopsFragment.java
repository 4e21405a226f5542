/*
 * Connects the upcoming-stops bottom sheet to Hilt. A FragmentComponentManager is created lazily
 * on first use. onAttach wraps the host context and then injects the fragment exactly once through
 * UpcomingStopsInjector.injectUpcomingStops. getContext, the inflater from onGetLayoutInflater and
 * the default ViewModel factory are all served through the component context, so bindings reach
 * the fragment, its views and its view models. The three constructor flags pass straight to
 * CustomBottomSheetFragment.
 */
package via.driver.v2.stops;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UpcomingStopsFragment<Binding extends ViewDataBinding>
    extends CustomBottomSheetFragment<Binding> implements GeneratedComponentManager<Object> {

  private ContextWrapper componentContext;
  private boolean componentContextReady;

  /**
   * Declared volatile because getComponentManager reads it outside the lock; the second null check
   * under componentLock keeps it to a single manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  Hilt_UpcomingStopsFragment(boolean showLoading, boolean showErrorSnackBar, boolean activateErrorHandling) {
    super(showLoading, showErrorSnackBar, activateErrorHandling);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Recorded only on the first wrap, because the null check above skips every later call.
      componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private boolean injected = false;
  protected void inject() {
    // Guards against a second injection when both onAttach overloads run, or when the fragment is
    // attached again.
    if (!injected) {
      injected = true;
    ((UpcomingStopsInjector) generatedComponent()).injectUpcomingStops(UnsafeCasts.<UpcomingStopsFragment>unsafeCast(this));
    }
  }
  @Override
  public Context getContext() {
      // A detached fragment reports no context unless the fix flag allowed the old wrapper to stay
      // visible.
      if (super.getContext() == null && !componentContextReady) {
          return null;
      } else {
        initComponentContext();
        return componentContext;
     }
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the superclass factory, so Hilt view models are created here
    // and others fall back to the default.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a wrapper around the inflater, so views it inflates can reach this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException if a wrapper already exists for another activity, which blocks
    // retained-fragment reuse across hosts.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
