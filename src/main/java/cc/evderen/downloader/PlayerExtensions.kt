package cc.evderen.downloader

import android.view.View

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Index of the episode playing now in a season's list; 0 when none is marked. */
fun List<Episode>?.currentEpisodeIndex(): Int =
    this?.indexOfFirst { it.selected }?.takeIf { it != -1 } ?: 0
