/*
 * Holds a list of qualities and a selection callback. Its constructor is private, so instances
 * come only from a Builder, which creates one when it is made.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Quality

class QualityFilter private constructor() {
    var onQualitySelected: ((Quality) -> Unit)? = null
    var qualities: List<Quality> = emptyList()

    class Builder {
        val filter = QualityFilter()
    }
}
