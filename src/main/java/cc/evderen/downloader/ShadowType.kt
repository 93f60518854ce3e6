/*
 * A closed set of subtitle edge styles. Each one pairs a numeric typeId from 0 to 4 with a string
 * resource for its label.
 */
package cc.evderen.downloader

import androidx.annotation.StringRes
import cc.evderen.cinemana.R

sealed class ShadowType(
    val typeId: Int,
    @StringRes val labelRes: Int
) {

    object NoShadow : ShadowType(0, R.string.none_type_txt)

    object Outline : ShadowType(1, R.string.outline_txt)

    object DropShadow : ShadowType(2, R.string.drop_shadow_txt)

    object Raised : ShadowType(3, R.string.raised_txt)

    object Depressed : ShadowType(4, R.string.depressed_txt)

}
