/*
 * Holds the views of one item_scheme row so SchemeHistoryAdapter looks them up only when a row is
 * first inflated.
 */
package co.evlevel.fit.module.scheme;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

final class SchemeHistoryViewHolder {

    View titleContainer;

    TextView contentText;
    TextView timeText;
    TextView stateText;

    TextView weightText;
    TextView punchText;
    TextView looseText;
    ProgressBar progressBar;
}
