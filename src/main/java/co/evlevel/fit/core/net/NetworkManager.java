/*
 * Holds one app-wide Volley RequestQueue and one ImageLoader, each created lazily on first use
 * under the class lock. Requests are tagged when they are added, so a later cancel with the same
 * tag drops every pending request that carries it. add, enqueue, cancel and cancelAll are plain
 * aliases of addRequest and cancelRequests. The ImageLoader shares the same queue and the
 * BitmapCache singleton.
 */
package co.evlevel.fit.core.net;

import co.evlevel.fit.core.RequestQueueFactory;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.cache.BitmapCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class NetworkManager {
    private static RequestQueue requestQueue;

    private NetworkManager(){}

    /**
     * AppState.getContext must be ready before the first call, because the queue is built from it.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = RequestQueueFactory.newRequestQueue(AppState.getContext());
        }
        return requestQueue;
    }

    /**
     * The tag set here replaces any tag already on req.
     */
    public static void addRequest(String tag, Request req) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public static void cancelRequests(String tag) {
        getRequestQueue().cancelAll(tag);
    }

    public static RequestQueue requestQueue() {
        return getRequestQueue();
    }

    public static void enqueue(String tag, Request req) {
        addRequest(tag, req);
    }

    public static void add(String tag, Request req) {
        addRequest(tag, req);
    }

    public static void cancel(String tag) {
        cancelRequests(tag);
    }

    public static void cancelAll(String tag) {
        cancelRequests(tag);
    }


    private static ImageLoader imageLoader;

    /**
     * Calling this builds the request queue too, if it does not exist yet.
     */
    public static synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            BitmapCache bitmapCache = BitmapCache.getInstance();
            imageLoader= new ImageLoader(getRequestQueue(), bitmapCache);
        }
        return imageLoader;
    }

}
