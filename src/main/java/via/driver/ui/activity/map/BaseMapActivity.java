/*
 * Base for the map screen that injects its dependencies once the activity's context is available.
 * The constructor registers a listener, and that listener's callback runs injectActivity.
 * injectActivity takes the generated component from this instance and attaches it to this same
 * object, which must be a MapActivity.
 */
package via.driver.ui.activity.map;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import via.driver.ui.activity.BaseAuthenticatedActivity;

/**
 * A special base activity entirely dedicated to map features
 */
abstract class BaseMapActivity<Binding extends ViewDataBinding> extends BaseAuthenticatedActivity<Binding> {

    /**
     * Set on the first injection, so any later call to injectActivity does nothing and the
     * component is attached only once.
     */
    private boolean _attached = false;


    BaseMapActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();

            }
        });
    }

    @Override
    protected void injectActivity() {
        if (!_attached) {
            _attached = true;

            MapActivityCallback component = (MapActivityCallback) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
            component.attachTo((MapActivity) UnsafeCasts.unsafeCast(this));
        }
    }

}
