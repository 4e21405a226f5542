package via.driver.model.pushservice;

import com.google.gson.JsonObject;

/**
 * A push message with its type, its expiration, the URL to send an ACK to
 * and a JsonObject content whose data structure matches the type.
 */
public class ActionPushMessage {
    public String type;
    public double expiration;
    public String ackUrl;
    public JsonObject content;

    @Override
    public String toString() {
        // Prints the whole content payload through JsonObject's own string form, so the output can
        // be as large as the message.
        return "ActionPushMessage{" +
                "type='" + type + '\'' +
                ", expiration=" + expiration +
                ", ackUrl='" + ackUrl + '\'' +
                ", content=" + content +
                '}';
    }
}
