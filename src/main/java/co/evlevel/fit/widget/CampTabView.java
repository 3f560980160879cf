/*
 * Shows a three-tab header inflated from a layout, where each tab is a text label with an
 * underline view beneath it. A tap on a label runs buttonSelected, which slides the current
 * underline toward the tapped one, recolors the labels and, once the slide ends, swaps underline
 * visibility. The registered TabOnClickListener is then told which tab was tapped, without waiting
 * for the slide to finish. mTabOld and mIsAnim are shared between the click path, setTab and the
 * animation callbacks, and setTab jumps to a tab with no animation.
 */
package co.evlevel.fit.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evlevel.fit.R;

import java.util.ArrayList;
import java.util.List;

public class CampTabView extends LinearLayout {

    private Context mContext;
    /**
     * Null until setTabOnClickListener is called; every click handler checks it first.
     */
    TabOnClickListener mListener;

    /**
     * Labels and underlines are indexed by the TAB_ constants, so both lists must keep the order
     * content, location, comment.
     */
    private List mListText;
    private List mListLine;

    private View mTabView;

    private int mScreenWidth;
    /**
     * True while an underline animation runs; buttonSelected ignores new selections until
     * onAnimationEnd clears it.
     */
    boolean mIsAnim;
    /**
     * Index of the tab currently shown as selected; it changes only when an animation ends or
     * setTab runs.
     */
    int mTabOld;

    public static final int TAB_CONTENT = 0;
    public static final int TAB_LOCATION = 1;
    public static final int TAB_COMMENT = 2;

    public interface TabOnClickListener {
        void onContentClick();
        void onLocationClick();
        void onCommentClick();
    }

    public CampTabView(Context context) {
        this(context, null);
    }

    /**
     * The context must be an Activity, because it is cast to one to read the display width.
     */
    public CampTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        mTabView = LayoutInflater.from(context).inflate(R.layout.item_camp_info_tab, null, false);
        addView(mTabView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mListText = new ArrayList();
        mListText.add(mTabView.findViewById(R.id.course_content));
        mListText.add(mTabView.findViewById(R.id.course_location));
        mListText.add(mTabView.findViewById(R.id.course_comment));

        ((TextView)mListText.get(TAB_CONTENT)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is skipped if an animation is running, but the listener below is
                // still notified either way.
                buttonSelected(TAB_CONTENT);
                if(mListener != null) {
                    mListener.onContentClick();
                }
            }
        });

        ((TextView)mListText.get(TAB_LOCATION)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonSelected(TAB_LOCATION);
                if(mListener != null) {
                    mListener.onLocationClick();
                }
            }
        });

        ((TextView)mListText.get(TAB_COMMENT)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonSelected(TAB_COMMENT);
                if(mListener != null) {
                    mListener.onCommentClick();
                }
            }
        });

        mListLine = new ArrayList();
        mListLine.add(mTabView.findViewById(R.id.line_content));
        mListLine.add(mTabView.findViewById(R.id.line_location));
        mListLine.add(mTabView.findViewById(R.id.line_comment));

        mIsAnim = false;
        mTabOld = TAB_CONTENT;

        // Old and new are both the content tab here, so the slide distance is zero; the callbacks
        // only apply the starting colors and underline.
        buttonSelected(mTabOld);
    }

    public CampTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Selects index 0 to 2 at once: the chosen label gets the primary color and a visible
     * underline, and the others get grey and a hidden underline.
     */
    public void setTab(int index) {

        int colorGrey = getResources().getColor(R.color.text_color_secondary);
        int colorLight = getResources().getColor(R.color.text_color_primary);

        for(int i=0; i<3; i++) {
            if(index == i) {
                ((TextView)mListText.get(i)).setTextColor(colorLight);
                ((View)mListLine.get(i)).setVisibility(View.VISIBLE);
            } else {
                ((TextView)mListText.get(i)).setTextColor(colorGrey);
                ((View)mListLine.get(i)).setVisibility(View.INVISIBLE);
            }
        }

        mTabOld = index;
    }

    final void buttonSelected(int index){

        // A second tap during the 100 ms slide is dropped here rather than queued.
        if(mIsAnim == false) {

            final TextView oldText = (TextView) mListText.get(mTabOld);
            final TextView newText = (TextView) mListText.get(index);

            final View oldLine = (View) mListLine.get(mTabOld) ;
            final View newLine = (View) mListLine.get(index);

            int []oldLoc = new int[2];
            int []newLoc = new int[2];
            oldLine.getLocationInWindow(oldLoc);
            newLine.getLocationInWindow(newLoc);

            final int tab = index;

            TranslateAnimation lineAnimation = new TranslateAnimation(0, 1 * (newLoc[0] - oldLoc[0]), 0.0F, 0.0F);
            lineAnimation.setDuration(100);
            // The animation does not keep its end position, so the old underline snaps back;
            // onAnimationEnd hides it and shows the one already under the new tab.
            lineAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIsAnim = true;

                    int colorGrey = getResources().getColor(R.color.text_color_secondary);
                    int colorLight = getResources().getColor(R.color.text_color_primary);

                    oldText.setTextColor(colorGrey);
                    newText.setTextColor(colorLight);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    oldLine.setVisibility(View.INVISIBLE);
                    newLine.setVisibility(View.VISIBLE);
                    // mTabOld moves only here, so the next slide starts from the tab that actually
                    // finished.
                    mTabOld = tab;
                    mIsAnim = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            oldLine.startAnimation(lineAnimation);
        }
    }

    public void setTabOnClickListener(TabOnClickListener listener) {
        mListener = listener;
    }

    public void setLocationText(String text) {
        ((TextView)mListText.get(TAB_LOCATION)).setText(text);
    }

    public void setCommentText(String text) {
        ((TextView)mListText.get(TAB_COMMENT)).setText(text);
    }
}
