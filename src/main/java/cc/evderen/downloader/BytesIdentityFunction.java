/*
 * Mapper that returns its argument unchanged, cast to a byte array.
 */
package cc.evderen.downloader;

public final class BytesIdentityFunction implements ValueMapper {
 public static final ValueMapper INSTANCE = new BytesIdentityFunction();

  @Override
  public final Object apply(Object bytes) {
    return (byte[]) bytes;
  }
}
