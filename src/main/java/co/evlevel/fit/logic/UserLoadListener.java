/*
 * Callback pair reporting whether a user refresh succeeded or failed.
 */
package co.evlevel.fit.logic;

public interface UserLoadListener {
    void onSuccess();

    void onFailure();
}
