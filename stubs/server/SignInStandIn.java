package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the sign-in service (a hosted user pool, not to be had here). The app's
 * CognitoAuthManager sends its user pool calls to the city's liveUrl when the city config turns
 * on the custom auth endpoint; this answers those calls in the SDK's JSON protocol (the operation
 * in the X-Amz-Target header). One configured user: the custom flow asks for the password
 * (auth_challenge_type PASSWORD), the right password gets tokens, a wrong one gets the same
 * challenge again with error_key INCORRECT_USER_NAME_OR_PASSWORD, which the app shows as its
 * wrong-password error. An unknown user gets UserNotFoundException.
 */
public class SignInStandIn {

    private static final String JSON_TYPE = "application/x-amz-json-1.1";

    private final String username;
    private final String password;
    private String session;
    private String signedInUser;

    public SignInStandIn(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /** The user who last signed in with the right password, or null. */
    public synchronized String getSignedInUser() {
        return signedInUser;
    }

    public synchronized MockResponse dispatch(String target, RecordedRequest request) {
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        String operation = target.substring(target.lastIndexOf('.') + 1);
        switch (operation) {
            case "InitiateAuth":
                return initiateAuth(body);
            case "RespondToAuthChallenge":
                return respondToChallenge(body);
            case "GlobalSignOut":
            case "RevokeToken":
                signedInUser = null;
                return answer(new JsonObject());
            default:
                return error(400, "InvalidParameterException", "Unsupported operation " + operation);
        }
    }

    private MockResponse initiateAuth(JsonObject body) {
        String flow = body.get("AuthFlow").getAsString();
        JsonObject params = body.getAsJsonObject("AuthParameters");
        if ("REFRESH_TOKEN_AUTH".equals(flow) || "REFRESH_TOKEN".equals(flow)) {
            if (signedInUser == null) {
                return error(400, "NotAuthorizedException", "Refresh Token has been revoked");
            }
            JsonObject result = tokens(signedInUser);
            result.remove("RefreshToken");
            JsonObject reply = new JsonObject();
            reply.add("AuthenticationResult", result);
            return answer(reply);
        }
        String user = params.get("USERNAME").getAsString();
        if (!username.equalsIgnoreCase(user)) {
            return error(400, "UserNotFoundException", "User does not exist.");
        }
        session = UUID.randomUUID().toString();
        return answer(passwordChallenge(user, null));
    }

    private MockResponse respondToChallenge(JsonObject body) {
        if (session == null || !session.equals(body.has("Session") ? body.get("Session").getAsString() : null)) {
            return error(400, "NotAuthorizedException", "Invalid session for the user.");
        }
        JsonObject responses = body.getAsJsonObject("ChallengeResponses");
        String user = responses.get("USERNAME").getAsString();
        JsonObject metadata = body.has("ClientMetadata") ? body.getAsJsonObject("ClientMetadata") : new JsonObject();
        String given = metadata.has("password") ? metadata.get("password").getAsString() : null;
        if (!username.equalsIgnoreCase(user) || !password.equals(given)) {
            session = UUID.randomUUID().toString();
            return answer(passwordChallenge(user, "INCORRECT_USER_NAME_OR_PASSWORD"));
        }
        session = null;
        signedInUser = username;
        JsonObject reply = new JsonObject();
        reply.add("AuthenticationResult", tokens(username));
        JsonObject params = new JsonObject();
        params.addProperty("USERNAME", username);
        reply.add("ChallengeParameters", params);
        return answer(reply);
    }

    private JsonObject passwordChallenge(String user, String errorKey) {
        JsonObject params = new JsonObject();
        params.addProperty("USERNAME", user);
        params.addProperty("auth_challenge_type", "PASSWORD");
        params.addProperty("should_encrypt_password", "false");
        if (errorKey != null) {
            params.addProperty("error_key", errorKey);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ChallengeName", "CUSTOM_CHALLENGE");
        reply.addProperty("Session", session);
        reply.add("ChallengeParameters", params);
        return reply;
    }

    private static JsonObject tokens(String user) {
        JsonObject result = new JsonObject();
        result.addProperty("AccessToken", jwt(user, "access"));
        result.addProperty("IdToken", jwt(user, "id"));
        result.addProperty("RefreshToken", UUID.randomUUID().toString());
        result.addProperty("ExpiresIn", 3600);
        result.addProperty("TokenType", "Bearer");
        return result;
    }

    /** An unsigned JWT: the SDK reads its claims (expiry, user name) and checks no signature. */
    private static String jwt(String user, String use) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString());
        claims.addProperty("username", user);
        claims.addProperty("cognito:username", user);
        claims.addProperty("token_use", use);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString("unsigned".getBytes(StandardCharsets.UTF_8));
    }

    private static MockResponse answer(JsonObject body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", JSON_TYPE).setBody(body.toString());
    }

    private static MockResponse error(int code, String type, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("__type", type);
        body.addProperty("message", message);
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", JSON_TYPE)
                .setHeader("x-amzn-ErrorType", type).setBody(body.toString());
    }
}
