/*
 * Supplies the rows of a list of feed posts. getView inflates a row on first use, keeps its views
 * in a PunchItemHolder stored as the view's tag, and then binds the post's owner, text, tag icon,
 * image grid (bindImages), comments (bindComments) and likes (bindLikes), in that order. Users,
 * comment feeds and like/comment id lists are looked up from UserCache and FeedRepository on every
 * bind, so each bind shows whatever those caches hold at that moment. Clicks go to small listener
 * classes that hold this adapter and read its listener field only when tapped.
 */
package co.evlevel.fit.module.punch;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.FeedRepository;
import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Image;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.FeedActionListener;
import co.evlevel.fit.span.UserSpan;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.HtmlUtils;
import co.evlevel.fit.core.RegionData;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.widget.TextViewFixTouchConsume.LocalLinkMovementMethod;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapter extends BaseAdapter {

	private Context context;
	private List<Feed> feeds;
	private LayoutInflater inflater;
	/**
	 * Package-private so the click listener classes in this package can reach it; it may be null,
	 * and most of them check for that before calling it.
	 */
	FeedActionListener listener;
	/**
	 * Long ids of the leaders of the user's groups; null means nobody is tagged. Scanned linearly for the owner
	 * and for each shown liker.
	 */
	public List<Long> leaderIds;
	/**
	 * When false, every row hides its like and comment sections; the counts and the like/oppose
	 * button images are still bound.
	 */
	private boolean expanded;
	
	/**
	 * The feeds list is kept by reference, so a caller that changes it later must notify the
	 * adapter itself, or pass a new list through setFeeds.
	 */
	public FeedAdapter(Context context, List feeds, FeedActionListener listener, List leaderIds, boolean expanded) {
		this.context = context;
		this.feeds = feeds;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.leaderIds = leaderIds;
		this.expanded = expanded;
	}

	public final int getCount() {
		return this.feeds.size();
	}

	public final Object getItem(int position) {
		return this.feeds.get(position);
	}

	/**
	 * Row ids are the posts' own ids rather than their positions.
	 */
	public final long getItemId(int position) {
		return this.feeds.get(position).id;
	}

	public final void setFeeds(List feeds) {
		this.feeds = feeds;
		notifyDataSetChanged();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// On a recycled row this fresh holder is dropped and replaced by the one stored in the
		// view's tag.
		PunchItemHolder holder = new PunchItemHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_feed_home, null, false);
			holder.avatarView = ((SimpleDraweeView) convertView.findViewById(R.id.header));
			holder.nameView = ((TextView) convertView.findViewById(R.id.name));
			holder.timeView = ((TextView) convertView.findViewById(R.id.time));
			holder.contentView = ((TextView) convertView.findViewById(R.id.content));
			holder.commentCountView = ((TextView) convertView.findViewById(R.id.count_comment));
			holder.likeCountView = ((TextView) convertView.findViewById(R.id.count_like));
			holder.opposeCountView = ((TextView) convertView.findViewById(R.id.count_oppose));
			holder.locationView = ((TextView) convertView.findViewById(R.id.location));
			holder.commentMoreView = convertView.findViewById(R.id.comment_more);
			holder.commentButton = convertView.findViewById(R.id.btn_comment);
			holder.likeButton = ((ImageView) convertView.findViewById(R.id.btn_like));
			holder.opposeButton = ((ImageView) convertView.findViewById(R.id.btn_oppose));
			holder.likeLayout = convertView.findViewById(R.id.layout_like);
			holder.commentLayout = convertView.findViewById(R.id.layout_comment);
			holder.likeContainer = ((LinearLayout) convertView.findViewById(R.id.container_like));
			holder.commentContainer = ((LinearLayout) convertView.findViewById(R.id.container_comment));
			holder.likeMoreView = convertView.findViewById(R.id.like_more);
			holder.tagIcon = ((ImageView) convertView.findViewById(R.id.tag));
			holder.leaderTag = convertView.findViewById(R.id.tag_leader);
			holder.genderIcon = ((ImageView) convertView.findViewById(R.id.gender));
			holder.imageRow0 = ((LinearLayout) convertView.findViewById(R.id.container_0));
			holder.imageRow1 = ((LinearLayout) convertView.findViewById(R.id.container_1));
			holder.imageRow2 = ((LinearLayout) convertView.findViewById(R.id.container_2));
			holder.imageViews = new ArrayList();
			holder.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_0)));
			holder.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_1)));
			holder.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_2)));
			holder.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_3)));
			holder.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_4)));
			holder.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_5)));
			holder.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_6)));
			holder.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_7)));
			holder.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_8)));
			holder.likerAvatarViews = new ArrayList();
			holder.commentRows = new ArrayList();
			holder.commentTexts = new ArrayList();
			holder.likerLeaderTags = new ArrayList();
			// Exactly three comment rows are prebuilt, matching the cap in bindComments. Only the
			// first shows the comment icon; the others use INVISIBLE rather than GONE so they keep
			// its space and their text stays aligned.
			int i = 0;
			while (i < 3) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_feed_home_comment, null);
				TextView textView = (TextView) view.findViewById(R.id.content);
				View commentIcon = view.findViewById(R.id.icon_comment);
				if (i != 0) {
					commentIcon.setVisibility(View.INVISIBLE);
				} else {
					commentIcon.setVisibility(View.VISIBLE);
				}
				// Needed so the click spans that bindComments sets in the comment text respond to
				// taps.
				textView.setMovementMethod(LocalLinkMovementMethod.getInstance());
				holder.commentRows.add(view);
				holder.commentTexts.add(textView);
				holder.commentContainer.addView(view);
				i++;
			}
			convertView.setTag(holder);
		} else {
			holder = (PunchItemHolder) convertView.getTag();
		}
		Feed feed = this.feeds.get(position);
		holder.timeView.setText(TimeUtils.formatSmartTime(feed.createTime));
		// The owner can be missing from the cache; the null branch below then clears the avatar
		// and name and hides the location.
		User user = UserCache.getUser(feed.owner.id);
		if (TextUtils.isEmpty(feed.text)) {
			holder.contentView.setVisibility(View.GONE);
		} else {
			// Text from official accounts is turned into HTML with clickable links, which go
			// through LinkCallback to listener.onLinkClick. All other text is set as plain text.
			if ((user != null) && (user.category.equals(User.CATEGORY_OFFICIAL))) {
				holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence linkedText = HtmlUtils.toClickableHtml(feed.text, convertView.getContext().getResources().getColor(R.color.text_color_link), new LinkCallback(this));
				holder.contentView.setText(linkedText);
			} else {
				holder.contentView.setText(feed.text);
			}
			holder.contentView.setVisibility(View.VISIBLE);
		}
		// Linear scan of leaderIds that does not stop at the first match; a null list leaves the
		// leader label hidden.
		boolean isLeader = false;
		if (this.leaderIds != null) {
			for (Long leaderId : this.leaderIds) {
				if (leaderId.longValue() == feed.owner.id) {
					isLeader = true;
				}
			}
		}
		// leaderTag is the leader label, shown when the owner is in leaderIds.
		holder.leaderTag.setVisibility(isLeader ? View.VISIBLE : View.GONE);
		if (user != null) {
			holder.avatarView.setImageURI(Uri.parse(user.header.thumbnail));
			holder.avatarView.setOnClickListener(new UserAvatarClickListener(this, user));
			holder.nameView.setText(user.nickName);
			holder.genderIcon.setImageResource(user.gender == User.GENDER_BOY ? R.drawable.ic_boy : R.drawable.ic_girl);
			// Uses the city name if there is one, otherwise the country name, and hides the
			// location when both are empty.
			String regionName = RegionData.getCityName(user.uCity);
			if (TextUtils.isEmpty(regionName)) {
				regionName = RegionData.getCountryName(user.uCountry);
			}
			if (TextUtils.isEmpty(regionName)) {
				holder.locationView.setVisibility(View.GONE);
			} else {
				holder.locationView.setVisibility(View.VISIBLE);
				holder.locationView.setText(regionName);
			}
		} else {
			holder.avatarView.setImageURI((Uri) null);
			holder.nameView.setText("");
			holder.locationView.setVisibility(View.GONE);
		}
		// One listener serves all nine image slots and the action buttons, since it dispatches on
		// view id.
		FeedActionClickListener listener = new FeedActionClickListener(this, feed);
		// This resets every slot's listener on each bind. It matters because bindImages gives slot
		// 0 a FeedLinkClickListener for official posts that have a link, and a recycled row would
		// otherwise keep it.
		for (int j = 0; j < 9; j++) {
			holder.imageViews.get(j).setOnClickListener(listener);
		}
		if (feed.imageList.size() > 0) {
			bindImages(holder, feed);
		} else {
			holder.imageRow0.setVisibility(View.GONE);
			holder.imageRow1.setVisibility(View.GONE);
			holder.imageRow2.setVisibility(View.GONE);
		}
		holder.likeButton.setOnClickListener(listener);
		holder.opposeButton.setOnClickListener(listener);
		holder.likeMoreView.setOnClickListener(listener);
		holder.commentButton.setOnClickListener(listener);
		holder.commentMoreView.setOnClickListener(listener);
		// Official accounts always show the official tag. Otherwise feed.label picks a drawable,
		// and labels without a case, such as 0 or 8, leave imageResource at 0 and hide the icon.
		if ((user != null) && (user.category.equals(User.CATEGORY_OFFICIAL))) {
			holder.tagIcon.setImageResource(R.drawable.tag_official);
			holder.tagIcon.setVisibility(View.VISIBLE);
		} else {
			ImageView tagIcon = holder.tagIcon;
			int imageResource = 0;
			switch (feed.label) {
				case 1:
					imageResource = R.drawable.tag_1;
					break;
				case 2:
					imageResource = R.drawable.tag_2;
					break;
				case 3:
					imageResource = R.drawable.tag_3;
					break;
				case 4:
					imageResource = R.drawable.tag_4;
					break;
				case 5:
					imageResource = R.drawable.tag_5;
					break;
				case 6:
					imageResource = R.drawable.tag_6;
					break;
				case 7:
					imageResource = R.drawable.tag_7;
					break;
				case 9:
					imageResource = R.drawable.tag_9;
			}
			if (imageResource != 0) {
				tagIcon.setVisibility(View.VISIBLE);
				tagIcon.setImageResource(imageResource);
			} else {
				tagIcon.setVisibility(View.GONE);
			}
		}
		bindComments(holder, feed);
		bindLikes(holder, feed);
		return convertView;
	}

	/**
	 * Binds the like and oppose buttons, their counts and the row of liker avatars. Avatar views
	 * are only ever added to a row, never removed, and any beyond the number to show are hidden.
	 */
	private void bindLikes(PunchItemHolder holder, Feed feed) {
		// The row width is the screen width minus 45dp, and each avatar takes 33dp (28dp wide plus
		// a 5dp left margin). On a 360dp screen at density 1 that is (360 - 45) / 33 = 9 avatars.
		int screenWidth = DeviceUtils.getScreenWidth(this.context) - DeviceUtils.dpToPx(this.context, 45.0F);
		int maxLikesInRow = screenWidth / DeviceUtils.dpToPx(this.context, 33.0F);
		int size = DeviceUtils.dpToPx(this.context, 28.0F);
		LinearLayout.LayoutParams likeLayoutParams = new LinearLayout.LayoutParams(size, size);
		likeLayoutParams.setMargins(DeviceUtils.dpToPx(this.context, 5.0F), 0, 0, 0);
		// A missing list is replaced by a fresh IdList, so nothing below needs a null check.
		IdList idList = FeedRepository.getLikeIdList(feed.id);
		if (idList == null) {
			idList = new IdList();
		}
		holder.likeButton.setImageResource(idList.liked ? R.drawable.icon_good_press : R.drawable.icon_good);
		holder.opposeButton.setImageResource(idList.oppose ? R.drawable.icon_bad_press : R.drawable.icon_bad);
		if (idList.count == 0L) {
			holder.likeCountView.setVisibility(View.INVISIBLE);
			holder.likeCountView.setText("0");
		} else {
			holder.likeCountView.setVisibility(View.VISIBLE);
			holder.likeCountView.setText(Long.toString(idList.count));
		}
		// shownLikes is how many avatars to show. When likes overflow the row, one slot goes to the
		// like_more view: with 9 per row and 12 likes, 8 avatars show plus the more view.
		long shownLikes;
		if ((idList.count != 0L) && (this.expanded)) {
			holder.likeLayout.setVisibility(View.VISIBLE);
			if (idList.count <= maxLikesInRow) {
				holder.likeMoreView.setVisibility(View.GONE);
				holder.likeContainer.setVisibility(View.VISIBLE);
				shownLikes = idList.count;
			} else {
				holder.likeMoreView.setVisibility(View.VISIBLE);
				shownLikes = maxLikesInRow - 1;
			}
		} else {
			holder.likeLayout.setVisibility(View.GONE);
			shownLikes = idList.count;
		}
		if (idList.opposeCount == 0L) {
			holder.opposeCountView.setVisibility(View.INVISIBLE);
			holder.opposeCountView.setText("0");
		} else {
			holder.opposeCountView.setVisibility(View.VISIBLE);
			holder.opposeCountView.setText(Long.toString(idList.opposeCount));
		}
		// inflate the avatar views still missing for the likes to show
		maxLikesInRow = holder.likerAvatarViews.size();
		if (shownLikes > maxLikesInRow) {
			// Only the shortfall is inflated. For example, a row holding 5 avatars that must show
			// 8 gets 3 new views, each with the shared 28dp layout params and its leader label
			// kept at the same index in likerLeaderTags.
			for (int j = 0; j < shownLikes - maxLikesInRow; j++) {
				View likeView = this.inflater.inflate(R.layout.header_image, null);
				SimpleDraweeView avatarView = (SimpleDraweeView) likeView.findViewById(R.id.header);
				View likeLabel = likeView.findViewById(R.id.tag_leader);
				likeView.setLayoutParams(likeLayoutParams);
				holder.likerAvatarViews.add(avatarView);
				holder.likerLeaderTags.add(likeLabel);
				holder.likeContainer.addView(likeView);
			}
		}
		// This covers every avatar view the row owns, so surplus views left by an earlier, larger
		// post are hidden in the else branch.
		maxLikesInRow = holder.likerAvatarViews.size();
		for (int j = 0; j < maxLikesInRow; j++) {
			SimpleDraweeView avatarView = holder.likerAvatarViews.get(j);
			View likeLabel = holder.likerLeaderTags.get(j);
			// The count can run ahead of the loaded ids; those slots stay visible with the leader
			// label hidden.
			if (j < shownLikes) {
				avatarView.setVisibility(View.VISIBLE);
				if (j < idList.idList.size()) {
					boolean isLeader = false;
					if (this.leaderIds != null) {
						for (Long leaderId : this.leaderIds) {
							if (leaderId.longValue() == idList.idList.get(j).id) {
								isLeader = true;
							}
						}
					}
					// Same leader check as for the owner, applied to each liker.
					likeLabel.setVisibility(isLeader ? View.VISIBLE : View.GONE);
					User user = UserCache.getUser(idList.idList.get(j).id);
					if (user != null) {
						avatarView.setImageURI(Uri.parse(user.header.thumbnail));
						avatarView.setOnClickListener(new LikerAvatarClickListener(this, user));
					} else {
						avatarView.setImageURI((Uri) null);
						avatarView.setOnClickListener(null);
					}
				} else {
					likeLabel.setVisibility(View.GONE);
					avatarView.setImageURI((Uri) null);
					avatarView.setOnClickListener(null);
				}
			} else {
				avatarView.setVisibility(View.GONE);
				likeLabel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds the comment count and button and up to three inline comments built from the comment id
	 * list.
	 */
	private void bindComments(PunchItemHolder holder, Feed feed) {
		IdList idList = FeedRepository.getCommentIdList(feed.id);
		long commentCount = 0L;
		// With no id list, the count and the comment button are hidden, and commentCount stays 0,
		// so the comment section is hidden below as well.
		if (idList == null) {
			holder.commentCountView.setText("0");
			holder.commentCountView.setVisibility(View.INVISIBLE);
			holder.commentButton.setVisibility(View.INVISIBLE);
		} else {
			holder.commentButton.setVisibility(View.VISIBLE);

			holder.commentCountView.setText(Long.toString(idList.count));
			commentCount = idList.count;
			holder.commentCountView.setVisibility(commentCount == 0L ? View.INVISIBLE : View.VISIBLE);

			holder.commentCountView.setText(Long.toString(commentCount));
		}
		// shownRows is the number of rows to show, capped at 3 below.
		long shownRows = commentCount;
		// idList cannot be null inside this branch, because a null list leaves commentCount at 0.
		if ((commentCount != 0L) && (this.expanded)) {
			holder.commentLayout.setVisibility(View.VISIBLE);
			// at most three comments are shown inline
			if (commentCount > 3L) {
				holder.commentMoreView.setVisibility(View.VISIBLE);
				shownRows = 3L;
			} else {
				holder.commentMoreView.setVisibility(View.GONE);
			}
			// Each of the three prebuilt rows is visited; rows at or past shownRows are hidden,
			// and so is a row whose comment feed or owner is not cached.
			for (int j = 0; j < 3; j++) {
				View view = holder.commentRows.get(j);
				view.setVisibility(j < shownRows ? View.VISIBLE : View.GONE);
				if ((j >= shownRows) || (j >= idList.idList.size())) {
					continue;
				}
				// Tapping anywhere on a comment row calls onCommentClick with the post and that
				// comment, through ReplyThreadClickListener.
				Feed commentFeed = FeedRepository.getFeed(idList.idList.get(j).id);
				if (commentFeed != null) {
					view.setOnClickListener(new ReplyThreadClickListener(this, feed, commentFeed));
					User owner = UserCache.getUser(commentFeed.owner.id);
					if (owner != null) {
						// A null parent or parent id <= 0 marks a top-level comment, drawn as
						// name, fullwidth colon, text. For "Ann" and "hi" the text is "Ann：hi":
						// the user span covers [0,3) and the reply span [3,6).
						if ((commentFeed.parent == null) || (commentFeed.parent.id <= 0L)) {
							String nickName = owner.nickName;
							String text = nickName + "\uFF1A" + commentFeed.text;
							SpannableStringBuilder sb = new SpannableStringBuilder(text);
							sb.setSpan(new UserSpan(owner, this.context.getResources().getColor(R.color.text_color_link)), 0, nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							sb.setSpan(new CommentNameClickListener(this, this.context.getResources().getColor(R.color.text_color_secondary), feed, commentFeed), nickName.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							holder.commentTexts.get(j).setText(sb);
							continue;
						}
						// A reply shows as owner name, the reply string, parent owner name,
						// fullwidth colon and text. For "Ann", a two-character reply string, "Bob"
						// and "ok", the text is 11 characters long, with user spans [0,3) and
						// [5,8) and the reply span [8,11), which also covers the colon.
						User parentOwner = UserCache.getUser(commentFeed.parent.owner.id);
						// The parent owner's name is needed for the text, so the row is hidden
						// when that user is not cached.
						if (parentOwner == null) {
							view.setVisibility(View.GONE);
							continue;
						}
						String nickName = owner.nickName;
						String prefix = nickName + this.context.getString(R.string.reply);
						String parentName = prefix + parentOwner.nickName;
						String text = parentName + "\uFF1A" + commentFeed.text;
						SpannableStringBuilder sbf = new SpannableStringBuilder(text);
						sbf.setSpan(new UserSpan(owner, this.context.getResources().getColor(R.color.text_color_link)), 0, nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						sbf.setSpan(new UserSpan(parentOwner, this.context.getResources().getColor(R.color.text_color_link)), prefix.length(), parentName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						sbf.setSpan(new ReplyNameClickListener(this, this.context.getResources().getColor(R.color.text_color_secondary), feed, commentFeed), parentName.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						holder.commentTexts.get(j).setText(sbf);
						continue;
					}
					view.setVisibility(View.GONE);
					continue;
				}
				holder.commentRows.get(j).setVisibility(View.GONE);
			}
		} else {
			holder.commentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Lays out the post's thumbnails in the three-row, nine-slot grid. There are four cases: an
	 * official linked banner, a single square, a two-per-row grid for 2 or 4 images, and a
	 * three-per-row grid for all other counts.
	 */
	private void bindImages(PunchItemHolder holder, Feed feed) {
		int imageCount = feed.imageList == null ? 0 : feed.imageList.size();
		User user = UserCache.getUser(feed.owner.id);
		if ((user != null) && (user.category.equals(User.CATEGORY_OFFICIAL)) && (imageCount > 0) && (!TextUtils.isEmpty(feed.link))) {
			// official feed with a link: a single 602:382 banner that opens the link
			int w = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(72.0F);
			int h = w * 382 / 602;
			LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(w, h);
			SimpleDraweeView imgDrawee = holder.imageViews.get(0);
			imgDrawee.setLayoutParams(imgLp);
			imgDrawee.setVisibility(View.VISIBLE);
			imgDrawee.setImageURI(Uri.parse(((Image)feed.imageList.get(0)).thumbnail));
			imgDrawee.setOnClickListener(new FeedLinkClickListener(this, feed));
			// Only slot 0 is shown. Its click listener now opens feed.link instead of the image
			// viewer, until getView resets it on the next bind.
			for (int j = 1; j < 9; j++) {
				holder.imageViews.get(j).setVisibility(View.GONE);
			}
			holder.imageRow0.setVisibility(View.VISIBLE);
			holder.imageRow1.setVisibility(View.GONE);
			holder.imageRow2.setVisibility(View.GONE);
		} else if (imageCount == 1) {
			// A single image is square, with the same width as the banner.
			int w = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(72.0F);
			LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(w, w);
			for (int j = 0; j < 9; j++) {
				if (j < imageCount) {
					SimpleDraweeView imgDrawee = holder.imageViews.get(j);
					imgDrawee.setLayoutParams(imgLp);
					imgDrawee.setVisibility(View.VISIBLE);
					imgDrawee.setImageURI(Uri.parse(((Image)feed.imageList.get(j)).thumbnail));
				} else {
					holder.imageViews.get(j).setVisibility(View.GONE);
				}
			}
			holder.imageRow0.setVisibility(View.VISIBLE);
			holder.imageRow1.setVisibility(View.GONE);
			holder.imageRow2.setVisibility(View.GONE);
		} else if ((imageCount == 2) || (imageCount == 4)) {
			// two images per row: only the first two slots of each grid row are used
			int w = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(82.0F)) / 2;
			LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(w, w);
			imgLp.setMargins(0, 0, DeviceUtils.dpToPx(10.0F), 0);
			int imageIndex = 0;
			for (int j = 0; j < 9; j++) {
				// Slot j is used when j < imageCount + 1 and it is not the third slot in its row. For 4
				// images that picks slots 0, 1, 3 and 4; for 2 images, slots 0 and 1. imageIndex counts
				// images separately from slots.
				if ((j < imageCount + 1) && (j % 3 < 2)) {
					SimpleDraweeView imgDrawee = holder.imageViews.get(j);
					imgDrawee.setLayoutParams(imgLp);
					imgDrawee.setVisibility(View.VISIBLE);
					imgDrawee.setImageURI(Uri.parse(((Image)feed.imageList.get(imageIndex)).thumbnail));
					imageIndex++;
				} else {
					holder.imageViews.get(j).setVisibility(View.GONE);
				}
			}
			holder.imageRow0.setVisibility(View.VISIBLE);
			// The second row is needed only for four images; two images fit in row 0.
			holder.imageRow1.setVisibility(imageCount <= 3 ? View.GONE : View.VISIBLE);
			holder.imageRow2.setVisibility(View.GONE);
		} else {
			// Handles 3 and 5 or more images, with up to three per row. At 1080px and density 3,
			// each side is (1080 - 276) / 3 = 268px. With more than nine images, only the first
			// nine are shown.
			int side = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(92.0F)) / 3;
			LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(side, side);
			imgLp.setMargins(0, 0, DeviceUtils.dpToPx(10.0F), 0);
			for (int j = 0; j < 9; j++) {
				if (j < imageCount) {
					SimpleDraweeView imgDrawee = holder.imageViews.get(j);
					imgDrawee.setLayoutParams(imgLp);
					imgDrawee.setVisibility(View.VISIBLE);
					imgDrawee.setImageURI(Uri.parse(((Image)feed.imageList.get(j)).thumbnail));
				} else {
					holder.imageViews.get(j).setVisibility(View.GONE);
				}
			}
			// Rows appear as the count passes 0, 3 and 6, so 7 images show all three rows, with
			// slots 7 and 8 hidden.
			holder.imageRow0.setVisibility(imageCount <= 0 ? View.GONE : View.VISIBLE);
			holder.imageRow1.setVisibility(imageCount <= 3 ? View.GONE : View.VISIBLE);
			holder.imageRow2.setVisibility(imageCount <= 6 ? View.GONE : View.VISIBLE);
		}
	}
}
