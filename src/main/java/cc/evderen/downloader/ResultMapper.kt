/*
 * Lambda that converts an UnwrappedKotlinType through TypeUtils.convert.
 */
package cc.evderen.downloader

val ResultMapper = { type: UnwrappedKotlinType -> TypeUtils.convert(type) }
