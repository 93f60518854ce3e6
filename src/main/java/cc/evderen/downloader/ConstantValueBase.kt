/*
 * Abstract base that holds a typed constant value by passing it on to TypeParameter.
 */
package cc.evderen.downloader

abstract class ConstantValueBase<T>(value: T) : TypeParameter<T>(value)
