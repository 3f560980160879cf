/*
 * Bundles the views of one punch item as package-visible fields with no logic of its own: the
 * author line, three image rows, like and oppose controls, and the comment and liker lists. Code
 * elsewhere in this package reads and fills these fields directly.
 */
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
	TextView contentView;
	LinearLayout imageRow1;
	LinearLayout commentContainer;
	LinearLayout imageRow2;
	List<SimpleDraweeView> imageViews;
	List<SimpleDraweeView> likerAvatarViews;

	ImageView likeButton;
	ImageView tagIcon;
	TextView commentCountView;
	TextView likeCountView;

	TextView locationView;
	ImageView genderIcon;
	LinearLayout likeContainer;
	LinearLayout imageRow0;
	TextView opposeCountView;
	List<TextView> commentTexts;
	List<View> likerLeaderTags;
	ImageView opposeButton;
	View leaderTag;
	List<View> commentRows;
	View commentLayout;
	View commentButton;
	View likeMoreView;
	View commentMoreView;
	View likeLayout;
}
