/*
 * A fieldless plates payload that requests only the who-asking extra from its base.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class GetPlatesRequestBody extends BaseRequestBodyV1 {

    public GetPlatesRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
