package cq.yayou.jituan;

import android.view.View;

/**
 * Click callback of a RecyclerView row: the row's own view is handed over, so the caller can ask
 * the RecyclerView for its adapter position.
 */
public interface RecyclerViewEventListener {

    void onItemClick(View view);
}
