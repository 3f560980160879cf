package co.evlevel.fit.module.punch;

import co.evlevel.fit.logic.UserLoadListener;
import co.evlevel.fit.logic.data.Message;

import java.util.List;

/**
 * Shows a page of messages once their senders are cached, or without them when that fails.
 */
final class MessageSendersListener implements UserLoadListener {
    final MessageListFragment fragment;
    final List<Message> page;

    MessageSendersListener(MessageListFragment fragment, List<Message> page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onSuccess() {
        fragment.showPage(page);
    }

    @Override
    public final void onFailure() {
        fragment.showPage(page);
    }
}
