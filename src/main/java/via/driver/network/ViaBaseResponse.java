package via.driver.network;

import java.io.Serializable;

/**
 * Represents generic response that is received from the server
 */
public class ViaBaseResponse implements Serializable {
}
