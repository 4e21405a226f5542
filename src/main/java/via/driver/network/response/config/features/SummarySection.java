package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * All three flags start false, so summaries stay off unless configured.
 */
public class SummarySection extends BaseModel {
    public boolean summarizeInPickups;
    public boolean summarizeInDropoffs;
    public boolean autoOpenSummaryAfterImHere;
}
