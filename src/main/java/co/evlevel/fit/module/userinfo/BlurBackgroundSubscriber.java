package co.evlevel.fit.module.userinfo;

import android.graphics.Bitmap;

import co.evlevel.fit.core.ImageCompressor;

final class BlurBackgroundSubscriber extends com.facebook.imagepipeline.k.a_2 {
    final UserInfoFragment2 fragment;

    BlurBackgroundSubscriber(UserInfoFragment2 frag) {
        fragment = frag;
    }

    @Override
    public final void a(Bitmap source, Bitmap bitmapDest) {
        ImageCompressor.blurBitmap(fragment.getActivity(), source, bitmapDest);
    }
}
