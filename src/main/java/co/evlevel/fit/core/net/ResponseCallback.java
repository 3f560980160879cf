package co.evlevel.fit.core.net;

/**
 * Reply of one request. The reply body (a JSONObject {code, msg, value}, or a parsed object when a
 * wrapping callback hands it on) comes on the main thread. onSuccess and onResponse are one method
 * under two names, as are onFailure and onError: an implementer overrides one of each pair and is
 * reached whichever name is called.
 */
public interface ResponseCallback {

    default void onResponse(Object response) {
        onSuccess(response);
    }

    default void onSuccess(Object response) {
        onResponse(response);
    }

    default void onError(Exception error) {
        onFailure(error);
    }

    default void onFailure(Exception error) {
        onError(error);
    }
}
