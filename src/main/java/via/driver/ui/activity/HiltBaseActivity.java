/*
 * Connects activities to Hilt. Injection runs once, when the activity's context becomes available;
 * the component manager is created lazily; and the default ViewModel factory is Hilt's, so
 * injected ViewModels can be obtained through plain providers.
 */
package via.driver.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile together with the lock below for double-checked creation: the outer check skips
     * locking once the manager is set, and the inner check stops two threads from each creating
     * one.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Guards injectActivity, so a repeated context-available callback or a subclass call injects
     * only once.
     */
    private boolean injected = false;

    /**
     * Registered in the constructor because the listener must exist before onCreate, which is when
     * the context becomes available.
     */
    HiltBaseActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
                });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The flag is set before injecting. The component is cast to ActivityInjector, and this
     * activity to BaseAppActivity.
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent())
                    .injectBaseActivity(UnsafeCasts.<BaseAppActivity>unsafeCast(this));
        }
    }

    /** Returns the generated component */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
