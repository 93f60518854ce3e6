/*
 * Shows one progress bar row: its view is made in code rather than inflated from a layout, and it
 * holds no per-row data.
 */
package cc.evderen.downloader

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * One footer row, a progress bar, after a list's items.
 */
class FooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ProgressBar(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    /**
     * Nothing to bind, because the bar is indeterminate by default and carries no state that
     * depends on the position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = 1
}
