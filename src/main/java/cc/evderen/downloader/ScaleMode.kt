package cc.evderen.downloader

/**
 * Subtitle size presets of the player; multiplier scales the base subtitle text size.
 */
enum class ScaleMode(val multiplier: Float) {
    Normal(1.0f),
    Large(1.2f),
    ExtraLarge(1.6f),
    Huge(2.2f),
    Giant(3.0f)
}
