package co.evlevel.fit.module.punch;

import java.util.List;

/**
 * Parallel lists indexed by cell 0 to 3. Entry i of each list belongs to the same cell.
 */
final class MemberRowHolder {
    List itemViews;
    List avatarViews;
    List nameViews;
}
