/*
 * Checked exception for a disallowed API call, carrying a caller-supplied message.
 */
package via.driver.model.error;

public class WrongAPICallException extends Exception {
    public WrongAPICallException(String message){
        super(message);
    }

}
