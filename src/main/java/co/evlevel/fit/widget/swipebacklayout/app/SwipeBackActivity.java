/*
 * Adds swipe-to-go-back behaviour to an ActionBarActivity by handing the work to a
 * SwipeBackActivityHelper. The helper is built in onCreate and then gets onActivityCreate and
 * onPostCreate, in that order. Every SwipeBackActivityBase method goes to the helper's
 * SwipeBackLayout, so these methods work only after onCreate has run.
 */
package co.evlevel.fit.widget.swipebacklayout.app;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import co.evlevel.fit.widget.swipebacklayout.SwipeBackLayout;
import co.evlevel.fit.widget.swipebacklayout.Utils;

public class SwipeBackActivity extends ActionBarActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // mHelper is null until onCreate assigns it, so a lookup before then returns only the
        // activity's own result. After that, an id the activity cannot find is looked up in the
        // helper.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The activity is made translucent through Utils before the layout starts scrolling out.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
