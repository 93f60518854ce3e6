/*
 * Resolves a colour resource to its colour int through ContextCompat.
 */
package cc.evderen.downloader

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.color(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)
