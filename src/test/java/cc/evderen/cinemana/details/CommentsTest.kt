package cc.evderen.cinemana.details

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.CommentsFragment
import cc.evderen.usermanagement.callbacks.LoginCallback
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The comments sheet of a video lists that video's comments from the stub server, and a logged-in
 * user's comment is sent and shown first.
 */
@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    @get:Rule
    val server = StubServerRule()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun openSheet(videoNb: String): CommentsFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = CommentsFragment().apply { arguments = bundleOf("VideoIDArg" to videoNb) }
        sheet.showNow(activity.supportFragmentManager, "comments")
        return sheet
    }

    private fun rows(sheet: CommentsFragment): Int =
        sheet.requireView().findViewById<RecyclerView>(R.id.recycler_comment).adapter?.itemCount ?: 0

    @Test
    fun listsTheVideosComments() {
        val sheet = openSheet("1003")
        waitFor { rows(sheet) > 0 }

        assertEquals(2, rows(sheet))
        assertEquals(listOf("2", "1"), sheet.comments.map { it.commentNb })
    }

    @Test
    fun addsAComment() {
        val userManagement = (RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement
        var loggedIn: Boolean? = null
        userManagement.setLoginCallback(object : LoginCallback {
            override fun onLoginResult(successfully: Boolean) {
                loggedIn = successfully
            }
        })
        userManagement.login("layla", "Sunrise2024")
        waitFor { loggedIn != null }
        assertEquals(true, loggedIn)

        val sheet = openSheet("1005")
        waitFor { rows(sheet) > 0 }
        sheet.requireView().findViewById<TextInputLayout>(R.id.input_comment).editText!!.setText("Loved the ending")
        sheet.requireView().findViewById<android.view.View>(R.id.send_comment).performClick()
        waitFor { rows(sheet) > 1 }

        assertEquals(2, rows(sheet))
        assertEquals("Loved the ending", sheet.comments.first().comment)
        assertTrue(sheet.requireView().findViewById<TextInputLayout>(R.id.input_comment).editText!!.text.isEmpty())
    }
}
