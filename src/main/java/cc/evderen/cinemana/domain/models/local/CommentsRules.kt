package cc.evderen.cinemana.domain.models.local

/**
 * The rules comments must keep: whether comments are on, the length bounds and the rules shown.
 */
data class CommentsRules(
    var enabled: Boolean = false,
    var minLength: Int = 0,
    var maxLength: Int = 0,
    var rules: List<String> = listOf(),
)
