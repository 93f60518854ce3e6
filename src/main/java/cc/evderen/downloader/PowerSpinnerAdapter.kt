/*
 * RecyclerView adapter that feeds rows to a PowerSpinnerView. setItems replaces the whole list and
 * redraws it. Each row is a text view styled from the spinner's own typeface, gravity, text size,
 * color and padding. A tap on a row resolves its adapter position and calls notifyItemSelected.
 * That method updates index, tells the spinner which text is selected, then reports the old and
 * new index and item to the listener.
 */
package cc.evderen.downloader

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import com.skydoves.powerspinner.PowerSpinnerInterface
import com.skydoves.powerspinner.PowerSpinnerView
import com.skydoves.powerspinner.databinding.ItemDefaultPowerSpinnerLibraryBinding

class PowerSpinnerAdapter<T>(override val spinnerView: PowerSpinnerView) : RecyclerView.Adapter<PowerSpinnerAdapter.ViewHolder>(),
    PowerSpinnerInterface<T> {

    /**
     * Starts from the spinner's selected index; -1 means nothing is selected.
     */
    override var index: Int = spinnerView.selectedIndex
    val items: MutableList<T> = mutableListOf()
    override var onSpinnerItemSelectedListener: OnSpinnerItemSelectedListener<T>? = null

    override fun notifyItemSelected(index: Int) {
        // Ignores -1 so that items is never read at index -1.
        if (index == -1) return
        // The previous index becomes null when nothing was selected, so the listener later gets -1
        // and a null old item.
        val oldIndex = this.index.takeIf { it != -1 }
        this.index = index

        spinnerView.notifyItemSelected(index, items[index].toString())
        // oldIndex was captured before index was overwritten, so the listener sees the real
        // previous selection.
        oldIndex.notifySelectionChanged(index, items[index])
    }

    /**
     * Extension on the old index: with a previous selection at 2, the listener gets 2 and
     * items[2]; with none, it gets -1 and null.
     */
    private fun Int?.notifySelectionChanged(newIndex: Int, newItem: T) {
        onSpinnerItemSelectedListener?.let { l ->
            val safeOldIndex = this ?: -1
            val oldItem = this?.let { items[it] }
            l.onItemSelected(safeOldIndex, oldItem, newIndex, newItem)
        }
    }

    override fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        // Redraws every row; index is not changed by a new list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val textView = holder.binding.itemDefaultText

        // synchronize UI
        textView.run {
            text = item.toString()
            typeface = spinnerView.typeface
            gravity = spinnerView.gravity
            setTextSize(TypedValue.COMPLEX_UNIT_PX, spinnerView.textSize)
            setTextColor(spinnerView.currentTextColor)
            // Padding is copied from the spinner onto the row root, so rows match the spinner's
            // insets.
            holder.binding.root.setPadding(
                spinnerView.paddingLeft, spinnerView.paddingTop, spinnerView.paddingRight, spinnerView.paddingBottom
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemDefaultPowerSpinnerLibraryBinding.inflate(inflater, parent, false)
        val holder = ViewHolder(binding)

        // set click listener to the view
        binding.root.setOnClickListener {
            // NO_POSITION appears while the row is being removed or its layout is pending, and
            // such taps are ignored.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(::notifyItemSelected)
        }
        return holder
    }

    class ViewHolder(val binding: ItemDefaultPowerSpinnerLibraryBinding) : RecyclerView.ViewHolder(binding.root)
}
