/*
 * Shows a two-page photo example (front and side) in a ViewPager, with two dot indicators, two
 * arrow buttons and a caption that must stay in step with the visible page. Arrow clicks and page
 * swipes both go through showPage, which sets every indicator, the caption and the pager's current
 * item. The pager's height is computed from the screen width at a fixed ratio, and the action bar
 * title is set each time the fragment starts.
 */
package co.evlevel.fit.module.pay;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;

public final class PhotoExampleFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ImageView arrowLeftImage;
    private ImageView arrowRightImage;
    private ImageView dotLeftImage;
    private ImageView dotRightImage;
    private ViewPager viewPager;
    private TextView contentText;

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photo_example, container, false);
        dotLeftImage = (ImageView) root.findViewById(R.id.doc_left);
        dotRightImage = (ImageView) root.findViewById(R.id.doc_right);
        arrowLeftImage = (ImageView) root.findViewById(R.id.arrow_left);
        arrowRightImage = (ImageView) root.findViewById(R.id.arrow_right);
        viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        contentText = (TextView) root.findViewById(R.id.content);

        arrowLeftImage.setOnClickListener(this);
        arrowRightImage.setOnClickListener(this);

        // The pager is 60dp narrower than the screen and its height keeps a 786:520 ratio in
        // integer math, e.g. a 1080px screen where dpToPx gives 180 yields width 900 and height
        // 900 * 786 / 520 = 1360.
        int width = DeviceUtils.getScreenWidth(getActivity()) - DeviceUtils.dpToPx(getActivity(), 60.0F);
        int height = width * 786 / 520;
        // Width is MATCH_PARENT, so the computed width only drives the height; these params
        // replace whatever the layout file gave the pager.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                height);
        viewPager.setLayoutParams(layoutParams);

        PhotoExamplePagerAdapter adapter = new PhotoExamplePagerAdapter(getActivity());
        viewPager.setAdapter(adapter);
        // Registering this fragment makes swipes arrive in onPageSelected, so swipes and arrow
        // clicks share one update path.
        viewPager.setOnPageChangeListener(this);

        return root;
    }

    /**
     * Arrows jump to absolute pages 0 and 1 rather than stepping, which covers every page only
     * because the adapter has exactly two; clicking an arrow on the page it targets just reapplies
     * the same state.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_left: {
                showPage(0);
                break;
            }
            case R.id.arrow_right: {
                showPage(1);
                break;
            }
        }
    }

    /**
     * Index 0 selects the front page and any other value the side page; each branch sets all four
     * images and the caption so no state from the other page is left behind.
     */
    private void showPage(int index) {
        if (index == 0) {
            dotLeftImage.setImageResource(R.drawable.photo_dot_light);
            dotRightImage.setImageResource(R.drawable.photo_dot_nextpic);
            arrowLeftImage.setImageResource(R.drawable.photo_left_grey);
            arrowRightImage.setImageResource(R.drawable.photo_right_black);
            contentText.setText(R.string.front);
        } else {
            dotLeftImage.setImageResource(R.drawable.photo_dot_nextpic);
            dotRightImage.setImageResource(R.drawable.photo_dot_light);
            arrowLeftImage.setImageResource(R.drawable.photo_left_black);
            arrowRightImage.setImageResource(R.drawable.photo_right_grey);
            contentText.setText(R.string.side);
        }
        // When the page really changes, ViewPager calls onPageSelected, which runs showPage again;
        // that second call finds the page already current, so no further event fires and the
        // recursion stops.
        viewPager.setCurrentItem(index);
    }

    /**
     * Required by the listener interface; scroll progress is not used.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipes land here, keeping indicators and caption in step with the page the user dragged to.
     */
    @Override
    public final void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * The host activity must be an ActionBarActivity, or this cast throws.
     */
    @Override
    public final void onStart() {
        super.onStart();

        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.photo_example);
    }
}
