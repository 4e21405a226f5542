/*
 * Break query payload with no own fields, selecting VAN_ID and WHO_ASKING only.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class QueryBreakRequestBody extends BaseRequestBodyV1 {

    public QueryBreakRequestBody() {
        super(ExtraReqField.VAN_ID, ExtraReqField.WHO_ASKING);
    }
}
