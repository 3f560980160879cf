/*
 * Callback that receives the URL of a link tapped in LinkSpan.
 */
package co.evlevel.fit.core;

public interface LinkClickListener {
    void onLinkClick(String url);
}
