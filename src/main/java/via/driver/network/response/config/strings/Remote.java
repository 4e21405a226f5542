/*
 * Holds the remote strings options: an enabled flag, plus a token and a project id that are both
 * empty by default.
 */
package via.driver.network.response.config.strings;

import via.driver.model.BaseModel;

public class Remote extends BaseModel {
    public boolean enabled;
    public String token = "";
    public String projectId = "";
}
