/*
 * Holds one BaseWebPage for each of eight page slots: quick pay, account, activities, referrals,
 * other, the manifests for today and tomorrow, and promo tracking. Each slot starts as its own new
 * instance, so it is not null until reassigned, but its color string starts empty.
 */
package via.driver.network.response.config.features.web;

import via.driver.model.BaseModel;

public class WebPages extends BaseModel {

    public BaseWebPage quickPayPage = new BaseWebPage();
    public BaseWebPage accountPage = new BaseWebPage();
    public BaseWebPage activitiesPage = new BaseWebPage();
    public BaseWebPage referralsPage = new BaseWebPage();
    public BaseWebPage other = new BaseWebPage();
    public BaseWebPage manifestTodayPage = new BaseWebPage();
    public BaseWebPage manifestTomorrowPage = new BaseWebPage();
    public BaseWebPage promoTrackingPage = new BaseWebPage();

}
