/*
 * Handles the user-info response from refreshUser: it decodes a Result and, when the code is 0,
 * parses value as a User and saves it through AppContext.saveUser. Other codes and network errors
 * are ignored.
 */
package co.evlevel.fit.core;

import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.User;

import org.json.JSONObject;

final class SyncCallback implements ResponseCallback {

    @Override
    public final void onSuccess(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(jsonObject);

        if (result.code == 0) {
            User user = JsonParser.parseUser((JSONObject) result.value);
            AppContext.saveUser(user);
        }
    }

    @Override
    public final void onError(Exception exception) {

    }
}
