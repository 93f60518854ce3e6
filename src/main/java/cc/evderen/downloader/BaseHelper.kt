/*
 * Open subclass of HelperBase that adds nothing of its own, so other classes can extend it.
 */
package cc.evderen.downloader

open class BaseHelper : HelperBase()
