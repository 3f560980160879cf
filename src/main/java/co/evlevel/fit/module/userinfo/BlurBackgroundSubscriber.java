/*
 * Blurs the user's header image into the screen background as a Fresco postprocessor. process
 * passes the fetched source bitmap and the output bitmap to ImageCompressor.blurBitmap, with the
 * fragment's activity as context.
 */
package co.evlevel.fit.module.userinfo;

import android.graphics.Bitmap;

import co.evlevel.fit.core.ImageCompressor;

import com.facebook.imagepipeline.request.BasePostprocessor;

final class BlurBackgroundSubscriber extends BasePostprocessor {
    final UserInfoFragment2 fragment;

    BlurBackgroundSubscriber(UserInfoFragment2 frag) {
        fragment = frag;
    }

    @Override
    public final void process(Bitmap dest, Bitmap source) {
        ImageCompressor.blurBitmap(fragment.getActivity(), dest, source);
    }
}
