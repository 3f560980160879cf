package co.evlevel.fit.module.camp;

final class CampScrollTask implements Runnable {

    final CampInfoFragment owner;

    CampScrollTask(CampInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Scrolls so item 2 sits just below the toolbar.
        owner.currentListView.smoothScrollToPositionFromTop(2,
                owner.toolbar.getHeight());
    }
}
