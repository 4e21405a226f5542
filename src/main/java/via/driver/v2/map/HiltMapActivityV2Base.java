/*
 * Injects MapActivityV2 through MapActivityV2Injector on top of AppCompatActivity. The constructor
 * registers a context-available listener, so injection runs while the activity is being created,
 * before subclass code reads its fields. The component comes from an ActivityComponentManager that
 * is created lazily, and the view-model factory is wrapped so injected view models can be built.
 */
package via.driver.v2.map;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class for {@link MapActivityV2}.
 */
public abstract class HiltMapActivityV2Base extends AppCompatActivity implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    /**
     * Volatile for the double-checked locking in getComponentManager, which builds at most one
     * manager per activity.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    HiltMapActivityV2Base() {
        registerContextListener();
    }

    /**
     * Registering in the constructor means the listener is in place before onCreate, when the
     * context becomes available.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltMapActivityV2Base.this.inject();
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
     * The flag is raised before injecting, so a repeated callback does not inject a second time.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((MapActivityV2Injector) generatedComponent()).inject((MapActivityV2) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
