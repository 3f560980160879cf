package co.evlevel.fit.widget.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a FancyCoverFlow: each item that getCoverFlowItem makes, with Gallery.LayoutParams
 * set, is handed to the cover flow inside a FancyCoverFlowItemWrapper of the same size.
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FancyCoverFlowItemWrapper wrapper;
        View item = null;
        if (convertView != null) {
            wrapper = (FancyCoverFlowItemWrapper) convertView;
            item = wrapper.getChildAt(0);
            wrapper.removeAllViews();
        } else {
            wrapper = new FancyCoverFlowItemWrapper(parent.getContext());
        }
        item = getCoverFlowItem(position, item, parent);
        wrapper.addView(item);
        wrapper.setLayoutParams(item.getLayoutParams());
        return wrapper;
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
