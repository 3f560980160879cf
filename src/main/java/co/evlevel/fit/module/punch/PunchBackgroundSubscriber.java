/*
 * Fresco postprocessor for the profile background: it hands the destination bitmap and the decoded
 * source bitmap, with the list fragment's activity, to ImageCompressor.applyEffect.
 */
package co.evlevel.fit.module.punch;

import android.graphics.Bitmap;

import co.evlevel.fit.core.ImageCompressor;

import com.facebook.imagepipeline.request.BasePostprocessor;

final class PunchBackgroundSubscriber extends BasePostprocessor {

    final PunchListFragment fragment;

    PunchBackgroundSubscriber(PunchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void process(Bitmap bitmap, Bitmap originalBitmap) {
        //处理图片效果
        ImageCompressor.applyEffect(fragment.getActivity(), bitmap, originalBitmap);
    }
}
