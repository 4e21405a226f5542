package via.driver.network.via;

import java.util.ArrayList;

import via.driver.network.BaseRequestBody;
import via.driver.network.BaseRequestBodyV1;
import via.driver.network.offline.OfflineRequestData;

/**
 * Class that describes the body of the Bulk Operations Request
 */
public class BulkOperationsRequestBody extends BaseRequestBodyV1 {

    /**
     * Static, so it is shared by every body. RequestData ids are numbered from it.
     */
    private static int mCounter = 0;
    private ArrayList<RequestData> requests;

    public BulkOperationsRequestBody(ArrayList<RequestData> requests) {
        super(ExtraReqField.VAN_ID, ExtraReqField.WHO_ASKING);
        this.requests = requests;
        // RequestData items are built before this constructor runs, so the reset only affects the
        // next batch. For example, three items get ids 1, 2 and 3, then the counter drops to 0 and
        // the next batch starts again at 1.
        mCounter = 0;
    }

    static int getCounter() {
        return mCounter;
    }

    static void setCounter(int counter) {
        mCounter = counter;
    }

    /**
     * Class which contains the request data of the bulk.
     * contains path, body  and id of the attached requests.
     */
    public static class RequestData {

        public int id;

        public String path;

        public BaseRequestBody body;

        public RequestData(OfflineRequestData offlineRequestData) {
            // Ids are unique within one batch only, and are not thread safe.
            id = getCounter() + 1;
            setCounter(id);
            path = offlineRequestData.getRequestPath();
            body = offlineRequestData.getRequestBody();
        }
    }
}
