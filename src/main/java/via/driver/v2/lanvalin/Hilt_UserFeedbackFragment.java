/*
 * Adds Hilt injection to UserFeedbackFragment, directly on BottomSheetDialogFragment. The flow
 * starts at attach: initializeComponentContext wraps the host context, and inject() fetches the
 * component from componentManager(), casts it to UserFeedbackFragmentInjector and injects the
 * fragment once. The wrapper then serves getContext and the host check in onAttach(Activity),
 * while onGetLayoutInflater clones the inflater into a context built from this fragment.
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

public abstract class Hilt_UserFeedbackFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
  /**
   * Built on the first initializeComponentContext call and kept, so reattaching reuses it instead
   * of wrapping the new context.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Marked before injectUserFeedbackFragment runs, so injection happens at most once, even if it
   * throws.
   */
  private boolean injected = false;

  /**
   * Holds the FragmentGetContextFix flag from initialization; its default of false makes
   * getContext return null before attach.
   */
  private boolean disableGetContext;

  private void initializeComponentContext() {
    if(componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The volatile read avoids the lock once the manager is set; the synchronized recheck makes
   * concurrent first calls share one manager.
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
   * The casts fail with ClassCastException unless the component implements
   * UserFeedbackFragmentInjector and this object is a UserFeedbackFragment.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((UserFeedbackFragmentInjector) generatedComponent()).injectUserFeedbackFragment((UserFeedbackFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no host context, this returns null when the flag is false and the previously built
    // wrapper when it is true.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * DefaultViewModelFactories builds the default factory, receiving the superclass factory as its
   * delegate.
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
    // Each call returns a clone of the inflater whose context wraps the original inflater and this
    // fragment.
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
    // The first attach has a null wrapper and passes; any later attach to a different activity
    // fails with the message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
