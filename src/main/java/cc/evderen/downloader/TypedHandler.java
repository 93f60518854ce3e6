/*
 * Fixes the second type argument of BaseHandler to TypedResponse for every implementation.
 */
package cc.evderen.downloader;

public interface TypedHandler<T> extends BaseHandler<T, TypedResponse> {

}
