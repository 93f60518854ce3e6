/*
 * Parcelable sealed hierarchy describing what a see-more page shows, each case carrying a title
 * and a Kind tag. Dynamic cases carry an id, and Group also carries a pagination flag.
 * Fixed.VideosList carries its video list directly. Every concrete case is a @Parcelize data class
 * that passes its own Kind up to its parent.
 */
package cc.evderen.cinemana.ui.home_fragment

import android.os.Parcelable
import cc.evderen.cinemana.domain.models.local.VideoModel
import kotlinx.parcelize.Parcelize

sealed class ShowMorePageDataType(
    open val title: String,
    type: Kind
) : Parcelable {

    /**
     * Kind is a tag on the page data; Dynamic exposes it as type, while Fixed only receives it as
     * a constructor argument.
     */
    sealed class Kind {
        object GroupKind : Kind()
        object FranchiseKind : Kind()
        object VideosKind : Kind()
    }

    sealed class Dynamic(
        title: String,
        open val id: String,
        val type: Kind
    ) : ShowMorePageDataType(title, type) {

        @Parcelize
        data class Group(
            override val title: String,
            override val id: String,
            val hasPagination: Boolean
        ) : Dynamic(title, id, Kind.GroupKind)

        @Parcelize
        data class Franchise(
            override val title: String,
            override val id: String
        ) : Dynamic(title, id, Kind.FranchiseKind)
    }

    sealed class Fixed(
        title: String,
        videos: List<VideoModel>,
        kind: Kind
    ) : ShowMorePageDataType(title, kind) {

        @Parcelize
        data class VideosList(
            override val title: String,
            val videos: List<VideoModel>,
        ) : Fixed(title, videos, Kind.VideosKind)
    }

    companion object
}
