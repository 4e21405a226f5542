/*
 * Settings for a custom menu entry: title key, link, auto-refresh, icon and a browser flag.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class CustomMenuItemOne extends BaseModel {
    public boolean enabled;
    public String customMenuItemOneTitleKey;
    public String customMenuItemOneLink;

    public boolean autoRefreshEnabled;
    public int autoRefreshDelayInSeconds;

    public String iconFileName;
    public boolean openInBrowser;

    public CustomMenuItemOne() {
        customMenuItemOneTitleKey = "";
        customMenuItemOneLink = "";

        // The icon name stays null, not empty, unlike the title key and link; the auto-refresh
        // delay starts at 0.
        iconFileName = null;
        openInBrowser = false;
    }
}
