/*
 * Injects DriverAppService through DriverAppServiceInjector on top of LifecycleService. The
 * component comes from a ServiceComponentManager that is created lazily under a lock. Injection is
 * triggered from onCreate and guarded so that it runs once.
 */
package via.driver.v2.service;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class for {@link DriverAppService}.
 */
public abstract class HiltDriverAppServiceBase extends LifecycleService implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    /**
     * Volatile so double-checked locking hands other threads a fully constructed manager.
     */
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    HiltDriverAppServiceBase() {
    }

    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public void onCreate() {
        // Injecting before super.onCreate makes the fields ready before LifecycleService
        // dispatches its create event to observers.
        inject();
        super.onCreate();
    }

    protected void inject() {
        // The guard flag is set first, so later calls skip injection.
        if (!injected) {
            injected = true;
            ((DriverAppServiceInjector) generatedComponent()).inject((DriverAppService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
