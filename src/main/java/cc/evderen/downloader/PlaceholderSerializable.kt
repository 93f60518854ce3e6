/*
 * Empty class whose instances can be Java-serialized.
 */
package cc.evderen.downloader

import java.io.Serializable

class PlaceholderSerializable : Serializable
