/*
 * Ride indication settings. Cash collection starts enabled, and display starts as an empty list,
 * so it can be iterated without a null check.
 */
package via.driver.network.response.config.features;

import java.util.ArrayList;
import java.util.List;

import via.driver.model.BaseModel;

public class Indications extends BaseModel{
    public boolean cashCollectFlowEnabled;
    public boolean showUnknownPaymentMethod;
    public List<IndicationType> display;
    public boolean doNotCollectCashFlowEnabled;

    public Indications() {
        cashCollectFlowEnabled = true;
        display = new ArrayList<>();
    }
}
