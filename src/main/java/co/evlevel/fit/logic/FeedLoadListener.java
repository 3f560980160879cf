/*
 * Callback pair that tells a caller whether a FeedRepository load finished or failed.
 */
package co.evlevel.fit.logic;

public interface FeedLoadListener {
    void onLoaded();

    void onLoadFailed();
}
