/*
 * Picks the login-module fragment from the intent's fragment_type extra and makes the action bar's
 * home button pop FragmentBackStack, closing the activity only when nothing is left.
 */
package co.evlevel.fit.module.login;

import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;

import co.evlevel.fit.module.BaseFragmentActivity;

public class LoginActivity extends BaseFragmentActivity {
	
	@Override
	protected final Fragment createFragment() {
		Fragment fragment = null;
		// A missing extra yields 0, so the default fragment is shown, as it is for any value
		// outside 1 to 3.
		int type = getIntent().getIntExtra("fragment_type", 0);
		switch(type){
		case 0:
			fragment = new DefaultFragment();
			break;
		case 1:
			fragment = new TypeOneFragment();
			break;
		case 2:
			fragment = new TypeTwoFragment();
			break;
		case 3:
			fragment = new TypeThreeFragment();
			// Only type 3 gets arguments: TypeThreeFragment receives "type" set to 1.
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			fragment.setArguments(bundle);
			break;
		default:
			fragment = new DefaultFragment();
		}
		return fragment;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Each home press pops one entry while the stack holds any; only an empty stack
			// finishes the activity.
			if(FragmentBackStack.getCount() > 0){
				FragmentBackStack.pop();
			}else{
				finish();
			}
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}
	
}
