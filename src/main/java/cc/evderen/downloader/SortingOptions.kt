/*
 * Shared default sort choices: upload-based sorting, and descending order keyed by TYPE_DESC.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.ui.categories_fragment.SortingAscendingDescending
import cc.evderen.cinemana.ui.categories_fragment.SortingName

private const val TYPE_DESC = "desc"

val UPLOAD_SORT = SortingName("", "Upload")
val DESCENDING_ORDER = SortingAscendingDescending(TYPE_DESC, "Descending")
