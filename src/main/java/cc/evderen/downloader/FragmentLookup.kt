package cc.evderen.downloader

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The fragment whose view holds view; throws IllegalStateException when there is none.
 */
fun findParentFragment(view: View): Fragment = FragmentManager.findFragment(view)
