package cc.evderen.downloader

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.skydoves.powerspinner.PowerSpinnerView

class PowerSpinnerAdapter(private val spinnerView: PowerSpinnerView) : RecyclerView.Adapter<PowerSpinnerAdapter.ViewHolder>(),
    SpinnerAdapterApi<CharSequence> {

    /**
     * Starts from the spinner's own selection, so a preselected index is reported as the old index
     * on the first change.
     */
    private var selectedIndex: Int = spinnerView.selectedIndex
    private val items: MutableList<CharSequence> = mutableListOf()
    private var listener: SelectionListener<CharSequence>? = null

    /**
     * -1 means no selection and is ignored. Any other index must be inside items or the lookup
     * throws. A previous -1 is passed on as null.
     */
    override fun selectItem(index: Int) {
        if (index == -1) return
        val oldIndex = selectedIndex.takeIf { it != -1 }
        selectedIndex = index

        spinnerView.g(index, items[index])
        oldIndex.notifySelectionChanged(index, items[index])
    }

    /**
     * The receiver is the old index. Null is reported as -1 with a null old item. Without a
     * listener nothing is reported.
     */
    private fun Int?.notifySelectionChanged(newIndex: Int, newItem: CharSequence) {
        listener?.let { l ->
            val safeOldIndex = this ?: -1
            // The old item is read from the current list, so the old index must still be in range
            // after setItems.
            val oldItem = this?.let { items[it] }
            l.onItemSelected(safeOldIndex, oldItem, newIndex, newItem)
        }
    }

    override fun setListener(listener: SelectionListener<CharSequence>) {
        this.listener = listener
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen.
     * selectedIndex is left unchanged.
     */
    override fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each row copies the spinner's typeface, gravity, text size, colour and padding, so items
     * look like the spinner itself.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val textView = holder.binding.second

        // synchronize UI
        textView.run {
            text = item
            typeface = spinnerView.typeface
            gravity = spinnerView.gravity
            // getTextSize already returns pixels. Any other unit would scale the size a second
            // time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, spinnerView.textSize)
            setTextColor(spinnerView.currentTextColor)
            holder.binding.first.setPadding(
                spinnerView.paddingLeft, spinnerView.paddingTop, spinnerView.paddingRight, spinnerView.paddingBottom
            )
        }
    }

    /**
     * The click listener is attached once for each created holder, not on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataHolder.inflateItem(inflater, parent, false)
        val holder = ViewHolder(binding)

        // set click listener to the view
        binding.first.setOnClickListener(clickListener(holder, this, binding))
        return holder
    }

    class ViewHolder(val binding: DataHolder) : RecyclerView.ViewHolder(binding.first)
}
