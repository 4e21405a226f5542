/*
 * Holds the texts, currency format and car list shown for a referral offer, filled through
 * setters. The car list starts empty and can be ordered in place with sortCars.
 */
package via.driver.model.refer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import via.driver.model.BaseModel;
import via.driver.model.van.CarouselVanInfo;

public class ReferInfo extends BaseModel {

    private String title;
    private String inviteMessageTitle;
    private String inviteMessageBody;
    private String currencyFormat;
    /**
     * Starts as an empty list so getCars and sortCars work before setCars is called; setCars(null)
     * removes that guarantee.
     */
    private List<CarouselVanInfo> cars = new ArrayList<>();
    private String termsConditions;

    public List<CarouselVanInfo> getCars() {
        return cars;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public String getInviteMessageBody() {
        return inviteMessageBody;
    }

    public String getInviteTitle() {
        return inviteMessageTitle;
    }

    public String getTermsConditions() {
        return termsConditions;
    }

    public String getTitle() {
        return title;
    }

    public void setCars(List<CarouselVanInfo> cars) {
        this.cars = cars;
    }

    public void setCurrencyFormat(String currencyFormat) {
        this.currencyFormat = currencyFormat;
    }

    public void setInviteMessageBody(String inviteMessageBody) {
        this.inviteMessageBody = inviteMessageBody;
    }

    /**
     * Writes inviteMessageTitle; the getter and setter names drop the word Message.
     */
    public void setInviteTitle(String inviteMessageTitle) {
        this.inviteMessageTitle = inviteMessageTitle;
    }

    public void setTermsConditions(String termsConditions) {
        this.termsConditions = termsConditions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sorts the shared list in place in ascending getOrder order, so callers holding the list see
     * the new order; a car whose getOrder is null makes compareTo throw.
     */
    public void sortCars() {
        Collections.sort(cars, (carouselVanInfo, t1) -> carouselVanInfo.getOrder().compareTo(t1.getOrder()));
    }
}
