/*
 * Supplies the guide's four pages, each inflated from one layout with two text images chosen by
 * position. Each page is added to the pager's container when created and removed when destroyed,
 * and the page view itself is the key object the pager tracks.
 */
package co.evlevel.fit.module.launch;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.evlevel.fit.R;

public final class GuidePagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    Context context;

    public GuidePagerAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // Fixed at four; GuideFragment's image switches assume positions 0 to 3 as well.
        return 4;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View)object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added by hand below, since instantiateItem must put the
        // view into the container itself.
        View item = inflater.inflate(R.layout.layout_guide, null);
        ImageView imgText0 = (ImageView) item.findViewById(R.id.image);
        ImageView imgText1 = (ImageView) item.findViewById(R.id.image2);
        switch (position) {
            case 0:
                imgText0.setImageResource(R.drawable.img_launch_text_0_0);
                imgText1.setImageResource(R.drawable.img_launch_text_1_0);
                break;
            case 1:
                imgText0.setImageResource(R.drawable.img_launch_text_0_1);
                imgText1.setImageResource(R.drawable.img_launch_text_1_1);
                break;
            case 2:
                imgText0.setImageResource(R.drawable.img_launch_text_0_2);
                imgText1.setImageResource(R.drawable.img_launch_text_1_2);
                break;
            case 3:
                imgText0.setImageResource(R.drawable.img_launch_text_0_3);
                imgText1.setImageResource(R.drawable.img_launch_text_1_3);
                break;
        }
        container.addView(item);
        return item;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as its key.
        return view == object;
    }
}
