/*
 * A LifecycleService base whose attachBaseContext attaches a context wrapped by
 * LocalizationManager when that manager can initialize. Otherwise it applies the locale to the
 * incoming context and attaches that same object.
 */
package via.driver.general;

import android.content.Context;

import androidx.lifecycle.LifecycleService;

import localization.LocalizationManager;

import app.sheets.LocaleContextWrapper;

public abstract class  ContextWrapperBase extends LifecycleService {
    protected void attachBaseContext(Context newContext) {
        if (LocalizationManager.getInstance().canInitialize()) {
            newContext = LocalizationManager.getInstance().wrapContext(newContext);
        } else {
            LocaleContextWrapper.Companion.applyLocale(newContext);
        }
        super.attachBaseContext(newContext);
    }
}
