/*
 * A fieldless queue area polygons payload that requests only the who-asking extra from its base.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

public class GetVanQueueAreaPolygonsRequestBody extends BaseRequestBodyV1 {

    public GetVanQueueAreaPolygonsRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
