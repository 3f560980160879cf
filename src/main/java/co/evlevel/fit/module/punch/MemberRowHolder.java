/*
 * Holds the four cells of one member row; index i in each list refers to the same cell.
 */
package co.evlevel.fit.module.punch;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

final class MemberRowHolder {
    List<View> itemViews;
    List<SimpleDraweeView> avatarViews;
    List<TextView> nameViews;
}
