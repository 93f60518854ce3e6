/*
 * Interface whose default methods show a long toast through an implementer that is a BaseActivity
 * or a Fragment; for any other implementer they do nothing. Implementers must supply onDismissed.
 */
package cc.evderen.downloader

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

interface MessageSink {
    fun showMessage(@StringRes messageRes: Int) {
        if (this is BaseActivity<*, *, *>) {
            Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
        } else if (this is Fragment) {
            val fragmentContext = this.context
            // A fragment without a context gets no toast and raises no error.
            if (fragmentContext != null) {
                Toast.makeText(fragmentContext, messageRes, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun showText(text: String) {
        if (this is BaseActivity<*, *, *>) {
            // For activities, plain text goes through showActivityMessage rather than a toast.
            showActivityMessage(this, text)
        } else if (this is Fragment) {
            val fragmentContext = this.context
            if (fragmentContext != null) {
                Toast.makeText(fragmentContext, text, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun onDismissed()
}
