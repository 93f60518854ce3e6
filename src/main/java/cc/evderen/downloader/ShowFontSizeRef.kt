/*
 * A bound function reference to BottomSheetController.showFontSize. When invoked, it uses the
 * receiver controller to build a bottom sheet list of five font-size choices.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import java.util.ArrayList
import kotlin.jvm.internal.FunctionReference

class ShowFontSizeRef(receiver: Any?) :
    FunctionReference(0, receiver, SettingsBottomSheetController::class.java, "showFontSize", "showFontSize()Lcc/evderen/cinemana/utils/bottom_sheet_list/BottomSheetList\$Builder;", 0),
    Function0<Any?> {
    override fun invoke(): SettingsBottomSheet.Builder {
        // The receiver must be a BottomSheetController, or this cast throws ClassCastException.
        val controller = receiver as SettingsBottomSheetController
        val items = ArrayList<BottomSheetItem>()
        // Items are added from smallest to largest, 1.2f up to 3.3f, so the sheet lists them in
        // that order.
        controller.addItem(items, R.string.very_small, 1.2f)
        controller.addItem(items, R.string.small, 1.6f)
        controller.addItem(items, R.string.medium, 2.2f)
        controller.addItem(items, R.string.large, 3.0f)
        controller.addItem(items, R.string.very_large, 3.3f)
        val builder = SettingsBottomSheet.Builder()
        builder.setItems(items)
        return builder
    }
}
