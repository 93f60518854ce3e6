package cc.evderen.cinemana.domain.models.local

/**
 * One playable file of a video in one quality: its quality name ("720p"), resolution ("720")
 * and URL.
 */
data class TranscodeFile(
    var name: String = "",
    var resolution: String = "",
    var type: String = "",
    var size: String = "",
    var videoUrl: String = "",
)
