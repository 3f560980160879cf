/*
 * Handles a tap on a row's comment button. It builds a Camp holding only the row's camp id and
 * category, then passes it to the adapter's listener if one is set.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.view.View;

import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.MyCamp;

final class ApplyClickListener implements View.OnClickListener {

    final MyCampAdapter adapter;

    final MyCamp camp;

    ApplyClickListener(MyCampAdapter adapter, MyCamp camp) {

        this.adapter = adapter;
        this.camp = camp;
    }

    @Override
    public final void onClick(View v) {

        Camp c = new Camp();
        c.id = camp.campId;
        c.category = camp.category;

        if (adapter.listener != null) {
            adapter.listener.openComment(c);
        }
    }
}
