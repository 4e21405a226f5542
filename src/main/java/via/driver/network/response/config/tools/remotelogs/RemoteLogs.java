/*
 * Remote-logs feature toggle, adding nothing to the base toggle's fields.
 */
package via.driver.network.response.config.tools.remotelogs;

import via.driver.network.response.config.features.BaseFeatureToggle;

public class RemoteLogs extends BaseFeatureToggle {
}
