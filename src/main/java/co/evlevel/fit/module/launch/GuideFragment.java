/*
 * Runs a four-page intro in which a ViewPager fed by GuidePagerAdapter supplies the text pages.
 * Through the page indicator, this fragment animates images layered behind the pages.
 * onPageScrolled cross-fades two content images and shrinks, then regrows, a middle image as the
 * drag passes the halfway point. onPageSelected swaps the back image and shows the OK button only
 * on the last page. OK starts BlurBgActivity with a fragment type chosen from the login state and
 * then finishes the host.
 */
package co.evlevel.fit.module.launch;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.module.common.BlurBgActivity;
import co.evlevel.fit.widget.pageindicator.CirclePageIndicator;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description: 启动界面
 */
public class GuideFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = GuideFragment.class.getSimpleName();

    /**
     * Two stacked images: the first holds the current page's picture and the second the next
     * page's, so fading one out while the other fades in blends neighbouring pages.
     */
    private SimpleDraweeView contentImage0;
    private SimpleDraweeView contentImage1;
    private SimpleDraweeView frontImage;
    private SimpleDraweeView backImage;

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;

    private View okButton;

    /**
     * Page whose content images were last loaded. It is set to -1 before the first scroll, so the
     * first onPageScrolled call always loads them.
     */
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_guide, container, false);
        contentImage0 = (SimpleDraweeView) layout.findViewById(R.id.img_content_0);
        contentImage1 = (SimpleDraweeView) layout.findViewById(R.id.img_content_1);
        frontImage = (SimpleDraweeView) layout.findViewById(R.id.img_front);
        backImage = (SimpleDraweeView) layout.findViewById(R.id.img_back);
        viewPager = (ViewPager) layout.findViewById(R.id.view_pager);
        pageIndicator = (CirclePageIndicator) layout.findViewById(R.id.page_indicator);
        okButton = layout.findViewById(R.id.ok);
        pageIndicator.setOnPageChangeListener(this);
        okButton.setOnClickListener(this);
        okButton.setVisibility(View.GONE);

        viewPager.setAdapter(new GuidePagerAdapter(getActivity()));
        pageIndicator.setViewPager(viewPager);
        // showPage(0) sets only the back image and the button; the content and middle images stay
        // empty until onPageScrolled first fires.
        currentPage = -1;
        showPage(0);

        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok: {
                Intent intent = new Intent(getActivity(), BlurBgActivity.class);
                // Any nonzero login state sends fragment_type 1, and zero sends 0.
                if (AppState.getLoginState() != 0) {
                    intent.putExtra("fragment_type", 1);
                } else {
                    intent.putExtra("fragment_type", 0);
                }
                startActivity(intent);
                getActivity().finish();
            }
            break;
        }
        return;
    }

    /**
     * Sizes the back image to the full screen width, with a height from a per-page ratio over 720
     * so the artwork keeps its shape. For example, a 1080 px wide screen on page 0 gives 1080 *
     * 474 / 720 = 711 px. Any position past 2 uses the last image.
     */
    private void showPage(int position) {
        String imageUrl;
        int height;
        int y = DeviceUtils.dpToPx(55.0F);
        int screenWidth = DeviceUtils.getScreenWidth();

        switch (position) {
            case 0:
                imageUrl = "res:///" + R.drawable.img_launch_front_0;
                height = screenWidth * 474 / 720;
                break;
            case 1:
                imageUrl = "res:///" + R.drawable.img_launch_front_1;
                height = screenWidth * 424 / 720;
                break;
            case 2:
                imageUrl = "res:///" + R.drawable.img_launch_front_2;
                height = screenWidth * 486 / 720;
                break;
            default:
                imageUrl = "res:///" + R.drawable.img_launch_front_3;
                height = screenWidth * 472 / 720;
        }
        backImage.setImageURI(Uri.parse(imageUrl));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.bg);
        params.setMargins(0, y, 0, 0);
        backImage.setLayoutParams(params);

        // Only the last of the four pages shows the OK button.
        if (position == 3) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.debug(TAG, "pageScroll: position:%d positionoffset:%f positionoffsetpixels:%d", position, positionOffset, positionOffsetPixels);
        // Images are reloaded only when the settled page changes, not on every scroll frame.
        if (position != currentPage) {
            currentPage = position;
            String imgURL0, imgURL1;
            switch (position) {
                case 0:
                    imgURL0 = "res:///" + R.drawable.img_launch_content_0;
                    imgURL1 = "res:///" + R.drawable.img_launch_content_1;
                    break;
                case 1:
                    imgURL0 = "res:///" + R.drawable.img_launch_content_1;
                    imgURL1 = "res:///" + R.drawable.img_launch_content_2;
                    break;
                case 2:
                    imgURL0 = "res:///" + R.drawable.img_launch_content_2;
                    imgURL1 = "res:///" + R.drawable.img_launch_content_3;
                    break;
                // Page 3 has no next page, so both slots show the same image and the cross-fade
                // changes nothing visible.
                default:
                    imgURL0 = "res:///" + R.drawable.img_launch_content_3;
                    imgURL1 = "res:///" + R.drawable.img_launch_content_3;
                    break;
            }
            contentImage0.setImageURI(Uri.parse(imgURL0));
            contentImage1.setImageURI(Uri.parse(imgURL1));
        }

        // positionOffset runs from 0 to 1 while dragging toward the next page, so at 0.25 the
        // current image is at 0.75 opacity and the next at 0.25.
        contentImage0.setAlpha(1.f - positionOffset);
        contentImage1.setAlpha(positionOffset);

        String imageUrl;
        double scalePercent;
        // The middle image shrinks to nothing over the first half of the drag, then grows back
        // showing the next page's image. At offset 0.25 the scale is 1 - 0.5 = 0.5 of the current
        // image; at 0.75 it is 2 * 0.75 - 1 = 0.5 of the next.
        if (positionOffset < 0.5f) {
            switch (position) {
                case 0:
                    imageUrl = "res:///" + R.drawable.img_launch_middle_0;
                    break;
                case 1:
                    imageUrl = "res:///" + R.drawable.img_launch_middle_1;
                    break;
                default:
                    imageUrl = "res:///" + R.drawable.img_launch_middle_2;
            }
            scalePercent = 1 - 2 * positionOffset;
        } else {
            switch (position) {
                case 0:
                    imageUrl = "res:///" + R.drawable.img_launch_middle_1;
                    break;
                default:
                    imageUrl = "res:///" + R.drawable.img_launch_middle_2;
            }
            scalePercent = 2 * positionOffset - 1;
        }
        // No middle image follows page 2, so it is hidden once the drag from page 2 passes halfway
        // and on page 3 itself.
        if ((position == 2 && positionOffset > 0.5f) || (position == 3)) {
            frontImage.setVisibility(View.GONE);
        } else {
            frontImage.setVisibility(View.VISIBLE);
        }
        frontImage.setImageURI(Uri.parse(imageUrl));

        // Full size is 267 by 117 dp, scaled by scalePercent and placed 78 dp below the top of bg.
        // The int cast truncates, so at scale 0.5 a width of 801 px becomes 400.
        int w = DeviceUtils.dpToPx(267.0F);
        int h = DeviceUtils.dpToPx(117.0F);
        int y = DeviceUtils.dpToPx(78.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (scalePercent * w), (int) (scalePercent * h));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.bg);
        params.setMargins(0, y, 0, 0);
        frontImage.setLayoutParams(params);

    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
