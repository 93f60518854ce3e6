/*
 * Declares a member-less interface visible only within this module.
 */
package cc.evderen.downloader

internal interface EmptyTag
