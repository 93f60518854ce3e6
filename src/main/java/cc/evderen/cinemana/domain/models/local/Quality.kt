package cc.evderen.cinemana.domain.models.local

import java.io.Serializable

/**
 * One playable file of a video: its resolution (e.g. "720"), display name and stream URL.
 */
data class Quality(
    var resolution: String = "",
    var name: String = "",
    var url: String = "",
) : Serializable
