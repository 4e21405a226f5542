/*
 * Break start payload with WHO_ASKING and VAN_ID. Whether the config adapter reports live tasks is
 * read once when the body is built, so later task changes do not alter it.
 */
package via.driver.network.via;

import via.driver.general.AppContext;
import via.driver.network.BaseRequestBodyV1;

public class StartBreakRequestBody extends BaseRequestBodyV1 {

    private boolean clientHasLiveTasks = AppContext.getConfigAdapter().hasLiveTasks();

    public StartBreakRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }

}
