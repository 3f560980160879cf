/*
 * Receives a built Group and opens GroupDetailActivity for it with request code 6, so the result
 * comes back to the fragment's onActivityResult.
 */
package co.evlevel.fit.module;

import android.content.Intent;

import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.module.punch.GroupDetailActivity;
import co.evlevel.fit.core.net.ResponseCallback;

final class GroupOpenCallback implements ResponseCallback {
    final HomeFragment fragment;

    GroupOpenCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        Group group = (Group)obj;
        Intent intent = new Intent(fragment.getActivity(), GroupDetailActivity.class);
        // The extra key is the class's toString: "class " followed by Group's full name.
        intent.putExtra(Group.class.toString(), group);
        fragment.startActivityForResult(intent, 6);
    }

    @Override
    public final void onFailure(Exception exception) {
    }
}
