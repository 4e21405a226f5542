/*
 * Resolves a notification's display text: a non-blank messageValue is returned as is; otherwise,
 * when messageKey is set, the text is looked up by that key and formatted with messageParams if
 * both the lookup result and the parameters are present.
 */
package via.driver.model.pushservice;

import app.common.StringHelper;

public class Notification {
    public String messageValue;
    public String messageKey;
    public String[] messageParams;

    public String getText() {
        String localizedText = this.messageValue;

        if (StringHelper.isBlankOrNull(localizedText) && messageKey != null) {
            localizedText = StringHelper.getStringByName(this.messageKey, "");

            // handle format arguments
            if (!StringHelper.isBlankOrNull(localizedText) && this.messageParams != null) {
                // The cast spreads the array into separate format arguments, so params {"3"} fill
                // the first placeholder.
                localizedText = String.format(localizedText, (Object[]) this.messageParams);
            }
        }

        return localizedText;
    }
}
