/*
 * Click listener bound to a fixed position. Each click forwards that position and the clicked view
 * to the OnItemClickListener. The position is captured at construction and never updated.
 */
package cc.evderen.downloader;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    public final OnItemClickListener listener;
    public final int position;
    public interface OnItemClickListener {

        void onItemClick(int index, View sender);

    }
    public IndexedClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }
}
