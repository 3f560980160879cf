package co.evlevel.fit.module.common.share;

import android.graphics.Bitmap;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.wxapi.WxManager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ImageShareListener implements ImageLoader.ImageListener {
	final ShareDialog dialog;
	final int shareScene;

	ImageShareListener(ShareDialog dialog, int shareScene) {
		this.dialog = dialog;
		this.shareScene = shareScene;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer imageContainer, boolean hasCache) {
		// Volley may call this first with a null bitmap before loading; only a non-null bitmap is
		// shared, and only then is the loading dialog closed.
		Bitmap bitmap = imageContainer.getBitmap();
		if (bitmap != null) {
			WxManager.get().shareWx(shareScene, dialog.shareData, bitmap, dialog);
			this.dialog.loadingDialog.dismiss();
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		this.dialog.loadingDialog.dismiss();
		ToastUtil.show(dialog.getString(R.string.share_error));
	}
}
