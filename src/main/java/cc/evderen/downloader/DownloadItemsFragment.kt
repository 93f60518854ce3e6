package cc.evderen.downloader

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.cinemana.player.VideoPlayerActivity
import kotlinx.coroutines.launch
import java.io.File

/**
 * The downloaded videos: one row per stored video; a click plays it offline, a long press asks
 * before deleting the video (its file and its row).
 */
class DownloadItemsFragment : Fragment() {
    companion object {
        @JvmField val staticMarker = 0
    }

    lateinit var viewModel: DownloadItemsViewModel
    lateinit var deleteDownloadDialog: AlertDialog
    private var binding: FragmentDownloadItemsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set from outside, or else the app's view model of this fragment.
        if (!::viewModel.isInitialized) viewModel = ViewModelProvider(this, (requireActivity().application as CinemanaApplication).viewModelFactory).get(DownloadItemsViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_download_items, container, false)
        val binding = FragmentDownloadItemsBinding(null, view)
        this.binding = binding
        val adapter = ItemsAdapter()
        binding.itemsList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        binding.itemsList.adapter = adapter
        viewModel.downloadItems.observe(viewLifecycleOwner) { adapter.submit(it) }
        return view
    }

    /** Builds the confirmation dialog for deleting item; show() it to ask. */
    fun prepareDeleteDialog(item: CinemanaDownloadItem) {
        deleteDownloadDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_txt)
            .setMessage(R.string.msg_remove_message)
            .setPositiveButton(R.string.txt_yes) { _, _ ->
                lifecycleScope.launch { DownloadItemDeleteCoroutine(this@DownloadItemsFragment, item)() }
            }
            .setNegativeButton(R.string.txt_no, null)
            .create()
    }

    /** Opens the player on the downloaded file of item, with its stored subtitles and scenes. */
    suspend fun launchPlayerActivity(item: CinemanaDownloadItem) {
        val combined = viewModel.downloadItemsUseCases.itemDao.getCombinedItem(item.id)
        val video = combined.cinemanaDownloadItem.toVideoModel(combined.subtitles, combined.skippableScenes, requireContext())
        startActivity(Intent(requireContext(), VideoPlayerActivity::class.java).putExtra("VideoModelArg", video))
    }

    /** Deletes item's file and row without asking. */
    fun removeItem(item: CinemanaDownloadItem) {
        lifecycleScope.launch { deleteDownloadItem(item) }
    }

    /** Asks for a new collection's name and files item in it. */
    fun showNewCollectionDialog(item: CinemanaDownloadItem) = CollectionNameDialog(this, item)

    /** The sheet of a paused download: resume or delete it. */
    fun handlePausedItem(item: CinemanaDownloadItem) = PausedDownloadMenuCoroutine(this, item).run()

    /** Deletes the downloaded file and the stored row of item. */
    suspend fun deleteDownloadItem(item: CinemanaDownloadItem) {
        if (item.path.isNotEmpty()) File(item.path).delete()
        viewModel.removeItemFromDB(item.id).join()
    }

    private inner class ItemsAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
        var items: List<CinemanaDownloadItem> = emptyList()

        fun submit(list: List<CinemanaDownloadItem>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_download, parent, false)
            ItemDownloadBinding(null, view)
            return object : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val binding = androidx.databinding.DataBindingUtil.getBinding<ItemDownloadBinding>(holder.itemView)!!
            binding.titleText.text = item.title
            holder.itemView.setOnClickListener {
                lifecycleScope.launch { launchPlayerActivity(item) }
            }
            holder.itemView.setOnLongClickListener {
                ShowDeleteDialogAction(this@DownloadItemsFragment, item)()
                true
            }
        }
    }
}
