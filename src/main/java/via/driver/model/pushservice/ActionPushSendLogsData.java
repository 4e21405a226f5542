package via.driver.model.pushservice;

import java.util.HashMap;

/**
 * Holds the upload target for logs and the extra form fields sent together with the file.
 */
public class ActionPushSendLogsData {
    /**
     * This is the url to upload logs
     */
    public String url;

    /**
     * This map is a map of keys and values that should be part of the POST
     * along with the file itself.
     */
    public HashMap<String, String> fields;
}
