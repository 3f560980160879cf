package co.evlevel.fit.module.camp;

final class CampScrollTask implements Runnable {

    final CampInfoFragment owner;

    CampScrollTask(CampInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Puts item 2 just below the toolbar. A smooth scroll there never ends when the list is too
        // short to bring it up (the comments not loaded yet): the scroller re-posts itself each frame.
        owner.currentListView.setSelectionFromTop(2,
                owner.toolbar.getHeight());
    }
}
