package co.evlevel.fit.module.pay;

import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance per upload; uploadedCount, shared across all instances, decides when the form is
 * submitted.
 */
final class ImageUploadCallback implements ResponseCallback {

    final FormUploadTask owner;
    final int index;

    ImageUploadCallback(FormUploadTask task, int index) {
        this.owner = task;
        this.index = index;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        Result result = new Result();
        result.decodeFromJson(json);
        switch (result.code) {
            case 0:
                if (result.value instanceof JSONArray) {
                    JSONArray array = (JSONArray) result.value;
                    for (int i = 0; i < array.length(); i++) {
                        // Each array element writes its id into the same slot and adds one to
                        // uploadedCount.
                        final int id = array.optJSONObject(i).optInt("id");
                        // indices 0 and 1 are images, 2 is the QR code
                        if (index < 2) {
                            owner.form.form.images.set(index, id);
                        } else {
                            owner.form.form.qrCode = id;
                        }
                        owner.form.uploadedCount ++;
                    }
                } else if (result.value instanceof JSONObject) {
                    final int id = ((JSONObject)result.value).optInt("id");
                    if (index < 2) {
                        owner.form.form.images.set(index, id);
                    } else {
                        owner.form.form.qrCode = id;
                    }
                    owner.form.uploadedCount ++;
                } else {
                    owner.form.mainHandler.post(new DismissDialogTask(this));
                }

                // Two images plus the QR code: the form goes once, after the third upload.
                int total = owner.form.form.images.size() + 1;
                if (owner.form.uploadedCount == total) {
                    // all images have been uploaded
                    FormFragment.sendForm(owner.form);
                }
                break;
            default:
                // Any non-zero result code shows the network error and dismisses the dialog.
                owner.form.mainHandler.post(new ShowNetErrorTask(this));
        }
    }

    @Override
    public final void onFailure(Exception e) {
        owner.form.mainHandler.post(new DismissAndNetErrorTask(this));
    }
}
