/*
 * Handles the reply to a group search. A parsed group with id 0 switches the screen to its
 * not-found view. Any other group is drawn into the search fragment's found view with title,
 * count, description and a fresh row of avatar placeholders, and syncUserInfo then requests the
 * member briefs. The drawing repeats the recommend fragment's showGroupInfo step by step, so the
 * two must be changed together to keep both screens alike. The loading dialog is dismissed in
 * every outcome.
 */
package co.evlevel.fit.module.punch;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONObject;

final class GroupSearchCallback implements ResponseCallback {
    final GroupSearchFragment fragment;

    GroupSearchCallback(GroupSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject body = (JSONObject) response;
        Result ret = new Result();
        ret.decodeFromJson(body);
        if (ret.code == 0) {
            // The group is stored on the fragment first, since syncUserInfo and
            // GroupSearchUsersCallback read it from there.
            fragment.group = JsonParser.parseGroup((JSONObject) ret.value);
            // An id of 0 is the only not-found signal. Both containers are set every time, so a
            // previous result is hidden.
            if (fragment.group.id == 0) {
                fragment.foundContainer.setVisibility(View.GONE);
                fragment.notFoundContainer.setVisibility(View.VISIBLE);
            } else {
                fragment.foundContainer.setVisibility(View.VISIBLE);
                fragment.notFoundContainer.setVisibility(View.GONE);

                fragment.header.setImageURI(Uri.parse(fragment.group.icon.thumbnail));

                if (TextUtils.isEmpty(fragment.group.city)) {
                    fragment.title.setText(fragment.group.name);
                } else {
                    fragment.title.setText(String.format(fragment.getString(R.string.group_title_format), fragment.group.name, fragment.group.city));
                }

                fragment.content.setText(String.format(fragment.getString(R.string.group_content_format), fragment.group.members));

                fragment.desc.setText(fragment.group.des);

                // more shows when members exceed maxUsers, the same test that trims the avatar
                // count below.
                fragment.more.setVisibility(fragment.group.members  > fragment.maxUsers ? View.VISIBLE : View.GONE);

                int width = DeviceUtils.dpToPx(fragment.getActivity(), 28.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.setMargins(DeviceUtils.dpToPx(fragment.getActivity(), 5.0F), 0, 0, 0);

                fragment.userViews = new ArrayList();
                // With maxUsers 9 and 20 members, 12 listed users yield 8 avatars.
                // GroupSearchUsersCallback repeats this count to index userViews.
                int userSize = fragment.group.userList.size();
                if (fragment.group.members > fragment.maxUsers) {
                    userSize = Math.min(userSize, fragment.maxUsers - 1);
                }

                // Old avatars from an earlier search are removed before new ones are added.
                fragment.userContainer.removeAllViews();
                for (int i = 0; i < userSize; ++i) {
                    SimpleDraweeView item = new SimpleDraweeView(fragment.getActivity());
                    item.setLayoutParams(params);
                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setRoundAsCircle(true);
                    GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(fragment.getActivity().getResources());
                    builder.setFadeDuration(300);
                    builder = builder.setPlaceholderImage(fragment.getActivity().getResources().getDrawable(R.drawable.place_holder_round));
                    builder.setRoundingParams(roundingParams);
                    item.setHierarchy(builder.build());
                    fragment.userViews.add(item);
                    fragment.userContainer.addView(item);
                }
                // Avatars stay placeholders until the brief request started here returns.
                fragment.syncUserInfo();
            }
        } else {
            ToastUtil.show(ret.msg);
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Exception e) {
        fragment.loadingDialog.dismiss();
        ToastUtil.show(fragment.getString(R.string.error_net_fail));
    }
}
