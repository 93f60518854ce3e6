package cc.evderen.downloader

import android.view.View

/** A string resource in the view's own context (its locale). */
fun View.getStringFromView(resId: Int): String = context.getString(resId)
