/*
 * Declares a factory that turns a ClassDescriptor into an Action.
 */
package cc.evderen.downloader

interface ActionFactory {
	fun create(descriptor: ClassDescriptor): Action
}
