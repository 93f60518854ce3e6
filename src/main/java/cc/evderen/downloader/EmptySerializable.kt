package cc.evderen.downloader

import java.io.Serializable

/**
 * It has no fields, so a serialized instance carries only its class.
 */
class EmptySerializable : Serializable
