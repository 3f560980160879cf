package co.evlevel.fit.module.punch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

final class PunchItemHolder {
	SimpleDraweeView avatarView;
	TextView nameView;
	TextView timeView;
	TextView countView;
	LinearLayout imageLayout;
	LinearLayout tagLayout;
	LinearLayout actionLayout;
	List<SimpleDraweeView> imageViews;
	List tagViews;

	ImageView likeIcon;
	ImageView commentIcon;
	TextView likeCountView;
	TextView commentCountView;

	TextView headerText;
	ImageView headerIcon;
	LinearLayout photoLayout;
	LinearLayout contentLayout;
	TextView badgeText;
	List<TextView> rowViews;
	List<View> labelViews;
	ImageView badgeIcon;
	View spacerView;
	List<View> extraViews;
	View footerDividerView;
	View iconDividerView;
	View tagDividerView;
	View dividerView;
	View moreDividerView;
}
