/*
 * Pairs the text templates with the remote strings settings, and each starts as a new instance.
 */
package via.driver.network.response.config.strings;

import via.driver.model.BaseModel;

public class Strings extends BaseModel {
    public Templates templates = new Templates();
    public Remote remote = new Remote();
}
