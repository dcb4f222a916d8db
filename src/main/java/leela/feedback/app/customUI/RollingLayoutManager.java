package leela.feedback.app.customUI;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The feedback list's layout: one column, top to bottom, scrolling vertically, so
 * canScrollVertically(1) turns false once the last row is in view.
 */
public class RollingLayoutManager extends LinearLayoutManager {

    public RollingLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
