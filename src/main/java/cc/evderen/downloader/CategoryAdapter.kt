/*
 * Runs in one of two modes, fixed by the chosen constructor. Mode 0 shows category rows and starts
 * with an empty list. Mode 1 shows the given videos as base video items and reuses that layout id
 * as the view type.
 */
package cc.evderen.downloader

import androidx.databinding.ViewDataBinding
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.categories.NewCategoryItem

class CategoryAdapter private constructor(
   viewType: Int,
   list: List<NewCategoryItem>,
   binder: ItemBinder<NewCategoryItem>,
) : BindingListAdapter<NewCategoryItem, ViewDataBinding>(
   list,
   binder,
) {
   @JvmField
   val viewType = viewType

   /**
    * In video mode the id is the position, so an item that moves gets a new id.
    */
   override fun getItemId(position: Int): Long = when (viewType) {
      1 -> position.toLong()
      else -> stableIdOf(list[position], position)
   }

   override fun getLayoutId(
      position: Int,
   ): Int = when (viewType) {
      0 -> R.layout.item_category
      else -> R.layout.item_base_video
   }

   override fun getItemViewType(position: Int): Int = when (viewType) {
      1 -> R.layout.item_base_video
      else -> super.getItemViewType(position)
   }

   /**
    * The click listener doubles as the item binder for category rows.
    */
   constructor(listener: CategoryClickListener) : this(0, emptyList(), listener)
   constructor(list: List<NewCategoryItem>, listener: VideoItemListener) : this(
      1,
      list,
      listener as ItemBinder<NewCategoryItem>,
   )
}
