/*
 * Notified through onSuccess or onFailure when a token load finishes.
 */
package co.evlevel.fit.core;

/*
* 资源拉取回调
* */
public interface LoadCallback {
    void onSuccess();

    void onFailure();
}
