/*
 * Status update payload that stores the status as its string form, alongside WHO_ASKING and
 * CLIENT_STATE.
 */
package via.driver.network.via;

import via.driver.model.status.StatusType;
import via.driver.network.BaseRequestBodyV1;

public class UpdateClientStatusRequestBody extends BaseRequestBodyV1 {

    private final String state;

    public UpdateClientStatusRequestBody(StatusType state) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.CLIENT_STATE);
        // Calls toString on the status, so passing a null StatusType throws a NullPointerException
        // here.
        this.state = state.toString();
    }
}
