/*
 * Hilt application base that owns the app-level component and injects the app through it. The
 * ApplicationComponentManager calls the supplier, which builds DaggerAppComponent with this
 * application as the context module, when the component is first requested.
 */
package via.driver.general;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class ViaDriverAppBase extends MultiDexApplication implements GeneratedComponentManagerHolder {
  private boolean initialized = false;

  private final ApplicationComponentManager injectorHolder = new ApplicationComponentManager(
      new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppComponent.builder()
                  .applicationContextModule(new ApplicationContextModule(ViaDriverAppBase.this))
                  .build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return injectorHolder;
  }

  protected void injectMembers() {
    // The flag limits injectApp to one run per instance even if injectMembers is called again.
    if (!initialized) {
      initialized = true;
      AppInjector injector =
          (AppInjector) generatedComponent();
      injector.injectApp(UnsafeCasts.<ViaDriverApp>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection happens before super.onCreate, so injected fields are set before
    // ViaDriverApp.onCreate continues past its own super call.
    injectMembers();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
