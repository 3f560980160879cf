package co.evlevel.fit.module.pay;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evlevel.fit.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class PhotoExamplePagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;

    public PhotoExamplePagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // Fixed at two; the fragment's arrows and showPage assume exactly these two positions.
        return 2;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the full-size layout params are set explicitly before the
        // view is added.
        View view = inflater.inflate(R.layout.photo_example_page, null);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);

        if (position == 0) {
            imageView.setImageURI(Uri.parse("res:///" + R.drawable.photo_example_front));
        } else {
            imageView.setImageURI(Uri.parse("res:///" + R.drawable.photo_example_side));
        }
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;
        container.addView(view, layoutParams);

        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so identity is the match test.
        return view == o;
    }
}
