package via.driver.general;

abstract class ViaDriverAppBase extends androidx.multidex.MultiDexApplication implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private boolean initialized = false;

  private final dagger.hilt.android.internal.managers.ApplicationComponentManager injectorHolder = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
      new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppComponent.builder()
                  .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(ViaDriverAppBase.this))
                  .build();
        }
      });

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
    return injectorHolder;
  }

  /**
   * Only the first call injects. Later calls do nothing.
   */
  protected void injectMembers() {
    if (!initialized) {
      initialized = true;
      AppInjector injector =
          (AppInjector) generatedComponent();
      injector.injectApp((ViaDriverApp) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate, so @Inject fields such as bugReporter are set before the rest of
    // ViaDriverApp.onCreate.
    injectMembers();
    super.onCreate();
  }

  @Override
  public final  Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
