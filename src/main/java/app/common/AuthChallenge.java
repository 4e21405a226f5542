package app.common;

import java.util.HashMap;
import java.util.Map;

public class AuthChallenge {
    private Map<String, String> metadata;
    private String answer;
    private AuthChallengeError.ChallengeName challengeName;

    public AuthChallenge(AuthChallengeError.ChallengeName challengeName) {
        // Starts empty; putMetadata overwrites the value for a key that is already present.
        this.metadata = new HashMap<>();
        // Placeholder that getAnswer returns until setAnswer replaces it.
        this.answer = "answer";
        this.challengeName = challengeName;
    }

    /**
     * This method is use to put the metadata.
     */
    public void putMetadata(final String key, final String value) {
        metadata.put(key, value);
    }

    /**
     * This method is use to get the answer.
     */
    String getAnswer() {
        return answer;
    }

    /**
     * This method is use to get the challenge name.
     */
    public AuthChallengeError.ChallengeName getChallengeName() {
        return challengeName;
    }

    /**
     * This method is use to get metadata.
     */
    Map<String, String> getMetadata() {
        // Returns the live map, so changes made through it also show in toString.
        return metadata;
    }

    /**
     * This method is use to set the answer.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        return String.format("auth_challenge_type = %s with meta: %s", challengeName, metadata);
    }

    /**
     * Authentication flow types.
     */
    public enum AuthFlowType {
        PASSWORDLESS,
        PASSWORD
    }

    /**
     * Delivery mediums.
     */
    public enum DeliveryMedium {
        SMS,
        PHONE_CALL,
        EMAIL;
    }
}
