/*
 * Marker interface for no-argument functions returning a result.
 */
package cc.evderen.downloader

interface ResultFunction<out T : Any?> : Function0<T>
