/*
 * Enumerates scalar, vector, packed-vector and map parameter kinds.
 */
package cc.evderen.downloader;

public enum ParameterKind {
  SCALAR(false),
  VECTOR(true),
  PACKED_VECTOR(true),
  MAP(false);

  ParameterKind(boolean isVector) {}
}
