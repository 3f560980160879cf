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

/**
 * List adapter for the punch feed. Each row view is built once, with its holder stored in the view
 * tag, and then rebound on reuse. So every bind step must set or reset whatever an earlier feed
 * left in that row.
 */
public final class FeedAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held as given, not copied. Elements must be Feed.
	 */
	private List feeds;
	private LayoutInflater inflater;
	FeedActionListener listener;
	/**
	 * Long ids of followed users; null means nobody is followed. Scanned linearly for the owner
	 * and for each shown liker.
	 */
	public List followedUserIds;
	/**
	 * When false, the like and comment blocks under each feed stay hidden.
	 */
	private boolean expanded;
	
	public FeedAdapter(Context context, List feeds, FeedActionListener listener, List followedUserIds, boolean expanded) {
		this.context = context;
		this.feeds = feeds;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.followedUserIds = followedUserIds;
		this.expanded = expanded;
	}

	public final int getCount() {
		return this.feeds.size();
	}

	public final Object getItem(int position) {
		return this.feeds.get(position);
	}

	public final long getItemId(int position) {
		// The row id is the feed's own id.
		return ((Feed) this.feeds.get(position)).id;
	}

	/**
	 * Replaces the reference and redraws; the caller's list is read directly from then on.
	 */
	public final void setFeeds(List feeds) {
		this.feeds = feeds;
		notifyDataSetChanged();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// This fresh holder is kept only when a new row is inflated; on reuse it is replaced by
		// the tagged one.
		PunchItemHolder animationHolderHome = new PunchItemHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_feed_home, null, false);
			animationHolderHome.avatarView = ((SimpleDraweeView) convertView.findViewById(R.id.header));
			animationHolderHome.nameView = ((TextView) convertView.findViewById(R.id.name));
			animationHolderHome.timeView = ((TextView) convertView.findViewById(R.id.time));
			animationHolderHome.contentView = ((TextView) convertView.findViewById(R.id.content));
			animationHolderHome.commentCountView = ((TextView) convertView.findViewById(R.id.count_comment));
			animationHolderHome.likeCountView = ((TextView) convertView.findViewById(R.id.count_like));
			animationHolderHome.opposeCountView = ((TextView) convertView.findViewById(R.id.count_oppose));
			animationHolderHome.locationView = ((TextView) convertView.findViewById(R.id.location));
			animationHolderHome.commentMoreView = convertView.findViewById(R.id.comment_more);
			animationHolderHome.commentButton = convertView.findViewById(R.id.btn_comment);
			animationHolderHome.likeButton = ((ImageView) convertView.findViewById(R.id.btn_like));
			animationHolderHome.opposeButton = ((ImageView) convertView.findViewById(R.id.btn_oppose));
			animationHolderHome.likeLayout = convertView.findViewById(R.id.layout_like);
			animationHolderHome.commentLayout = convertView.findViewById(R.id.layout_comment);
			animationHolderHome.likeContainer = ((LinearLayout) convertView.findViewById(R.id.container_like));
			animationHolderHome.commentContainer = ((LinearLayout) convertView.findViewById(R.id.container_comment));
			animationHolderHome.likeMoreView = convertView.findViewById(R.id.like_more);
			animationHolderHome.tagIcon = ((ImageView) convertView.findViewById(R.id.tag));
			animationHolderHome.leaderTag = convertView.findViewById(R.id.tag_leader);
			animationHolderHome.genderIcon = ((ImageView) convertView.findViewById(R.id.gender));
			animationHolderHome.imageRow0 = ((LinearLayout) convertView.findViewById(R.id.container_0));
			animationHolderHome.imageRow1 = ((LinearLayout) convertView.findViewById(R.id.container_1));
			animationHolderHome.imageRow2 = ((LinearLayout) convertView.findViewById(R.id.container_2));
			// Nine fixed slots, img_0 to img_8, forming a 3x3 grid. bindImages and
			// FeedActionClickListener both rely on index N matching img_N.
			animationHolderHome.imageViews = new ArrayList();
			animationHolderHome.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_0)));
			animationHolderHome.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_1)));
			animationHolderHome.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_2)));
			animationHolderHome.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_3)));
			animationHolderHome.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_4)));
			animationHolderHome.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_5)));
			animationHolderHome.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_6)));
			animationHolderHome.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_7)));
			animationHolderHome.imageViews.add(((SimpleDraweeView) convertView.findViewById(R.id.img_8)));
			animationHolderHome.likerAvatarViews = new ArrayList();
			animationHolderHome.commentRows = new ArrayList();
			animationHolderHome.commentTexts = new ArrayList();
			animationHolderHome.likerLeaderTags = new ArrayList();
			// Exactly three inline comment rows, matching the cap and the loop in bindComments.
			// Only the first shows the comment icon; the others keep its space as INVISIBLE so the
			// texts line up.
			int i = 0;
			while (i < 3) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_feed_home_comment, null);
				TextView textView = (TextView) view.findViewById(R.id.content);
				View view2 = view.findViewById(R.id.icon_comment);
				if (i != 0) {
					view2.setVisibility(View.INVISIBLE);
				} else {
					view2.setVisibility(View.VISIBLE);
				}
				textView.setMovementMethod(LocalLinkMovementMethod.getInstance());
				animationHolderHome.commentRows.add(view);
				animationHolderHome.commentTexts.add(textView);
				animationHolderHome.commentContainer.addView(view);
				i++;
			}
			convertView.setTag(animationHolderHome);
		} else {
			animationHolderHome = (PunchItemHolder) convertView.getTag();
		}
		Feed feed = (Feed) this.feeds.get(position);
		animationHolderHome.timeView.setText(TimeUtils.formatSmartTime(feed.createTime));
		// Null when the owner is not cached; every use below checks for that.
		User user = UserCache.getUser(feed.owner.id);
		if (TextUtils.isEmpty(feed.text)) {
			animationHolderHome.contentView.setVisibility(View.GONE);
		} else {
			// Only official accounts get their text parsed as HTML, with link taps routed to the
			// listener; other text is shown as is. A cached user's category must be non-null.
			if ((user != null) && (user.category.equals(User.CATEGORY_OFFICIAL))) {
				animationHolderHome.contentView.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence linkedText = HtmlUtils.toClickableHtml(feed.text, convertView.getContext().getResources().getColor(R.color.text_color_link), new LinkCallback(this));
				animationHolderHome.contentView.setText(linkedText);
			} else {
				animationHolderHome.contentView.setText(feed.text);
			}
			animationHolderHome.contentView.setVisibility(View.VISIBLE);
		}
		boolean followed = false;
		if (this.followedUserIds != null) {
			for (Long followedId : (List<Long>) this.followedUserIds) {
				if (followedId.longValue() == feed.owner.id) {
					followed = true;
				}
			}
		}
		// leaderTag is the follow label, shown when the owner is in followedUserIds.
		animationHolderHome.leaderTag.setVisibility(followed ? View.VISIBLE : View.GONE);
		if (user != null) {
			animationHolderHome.avatarView.setImageURI(Uri.parse(user.header.thumbnail));
			animationHolderHome.avatarView.setOnClickListener(new UserAvatarClickListener(this, user));
			animationHolderHome.nameView.setText(user.nickName);
			animationHolderHome.genderIcon.setImageResource(user.gender == User.GENDER_BOY ? R.drawable.ic_boy : R.drawable.ic_girl);
			// Prefer the name for uCity, fall back to uCountry, and hide the field when both are
			// empty.
			String regionName = RegionData.getCityName(user.uCity);
			if (TextUtils.isEmpty(regionName)) {
				regionName = RegionData.getCountryName(user.uCountry);
			}
			if (TextUtils.isEmpty(regionName)) {
				animationHolderHome.locationView.setVisibility(View.GONE);
			} else {
				animationHolderHome.locationView.setVisibility(View.VISIBLE);
				animationHolderHome.locationView.setText(regionName);
			}
		} else {
			animationHolderHome.avatarView.setImageURI((Uri) null);
			animationHolderHome.nameView.setText("");
			animationHolderHome.locationView.setVisibility(View.GONE);
		}
		// One listener serves all nine image slots and the action buttons, telling them apart by
		// view id.
		FeedActionClickListener listener = new FeedActionClickListener(this, feed);
		for (int j = 0; j < 9; j++) {
			animationHolderHome.imageViews.get(j).setOnClickListener(listener);
		}
		// imageList must be non-null here. With no images, all three grid rows are hidden.
		if (feed.imageList.size() > 0) {
			bindImages(animationHolderHome, feed);
		} else {
			animationHolderHome.imageRow0.setVisibility(View.GONE);
			animationHolderHome.imageRow1.setVisibility(View.GONE);
			animationHolderHome.imageRow2.setVisibility(View.GONE);
		}
		animationHolderHome.likeButton.setOnClickListener(listener);
		animationHolderHome.opposeButton.setOnClickListener(listener);
		animationHolderHome.likeMoreView.setOnClickListener(listener);
		animationHolderHome.commentButton.setOnClickListener(listener);
		animationHolderHome.commentMoreView.setOnClickListener(listener);
		// Official accounts always get the official tag, whatever feed.label holds.
		if ((user != null) && (user.category.equals(User.CATEGORY_OFFICIAL))) {
			animationHolderHome.tagIcon.setImageResource(R.drawable.tag_official);
			animationHolderHome.tagIcon.setVisibility(View.VISIBLE);
		} else {
			ImageView imageView1 = animationHolderHome.tagIcon;
			int imageResource = 0;
			// Labels 1 to 7 and 9 have a tag image. Any other value, 8 included, leaves 0 and
			// hides the tag.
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
				imageView1.setVisibility(View.VISIBLE);
				imageView1.setImageResource(imageResource);
			} else {
				imageView1.setVisibility(View.GONE);
			}
		}
		// Comments first, then likes; each sets its own block's visibility.
		bindComments(animationHolderHome, feed);
		bindLikes(animationHolderHome, feed);
		return convertView;
	}

	/**
	 * Sets the like and oppose counts, the icon states and the row of liker avatars. The avatar
	 * pool in the holder only grows; surplus avatars are hidden, not removed.
	 */
	private void bindLikes(PunchItemHolder feedHolderHome, Feed feed) {
		// Row width is the screen minus 45dp, and each avatar takes 33dp (28dp plus a 5dp left
		// margin). On a 1080px screen at 3x density: (1080 - 135) / 99 = 9 avatars per row.
		int screenWidth = DeviceUtils.getScreenWidth(this.context) - DeviceUtils.dpToPx(this.context, 45.0F);
		int maxLikesInRow = screenWidth / DeviceUtils.dpToPx(this.context, 33.0F);
		int size = DeviceUtils.dpToPx(this.context, 28.0F);
		LinearLayout.LayoutParams likeLayoutParams = new LinearLayout.LayoutParams(size, size);
		likeLayoutParams.setMargins(DeviceUtils.dpToPx(this.context, 5.0F), 0, 0, 0);
		IdList idList = FeedRepository.getLikeIdList(feed.id);
		// With no cached list, a new IdList is used so the icons and counts are still set.
		if (idList == null) {
			idList = new IdList();
		}
		feedHolderHome.likeButton.setImageResource(idList.liked ? R.drawable.icon_good_press : R.drawable.icon_good);
		feedHolderHome.opposeButton.setImageResource(idList.oppose ? R.drawable.icon_bad_press : R.drawable.icon_bad);
		// Zero counts stay INVISIBLE rather than GONE, so neighbouring views keep their place.
		if (idList.count == 0L) {
			feedHolderHome.likeCountView.setVisibility(View.INVISIBLE);
			feedHolderHome.likeCountView.setText("0");
		} else {
			feedHolderHome.likeCountView.setVisibility(View.VISIBLE);
			feedHolderHome.likeCountView.setText(Long.toString(idList.count));
		}
		// i is how many avatars to show. When likes overflow the row, one slot goes to the
		// like_more view: with 9 per row and 12 likes, 8 avatars show plus the more view.
		long i;
		if ((idList.count != 0L) && (this.expanded)) {
			feedHolderHome.likeLayout.setVisibility(View.VISIBLE);
			if (idList.count <= maxLikesInRow) {
				feedHolderHome.likeMoreView.setVisibility(View.GONE);
				feedHolderHome.likeContainer.setVisibility(View.VISIBLE);
				i = idList.count;
			} else {
				feedHolderHome.likeMoreView.setVisibility(View.VISIBLE);
				i = maxLikesInRow - 1;
			}
		} else {
			feedHolderHome.likeLayout.setVisibility(View.GONE);
			i = idList.count;
		}
		if (idList.opposeCount == 0L) {
			feedHolderHome.opposeCountView.setVisibility(View.INVISIBLE);
			feedHolderHome.opposeCountView.setText("0");
		} else {
			feedHolderHome.opposeCountView.setVisibility(View.VISIBLE);
			feedHolderHome.opposeCountView.setText(Long.toString(idList.opposeCount));
		}
		// inflate the avatar views still missing for the likes to show
		maxLikesInRow = feedHolderHome.likerAvatarViews.size();
		// maxLikesInRow is reused here as the number of avatar views already in the pool.
		if (i > maxLikesInRow) {
			for (int j = 0; j < i - maxLikesInRow; j++) {
				View likeView = this.inflater.inflate(R.layout.header_image, null);
				SimpleDraweeView avatarView = (SimpleDraweeView) likeView.findViewById(R.id.header);
				View likeLabel = likeView.findViewById(R.id.tag_leader);
				// One LayoutParams instance is shared by every avatar added in this call.
				likeView.setLayoutParams(likeLayoutParams);
				feedHolderHome.likerAvatarViews.add(avatarView);
				feedHolderHome.likerLeaderTags.add(likeLabel);
				feedHolderHome.likeContainer.addView(likeView);
			}
		}
		maxLikesInRow = feedHolderHome.likerAvatarViews.size();
		for (int j = 0; j < maxLikesInRow; j++) {
			SimpleDraweeView avatarView = (SimpleDraweeView) feedHolderHome.likerAvatarViews.get(j);
			View likeLabel = feedHolderHome.likerLeaderTags.get(j);
			// The count can run ahead of the loaded ids; those slots stay visible with the follow
			// label hidden.
			if (j < i) {
				avatarView.setVisibility(View.VISIBLE);
				if (j < idList.idList.size()) {
					boolean followed = false;
					if (this.followedUserIds != null) {
						for (Long followid : (List<Long>) this.followedUserIds) {
							if (followid.longValue() == idList.idList.get(j).id) {
								followed = true;
							}
						}
					}
					// Same follow check as for the owner, applied to each liker.
					likeLabel.setVisibility(followed ? View.VISIBLE : View.GONE);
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
	 * Shows the comment count and, when expanded, up to three comment rows. A missing id list
	 * counts as zero comments and also hides the comment button.
	 */
	private void bindComments(PunchItemHolder feedHolderHome, Feed feed) {
		IdList idList = FeedRepository.getCommentIdList(feed.id);
		long commentCount = 0L;
		if (idList == null) {
			feedHolderHome.commentCountView.setText("0");
			feedHolderHome.commentCountView.setVisibility(View.INVISIBLE);
			feedHolderHome.commentButton.setVisibility(View.INVISIBLE);
		} else {
			feedHolderHome.commentButton.setVisibility(View.VISIBLE);

			feedHolderHome.commentCountView.setText(Long.toString(idList.count));
			commentCount = idList.count;
			feedHolderHome.commentCountView.setVisibility(commentCount == 0L ? View.INVISIBLE : View.VISIBLE);

			feedHolderHome.commentCountView.setText(Long.toString(commentCount));
		}
		// i is the number of rows to show, capped at 3 below.
		long i = commentCount;
		if ((commentCount != 0L) && (this.expanded)) {
			feedHolderHome.commentLayout.setVisibility(View.VISIBLE);
			// at most three comments are shown inline
			if (commentCount > 3L) {
				feedHolderHome.commentMoreView.setVisibility(View.VISIBLE);
				i = 3L;
			} else {
				feedHolderHome.commentMoreView.setVisibility(View.GONE);
			}
			// All three rows are visited on each bind, so rows left over from a previous feed get
			// hidden.
			for (int j = 0; j < 3; j++) {
				View view = feedHolderHome.commentRows.get(j);
				view.setVisibility(j < i ? View.VISIBLE : View.GONE);
				// Rows past the cap or past the loaded ids get only the visibility step.
				if ((j >= i) || (j >= idList.idList.size())) {
					continue;
				}
				// A comment missing from the repository hides its row.
				Feed commentFeed = FeedRepository.getFeed(idList.idList.get(j).id);
				if (commentFeed != null) {
					// Tapping anywhere on the row replies to this comment.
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
							feedHolderHome.commentTexts.get(j).setText(sb);
							continue;
						}
						// A reply is drawn as name + the reply string + parent name + "：" + text,
						// and needs both users cached.
						User parentOwner = UserCache.getUser(commentFeed.parent.owner.id);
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
						// This span runs from the end of prefix to the end of parentName, so it
						// covers only the parent's nickname.
						sbf.setSpan(new UserSpan(parentOwner, this.context.getResources().getColor(R.color.text_color_link)), prefix.length(), parentName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						sbf.setSpan(new ReplyNameClickListener(this, this.context.getResources().getColor(R.color.text_color_secondary), feed, commentFeed), parentName.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						feedHolderHome.commentTexts.get(j).setText(sbf);
						continue;
					}
					view.setVisibility(View.GONE);
					continue;
				}
				feedHolderHome.commentRows.get(j).setVisibility(View.GONE);
			}
		} else {
			feedHolderHome.commentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Lays out the nine slots by image count: an official banner, one square image, a 2-wide grid
	 * for 2 or 4 images, or a 3-wide grid otherwise. Unused slots are set GONE, and each row
	 * container shows only if it holds images.
	 */
	private void bindImages(PunchItemHolder feedHolderHome, Feed feed) {
		int i = feed.imageList == null ? 0 : feed.imageList.size();
		User user = UserCache.getUser(feed.owner.id);
		if ((user != null) && (user.category.equals(User.CATEGORY_OFFICIAL)) && (i > 0) && (!TextUtils.isEmpty(feed.link))) {
			// official feed with a link: a single 602:382 banner that opens the link
			int w = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(72.0F);
			// Integer math, width first: a 1000px width gives 1000 * 382 / 602 = 634px.
			int h = w * 382 / 602;
			LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(w, h);
			SimpleDraweeView imgDrawee = feedHolderHome.imageViews.get(0);
			imgDrawee.setLayoutParams(imgLp);
			imgDrawee.setVisibility(View.VISIBLE);
			imgDrawee.setImageURI(Uri.parse(((Image)feed.imageList.get(0)).thumbnail));
			imgDrawee.setOnClickListener(new FeedLinkClickListener(this, feed));
			// Only slot 0 shows the banner.
			for (int j = 1; j < 9; j++) {
				feedHolderHome.imageViews.get(j).setVisibility(View.GONE);
			}
			feedHolderHome.imageRow0.setVisibility(View.VISIBLE);
			feedHolderHome.imageRow1.setVisibility(View.GONE);
			feedHolderHome.imageRow2.setVisibility(View.GONE);
		} else if (i == 1) {
			// A single image is square and as wide as the banner.
			int w = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(72.0F);
			LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(w, w);
			for (int j = 0; j < 9; j++) {
				if (j < i) {
					SimpleDraweeView imgDrawee = feedHolderHome.imageViews.get(j);
					imgDrawee.setLayoutParams(imgLp);
					imgDrawee.setVisibility(View.VISIBLE);
					imgDrawee.setImageURI(Uri.parse(((Image)feed.imageList.get(j)).thumbnail));
				} else {
					feedHolderHome.imageViews.get(j).setVisibility(View.GONE);
				}
			}
			feedHolderHome.imageRow0.setVisibility(View.VISIBLE);
			feedHolderHome.imageRow1.setVisibility(View.GONE);
			feedHolderHome.imageRow2.setVisibility(View.GONE);
		} else if ((i == 2) || (i == 4)) {
			// two images per row: only the first two slots of each grid row are used
			int w = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(82.0F)) / 2;
			LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(w, w);
			imgLp.setMargins(0, 0, DeviceUtils.dpToPx(10.0F), 0);
			int k = 0;
			for (int j = 0; j < 9; j++) {
				// Slot j is used when j < i + 1 and it is not the third slot in its row. For 4
				// images that picks slots 0, 1, 3 and 4; for 2 images, slots 0 and 1. k counts
				// images separately from slots.
				if ((j < i + 1) && (j % 3 < 2)) {
					SimpleDraweeView imgDrawee = feedHolderHome.imageViews.get(j);
					imgDrawee.setLayoutParams(imgLp);
					imgDrawee.setVisibility(View.VISIBLE);
					imgDrawee.setImageURI(Uri.parse(((Image)feed.imageList.get(k)).thumbnail));
					k++;
				} else {
					feedHolderHome.imageViews.get(j).setVisibility(View.GONE);
				}
			}
			feedHolderHome.imageRow0.setVisibility(View.VISIBLE);
			// The second row shows only for 4 images.
			feedHolderHome.imageRow1.setVisibility(i <= 3 ? View.GONE : View.VISIBLE);
			feedHolderHome.imageRow2.setVisibility(View.GONE);
		} else {
			// Three per row for 3 and for 5 or more images; past 9, only the first nine show. Each
			// cell is (screen - 92dp) / 3 with a 10dp right margin.
			int whalf = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(92.0F)) / 3;
			LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(whalf, whalf);
			imgLp.setMargins(0, 0, DeviceUtils.dpToPx(10.0F), 0);
			for (int j = 0; j < 9; j++) {
				if (j < i) {
					SimpleDraweeView imgDrawee = feedHolderHome.imageViews.get(j);
					imgDrawee.setLayoutParams(imgLp);
					imgDrawee.setVisibility(View.VISIBLE);
					imgDrawee.setImageURI(Uri.parse(((Image)feed.imageList.get(j)).thumbnail));
				} else {
					feedHolderHome.imageViews.get(j).setVisibility(View.GONE);
				}
			}
			// Rows show by count: one row up to 3 images, two up to 6, three above that.
			feedHolderHome.imageRow0.setVisibility(i <= 0 ? View.GONE : View.VISIBLE);
			feedHolderHome.imageRow1.setVisibility(i <= 3 ? View.GONE : View.VISIBLE);
			feedHolderHome.imageRow2.setVisibility(i <= 6 ? View.GONE : View.VISIBLE);
		}
	}
}
