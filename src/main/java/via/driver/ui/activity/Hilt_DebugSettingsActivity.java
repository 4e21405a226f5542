package via.driver.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import functional.c_2;

/**
 * Base for DebugSettingsActivity. It creates the component manager lazily and runs field injection
 * once.
 */
abstract class Hilt_DebugSettingsActivity extends AppCompatActivity implements c_2 {
  private volatile b8.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_DebugSettingsActivity() {
    super();
    registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    // This is registered in the constructor, so injection runs as soon as a context becomes
    // available, before the subclass uses injected members.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return a8.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final b8.a_2 getComponentManager() {
    // Double-checked locking. The volatile field makes the created manager visible to other
    // threads.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected b8.a_2 createComponentManager() {
    return new b8.a_2(this);
  }

  protected void inject() {
    // The flag keeps a repeated context callback from injecting twice.
    if (!injected) {
      injected = true;
      ((DebugSettingsInjector) s0()).injectDebugSettings((DebugSettingsActivity) e8.e_2.a(this));
    }
  }

  @Override
  public final Object s0() {
    return getComponentManager().s0();
  }
}
