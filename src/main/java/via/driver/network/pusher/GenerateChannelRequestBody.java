/*
 * Request body for generating a push channel; the constructor fills every field from the driver
 * account, configuration and client info at the moment the body is created.
 */
package via.driver.network.pusher;

import java.math.BigDecimal;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.account.DriverAccount;
import via.driver.model.clientinfo.ClientDetails;

import app.common.ClientInfo;

public class GenerateChannelRequestBody {

    private Long cityId;
    private Long driverId;
    private String tenantId;
    private BigDecimal clientTs;
    private ClientDetails clientDetails;

    public GenerateChannelRequestBody() {
        DriverAccount driverAccount = AppContext.getConfigAdapter().getDriverAccount();
        // Uses the city id from the driver account's info, and falls back to the configured city
        // id when the account, its info or that city id is null.
        cityId = (driverAccount == null ||
                  driverAccount.getDriverInfo() == null ||
                  driverAccount.getDriverInfo().getCityId() == null) ?
                AppContext.getConfigAdapter().getCityId() : driverAccount.getDriverInfo().getCityId() ;

        // Long.parseLong throws NumberFormatException if the configured driver id is null or not a
        // number.
        driverId = Long.parseLong(AppContext.getConfigAdapter().getDriverId());
        tenantId = ViaDriverApp.getConfigStore().getConfig().base.getTenantId();
        clientTs = ClientInfo.createClientDetails().getClientState().getClientTimeStamp();
        clientDetails = ClientInfo.createClientDetails();

        Timber.d("Pusher: generateChannelId params:  driverId = %s, cityId = %s, tenantId = %s", driverId, cityId, tenantId);
    }

}
