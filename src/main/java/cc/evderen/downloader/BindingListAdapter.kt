/*
 * Generic RecyclerView adapter that inflates a data-binding layout per view type and binds each
 * row to its item and a shared itemBinder. submitList diffs the current list against the new one
 * with DiffUtil, using itemsMatch and contentsMatch, then replaces the list and dispatches the
 * resulting changes to this adapter. Subclasses supply getLayoutId and may override the match
 * functions and stableIdOf.
 */
package cc.evderen.downloader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BindingListAdapter<T, B : ViewDataBinding>(
    var list: List<T>,
    private val itemBinder: ItemBinder<T>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var layoutInflater: LayoutInflater? = null

    @LayoutRes
    abstract fun getLayoutId(viewType: Int): Int

    fun submitList(list: List<T>) {
        val diffeResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return if (oldItemPosition >= 0 && newItemPosition >= 0) {
                    itemsMatch(this@BindingListAdapter.list[oldItemPosition], list[newItemPosition])
                } else {
                    oldItemPosition == newItemPosition
                }
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return if (oldItemPosition >= 0 && newItemPosition >= 0) {
                    contentsMatch(this@BindingListAdapter.list[oldItemPosition], list[newItemPosition])
                } else {
                    oldItemPosition == newItemPosition
                }
            }

            override fun getOldListSize(): Int = this@BindingListAdapter.list.size

            override fun getNewListSize(): Int = list.size

        }, true)

        // Must come after calculateDiff, whose callback reads the field as the old list, and
        // before dispatching, so that rebinds triggered by the updates read the new list.
        this.list = list
        diffeResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    /**
     * By default a null old item never matches, so null entries are reported as changed or
     * replaced.
     */
    open fun contentsMatch(oldItem: T?, newItem: T?): Boolean =
        if (oldItem != null) oldItem == newItem else false

    open fun itemsMatch(oldItem: T?, newItem: T?): Boolean =
        if (oldItem != null) oldItem == newItem else false

    override fun getItemCount(): Int = list.size

    /**
     * stableIdOf defaults to the base adapter's id, RecyclerView.NO_ID, so ids are only meaningful
     * when a subclass overrides it.
     */
    override fun getItemId(position: Int): Long {
        return stableIdOf(list[position], position)
    }

    open fun stableIdOf(item: T, position: Int): Long = super.getItemId(position)


    /**
     * The cast holds for holders made by onCreateViewHolder below; getOrNull binds null for a
     * position past the end of the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<B>).binding.apply {
            // binding variable ids of the item and of the item binder
            setVariable(11, list.getOrNull(position))
            setVariable(3, itemBinder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return run {
            // The inflater is created from the first parent's context and cached for every later
            // view type.
            val layoutInflater = layoutInflater ?: LayoutInflater.from(parent.context).also {
                this.layoutInflater = it
            }
            val binding = BindingInflater.inflate<B>(layoutInflater, getLayoutId(viewType), parent, false)
            BindingViewHolder(binding)
        }
    }

    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal class BindingViewHolder<B : ViewDataBinding>(val binding: B) :
        BaseViewHolder(binding.root)
}
