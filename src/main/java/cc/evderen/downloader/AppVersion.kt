/*
 * Stores integer version components with -1 for missing ones, and compares versions. isAtLeast
 * orders by major, then minor, then patch. isCompatibleWith treats 0.x versions strictly.
 */
package cc.evderen.downloader

/**
 * A version made of integer components: major, minor and patch numbers,
 * followed by optional extras. Missing components are -1.
 */
abstract class AppVersion(vararg numbers: Int) {

    @JvmField
    val components = numbers
    @JvmField
    val major = components.getOrElse(0) { -1 }
    @JvmField
    val minor = components.getOrElse(1) { -1 }
    @JvmField
    val patch = components.getOrElse(2) { -1 }
    @JvmField
    val extras = if (components.size > 3) components.toList().subList(3, components.size).toList() else emptyList()

    /**
     * Extras are ignored. For example, 2.3.1 is at least 2.3.0 and 2.3.1, but not 2.4.0.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int) = when {
        this.major > major -> true
        this.major < major -> false
        this.minor > minor -> true
        this.minor < minor -> false
        this.patch < patch -> false
        // ignore extras
        else -> true
    }

    /**
     * If this major version is 0, [ourVersion] must also have major 0 and the same minor.
     * Otherwise require the same major and a minor <= to that of [ourVersion].
     */
    fun isCompatibleWith(ourVersion: AppVersion) = this.takeIf { it.major == 0 }?.let {
        // For example, 0.4.2 is compatible only with 0.4.x. Version 1.2 is compatible with 1.2 or
        // 1.5, but not with 1.1 or 2.3.
        ourVersion.major == 0 && it.minor == ourVersion.minor
    } ?: (major == ourVersion.major && minor <= ourVersion.minor)

    /**
     * Requires the same runtime class, so two subclasses holding equal numbers are not equal.
     */
    override fun equals(other: Any?) = this === other || (javaClass == other?.javaClass && other is AppVersion &&
        (major == other.major && minor == other.minor && patch == other.patch && extras == other.extras))

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        return result + 31 * result + extras.hashCode()
    }

    /**
     * Stops at the first -1, so components (1, -1, 3) print "1". No components at all print
     * "unknown".
     */
    override fun toString() = components.takeWhile { it != -1 }.joinToString(".").ifEmpty { "unknown" }
}
