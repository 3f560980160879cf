/*
 * Wraps FragmentManager transactions that put a fragment on screen with fade_in and fade_out
 * animations. replaceFragment swaps whatever is in R.id.fragment_container, while addFragment and
 * showFragment both go through addFragmentWithOptions, which adds into a container the caller
 * names. Each call opens and commits its own transaction, and a back-stack entry is added only
 * when asked for.
 */
package co.evlevel.fit.core;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import co.evlevel.fit.R;

/**
 * Description: 替换或加入新Fragment
 */
public final class FragmentUtils {

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack, String addToBackStackTag) {

        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Custom animations apply only to operations added after this call, so it must come before
        // replace or add.
        ft.setCustomAnimations(R.animator.fade_in, R.animator.fade_out);

        if (addToBackStack) {
            ft.addToBackStack(addToBackStackTag);
        }

        ft.replace(R.id.fragment_container, fragment);

        // commit schedules the transaction instead of running it at once, so the fragment is not
        // yet attached when this method returns.
        ft.commit();
    }

    public static void addFragment(FragmentManager fragmentManager, int containerId,
                                   Fragment fragment) {
        addFragmentWithOptions(fragmentManager, containerId, fragment, false, null);
    }

    public static void addFragmentWithOptions(FragmentManager fragmentManager, int containerId,
                                              Fragment fragment, boolean addToBackStack, String addToBackStackTag) {

        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.setCustomAnimations(R.animator.fade_in, R.animator.fade_out);

        if (addToBackStack) {
            ft.addToBackStack(addToBackStackTag);
        }

        ft.add(containerId, fragment).commit();
    }

    public static void showFragment(FragmentManager fragmentManager, int containerId,
                                    Fragment fragment, boolean addToBackStack, String addToBackStackTag) {
        addFragmentWithOptions(fragmentManager, containerId, fragment, addToBackStack, addToBackStackTag);
    }
}
