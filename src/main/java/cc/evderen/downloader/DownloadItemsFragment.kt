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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The downloaded videos: one row per stored video; a click plays it offline (or, while paused,
 * offers resume or delete), a long press asks before deleting the video (its file and its row).
 */
class DownloadItemsFragment : Fragment() {
    companion object {
        @JvmField val staticMarker = 0
    }

    lateinit var viewModel: DownloadItemsViewModel
    lateinit var collectionsViewModel: DownloadCollectionsViewModel
    lateinit var deleteDownloadDialog: AlertDialog
    private var binding: FragmentDownloadItemsBinding? = null
    private val collectionsAdapter = CollectionsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set from outside, or else the app's view model of this fragment.
        if (!::viewModel.isInitialized) viewModel = ViewModelProvider(this, (requireActivity().application as CinemanaApplication).viewModelFactory).get(DownloadItemsViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_download_items, container, false)
        val binding = FragmentDownloadItemsBinding(null, view)
        this.binding = binding
        val adapter = ItemsAdapter()
        binding.itemsList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        binding.itemsList.adapter = adapter
        val collections = collectionsAdapter
        viewModel.downloadItems.observe(viewLifecycleOwner) {
            adapter.submit(it)
            // Filing a video changes its collection's card too.
            lifecycleScope.launch {
                collections.submit(withContext(Dispatchers.IO) { CollectionsMapFunction().apply(viewModel.downloadItemsUseCases.database.getCollectionsWithItems().orEmpty()) })
            }
        }
        if (!::collectionsViewModel.isInitialized) collectionsViewModel = ViewModelProvider(this, (requireActivity().application as CinemanaApplication).viewModelFactory).get(DownloadCollectionsViewModel::class.java)
        binding.collectionsList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        binding.collectionsList.adapter = collections
        collectionsViewModel.collections.observe(viewLifecycleOwner) { collections.submit(it) }
        return view
    }

    /** Builds the confirmation dialog for deleting item; show() it to ask. */
    fun prepareDeleteDialog(item: CinemanaDownloadItem) {
        deleteDownloadDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_txt)
            .setMessage(R.string.msg_remove_message)
            .setPositiveButton(R.string.txt_yes, ConfirmListener(this, item))
            .setNegativeButton(R.string.txt_no, CancelListeners)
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

    /**
     * A video's options (a long press on its row): delete it, file it in a new collection or move
     * it into another one, or take it out of its collection.
     */
    fun showItemOptions(item: CinemanaDownloadItem) {
        val option = { title: String, action: () -> Unit -> ListBottomSheetItem(null, title, action, null, false) }
        val options = listOf(option(getString(R.string.delete), ShowDeleteDialogAction(this, item)),
            option(getString(R.string.new_collection_txt)) { showNewCollectionDialog(item) }) +
            collectionsAdapter.collections.filter { it.position != item.collectionID }.map { collection ->
                option(getString(R.string.move_to_collection_txt, collection.name)) {
                    lifecycleScope.launch { viewModel.downloadItemsUseCases.updateDownloadItem(item.apply { collectionID = collection.position }) }
                }
            } +
            listOfNotNull(option(getString(R.string.remove_from_collection_txt)) {
                lifecycleScope.launch { removeItemFromCollection(viewModel, item) }
            }.takeIf { item.collectionID != 0 })
        ListBottomSheet().apply {
            title = item.title
            items = options
        }.show(childFragmentManager, "listBottomSheet")
    }

    /** Asks for the collection's new name (as the new-collection dialog asks) and renames it. */
    fun showRenameDialog(collection: DownloadCollection) {
        val editText = android.widget.EditText(requireContext())
        editText.inputType = android.text.InputType.TYPE_CLASS_TEXT
        editText.setText(collection.name)
        com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.collections_name_txt)
            .setView(editText)
            .setPositiveButton(R.string.txt_ok) { _, _ ->
                if (!StringUtils.isBlank(editText.text)) {
                    lifecycleScope.launch { ChangeCollectionNameCoroutine(collectionsViewModel, editText.text.toString(), collection)() }
                }
            }
            .cancelButton()
            .show()
    }

    /** The sheet of a paused download: resume or delete it. */
    fun handlePausedItem(item: CinemanaDownloadItem) = PausedDownloadMenuCoroutine(this, item).run()

    /** Deletes the downloaded file, its download task and the stored row of item. */
    suspend fun deleteDownloadItem(item: CinemanaDownloadItem) {
        // A stored path is relative to the downloads directory (as toVideoModel reads it).
        if (item.path.isNotEmpty()) File(item.path).takeIf { it.isAbsolute }?.delete() ?: File(requireContext().filesDir, "downloads/" + item.path).delete()
        if (item.downloadTaskId != 0) VideoDownloads.cancel(item.downloadTaskId)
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
            // The row's state is its video's download, followed as the details page's button does.
            binding.stateButton.apply {
                if (externalId != item.id) {
                    scopeRef?.get()?.coroutineContext?.cancelChildren()
                    releaseDownloadItem()
                }
                // The id first: autoUpdate's subscribe would otherwise follow the row's former video again.
                externalId = item.id
                autoUpdate = true
            }
            holder.itemView.setOnClickListener {
                lifecycleScope.launch {
                    // A paused download has no file to play yet: its sheet offers resume or delete.
                    if (viewModel.downloadItemsUseCases.downloadOf(item.id)?.isPaused == true) PausedItemSheetCoroutine(this@DownloadItemsFragment, item)()
                    else launchPlayerActivity(item)
                }
            }
            holder.itemView.setOnLongClickListener {
                showItemOptions(item)
                true
            }
        }
    }

    /** The collections: a card's more button renames it. */
    private inner class CollectionsAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>(), DownloadCollectionListener {
        var collections: List<DownloadGroup> = emptyList()

        fun submit(list: List<DownloadGroup>) {
            collections = list
            notifyDataSetChanged()
        }

        override fun onCollectionClick(collection: DownloadGroup?) {}

        override fun onMoreClick(collection: DownloadGroup?) {
            collection?.let { showRenameDialog(it) }
        }

        override fun getItemCount() = collections.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_downloads_collection, parent, false)
            ItemDownloadsCollectionBinding(null, view).setVariable(3, this)
            return object : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            val binding = androidx.databinding.DataBindingUtil.getBinding<ItemDownloadsCollectionBinding>(holder.itemView)!!
            binding.setVariable(11, collections[position])
            binding.executePendingBindings()
        }
    }
}
