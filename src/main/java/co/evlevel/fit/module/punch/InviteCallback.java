/*
 * Handles the reply to the invite request from GroupDetailFragment's invite button. The dialog is
 * dismissed first. On a zero code the result value is taken as the invite code and packed into
 * share data with a title, a description, the group's icon and a join link, which a ShareDialog
 * then shows; on any other code the server's message is toasted.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiClient;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.module.common.share.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class InviteCallback implements ResponseCallback {
	final GroupDetailFragment fragment;

	InviteCallback(GroupDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object obj) {
		JSONObject response = (JSONObject) obj;

		fragment.loadingDialog.dismiss();

		Result result = new Result();
		result.decodeFromJson(response);
		if (result.code == 0) {
			JSONObject shareData = new JSONObject();
			try {
				String code = (String) result.value;
				shareData.put("title", fragment.getString(R.string.share_invite_title));
				shareData.put("link", "http://" + ApiClient.getHost() + "/share/join?code=" + code);
				shareData.put("desc", fragment.getString(R.string.share_invite_desc));
				shareData.put("imgUrl", fragment.group.icon.thumbnail);

				ShareDialog.newInstance("", fragment.getActivity(), shareData).showDialog();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.show(result.msg);
		}
	}

	@Override
	public final void onFailure(Exception exception) {
		fragment.loadingDialog.dismiss();
		ToastUtil.show(fragment.getString(R.string.error_net_fail));
	}
}
