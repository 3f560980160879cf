/*
 * Turns an app-internal link into an Intent for the screen it names, with CampListActivity as the
 * only route. Any other scheme or path is logged and gives null.
 */
package co.evlevel.fit.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import co.evlevel.fit.module.camp.CampListActivity;

import java.util.List;

public final class SchemeRouter {

    public static final String TAG = SchemeRouter.class.getSimpleName();

    /**
     * The activity serves only as the Intent's context. Returns a CampListActivity intent for a
     * fitinternal:///camp/list URI, or null.
     */
    public static Intent resolveInternalIntent(@NonNull Activity activity, String url) {
        Intent intent = null;

        Uri uri = Uri.parse(url);

        List<String> segments = uri.getPathSegments();
        // A URI without path segments returns null before the scheme is checked or anything is
        // logged.
        if (segments == null || segments.size() == 0) return intent;

        for (String segment : segments) {
            Logger.debug(TAG, "ps = %s", segment);
        }

        if ("fitinternal".equalsIgnoreCase(uri.getScheme())) {
            String auth = segments.get(0);
            String path = null;
            if (segments.size() > 1) path = segments.get(1);
            if ("camp".equalsIgnoreCase(auth) && "list".equalsIgnoreCase(path)) {
                return new Intent(activity, CampListActivity.class);
            }
        }

        Logger.debug(TAG, "resolve scheme = %s, auth = %s, path = %s", uri.getScheme(), uri.getAuthority(), uri.getPath());

        return intent;
    }

}
