/*
 * Abstract base that passes its initial value to BaseValueHolder for subclasses to build on.
 */
package cc.evderen.downloader

abstract class ValueHolder<T>(value: T) : BaseValueHolder<T>(value)
