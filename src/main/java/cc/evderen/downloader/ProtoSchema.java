/*
 * Abstract contract for operations on one message type: sizing, writing, reading, merging and
 * making messages immutable, with unknown fields sized and set separately.
 */
package cc.evderen.downloader;

/**
 * Schema operations over messages of type {@code T} with builder type {@code B}.
 */
public abstract class ProtoSchema<T, B> {
  public abstract T newBuilder(Object defaultMessage);

  public abstract void setUnknownFields(Object builder, T message);

  public abstract int serializedSize(T message);

  public abstract int unknownFieldsSize(T message);

  public abstract void makeImmutable(Object message);

  public abstract T mergeMessages(T destMsg, T srcMsg);

  /**
   * writeTo and readFrom both take a ProtoWriter2 and may throw ProtoMalformedException on bad
   * data.
   */
  public abstract void writeTo(T message, ProtoWriter2 writer) throws ProtoErrors.ProtoMalformedException;

  public abstract void readFrom(T message, ProtoWriter2 reader) throws ProtoErrors.ProtoMalformedException;
}
