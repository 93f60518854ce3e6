/*
 * Three strictness levels, each with a label string and identity checks.
 */
package cc.evderen.downloader

enum class StrictnessLevel(val label: String) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict")
    ;

    fun isIgnore() = this == IGNORE
    fun isWarn() = this == WARN
}
