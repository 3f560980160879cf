/*
 * Handles the server reply to ExerciseFragment's body-data submission. A reply whose Result code
 * is 0 leads to saving the parsed body-test result to a file and refreshing the app's user. The
 * app then replaces the screen with TestResultFragment. Any other code shows the server message.
 * Success and error replies both close the fragment's loading dialog, and a network failure closes
 * it and shows a generic error.
 */
package co.evlevel.fit.module.account;

import android.app.Fragment;
import android.os.Bundle;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.module.scheme.TestResultFragment;

import org.json.JSONObject;

final class ExerciseSubmitCallback implements ResponseCallback {

    final ExerciseFragment fragment;

    ExerciseSubmitCallback(ExerciseFragment exerciseFragment) {
        fragment = exerciseFragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;

        Result result = new Result();
        result.decodeFromJson(json);

        // Only code 0 counts as success. result.value is then expected to be a JSONObject holding
        // the test result.
        if (result.code == 0) {
            FileStore.saveObject("user/body_test_result.fit",
                    JsonParser.parseBodyTestResult((JSONObject) result.value));

            AppState.refreshUser();

            Fragment resultFragment = new TestResultFragment();

            Bundle args = new Bundle();
            // Tells TestResultFragment it was opened from this flow, with the value "guide".
            args.putString("from", "guide");
            resultFragment.setArguments(args);

            FragmentUtils.replaceFragment(fragment.getFragmentManager(), resultFragment, true, null);
        } else {
            ToastUtil.show(result.msg);
        }

        // Placed after the if/else so the dialog closes whether the server accepted or rejected
        // the data.
        fragment.progressDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception exception) {
        fragment.progressDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
