/*
 * Logout payload with no fields of its own; it selects the VAN_ID, WHO_ASKING and CLIENT_STATE
 * extra fields.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class LogoutRequestBody extends BaseRequestBodyV1{
    public LogoutRequestBody(){
        super(BaseRequestBodyV1.ExtraReqField.VAN_ID, BaseRequestBodyV1.ExtraReqField.WHO_ASKING, BaseRequestBodyV1.ExtraReqField.CLIENT_STATE);
    }


}
