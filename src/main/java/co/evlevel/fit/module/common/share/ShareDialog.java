/*
 * Shows a share sheet with friend and moment targets that send shareData through WxManager once
 * the share image has loaded. newInstance keeps the description and data in fields and also, as
 * text, in the arguments, so onCreateView can restore them when the fields are empty. A target
 * click tracks analytics, shows the counted LoadingDialog and requests the image at 180 by 180
 * through Volley. ImageShareListener then shares it and dismisses the loader, and
 * onSendWxShareFinished shows a toast with the outcome and closes this dialog.
 */
package co.evlevel.fit.module.common.share;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evlevel.fit.R;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.wxapi.WxManager;

import com.android.volley.toolbox.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareDialog extends DialogFragment implements View.OnClickListener, WxManager.Callbacks {

	JSONObject shareData;
	private Activity activity;

	private String desc;

	LoadingDialog loadingDialog;

	public static ShareDialog newInstance(String desc, Activity activity, JSONObject shareData) {
		ShareDialog frag = new ShareDialog();
		frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar);
		frag.shareData = shareData;
		frag.activity = activity;
		frag.desc = desc;
		Bundle args = new Bundle();
		args.putString("desc", desc);
		args.putString("shareData", shareData == null ? null : shareData.toString());
		frag.setArguments(args);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// A rebuilt fragment has no activity field, so it falls back to the attached activity.
		if (activity == null) {
			activity = getActivity();
		}
		Bundle args = getArguments();
		if (shareData == null && args != null) {
			desc = args.getString("desc");
			String data = args.getString("shareData");
			if (data != null) {
				try {
					// Restores shareData from its JSON text; text that cannot be parsed leaves it
					// null.
					shareData = new JSONObject(data);
				} catch (JSONException e) {
					shareData = null;
				}
			}
		}
		// A new LoadingDialog is made for each view, so its show count starts at zero.
		loadingDialog = LoadingDialog.newInstance(activity);
		View dialogView = inflater.inflate(R.layout.dialog_share, container, false);
		dialogView.setOnClickListener(new DismissClickListener(this));
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));

		View friend = dialogView.findViewById(R.id.friend);
		View moment = dialogView.findViewById(R.id.moment);
		friend.setOnClickListener(this);
		moment.setOnClickListener(this);
		return dialogView;
	}

	private void shareWithImage(String imgUrl, int shareScene) {
		loadingDialog.showDialog();
		ImageLoader loader = NetworkManager.getImageLoader();
		loader.get(imgUrl, new ImageShareListener(this, shareScene), 180, 180);
	}

	@Override
	public void onClick(View view) {
		// optString returns an empty string when imgUrl is absent, so the isEmpty checks below
		// make such a click do nothing.
		String imgUrl = shareData.optString("imgUrl");
		switch (view.getId()) {
			case R.id.friend:
				if (!TextUtils.isEmpty(imgUrl)) {
					Analytics.trackContent("微信好友", shareData.optString("title"), desc, shareData.optString("link"));
					shareWithImage(imgUrl, WxManager.WX_SHARE_FLAG_FRIENDS);
				}
				break;
			case R.id.moment:
				if (!TextUtils.isEmpty(imgUrl)) {
					Analytics.trackContent("微信朋友圈", shareData.optString("title"), desc, shareData.optString("link"));
					shareWithImage(imgUrl, WxManager.WX_SHARE_FLAG_MOMENTS);
				}
				break;
		}
	}

	@Override
	public void onFetchWxCodeFinished(int errCode, String wxCode) {

	}

	@Override
	public void onSendWxShareFinished(int errorCode) {
		// Only error code 0 counts as success. isAdded guards getString, which needs the fragment
		// to be attached.
		if (errorCode == 0) {
			if (isAdded()) {
				ToastUtil.show(getString(R.string.share_success));
			}
		} else {
			if (isAdded()) {
				ToastUtil.show(getString(R.string.share_error));
			}
		}
		// Closes whatever the outcome, allowing state loss because the callback may arrive after
		// the state was saved.
		dismissAllowingStateLoss();
	}

	public void showDialog() {
		if (activity == null) {
			return;
		}

		show(activity.getFragmentManager(), "");
	}
}
