/*
 * Holds pieces of brand and label text: a company long name, a short brand name, a support label
 * and two brand names, each empty by default.
 */
package via.driver.network.response.config.strings;

import via.driver.model.BaseModel;

public class Templates extends BaseModel {
    //@formatter:off
    public String companyLongName = "";
    public String brandNameShort = "";
    public String supportLabel = "";
    public String flexBrand = "";
    public String blueBrand = "";
    //@formatter:on
}
