/*
 * Injection contract that HiltBaseActivity casts its component to, so that the component can
 * inject a BaseAppActivity.
 */
package via.driver.ui.activity;

public interface ActivityInjector {
    void injectBaseActivity(BaseAppActivity activity);
}
