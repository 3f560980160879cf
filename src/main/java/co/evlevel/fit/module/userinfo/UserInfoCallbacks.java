/*
 * Hooks that UserInfoFragment's host activity must implement for profile, test and login-menu
 * changes.
 */
package co.evlevel.fit.module.userinfo;

public interface UserInfoCallbacks {

    public abstract void onProfileUpdated();

    public abstract void onTestFinished();

    public abstract void showLoggedOutMenu();

    public abstract void showLoggedInMenu();

}
