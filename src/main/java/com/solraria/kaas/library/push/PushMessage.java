package com.solraria.kaas.library.push;

import androidx.annotation.Keep;

@Keep
public class PushMessage {

    private PushAction messageAction;

    /**
     * A PushMessage created with new has a null action until setMessageAction is called; this
     * factory sets SYNCHRONISATION.
     */
    public static PushMessage createForSynchronisation() {
        PushMessage m = new PushMessage();
        m.setMessageAction(PushAction.SYNCHRONISATION);
        return m;
    }

    /**
     * Getter for property 'messageAction'.
     *
     * @return Value for property 'messageAction'.
     */
    public PushAction getMessageAction() {
        return messageAction;
    }

    /**
     * Setter for property 'messageAction'.
     *
     * @param messageAction Value to set for property 'messageAction'.
     */
    public void setMessageAction(PushAction messageAction) {
        this.messageAction = messageAction;
    }

}
