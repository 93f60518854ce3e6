package cc.evderen.downloader

/**
 * One row of the player's settings sheet: a title, the current value shown beside it, an icon
 * (0 for none) and what a tap does.
 */
open class BottomSheetItem(
    val title: String,
    val value: String = "",
    val icon: Int = 0,
    val onClick: () -> Unit = {},
)

/**
 * A row with a switch: onChange gets the new state when the user flips it.
 */
class SwitchItem(
    val onChange: (Boolean) -> Unit,
    val isChecked: Boolean,
    title: String,
) : BottomSheetItem(title)
