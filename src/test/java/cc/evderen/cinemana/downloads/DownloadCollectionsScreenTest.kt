/*
 * Drives the real app screens under Robolectric against the stub server: home, profile tab,
 * downloads screen, long-press sheets and name dialogs. The helpers find a view by its text and
 * tap it or its nearest clickable parent, then fill the latest AlertDialog's text field. Each step
 * polls with AppScreens.runUntil until the screen or the database matches. Results are checked in
 * both places, the database through app.downloadDao. The second test deletes a filed video from
 * its details page and checks the collection card's count and size.
 */
package cc.evderen.cinemana.downloads

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.Download
import cc.evderen.downloader.DownloadItemsFragment
import cc.evderen.downloader.DownloadStatus
import cc.evderen.downloader.SkippableScene
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The downloads screen's collections, as its dialogs make them: a video's long-press sheet files it
 * in a new named collection, the collection's more button renames it, and another video is moved
 * into it from its own sheet; a filed video deleted from its details page leaves its collection.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadCollectionsScreenTest {
    @get:Rule val server = StubServerRule()
    private val app = RuntimeEnvironment.getApplication() as CinemanaApplication

    private fun root(activity: Activity) = activity.window.decorView

    /** Taps the shown view with the text (under root), or the nearest parent that takes taps. */
    private fun tap(root: () -> View, text: String) {
        assertTrue("nothing shows \"$text\"", AppScreens.runUntil { AppScreens.find(root(), text) != null })
        var view: View? = AppScreens.find(root(), text)
        // Climbs to the first ancestor with a click listener; if none has one, view ends null and
        // the !! fails the test.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** Long-presses the video's row and taps the option of its sheet. */
    private fun option(downloads: Activity, title: String, option: String) {
        assertTrue(AppScreens.runUntil { AppScreens.shows(downloads, title) })
        (AppScreens.find(root(downloads), title)!!.parent as View).performLongClick()
        // The fragment is found from its list view, and the sheet lives in that fragment's child
        // fragments under the tag "listBottomSheet".
        val fragment = FragmentManager.findFragment<DownloadItemsFragment>(downloads.findViewById(R.id.download_items_list))
        // Re-read on each poll because the sheet appears only after the long press; until then the
        // whole window is searched.
        val sheet = { fragment.childFragmentManager.findFragmentByTag("listBottomSheet")?.view ?: root(downloads) }
        tap(sheet, option)
    }

    /** Types the name into the shown name dialog and confirms it. */
    private fun answerName(name: String) {
        // Waits until a dialog is actually showing before reading it.
        assertTrue(AppScreens.runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null when there is
     * none.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    /** The collection card's item count (its digits in Latin form: the device may write them in Arabic). */
    private fun count(downloads: Activity, id: Int = R.id.collection_items_count) = downloads.findViewById<TextView>(id)?.text?.toString()?.let(::latin)

    private fun latin(text: String) = text.map { if (it in '\u0660'..'\u0669') '0' + (it - '\u0660') else it }.joinToString("")

    /** The card's count for n items, in the app's language. */
    private fun items(downloads: Activity, n: Int) = latin(downloads.resources.getQuantityString(R.plurals.items, n, n))

    /**
     * Maps each download id to its collection id, read on the IO dispatcher.
     */
    private fun collectionIds() = runBlocking(Dispatchers.IO) { app.downloadDao.getAllDownloads() }.associate { it.id to it.collectionID }

    @Test
    fun aCollectionIsCreatedRenamedAndFilled() {
        runBlocking(Dispatchers.IO) {
            app.downloadDao.insertItem(CinemanaDownloadItem(id = "1002", title = "Paper Moons", path = "1002_720.mp4"))
            app.downloadDao.insertItem(CinemanaDownloadItem(id = "1003", title = "Orbit of Glass", path = "1003_480.mp4"))
        }
        val home = AppScreens.startHome()
        home.findViewById<View>(R.id.navigation_profile).performClick()
        tap({ root(home) }, home.getString(R.string.downloads))
        // The downloads screen is opened from the intent the tap started.
        val downloads = AppScreens.open(shadowOf(app).nextStartedActivity)

        option(downloads, "Paper Moons", downloads.getString(R.string.new_collection_txt))
        answerName("Weekend")
        // Compares counts through latin on both sides, so the Arabic and Latin forms match.
        assertTrue(AppScreens.runUntil { AppScreens.shows(downloads, "Weekend") && count(downloads) == items(downloads, 1) })
        val id = collectionIds()["1002"]!!
        // A non-zero collection id means the video was filed.
        assertTrue(id != 0)

        // The card's more button opens the same name dialog, this time for renaming.
        downloads.findViewById<View>(R.id.collection_more).performClick()
        answerName("Long weekend")
        assertTrue(AppScreens.runUntil { AppScreens.shows(downloads, "Long weekend") })
        assertEquals("Long weekend", runBlocking(Dispatchers.IO) { app.downloadDao.getDownloadById(id) }!!.name)

        // The move option's text carries the new name, which also checks the rename reached the
        // sheet.
        option(downloads, "Orbit of Glass", downloads.getString(R.string.move_to_collection_txt, "Long weekend"))
        assertTrue(AppScreens.runUntil { count(downloads) == items(downloads, 2) })
        // Both videos now share the one collection id.
        assertEquals(mapOf("1002" to id, "1003" to id), collectionIds())
    }

    /** The details page's finished-download menu deletes a filed video: its collection's card counts one less, its stored scenes go. */
    @Test
    fun deletingAFiledVideoFromItsDetailsPageUpdatesItsCollection() {
        val dao = app.downloadDao
        runBlocking(Dispatchers.IO) {
            // The collection is inserted first so both items can carry its row id.
            val weekend = dao.insertDownload(cc.evderen.downloader.DownloadGroup(name = "Weekend")).toInt()
            dao.insertItem(CinemanaDownloadItem(id = "1002", title = "Paper Moons", path = "1002_720.mp4", sizeMB = 300, collectionID = weekend))
            dao.insertItem(CinemanaDownloadItem(id = "1006", title = "Night Shift at Harbor Nine", path = "1006_480.mp4", sizeMB = 200, collectionID = weekend))
        }
        val home = AppScreens.startHome()
        (AppHolder.instance as AppComponentImpl).downloadsRepoProvider.get().let { runBlocking { it.update(Download(taskId = 31, externalId = "1006", title = "Night Shift at Harbor Nine", status = DownloadStatus.COMPLETED)) } }
        // The completed record (task 31) was stored through the component AppHolder holds once
        // home has started, so the page's button shows a finished download.
        val page = cc.evderen.cinemana.player.PlayerScreens.openDetails(home, "1006")
        assertTrue(page.videoModel.skippableScenes.isNotEmpty())
        val scenes = page.videoModel.skippableScenes
        // The scenes the page loaded are stored for 1006, so the delete can be checked to remove
        // them.
        runBlocking(Dispatchers.IO) { scenes.forEach { dao.insertCollectionItem(SkippableScene(parentId = "1006", start = it.start, end = it.end)) } }
        val button = home.findViewById<cc.evderen.downloader.views.DownloadButton>(R.id.video_info_download_button)
        // The word on the button (the page's bindings set the button's own description to a plain "download" on each redraw).
        assertTrue(AppScreens.runUntil { button.viewBinding.icon.contentDescription?.toString() == home.getString(R.string.completed) })

        // The button opens the finished-download menu; then Delete, then the confirm dialog's
        // positive button.
        button.performClick()
        tap({ page.childFragmentManager.findFragmentByTag("listBottomSheet")?.view ?: root(home) }, home.getString(R.string.delete))
        assertTrue(AppScreens.runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only 1002 is left in the downloads table.
        assertTrue(AppScreens.runUntil { collectionIds().keys == setOf("1002") })
        assertTrue(AppScreens.runUntil { runBlocking(Dispatchers.IO) { dao.getCollectionItems() }.single().items.size == 1 })
        // A raw count on the scenes table: none may remain with parentId 1006.
        assertTrue(AppScreens.runUntil { runBlocking(Dispatchers.IO) {
            app.appDatabase.openHelper.readableDatabase.query("SELECT COUNT(*) FROM SkippableSceneDB WHERE parentId = '1006'").use { it.moveToFirst(); it.getInt(0) } } == 0 })

        val downloads = AppScreens.open(android.content.Intent(app, cc.evderen.cinemana.ui.downloads.DownloadsActivity::class.java))
        // The card reflects the delete: 1 item and 300 MB, the remaining video's size alone.
        assertTrue(AppScreens.runUntil { AppScreens.shows(downloads, "Weekend") && count(downloads) == items(downloads, 1) && count(downloads, R.id.collection_description) == "300 MB" })
    }
}
