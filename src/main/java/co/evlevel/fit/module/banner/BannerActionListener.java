/*
 * Callback that receives a tapped banner's action and actionType strings.
 */
package co.evlevel.fit.module.banner;

public interface BannerActionListener {
  void onAction(String action, String actionType);
}
