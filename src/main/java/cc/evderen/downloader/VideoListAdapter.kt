/*
 * ItemTouchHelper callback that allows left or right swipes but no dragging and reports a swiped
 * item's adapter position to onSwipe. While a row is being swiped, it paints an accent-colored
 * strip with a delete icon on the exposed side.
 */
package cc.evderen.downloader

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R

class VideoListAdapter(
    context: Context,
    private val onSwipe: (Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT) {
    private val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete)
    private val background = ColorDrawable(ContextCompat.getColor(context, R.color.colorAccent))

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // absoluteAdapterPosition counts across ConcatAdapter and can be RecyclerView.NO_POSITION
        // (-1) if the holder is no longer bound.
        onSwipe(viewHolder.absoluteAdapterPosition)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(
            canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive
        )

        val itemView = viewHolder.itemView
        val height = itemView.height
        // The side inset equals the vertical gap: a 120 px row and a 48 px icon give (120 - 48) /
        // 2 = 36 px, and a null icon counts as size 0.
        val iconMargin = (height - (deleteIcon?.intrinsicHeight ?: 0)) / 2
        val iconTop = itemView.top + (itemView.height - (deleteIcon?.intrinsicHeight ?: 0)) / 2
        val iconLeft = iconMargin

        if (dX > 0) { // Swipe right
            val iconRight = iconLeft + (deleteIcon?.intrinsicWidth ?: 0)
            val iconBottom = iconTop + (deleteIcon?.intrinsicHeight ?: 0)
            deleteIcon?.setBounds(iconLeft, iconTop, iconRight, iconBottom)

            // The strip stops 20 px short of the swipe, so left 0 and dX 300 fill 0 to 280.
            background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt() - 20, itemView.bottom)
        } else if (dX < 0) { // Swipe left
            val iconRight = itemView.right - iconLeft
            val iconLeftPosition = iconRight - (deleteIcon?.intrinsicWidth ?: 0)
            val iconBottom = iconTop + (deleteIcon?.intrinsicHeight ?: 0)
            deleteIcon?.setBounds(iconLeftPosition, iconTop, iconRight, iconBottom)

            // dX is negative here, so right 1080 and dX -300 start the strip at 760.
            background.setBounds(itemView.right + dX.toInt() - 20, itemView.top, itemView.right, itemView.bottom)
        } else { // No swipe
            // At dX 0 both drawables get empty bounds, so nothing visible is drawn.
            deleteIcon?.setBounds(0, 0, 0, 0)
            background.setBounds(0, 0, 0, 0)
        }

        // The background is drawn first so the icon is painted on top of it.
        background.draw(canvas)
        deleteIcon?.draw(canvas)
    }
}
