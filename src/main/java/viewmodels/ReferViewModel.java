package viewmodels;

import app.core.BasePresenter;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.promo.PromoCodeResponse;
import via.driver.network.via.PromoCodeRequestBody;

/**
 * The refer-a-driver screen's requests: asks the server for the driver's referral (the driver
 * refer driver code) and tells the screen the server's answer, or its error.
 */
public class ReferViewModel extends BasePresenter<ReferViewModel.Listener> {

    public interface Listener {
        void showLoading(boolean loading);

        void onError(BaseError error);

        void showMessage(String message);
    }

    public ReferViewModel(Listener view) {
        super(view);
    }

    public void requestReferral() {
        ViaDriverApp.getNetworkManager().via().promoCodeRequest(new PromoCodeRequestBody(), new ViaCallback<PromoCodeResponse>() {
            @Override
            public void onSuccess(PromoCodeResponse response) {
                view.showMessage(response.getResponseText());
            }

            @Override
            public void onError(BaseError error) {
                view.onError(error);
            }
        });
    }
}
