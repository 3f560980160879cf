package co.evlevel.fit.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*
* 图片压缩与模糊
* */
public final class ImageCompressor {

    private static final int MAX_SIZE = 1280;
    private static final int BLUR_RADIUS = 8;

    //按长边不超过maxSize采样解码
    public static Bitmap decodeSampledBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    //压缩为上传用的jpg文件
    public static File compress(Context context, String path) throws IOException {
        Bitmap bitmap = decodeSampledBitmap(path, MAX_SIZE);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        File out = new File(DeviceUtils.getCacheDirectory(context, "upload"), System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            StreamUtils.closeQuietly(stream);
        }
        return out;
    }

    public static File compressImage(Context context, String path) throws IOException {
        return compress(context, path);
    }

    //将source模糊后写入dest (Fresco后处理器的参数顺序)
    public static void blurBitmap(Context context, Bitmap dest, Bitmap source) {
        int w = dest.getWidth(), h = dest.getHeight();
        if (source.getWidth() != w || source.getHeight() != h) {
            source = Bitmap.createScaledBitmap(source, w, h, true);
        }
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, 1, w);
        boxBlur(tmp, pixels, h, w, w, 1);
        dest.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    public static void applyEffect(Context context, Bitmap dest, Bitmap source) {
        blurBitmap(context, dest, source);
    }

    //沿一个方向做盒式模糊：lines条线，每条len个像素，step为线内步长，lineStep为线间步长
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(len - 1, i + BLUR_RADIUS); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
