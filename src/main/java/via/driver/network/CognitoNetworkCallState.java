/*
 * Network call state that can also carry an auth challenge; the first three constructors pass
 * straight through to NetworkCallState.
 */
package via.driver.network;

import app.common.AuthChallengeError;

public class CognitoNetworkCallState extends NetworkCallState {

    private AuthChallengeError mChallenge;

    public CognitoNetworkCallState(boolean isPending, boolean isFinishedOk) {
        super(isPending, isFinishedOk);
    }

    public CognitoNetworkCallState(boolean isPending, boolean isFinishedOk, boolean isHandled) {
        super(isPending, isFinishedOk, isHandled);
    }

    public CognitoNetworkCallState(boolean isPending, boolean isFinishedOk, BaseError error) {
        super(isPending, isFinishedOk, error);
    }

    public CognitoNetworkCallState(AuthChallengeError challenge) {
        // A challenge counts as a finished, successful, unhandled call, so the base state resolves
        // to SUCCESS; hasChallenge is what lets callers tell it apart from a plain success.
        super(false, true, false);
        mChallenge = challenge;
    }

    public AuthChallengeError getChallenge() {
        return mChallenge;
    }

    public boolean hasChallenge() {
        return mChallenge != null;
    }
}
