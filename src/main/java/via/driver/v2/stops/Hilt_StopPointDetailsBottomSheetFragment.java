/*
 * Hooks the stop-point details fragment into Hilt. On attach it wraps the host context once and
 * then injects itself once, through StopPointDetailsInjector taken from a lazily built
 * FragmentComponentManager. getContext, the layout inflater and the default ViewModel factory all
 * go through that component, so views and view models see the fragment's bindings. Each onAttach
 * keeps a fixed order: the superclass attach, then the context wrap, then injection.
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

public abstract class Hilt_StopPointDetailsBottomSheetFragment<Binding extends ViewDataBinding>
    extends BaseStopPointDetailsFragment<Binding> implements GeneratedComponentManager<Object> {

  private ContextWrapper componentContext;
  private boolean componentContextReady;

  /**
   * Declared volatile so the double-checked locking in getComponentManager gives every thread one
   * fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  Hilt_StopPointDetailsBottomSheetFragment(boolean isLoadingDialogDisplayed) {
    super(isLoadingDialogDisplayed);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // When this is true, getContext keeps returning the wrapper even after the underlying
      // fragment context has gone null.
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
    // The flag turns later attaches into no-ops, so fields are injected only on the first one.
    if (!injected) {
      injected = true;
    ((StopPointDetailsInjector) generatedComponent()).inject(UnsafeCasts.<StopPointDetailsBottomSheetFragment>unsafeCast(this));
    }
  }
  @Override
  public Context getContext() {
      // Returns null whenever the underlying context is null, unless the flag recorded when the
      // context was wrapped says the fix is disabled.
      if (super.getContext() == null && !componentContextReady) {
          return null;
      } else {
        initComponentContext();
        return componentContext;
     }
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
    // Cloning the inflater with a wrapped context makes views inflated for this fragment resolve
    // through its component.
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
    // Re-attaching to a different activity throws IllegalStateException. The wrapper is never
    // reset, so it would still point at the first activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
