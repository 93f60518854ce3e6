/*
 * Single-step contract that maps one TransformInput to a new or modified TransformInput.
 */
package cc.evderen.downloader;

public interface Transformer {
  TransformInput transform(TransformInput input);
}
