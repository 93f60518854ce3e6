/*
 * Shows the videos of the user list named by the USER_LIST_KIND argument. On view creation it
 * stores that kind and titles the toolbar. It sets an items adapter unless the kind is "3", then
 * redraws the list and loads videos only when none are held. Retry and refresh both reload through
 * the view model.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import com.facebook.drawee.view.SimpleDraweeView

class UserListDetailsFragment : BaseFragment2<FragmentUserListDetailsBinding, UserListDetailsViewModel>(R.layout.fragment_user_list_details), VideoListCallbacks,
    VideoActionHandler {
  /**
   * Created on first use and kept afterwards; requireContext throws if the fragment is not
   * attached at that moment.
   */
  val adapterLazy: Lazy<ItemTouchHelper> = lazy {
    val context = this.requireContext()
    val listener = ShowRemoveDialogFunction(this)
    val adapter = VideoListAdapter(context, listener)
    ItemTouchHelper(adapter)
  }

  override val viewModelClass: Class<UserListDetailsViewModel> = UserListDetailsViewModel::class.java

  override fun getLifecycleOwner(): MessageSink = this


  /**
   * Navigation happens only when the clicked view contains a thumbnail tagged VideoThumb, which is
   * passed to the navigator.
   */
  override fun openVideoDetails(videoModel: VideoModel, view: View?) {
    if (view != null) {
      val viewById = view.findViewWithTag<SimpleDraweeView>("VideoThumb")
      if (viewById != null) {
        VideoNavigator.navigateToVideoInfo(
          findNavController(), viewById, videoModel
        )
      }
    }
  }




  override fun refresh() {
    (getViewModel() as UserListDetailsViewModel).loadVideos();
  }

  /**
   * Attaching and redrawing are skipped while the resource is empty or failed; attaching again to
   * the same RecyclerView has no effect.
   */
  override fun updateAdapter() {
    val resource = ((getViewModel() as UserListDetailsViewModel).videos)
    if (resource.isEmpty() || resource.isError())
      return
    adapterLazy.value.attachToRecyclerView((binding!! as FragmentUserListDetailsBinding).videosList.getBinding().recyclerView)
    var adapter: RecyclerView.Adapter<*>? =
      (binding!! as FragmentUserListDetailsBinding).videosList.getBinding().recyclerView.adapter
    // A concatenated adapter is refreshed through its first child adapter
    if (adapter is ConcatAdapter) {
      // getOrNull leaves the adapter null when the concat adapter has no children, so nothing is
      // notified.
      adapter = adapter.adapters.getOrNull(defaultIndex)
    }
    adapter?.notifyDataSetChanged()
  }

  override fun onRetry() {
    (getViewModel() as UserListDetailsViewModel).loadVideos();
  }

  override fun onDestroyView() {
    (binding!! as FragmentUserListDetailsBinding).videosList.release()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Loading is marked only when no videos are held, so a list that is already filled shows no
    // loading state.
    if ((((getViewModel() as UserListDetailsViewModel).videos.value?.data as? List<*>)?.size ?: 0) <= 0)
      (getViewModel() as UserListDetailsViewModel).videos.setLoading()
    val listId = arguments?.getString("USER_LIST_KIND")
    if (listId != null) {
      (getViewModel() as UserListDetailsViewModel).listKind.value = listId
      // Kind "1" titles the toolbar as watched, "3" as favorites, and any other value as watch
      // later.
      val stringRes: String = when (listId) {
        "1" -> getString(R.string.watched_txt)
        "3" -> getString(R.string.favorites_txt)
        else -> getString(R.string.watch_later_txt)
      }
      setupToolbar(true, stringRes)
    }

    // Kind "3" keeps whatever adapter the list already has.
    if ((getViewModel() as UserListDetailsViewModel).listKind.value != "3")
      (binding!! as FragmentUserListDetailsBinding).videosList.setAdapter(VideoItemsAdapter(this))

    updateAdapter()

    if ((((getViewModel() as UserListDetailsViewModel).videos.value?.data as? List<*>)?.size ?: 0) <= 0)
      (getViewModel() as UserListDetailsViewModel).loadVideos()

    (binding!! as FragmentUserListDetailsBinding).videosList.setItemsListener(this)
  }

  companion object {
    /**
     * Index of the child adapter refreshed when the list uses a ConcatAdapter.
     */
    const val defaultIndex = 0

  }
}
