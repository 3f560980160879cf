package co.evlevel.fit;

import android.preference.PreferenceManager;

import co.evlevel.fit.core.net.ApiClient;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The app as tests start it: before FitApplication's own start (which already asks for a token), the app's host
 * setting, and the debug host preference that a debug build reads, point at this machine, so no test reaches a host
 * that the code names. Each test then points the app at its own stub server (AppHost.startServer). After the app's
 * start, Fresco starts again on Java memory and codecs: the host lacks Fresco's native imagepipeline library, which
 * a device has from the AAR.
 */
public class TestFitApplication extends FitApplication {

    /** Nothing listens here: the start's token request fails at once, as with no server. */
    static final String NO_SERVER = "127.0.0.1:9";

    @Override
    public void onCreate() {
        ApiClient.setHost(NO_SERVER);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("global_host", NO_SERVER).commit();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).experiment().setNativeCodeDisabled(true)
                .build());
    }
}
