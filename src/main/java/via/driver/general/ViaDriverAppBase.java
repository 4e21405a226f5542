package via.driver.general;

abstract class ViaDriverAppBase extends Y1.b_2 implements e8.c_2 {
  private boolean initialized = false;

  private final b8.d_2 injectorHolder = new b8.d_2(
      new b8.e_2() {
        @Override
        public Object get() {
          return DaggerAppComponent.builder()
                  .applicationContextModule(new c8.a_2(ViaDriverAppBase.this))
                  .build();
        }
      });

  public final b8.d_2 getInjectorHolder() {
    return injectorHolder;
  }

  /**
   * Only the first call injects. Later calls do nothing.
   */
  protected void injectMembers() {
    if (!initialized) {
      initialized = true;
      AppInjector injector =
          (AppInjector) s0();
      injector.injectApp((ViaDriverApp) e8.e_2.a(this));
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
  public final  Object s0() {
    return getInjectorHolder().s0();
  }
}
