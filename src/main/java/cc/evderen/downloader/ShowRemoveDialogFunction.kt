/*
 * Called with a list position, it asks the user to confirm removing that video from a user list.
 * The confirm action receives the video, cancel receives only the fragment, and dismissal receives
 * the position.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class ShowRemoveDialogFunction(private val fragment: UserListDetailsFragment) :
    Function1<Int, Unit> {
    override fun invoke(p1: Int) {

        val itemPosition = p1

        // getOrNull turns an out-of-range position into null, so no dialog is shown.
        val item = (fragment.requireViewModel() as UserListDetailsViewModel).items
            .getOrNull(itemPosition) as VideoModel?

        if (item != null) {

            MaterialAlertDialogBuilder(fragment.requireContext())
                .setMessage(fragment.getString(R.string.remove_from_list_txt, item.title))
                .also {
                    it.setOnDismissListener(DismissListener(fragment, itemPosition))
                }.also {
                    it.positiveButton(
                        ItemActionFunction(fragment, item)
                    )
                }.also {
                    it.negativeButton(
                        CancelRemoveFunction(fragment)
                    )
                }.show()

        }
    }
}
