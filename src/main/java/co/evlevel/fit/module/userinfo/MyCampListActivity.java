/*
 * Hosts CampListFragment as the single fragment the base activity obtains through createFragment.
 */
package co.evlevel.fit.module.userinfo;

import android.app.Fragment;

import co.evlevel.fit.module.BaseFragmentActivity;

public class MyCampListActivity extends BaseFragmentActivity{

	@Override
	protected final Fragment createFragment() {
		return new CampListFragment();
	}

}
