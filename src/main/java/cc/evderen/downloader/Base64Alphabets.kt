/*
 * Holds the standard Base64 alphabet as raw bytes, so an encoder can index a character by its
 * 6-bit value, for example 0 to 'A' and 63 to '/'.
 */
package cc.evderen.downloader

object Base64Alphabets {
    /**
     * Mapping table from 6-bit nibbles to Base64 characters.
     */
    @JvmField
    val base64Alphabet = Base64Encoder.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data

    init {
        // The URL-safe alphabet is encoded as well, but not kept
        Base64Encoder.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
    }
}
