/*
 * Single-method interface that supplies a long value from each getLong call.
 */
package cc.evderen.downloader;

public interface LongSource {

    long getLong();

}
