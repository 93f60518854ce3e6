package cc.evderen.downloader

import android.app.Activity
import android.widget.Toast

/**
 * Shows text from an activity.
 */
fun showActivityMessage(activity: Activity, text: String) {
    Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
}
