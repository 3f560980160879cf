/*
 * Hosts one of three account screens over a blurred background with a transparent toolbar. In
 * onCreate the background comes from an image file passed in the intent, or from the bg_blur
 * drawable when there is no file or loading it fails. createFragment chooses the screen from the
 * "fragment_type" extra. The toolbar's home button unwinds the fragment back stack before it
 * closes the activity.
 */
package co.evlevel.fit.module.common;

import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ImageCompressor;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.module.FragmentHostActivity;
import co.evlevel.fit.module.account.BodyInfoFragment;
import co.evlevel.fit.module.account.LoginFragment;
import co.evlevel.fit.module.account.SetAccountFragment;

import java.io.File;

public class BlurBgActivity extends FragmentHostActivity {
    public static final String TAG = BlurBgActivity.class.getSimpleName();
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Alpha 0 makes the toolbar background fully transparent, so the blurred image shows
        // behind it.
        toolbar.getBackground().setAlpha(0);
        toolbar.setNavigationIcon(R.drawable.arrow_left_white);

        // The "blurBg" extra is read as a Serializable File. A missing extra gives null, and null
        // selects the default drawable below.
        imageFile = (File) getIntent().getSerializableExtra("blurBg");
        Logger.debug(TAG, "blur bg = %s", imageFile);
        // Any exception thrown while decoding the file or setting the background falls back to
        // bg_blur, just as a missing file does.
        try {
            if (imageFile == null) {
                rootView.setBackgroundResource(R.drawable.bg_blur);
            } else {
                // The file's absolute path goes to ImageCompressor.decodeSampledBitmap with 1000.
                // The result is wrapped in a BitmapDrawable that uses this activity's resources.
                rootView.setBackgroundDrawable(new BitmapDrawable(getResources(), ImageCompressor.decodeSampledBitmap(imageFile.getAbsolutePath(), 1000)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            rootView.setBackgroundResource(R.drawable.bg_blur);
        }
    }

    @Override
    protected final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected final Fragment createFragment() {
        Fragment fragment = null;

        // A missing extra defaults to 0, which gives LoginFragment. For example, 2 gives
        // SetAccountFragment, and any unlisted value such as 5 also gives LoginFragment.
        int type = getIntent().getIntExtra("fragment_type", 0);

        switch (type) {
            case 0:
                fragment = new LoginFragment();
                break;
            case 1:
                fragment = new BodyInfoFragment();
                break;
            case 2:
                // SetAccountFragment receives "type" = 1 in its arguments; that fragment reads the
                // value.
                Bundle args = new Bundle();
                args.putInt("type", 1);
                fragment = new SetAccountFragment();
                fragment.setArguments(args);
                break;
            default:
                fragment = new LoginFragment();
                break;
        }

        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home first pops pushed fragments one at a time. Only when the back stack is
                // empty does it finish the activity. Either way the event is reported as handled.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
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

    private File imageFile;
}
