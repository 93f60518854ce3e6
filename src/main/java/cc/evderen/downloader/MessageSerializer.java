/*
 * Serializes a LiteMessage into a byte array of exactly its reported serialized size. writeTo
 * fills an array sink, and a sink with bytes left over fails instead of returning a partly filled
 * array. An IOException is wrapped in a RuntimeException that names the message class.
 */
package cc.evderen.downloader;

import java.io.IOException;
import java.util.Objects;
import java.util.logging.Logger;

public final class MessageSerializer implements ValueMapper {
 public static final ValueMapper INSTANCE = new MessageSerializer();

  @Override
  public final Object apply(Object o) {
    MessageContract msg = (LiteMessage) o;
    Objects.requireNonNull(msg);
    try {
      int size = msg.serializedSize();
      byte[] result = new byte[size];
      Logger logger = CodedOutput.logger;
      CodedOutput.ArraySink output = new CodedOutput.ArraySink(result, size);
      msg.writeTo(output);
      if (output.spaceLeft() != 0) {
        throw new IllegalStateException("Did not write as much data as expected.");
      }
      return result;
    } catch (IOException e) {
      String name = msg.getClass().getName();
      // The capacity hint is the class name length plus 72 characters for the fixed text.
      throw new RuntimeException(
          StringBuilders.newBuilder(name.length() + 62 + 10, "Serializing ", name, " to a ", "byte array")
              .append(" threw an IOException (should never happen).").toString(),
          e);
    }
  }
}
