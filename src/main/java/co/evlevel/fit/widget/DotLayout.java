/*
 * Lays out a horizontal row made of a button followed by page-indicator dots, where the selected
 * dot shows a black image and the rest grey. setDotNum builds the dots and selects the first, and
 * setDotPosition then recolors them for a new index.
 */
package co.evlevel.fit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.evlevel.fit.R;

import java.util.ArrayList;
import java.util.List;

public class DotLayout extends LinearLayout {

    private Context mContext;
    private List<ImageView> mList;

    public DotLayout(Context context) {
        super(context, null);

        mContext = context;

        Button button = new Button(context);
        addView(button);
    }

    /**
     * Adds num dots after the button and highlights the first one. setDotPosition needs this to
     * have been called first, because mList is null until then.
     */
    public void setDotNum(int num) {
        mList = new ArrayList<ImageView>();
        for(int i=0; i<num; ++i) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, calculateDpToPx(5), 0);
            addView(iv, params);
            mList.add(iv);
        }

        setDotPosition(0);
    }

    /**
     * An index outside 0 to num-1 matches no dot, so all of them turn grey.
     */
    public void setDotPosition(int index) {

        Drawable cur = getResources().getDrawable(R.drawable.ic_dot_black);
        Drawable norm = getResources().getDrawable(R.drawable.ic_dot_grey);


        for(int i=0; i<mList.size(); ++i) {
            if(index == i) {
                mList.get(i).setImageDrawable(cur);
            }else {
                mList.get(i).setImageDrawable(norm);
            }
        }
    }



    /**
     * Converts dp to pixels, rounding to nearest: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25,
     * which is truncated to 14.
     */
    private int calculateDpToPx(int dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);
        return px;
    }
}
