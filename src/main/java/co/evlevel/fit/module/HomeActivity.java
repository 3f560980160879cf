/*
 * Hosts the home screen: a toolbar with a centred logo and a header image, a HomeFragment in
 * fragment_container and a UserInfoFragment in the sidebar drawer. Each fragment is added only
 * when the FragmentManager has not restored one. As UserInfoCallbacks it locks or unlocks the
 * drawer when the login state changes, refreshes the home fragment after profile or test changes,
 * and on logout hands over to LaunchActivity. Back and up close the drawer first and only then
 * finish. In debug mode an options menu wipes stored data and switches the API host.
 */
package co.evlevel.fit.module;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import co.evlevel.fit.FitApplication;
import co.evlevel.fit.R;
import co.evlevel.fit.module.common.BlurBgActivity;
import co.evlevel.fit.module.launch.LaunchActivity;
import co.evlevel.fit.module.userinfo.UserInfoCallbacks;
import co.evlevel.fit.module.userinfo.UserInfoFragment;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.net.ApiClient;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeActivity extends ActionBarActivity implements UserInfoCallbacks {
    private DrawerLayout drawerLayout;
    private ImageView logoImage;
    SimpleDraweeView headerImage;
    private Toolbar toolbar;

    private Fragment sidebarFragment;
    /**
     * Kept so the UserInfoCallbacks can reach the home fragment; those methods cast it to
     * HomeFragment.
     */
    private Fragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        logoImage = (ImageView)findViewById(R.id.logo);
        headerImage = (SimpleDraweeView)findViewById(R.id.header);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        // Tapping the header goes through openDrawerOrLogin, so a logged-out user gets the login
        // screen instead of the drawer.
        headerImage.setOnClickListener(new DrawerOpenClickListener(this));

        ((Toolbar.LayoutParams)logoImage.getLayoutParams()).gravity = Gravity.CENTER;
        ((Toolbar.LayoutParams)headerImage.getLayoutParams()).gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        final FragmentManager fm = getFragmentManager();
        contentFragment = fm.findFragmentById(R.id.fragment_container);
        if (contentFragment == null) {
            contentFragment = new HomeFragment();
            FragmentUtils.addFragment(fm, R.id.fragment_container,
                    contentFragment);
        }

        sidebarFragment = fm.findFragmentById(R.id.fragment_sidebar);
        if (sidebarFragment == null) {
            sidebarFragment = new UserInfoFragment();
            FragmentUtils.addFragment(fm, R.id.fragment_sidebar,
                    sidebarFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        com.c.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.c.a.b_2.b(this);
    }

    @Override
    public void showLoggedInMenu() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void showLoggedOutMenu() {
        drawerLayout.closeDrawers();
        // Locked closed, the drawer cannot be swiped open until showLoggedInMenu unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Intent intent = new Intent(this, LaunchActivity.class);
        intent.putExtra("launch_type", "from_logout");
        startActivity(intent);
        // Finishing removes this activity from the stack, so going back from the launch screen
        // does not return here.
        finish();
    }

    @Override
    public void onProfileUpdated() {
        HomeFragment fragment = (HomeFragment)contentFragment;
        fragment.loadUserInfo();
        // The adapter can still be null if the feed list has not been built.
        if (fragment.feedAdapter != null) {
            fragment.feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTestFinished() {
        ((HomeFragment)contentFragment).loadScheme();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The debug menu is inflated only in debug mode; otherwise the default menu handling
        // applies.
        if(((FitApplication)getApplicationContext()).debugMode) {
            getMenuInflater().inflate(R.menu.menu_debug, menu);
            return true;
        }
        else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
            case android.R.id.home:
                closeDrawerOrExit();
                break;
            case R.id.clean:
                // Each server switch checks debug mode again and wipes all stored data before it
                // changes the host, so nothing stored for one host is kept for the next.
                if (((FitApplication)getApplicationContext()).debugMode) {
                    AppState.clearAllData();
                    AppState.setHost(ApiClient.getDefaultHost());
                }
                break;
            case R.id.test:
                if (((FitApplication)getApplicationContext()).debugMode) {
                    AppState.clearAllData();
                    AppState.setHost("test.server.example");
                }
                break;
            case R.id.dev:
                if (((FitApplication)getApplicationContext()).debugMode) {
                    AppState.clearAllData();
                    AppState.setHost("dev.server.example");
                }
                break;
            case R.id.formal:
                if (((FitApplication)getApplicationContext()).debugMode) {
                    AppState.clearAllData();
                    AppState.setHost("server.example");
                }
                break;
            default:
                break;
        }
        // Every item, handled or not, still reaches the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        closeDrawerOrExit();
    }

    public void setHeaderAlpha(int alpha) {
        toolbar.getBackground().setAlpha(alpha);
        headerImage.getDrawable().setAlpha(alpha);
        logoImage.getDrawable().setAlpha(alpha);

        // Below 3 the toolbar leaves the layout: alpha 2 hides it and alpha 3 shows it. Visibility
        // is set only when it would change.
        if (alpha > 2) {
            if (toolbar.getVisibility() != View.VISIBLE) {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (toolbar.getVisibility() == View.VISIBLE) {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The home screen holds one page and no tab bar, so there is no tab to switch to.
     */
    public void selectTab(int tab) {
    }

    public void openDrawerOrLogin() {
        // Login state 0 opens BlurBgActivity from the sidebar fragment with request code 1, so the
        // result goes to that fragment rather than this activity.
        if (AppState.getLoginState() == 0) {
            UserInfoFragment fragment = (UserInfoFragment)sidebarFragment;
            Intent intent = new Intent(fragment.getActivity(), BlurBgActivity.class);
            fragment.startActivityForResult(intent, 1);
        }
        else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    private void closeDrawerOrExit() {
        // isDrawerVisible is true even while the drawer is partly open, so a back press during a
        // swipe closes it.
        if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        else {
            finish();
        }
    }
}
