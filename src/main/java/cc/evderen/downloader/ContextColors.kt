/*
 * Resolves a color resource id to its color int via ContextCompat.
 */
package cc.evderen.downloader

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
