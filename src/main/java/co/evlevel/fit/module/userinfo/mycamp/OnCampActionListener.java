/*
 * Actions the adapter's row click listeners forward to, implemented by the list fragment.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import co.evlevel.fit.logic.data.Camp;

public interface OnCampActionListener {

    void openComment(Camp c);

    void openCampInfo(long campId);
}
