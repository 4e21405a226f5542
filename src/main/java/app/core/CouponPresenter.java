package app.core;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.via.GiveCouponRequestBody;

/**
 * Sends the phone number of a driver-to-be to the server, which gives them the promotion's
 * coupon, and reports the result to the join screen.
 */
public class CouponPresenter extends BasePresenter<CouponPresenter.CouponCallback> {

    public interface CouponCallback {
        void onSuccess2();

        void onError3(BaseError error);
    }

    public CouponPresenter(CouponCallback view) {
        super(view);
    }

    /**
     * The result goes to the join screen that the presenter was made for.
     */
    public void giveCoupon(String leadPhone) {
        ViaDriverApp.getNetworkManager().via().giveCouponRequest(new GiveCouponRequestBody(leadPhone), new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
                if (view != null) {
                    view.onSuccess2();
                }
            }

            @Override
            public void onError(BaseError error) {
                if (view != null) {
                    view.onError3(error);
                }
            }
        });
    }
}
