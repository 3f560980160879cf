/*
 * Handles a tap on a row's image by asking the adapter's listener, when one is set, to open info
 * for that row's camp id.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.view.View;

import co.evlevel.fit.logic.data.MyCamp;

final class CampImageClickListener implements View.OnClickListener {

    final MyCampAdapter adapter;

    final MyCamp camp;

    CampImageClickListener(MyCampAdapter adapter, MyCamp camp) {
        this.adapter = adapter;
        this.camp = camp;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.openCampInfo(camp.campId);
        }
    }
}
